/*
 * KJFrame 的 ViewInject 的替身（stand-in）：真正的 Toast 与等待对话框。
 * 不带 Context 的 toast / longToast 用应用的 Context 显示（真正的库用最上层的 KJActivity，
 * 而本应用的 MainActivity 不是 KJActivity，那样它的提示会消失）。
 */
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class ViewInject {

	public static void toast(String msg) {
		Context context = currentApplication();
		if (context != null) {
			toast(context, msg);
		}
	}

	public static void longToast(String msg) {
		Context context = currentApplication();
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 显示并返回一个等待对话框，cancel 为是否可取消 */
	public static ProgressDialog getprogress(Activity aty, String msg, boolean cancel) {
		ProgressDialog progressDialog = new ProgressDialog(aty);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(cancel);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		return progressDialog;
	}

	/** 当前进程的 Application（android.app.ActivityThread.currentApplication()） */
	private static Application currentApplication() {
		try {
			return (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}
}
