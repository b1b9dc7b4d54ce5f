/*
 * KJFrame 的 AnnotateUtil 的替身（stand-in）：按 @BindView 把 View 绑定到 KJActivity / KJFragment
 * 子类的字段上（私有字段也可以），click 为 true 时给该 View 设置点击监听。
 * 找不到 id 时字段留为 null。
 */
package org.kymjs.kjframe.ui;

import java.lang.reflect.Field;

import android.view.View;

public class AnnotateUtil {

	public static void initBindView(Object target, View root, View.OnClickListener clickListener) {
		for (Field field : target.getClass().getDeclaredFields()) {
			BindView bind = field.getAnnotation(BindView.class);
			if (bind == null) {
				continue;
			}
			View view = root.findViewById(bind.id());
			try {
				field.setAccessible(true);
				field.set(target, view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("无法绑定字段 " + field.getName(), e);
			}
			if (view != null && bind.click()) {
				view.setOnClickListener(clickListener);
			}
		}
	}
}
