/*
 * Receives the in-app broadcast sent after a push message and, three seconds later, asks
 * StringUtil whether the collected extras call for a fresh login; if so it shows the relogin
 * dialog with the name and password carried in the intent. A static flag in Constants, set by the
 * sender just before sending, gates this so only one check is scheduled each time the flag is
 * raised.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.enums.Constants;
import com.utils.DialogUtil;
import com.utils.StringUtil;

/**
 * 处理接受到的推送消息的重新登录的判断
 */
public class TuisongDealReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {

		if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			// 用户名
			final String name;
			// 密码
			final String password;
			String extras = intent.getStringExtra("extras");
			final StringBuilder showMsg = new StringBuilder();
			if (!StringUtil.isEmpty(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}
			name = intent.getStringExtra("N");
			password = intent.getStringExtra("PW");
			// Clearing the flag at once means repeated broadcasts schedule no more checks until
			// the sender sets it again.
			if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER) {
				Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 延迟3秒之后判断是否要重新登录
						if (StringUtil.relogonJudge(showMsg.toString())) {
							DialogUtil.showRelogonDialog(context, name,
									password, null);
						}
					}
				}, 3000);
			}
		}
	}
}
