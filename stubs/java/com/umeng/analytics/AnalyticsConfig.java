/*
 * 友盟统计 AnalyticsConfig 的替身（stand-in）：没有统计日志可加密，设置什么都不做。
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	/**
	 * Ignores its argument, unlike the Umeng SDK.
	 */
	public static void enableEncrypt(boolean enable) {
	}
}
