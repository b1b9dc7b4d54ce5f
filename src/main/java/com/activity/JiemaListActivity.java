/*
 * Shows a paged grid of clothing styles for the style code passed in the "CLOTHSTYLE" intent
 * extra, eight items per page, fetched from the "ClothInfoServlet" endpoint. onCreate sets the
 * layout and the back button, then show() loads the first page. Only after that load succeeds does
 * showFuzhuang build the adapter and attach the pull-to-refresh listener. That listener's refresh
 * and load-more requests reuse the same query and the shared currentPage counter. A push receiver
 * registered in onCreate and unregistered in onDestroy can show a re-login dialog while the page
 * is in the foreground.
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
import android.widget.GridView;
import android.widget.ImageView;

import com.adapter.JiemaListAdapter;
import com.bean.ClothInfoServlet;
import com.enums.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;
import com.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.KJLoger;

/**  
 *<p>解码选择衣服式样页面</p>  
 */
public class JiemaListActivity extends Activity {
	/**
	 * Style code read from the intent in show() and sent with every request; it is 0 when the
	 * extra is absent.
	 */
	private int CLOTHSTYLE;
	/**
	 * Next page to request. It starts at 1 and becomes 2 after the first load. Each successful
	 * load-more advances it, so after the first load and two more pages it is 4.
	 */
	private int currentPage = 1;
	private int eachPage = 8;
	/**
	 * Set in onResume and cleared in onPause; the push receiver only acts while it is true.
	 */
	private boolean isForeground = true;
	private TuisongDealReceiver mMessageReceiver;
	private JiemaListAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initBottom and show, since both look up views in it.
		initLayout();
		initBottom();
		show();
		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// onDestroy unregisters unconditionally.
		registerMessageReceiver();
	}
	/**
	 * 初始化底部内容
	 */
	private void initBottom() {
		ImageView back_img=(ImageView) findViewById(R.id.jiema_list_iv);
		back_img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	private void initLayout(){
		setContentView(R.layout.jiema_list);
	}
	/**
	 * 展示列表数据
	 */
	private void show(){
		CLOTHSTYLE=getIntent().getIntExtra("CLOTHSTYLE",0);
		KJHttp kjhttp=new KJHttp(NetUtil.getDefaultHttpConfig());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("CLOTHSTYLE",CLOTHSTYLE);
		params.put("currentPage",currentPage);
		params.put("pageSize",eachPage);
		// Builds the request URL from the endpoint name and the three parameters; on first entry
		// currentPage is 1 here.
		String url=StringUtil.getUrlForCommen(JiemaListActivity.this, "ClothInfoServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (Constants.IS_DEBUG) {
					System.out.println("start");
				}
				// The loading dialog opened here is closed in onFinish, which runs after success
				// and after failure alike.
				DialogUtil.showLoading(JiemaListActivity.this);
			}		
			@Override
			public void onSuccess(String t) {
				if (Constants.IS_DEBUG) {
					System.out.println("解码请求返回数据:" + t);
				}
				super.onSuccess(t);		
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					// Any code other than 200 closes the page instead of showing an empty grid; a
					// JSONException or a network failure does the same.
					if(result_code!=200){
						KJLoger.debug("Json 返回值不等于200:"+result_code);
						finish();
					}else{					
						// The page advances only after a good response, so the first load-more
						// asks for page 2.
						currentPage++;
						showFuzhuang(jsonObject.getString("result"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					finish();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (Constants.IS_DEBUG) {
					System.out.println("error:" + strMsg);
				}
	            finish();		
			}
			@Override
			public void onFinish() {
				super.onFinish();
				if (Constants.IS_DEBUG) {
					System.out.println("finish");
				}
			    DialogUtil.closeLoading();			
			}	
		});
	}
	/**
	 * 展示解码衣服式样列表
	 * @param jsonString
	 */
	protected void showFuzhuang(String jsonString) {		
		// Parses the "result" JSON array into the item list and creates the adapter. The refresh
		// listener is attached here too, so refresh and load-more can only fire once adapter
		// exists.
		Gson gson=new Gson();
		List<ClothInfoServlet> imgList= gson.fromJson(jsonString, new TypeToken<ArrayList<ClothInfoServlet>>(){}.getType());
		PullToRefreshLayout refresh_view=(PullToRefreshLayout) findViewById(R.id.refresh_view);
		refresh_view.setOnRefreshListener(new JiemaListRefreshListener());
		GridView jiema_list_gv=(GridView) findViewById(R.id.jiema_list_gv);
		adapter =new JiemaListAdapter(JiemaListActivity.this,imgList);
		jiema_list_gv.setAdapter(adapter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    unregisterReceiver(mMessageReceiver);
	}
	@Override
	public void onResume(){
		super.onResume();
		isForeground = true;
		// The MobclickAgent resume and pause calls stay paired, alongside the foreground flag.
		MobclickAgent.onResume(this);

	}
	@Override
	public void onPause(){
		super.onPause();
		isForeground = false;
		MobclickAgent.onPause(this);
	}
	/**
	 * Pull-down reloads page 1 and replaces the items; pull-up fetches currentPage and appends.
	 * Each outcome reports SUCCEED or FAIL to the layout so it leaves its loading state.
	 */
	public class JiemaListRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			KJHttp kjhttp=new KJHttp(NetUtil.getDefaultHttpConfig());
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("CLOTHSTYLE",CLOTHSTYLE);
			// Refresh always asks for page 1, however far the user has scrolled.
			params.put("currentPage",1);
			params.put("pageSize",eachPage);
			String url=StringUtil.getUrlForCommen(JiemaListActivity.this, "ClothInfoServlet", params);
			kjhttp.get(url, new HttpCallBack() {
				@Override
				public void onPreStart() {
					super.onPreStart();
					if (Constants.IS_DEBUG) {
						System.out.println("start");
					}
					DialogUtil.showLoading(JiemaListActivity.this);
				}		
				@Override
				public void onSuccess(String t) {
					if (Constants.IS_DEBUG) {
						System.out.println("解码请求返回数据:" + t);
					}
					super.onSuccess(t);		
					try {
						JSONObject jsonObject=new JSONObject(t);
						int result_code=jsonObject.getInt("result_code");
						if(result_code!=200){
							// A non-200 code keeps the current items and only marks the refresh
							// failed.
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
						}else{					
							// Page 1 is shown again, so the next load-more must ask for page 2,
							// not the old counter value.
							currentPage=2;
							adapter.refresh(jsonObject.getString("result"));
			                // 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);	
						}
					} catch (JSONException e) {
						e.printStackTrace();
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					if (Constants.IS_DEBUG) {
						System.out.println("error:" + strMsg);
					}
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);	
				}
				@Override
				public void onFinish() {
					super.onFinish();
					if (Constants.IS_DEBUG) {
						System.out.println("finish");
					}
				    DialogUtil.closeLoading();			
				}	
			});
		}
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {			
			KJHttp kjhttp=new KJHttp(NetUtil.getDefaultHttpConfig());
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("CLOTHSTYLE",CLOTHSTYLE);
			// Uses the shared counter. For example, with currentPage 3 it requests page 3 and, on
			// success, moves the counter to 4.
			params.put("currentPage",currentPage);
			params.put("pageSize",eachPage);
			String url=StringUtil.getUrlForCommen(JiemaListActivity.this, "ClothInfoServlet", params);
			kjhttp.get(url, new HttpCallBack() {
				@Override
				public void onPreStart() {
					super.onPreStart();
					if (Constants.IS_DEBUG) {
						System.out.println("start");
					}
					DialogUtil.showLoading(JiemaListActivity.this);
				}		
				@Override
				public void onSuccess(String t) {
					if (Constants.IS_DEBUG) {
						System.out.println("解码请求返回数据:" + t);
					}
					super.onSuccess(t);		
					try {
						JSONObject jsonObject=new JSONObject(t);
						int result_code=jsonObject.getInt("result_code");
						// A non-200 code ends the load as SUCCEED and leaves currentPage
						// unchanged, so the next pull-up asks for the same page again.
						if(result_code!=200){
							KJLoger.debug("Json 返回值不等于200:"+result_code);
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						}else{					
		                currentPage++;
		                adapter.add(jsonObject.getString("result"));
		                // 千万别忘了告诉控件刷新完毕了哦！
		                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					if (Constants.IS_DEBUG) {
						System.out.println("error:" + strMsg);
					}
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);		
				}
				@Override
				public void onFinish() {
					super.onFinish();
					if (Constants.IS_DEBUG) {
						System.out.println("finish");
					}
				    DialogUtil.closeLoading();			
				}	
			});
		}
	}
	
	/**
	 * 注册接收推送
	 */
	public void registerMessageReceiver() {
		// Registers with high priority, filtered to the message action, and requires the sender to
		// hold the given permission, so only broadcasts from holders of that permission arrive.
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}
	/**
	 * 接受推送信息类
	 *
	 */
	public class TuisongDealReceiver extends BroadcastReceiver {
		/**
		 * Reads the "N" and "PW" extras and the "extras" payload. It acts only when the shared
		 * Constants flag is true and this page is in the foreground. In that case it clears the
		 * flag and, after Constants.RELOGIN_WAIT_TIME, shows the re-login dialog if
		 * StringUtil.relogonJudge accepts the payload.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String N = intent.getStringExtra("N");
				String PW = intent.getStringExtra("PW");
				final String extras = intent.getStringExtra("extras");
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER && JiemaListActivity.this.isForeground) {
					// The shared static flag is cleared before scheduling. While it stays false,
					// every receiver that checks it ignores further broadcasts, so one message
					// yields at most one scheduled dialog.
					Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
					//延迟2s再进行登录判断
					(new Handler()).postDelayed(new Runnable(){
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
