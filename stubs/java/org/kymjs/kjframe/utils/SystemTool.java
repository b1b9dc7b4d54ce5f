/*
 * KJFrame 的 SystemTool 的替身（stand-in）：应用调用的当前时间格式化与收起软键盘。
 */
package org.kymjs.kjframe.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemTool {

	/** 按 format（SimpleDateFormat 的格式）给出当前时间 */
	public static String getDataTime(String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
	}

	/** 收起 Activity 当前焦点所在窗口的软键盘 */
	public static void hideKeyBoard(Activity aty) {
		View focus = aty.getCurrentFocus();
		if (focus == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
