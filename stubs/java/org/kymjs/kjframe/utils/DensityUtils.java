/*
 * KJFrame 的 DensityUtils 的替身（stand-in）：屏幕宽高（像素）。
 */
package org.kymjs.kjframe.utils;

import android.content.Context;

public class DensityUtils {

	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenH(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
