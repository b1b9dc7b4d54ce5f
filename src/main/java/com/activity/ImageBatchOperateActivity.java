/*
 * Shows the images passed in the launching intent in a selectable grid and saves the chosen ones,
 * either as downloads or as collected items, depending on the "type" extra. onCreate looks up
 * views, reads the intent, wires listeners and then sets the adapter. The click handlers read the
 * grid's adapter only when clicked, so they can be wired before show() sets it. Saving needs a
 * logged-in user; otherwise a login dialog opens and the same save runs from its success callback.
 * A relogin push receiver exists from onCreate to onDestroy and acts only while isForeground is
 * true.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.adapter.ImageBatchOperateAdapter;
import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageBatchOperateActivity extends Activity {
	private GridView gv;
	private ImageView iv_return;
	private ArrayList<String> images_slt;
	private ArrayList<String> images;
	/**
	 * Holds the selection taken at the most recent save click; it is read again on every click so
	 * it matches the grid at that moment.
	 */
	private List<String> temp;
	/**
	 * Defaults to 0 when the extra is missing.
	 */
	private int type;
	private ImageView iv_collect;
	private ImageView iv_download;
	
		// receiver for push messages
		private TuisongDealReceiver mMessageReceiver;
		/**
		 * Starts true so a broadcast that arrives before the first onResume is handled as if in
		 * the foreground.
		 */
		private boolean isForeground = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		initLayout();
		initView();
		initData();
		initListener();
		show();
		
		registerMessageReceiver();
	}

	private void initLayout() {
		setContentView(R.layout.image_batch_operate);
	}
	private void initView() {
		gv=(GridView) findViewById(R.id.image_batch_gv);
		iv_return=(ImageView) findViewById(R.id.image_batch_return);
		iv_collect=(ImageView) findViewById(R.id.image_batch_collect);
		iv_download=(ImageView) findViewById(R.id.image_batch_download);
	}
	private void initData() {
		images=getIntent().getStringArrayListExtra("images");
		// Both lists come straight from intent extras and are passed unchanged to
		// ImageBatchOperateAdapter in show().
		images_slt=getIntent().getStringArrayListExtra("images_slt");
		type=getIntent().getIntExtra("type", 0);
	}
	private void initListener() {
		iv_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Exactly one of the two action buttons is made visible and given a listener. A type that
		// matches neither constant wires neither button.
		switch (type) {
		case Constants.DOWNLOAD_IAMGE_TYPE://保存图片
			iv_download.setVisibility(View.VISIBLE);
			iv_download.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Login is checked on every click, so a login completed earlier makes the next
					// click save directly.
					if (NetUtil.isLogin(ImageBatchOperateActivity.this)) {
						//执行保存功能
						temp=((ImageBatchOperateAdapter)gv.getAdapter()).getSelectImages();
						ImageUtil.saveImages(ImageBatchOperateActivity.this, temp, Constants.DOWNLOAD_IAMGE_TYPE);
					}else {
						//执行登录方法，登录成功后保存
						DialogUtil.loginDialogFragment(ImageBatchOperateActivity.this, null, new NetCallBack() {
							// Reads the selection again after login succeeds, so any changes made
							// while the dialog was open are included.
							@Override
							public void onSucces() {
								temp=((ImageBatchOperateAdapter)gv.getAdapter()).getSelectImages();
								ImageUtil.saveImages(ImageBatchOperateActivity.this, temp, Constants.DOWNLOAD_IAMGE_TYPE);
							}
							
							@Override
							public void onError(String error) {
							}
						});
					}
				}
			});
			break;

		case Constants.COLLECT_IMAGE_TYPE://存图片
			iv_collect.setVisibility(View.VISIBLE);
			iv_collect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (NetUtil.isLogin(ImageBatchOperateActivity.this)) {
						//执行保存功能
						temp=((ImageBatchOperateAdapter)gv.getAdapter()).getSelectImages();
						// Identical to the download branch except for the type constant passed to
						// saveImages.
						ImageUtil.saveImages(ImageBatchOperateActivity.this, temp, Constants.COLLECT_IMAGE_TYPE);
					}else {
						//执行登录方法，登录成功后保存
						DialogUtil.loginDialogFragment(ImageBatchOperateActivity.this, null, new NetCallBack() {
							@Override
							public void onSucces() {
								temp=((ImageBatchOperateAdapter)gv.getAdapter()).getSelectImages();
								ImageUtil.saveImages(ImageBatchOperateActivity.this, temp, Constants.COLLECT_IMAGE_TYPE);
							}
							
							@Override
							public void onError(String error) {
							}
						});
					}
				}
			});
			break;
		default:
			break;
		}
		
		
	}
	private void show() {
		// The click handlers cast the grid adapter to ImageBatchOperateAdapter, so setting an
		// adapter of another class here would make those casts throw ClassCastException.
		gv.setAdapter(new ImageBatchOperateAdapter(this, images, images_slt));
	}
	@Override
	public void onResume() {
		super.onResume();
		this.isForeground = true;
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		this.isForeground = false;
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreate; it is always assigned before this runs.
		unregisterReceiver(mMessageReceiver);
	}
		public void registerMessageReceiver() {
			mMessageReceiver = new TuisongDealReceiver();
			IntentFilter filter = new IntentFilter();
			filter.setPriority(1000);
			filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");// 接受推送
			// The permission argument limits delivery to senders that hold JPUSH_MESSAGE; priority
			// 1000 ranks it early among ordered-broadcast receivers.
			registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
		}

		// receiver for push messages
		public class TuisongDealReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(final Context context, Intent intent) {
				if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {

					final String N = intent.getStringExtra("N");
					final String PW = intent.getStringExtra("PW");
					final String extras = intent.getStringExtra("extras");

					if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER
							&& isForeground) {
						// Clearing the shared static flag first means one foreground broadcast
						// schedules at most one dialog; later broadcasts are ignored until other
						// code sets it back.
						Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
						// 延迟调用Dialog
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(StringUtil.relogonJudge(extras)){
									DialogUtil.showRelogonDialog(context, N, PW,null);
								}
							}
						}, Constants.RELOGIN_WAIT_TIME);

					}
				}
			}

		}
}
