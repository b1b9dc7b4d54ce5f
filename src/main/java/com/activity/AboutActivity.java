/*
 * Shows an about screen whose only control closes it, and while it exists listens for push
 * broadcasts that may call for a re-login prompt. The receiver is registered in onCreate and
 * unregistered in onDestroy. isForeground, flipped by onResume and onPause, limits the prompt to
 * when this screen is visible. A shared static flag in Constants makes only one receiver act on a
 * broadcast.
 */
package com.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.enums.Constants;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.StringUtil;

/**
 * 关于界面
 */
public class AboutActivity extends Activity {

	/**
	 * 返回按钮
	 */
	private ImageView				iv_return;
	/**
	 * Starts true and is set again in onResume; the receiver reads it to ignore broadcasts while
	 * the screen is paused.
	 */
	private boolean			isForeground	= true;
	// 接收推送消息
	private TuisongDealReceiver	mMessageReceiver;

	/**
	 * 监听返回按钮
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about_us);
		iv_return = (ImageView) findViewById(R.id.about_return);

		iv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		registerMessageReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration done in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(mMessageReceiver);
	}

	// 接收推送消息
	public void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		// Only senders holding the JPUSH_MESSAGE permission can reach this receiver, and the null
		// scheduler makes onReceive run on the main thread.
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}

	// 接收推送消息
	public class TuisongDealReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				final String N = intent.getStringExtra("N");
				final String PW = intent.getStringExtra("PW");
				final String extras = intent.getStringExtra("extras");
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER && isForeground) {
					// Clearing the shared flag before posting lets the first visible receiver
					// claim the broadcast; while it stays false no receiver here schedules another
					// dialog.
					Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (StringUtil.relogonJudge(extras)) {
								DialogUtil.showRelogonDialog(context, N, PW, null);
							}
						}
					}, Constants.RELOGIN_WAIT_TIME);
				}
			}
		}
	}
}
