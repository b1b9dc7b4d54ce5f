/*
 * KJFrame 的 @BindView 的替身（stand-in）：标在 KJActivity / KJFragment 子类的字段上，
 * id 为要绑定的 View，click 为 true 时该 View 的点击交给 widgetClick(View)。
 */
package org.kymjs.kjframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
	int id();

	boolean click() default false;
}
