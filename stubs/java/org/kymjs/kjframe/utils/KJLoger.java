/*
 * KJFrame 的 KJLoger 的替身（stand-in）：调试日志交给 android.util.Log。
 */
package org.kymjs.kjframe.utils;

import android.util.Log;

public class KJLoger {

	public static void debug(String msg) {
		Log.d("debug", String.valueOf(msg));
	}
}
