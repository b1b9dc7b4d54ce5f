/*
 * 友盟统计 MobclickAgent 的替身（stand-in）：真正的 SDK 把页面与会话数据发往友盟服务器，
 * 这里拿不到也不该发送，所以每个方法什么都不做，只让调用它的代码照常运行。
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method is empty, whereas the Umeng SDK records sessions and pages and reports them.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
