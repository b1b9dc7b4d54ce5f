/*
 * Handles JPush broadcasts: for a custom message it reads the saved user name and password from
 * the "userInfo" preferences, logs out through NetUtil, and only after a successful logout
 * rebroadcasts the message with those credentials to this app's own package, where
 * TuisongDealReceiver handles it. Opening a notification starts MainActivity; registration and
 * received-notification actions do nothing.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.activity.MainActivity;
import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.utils.NetUtil;
import com.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收器
 * <p>
 * 推送消息接收器，主要作用是接受到推送消息之后想要处理的事情
 */
public class TuisongReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		final Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			// 用户名
			final String name;
			// 密码
			final String password;
			// 获取SharedPreferences对象
			SharedPreferences sp = context.getSharedPreferences("userInfo",
					Context.MODE_PRIVATE);
			// Missing keys fall back to empty strings, which are then passed along unchanged.
			name = sp.getString("N", "");
			password = sp.getString("PW", "");
			// The rebroadcast waits for logout to succeed; on error the message is dropped.
			NetUtil.logout(context, false, new NetCallBack() {

				@Override
				public void onSucces() {
					processCustomMessage(context, bundle, name, password);
				}

				@Override
				public void onError(String msg) {
				}
			});
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// 从后台桌面启动应用，从应用内切换到应用
			Intent i = new Intent(context, MainActivity.class);
			// A receiver's context is not an activity, so starting one from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	/**
	 * 自定义接受JPUSH的消息处理
	 * 
	 * @param context
	 * @param bundle
	 * @param name
	 *            用户名
	 * @param password
	 *            密码
	 */
	private void processCustomMessage(Context context, Bundle bundle,
			String name, String password) {
		// 消息内容
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		// 额外的参数
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Intent msgIntent = new Intent("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		// Limiting the intent to this package keeps the credentials it carries within the app.
		msgIntent.setPackage(context.getPackageName());
		msgIntent.putExtra("message", message);
		msgIntent.putExtra("N", name);
		msgIntent.putExtra("PW", password);
		if (!StringUtil.isEmpty(extras)) {
			try {
				JSONObject extraJson;
				extraJson = new JSONObject(extras);
				// Extras are forwarded only when they parse as a non-empty JSON object; "{}" or
				// unparsable text is left out without notice.
				if (null != extraJson && extraJson.length() > 0) {
					msgIntent.putExtra("extras", extras);
				}
			} catch (JSONException e) {
			}
		}
		// Set before sending so the receiving side finds it true and schedules its single check.
		Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = true;
		context.sendBroadcast(msgIntent);
	}
}
