/*
 * 极光推送 JPushInterface 的替身（stand-in）：真正的 SDK 需要极光的推送服务器和设备上的
 * 本地库，这里都没有。它只保留应用用到的广播动作与附加字段名（与清单里
 * com.ixranix.TuisongReceiver 的 intent-filter 一致；推送由测试直接向该接收器发送这些广播来模拟），
 * setAliasAndTags 记下别名与标签并在主线程上回调成功（0），onResume / onPause 什么都不做。
 */
package cn.jpush.android.api;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		// JPush leaves the alias or tags unchanged when null is passed, but this stub overwrites
		// them with null or an empty set.
		JPushInterface.alias = alias;
		JPushInterface.tags = tags == null ? Collections.<String> emptySet()
				: Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, alias, tags);
				}
			});
		}
	}

	/** 最近一次设置的别名（供测试读回） */
	public static String getAlias() {
		return alias;
	}

	/** 最近一次设置的标签（供测试读回） */
	public static Set<String> getTags() {
		return tags;
	}

	/**
	 * These bodies are empty here, while JPush uses onResume and onPause to record usage
	 * statistics.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
