/*
 * Downloads a JSON document from the URL given in the launching intent and shows its "result"
 * payload in a list. FloatAdapterFactory picks the list adapter from the same intent. The request
 * runs asynchronously: a loading dialog opens before it starts and closes when it ends. A network
 * failure or any result_code other than 200 closes the activity, and a successful parse is handed
 * to showData. A push receiver lives from onCreate to onDestroy, and isForeground, kept by
 * onResume and onPause, decides whether it may react.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.adapter.FloatListAdapterBase;
import com.enums.Constants;
import com.factory.FloatAdapterFactory;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.KJLoger;

public class FloatDetailInfoActivity extends Activity{
	
	private RelativeLayout normaltitle;
	
	// receiver for push messages
	private TuisongDealReceiver mMessageReceiver;
	/**
	 * Starts true, so a broadcast that arrives between onCreate and the first onResume still
	 * counts as foreground.
	 */
	private boolean isForeground = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		initLayout();
		initData();
		
		registerMessageReceiver();
	}

	private void initLayout() {
		setContentView(R.layout.xuanfu_info);
	}

	private void initData() {
		// Falls back to 0 when the launching intent carries no "type" extra.
		final int type=getIntent().getIntExtra("type", 0);
		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		String url=getIntent().getStringExtra("url");
		if (Constants.IS_DEBUG) {
			System.out.println(url);
		}
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// Paired with closeLoading in onFinish, which runs after either onSuccess or
				// onFailure, so the dialog is dismissed on both paths.
				DialogUtil.showLoading(FloatDetailInfoActivity.this);
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (Constants.IS_DEBUG) {
					System.out.println("请求结果"+t);
				}
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					// Only a code of exactly 200 reaches showData; any other value, for example
					// 500, closes the screen without building the list.
					if (result_code != 200) {
						if (Constants.IS_DEBUG) {
							KJLoger.debug("Json 返回值不等于200:"+result_code);
						}
						finish();
					}else{
					    showData(type,jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			  }
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				finish();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				DialogUtil.closeLoading();
			}
		});
	}

	private void showData(int type, JSONObject jsonObject) throws JSONException {
		ListView lv =(ListView) findViewById(R.id.float_list);
		normaltitle=(RelativeLayout) findViewById(R.id.normal_title);
		normaltitle.setVisibility(View.INVISIBLE);
		// The title is measured with UNSPECIFIED width and height so it reports its natural
		// height, and is then set to GONE so it takes no space. The measured height is handed to
		// the adapter through initShow.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		normaltitle.measure(w, h);
		int titleheight =normaltitle.getMeasuredHeight();
		normaltitle.setVisibility(View.GONE);
		// getString throws JSONException when "result" is absent; the exception goes back to the
		// catch in onSuccess, so no adapter is set.
		FloatListAdapterBase adapter=FloatAdapterFactory.getFloatAdapter(FloatDetailInfoActivity.this, getIntent(),jsonObject.getString("result"));
		adapter.initShow(titleheight);
		lv.setAdapter(adapter);
	}

	//-------------------------- 处理推送信息--------------------------//
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate; the field is always assigned there before this
		// can run.
		unregisterReceiver(mMessageReceiver);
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

	public void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		// For ordered broadcasts, the highest allowed priority places this receiver ahead of
		// lower-priority ones.
		filter.setPriority(1000);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");// 接受推送
		// Only senders that hold the JPUSH_MESSAGE permission can deliver to this receiver.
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

				// The static flag is shared across screens. Clearing it before scheduling means
				// only the first foreground receiver schedules a dialog. Until other code sets it
				// back, later broadcasts here do nothing.
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER
						&& isForeground) {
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
