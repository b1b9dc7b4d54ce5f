/*
 * Shows the comments for one style, identified by the strKuansID extra, in a paged list and lets
 * the user post a new one. Pages are fetched from StyleServlet with P=SGP, and posts go to it with
 * P=SP. commentServletCurrentPage is the shared cursor: it is set to 1 for a fresh load and
 * advanced after each successful page. The initial load, pull-to-refresh and load-more all append
 * through the adapter, and a successful post clears the list and reloads from page one. A push
 * receiver like the other screens may show a re-login dialog while the screen is visible.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.adapter.CommentListAdapter;
import com.bean.StyleServlet_SGP;
import com.enums.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;
import com.widget.PullToRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 
 * 评论界面
 *
 */
public class CommentActivity extends Activity {
	

	private ImageView iv_return;
	private String strKuansID;	//款式标识
	private String strPinglnr;
	private EditText et_comment;//评论内容
	private Button btn_setcomment;
	private boolean isForeground = true;
	
	private List<StyleServlet_SGP> listData;
	private CommentListAdapter adapter;

	private ListView commentList;
	
	/**
	 * Next page to request, starting at 1. Every successful page load increments it, so after the
	 * first load it is 2 and load-more asks for page 2.
	 */
	private int commentServletCurrentPage=1;
	/**
	 * Page size sent as pageSize on every list request.
	 */
	private int commentServletEachPage=10;
	
	// 接收推送消息
	private TuisongDealReceiver mMessageReceiver;
	
	/**
	 * Holds the comment last passed to getCommentData; only its user name is read here.
	 */
	private StyleServlet_SGP itemData;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);
		
		initLayout();
		initData();
		
		registerMessageReceiver();
	}

	private void initLayout() {
		iv_return = (ImageView) findViewById(R.id.about_return);
		et_comment = (EditText)findViewById(R.id.input_comment_et);
		btn_setcomment = (Button)findViewById(R.id.set_comment_btn);
		//评论的刷新
		PullToRefreshLayout pullToRefreshLayout =(PullToRefreshLayout)findViewById(R.id.comment_list_refresh_view);
		pullToRefreshLayout.setOnRefreshListener(new CommentDetialListRefreshListener());
		commentList = (ListView)findViewById(R.id.listView_comment);
		commentList.setDivider(null);
	}
	private void initData(){
		//获取intent传来的款式标识
		Intent i = getIntent();
		// The launching intent must carry extras; without them getExtras() returns null and this
		// line throws.
		strKuansID = i.getExtras().getString("strKuansID");
		listData = new ArrayList<StyleServlet_SGP>();
		//获取评论数据
		getCommentListData();
		//listview加载adapter
		adapter = new CommentListAdapter(this,listData);
		commentList.setAdapter(adapter);
		
		//监听返回按钮
		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//添加评论
		btn_setcomment.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				strPinglnr = et_comment.getText().toString();
				// Clears the box before the request is sent; both failure paths put strPinglnr
				// back so the typed text is not lost.
				et_comment.setText("");
				et_comment.setHint("写评论...");
				sendCommentData();
			}
		});		
	}
	
	/**
	 * 发送评论到服务器，成功后重新加载第一页评论
	 */
	private void sendCommentData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("strKuansID", strKuansID);
		try {
			// The comment text is URL-encoded before getUrlForCommen builds the request; if
			// encoding failed, the parameter would simply be left out.
			params.put("strPinglnr", URLEncoder.encode(strPinglnr, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params.put("P", "SP");
		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		final String url = StringUtil.getUrlForCommen(this, "StyleServlet",
				params);
		kjhttp.get(url, new HttpCallBack() {
							@Override
							public void onPreStart() {
								super.onPreStart();
								if (Constants.IS_DEBUG)
									KJLoger.debug("即将开始http请求" + url);
							}

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								if (Constants.IS_DEBUG)
									KJLoger.debug("发送评论成功:" + t.toString());
								try {
									// A reply that parses but has a result_code other than 200 is
									// turned into a JSONException, so it shares the
									// restore-and-toast branch with malformed JSON.
									if (new JSONObject(t).getInt("result_code") != 200) {
										throw new JSONException("返回数据错误。");
									}
								} catch (JSONException e) {
									e.printStackTrace();
									//发送失败，放回输入的评论
									et_comment.setText(strPinglnr);
									ViewInject.toast(CommentActivity.this, "评论失败，请稍后再试");
									return;
								}
								ViewInject.longToast("评论成功");
								// Resetting the cursor and clearing the adapter before refetching
								// restarts the list at page one, instead of appending page one
								// after the pages already shown.
								commentServletCurrentPage=1;
								adapter.cleanall();
								getCommentListData();
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								if (Constants.IS_DEBUG)
									KJLoger.debug("error:" + strMsg.toString());
								//发送失败，放回输入的评论
								et_comment.setText(strPinglnr);
								ViewInject.toast(CommentActivity.this, "评论失败，请稍后再试");
							}

							@Override
							public void onFinish() {
								super.onFinish();
								if (Constants.IS_DEBUG)
									KJLoger.debug("finish");
							}
						});
	}
	
	/**
	 * 获取当前页的评论数据
	 */
	private void getCommentListData(){
		Map<String, Object> params = new HashMap<String, Object>();
		// Uses the current cursor, so calling this after pages are loaded fetches the next page
		// rather than the first.
		params.put("pageSize", commentServletEachPage);
		params.put("currentPage", commentServletCurrentPage);
		//strKuansID 由intent传入
		params.put("strKuansID", strKuansID);
		params.put("P", "SGP");
		StringUtil.getUrlForCommen(this, "StyleServlet",params);
		final String  url = StringUtil.getUrlForCommen(this, "StyleServlet",params);
		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		kjhttp.get(url, new HttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (Constants.IS_DEBUG)
					KJLoger.debug("即将开始http请求");
				DialogUtil.showLoading(CommentActivity.this);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (Constants.IS_DEBUG)
					KJLoger.debug("评论请求成功:" + t.toString());
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(t);
					// The cursor advances only on code 200; any other code leaves it unchanged, so
					// the same page is requested again next time.
					if(jsonObject.getInt("result_code")==200){
						Gson gson = new Gson(); 
						List<StyleServlet_SGP> list = gson.fromJson(jsonObject.getString("result"), new TypeToken<ArrayList<StyleServlet_SGP>>() {}.getType());
						commentServletCurrentPage++;
						adapter.add(list);
					}else{
						ViewInject.toast(CommentActivity.this, "推荐数据获取失败，请稍后再试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Any network failure while loading the list closes the whole screen.
				finish();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the loading dialog opened in onPreStart once the request ends.
				DialogUtil.closeLoading();
			}
		});
	}
	/**
	 * listview点击item后传递itemData
	 * @param model
	 */
	public void getCommentData(StyleServlet_SGP model){
		itemData = model;
		String text;
        // Builds a reply prefix and puts the cursor after it. With a user name of A, the text is
        // 回复@A: and the cursor lands at index 5. Without a name, the prefix uses
        // Constants.getUSERID() instead.
        if(!StringUtil.stringIsEmpty(itemData.getStrYhMC())){
        	//如果有用户名，显示该用户名
        	text = "回复@"+itemData.getStrYhMC()+":";
		}else{
			//如果没有用户名显示用户ID
			text = "回复@用户"+Constants.getUSERID()+":";
		}
        et_comment.setText(text);
        et_comment.setSelection(text.length());
	}
	/**
	 * 评论的下拉刷新和上拉加载
	 *
	 */
	public class CommentDetialListRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		//下拉刷新
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			//清除列表数据，更新为第一页数目
			adapter.cleanall();
			// The list is cleared and the cursor reset before the request, so a failed refresh
			// leaves the list empty. Page 1 is requested explicitly, and success moves the cursor
			// to 2.
			commentServletCurrentPage = 1;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pageSize", commentServletEachPage);
			params.put("currentPage", 1);
			params.put("strKuansID", strKuansID);
			params.put("P", "SGP");
			StringUtil.getUrlForCommen(CommentActivity.this, "StyleServlet",params);
			final String  url = StringUtil.getUrlForCommen(CommentActivity.this, "StyleServlet",params);
			KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
			kjhttp.get(url, new HttpCallBack() {

				@Override
				public void onPreStart() {
					DialogUtil.showLoading(CommentActivity.this);
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(t);
						if(jsonObject.getInt("result_code")==200){
							Gson gson = new Gson(); 
							List<StyleServlet_SGP> list = gson.fromJson(jsonObject.getString("result"), new TypeToken<ArrayList<StyleServlet_SGP>>() {}.getType());
							// Every outcome, including the JSON error and onFailure, ends the pull
							// gesture with either SUCCEED or FAIL.
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
							commentServletCurrentPage++;
							adapter.add(list);
						}else{
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					finish();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					DialogUtil.closeLoading();
				}
			});
		}
		//上拉加载
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			//加载当前页数据，成功后页数+1
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pageSize", commentServletEachPage);
			// Requests the page the cursor points to without clearing the list, so the results are
			// appended below what is already shown.
			params.put("currentPage", commentServletCurrentPage);
			params.put("strKuansID", strKuansID);
			params.put("P", "SGP");
			StringUtil.getUrlForCommen(CommentActivity.this, "StyleServlet",params);
			final String  url = StringUtil.getUrlForCommen(CommentActivity.this, "StyleServlet",params);
			KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
			kjhttp.get(url, new HttpCallBack() {

				@Override
				public void onPreStart() {
					DialogUtil.showLoading(CommentActivity.this);
				}
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(t);
						if(jsonObject.getInt("result_code")==200){
							Gson gson = new Gson(); 
							List<StyleServlet_SGP> list = gson.fromJson(jsonObject.getString("result"), new TypeToken<ArrayList<StyleServlet_SGP>>() {}.getType());
							//判断获取的数据能否刷新到列表中
							if (list != null) {
								pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
								commentServletCurrentPage++;
								adapter.add(list);
							}else{
								pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
							}
						}else{
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					finish();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					DialogUtil.closeLoading();
				}
			});
		}
	}
	
	/**
	 * isForeground is set on every resume and cleared on every pause, so the push receiver acts
	 * only while this screen is visible.
	 */
	public void onResume(){
		super.onResume();
        isForeground = true;
		MobclickAgent.onResume(this);
	}
	
	public void onPause(){
		super.onPause();
		isForeground = false;
		MobclickAgent.onPause(this);
	}
	
	// 接收推送消息
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate; the two calls must stay paired.
		unregisterReceiver(mMessageReceiver);
	}

	// 接收推送消息
	public void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		// As in the other screens, only holders of the JPUSH_MESSAGE permission can deliver here.
		// The null scheduler runs onReceive on the main thread, so the Handler it creates posts to
		// the main looper.
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}

	// 接收推送消息
	public class TuisongDealReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			final String N = intent.getStringExtra("N");
			final String PW = intent.getStringExtra("PW");
			final String extras = intent.getStringExtra("extras");
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER && isForeground) {
					// Clears the shared flag first, so only one receiver across the screens
					// schedules the re-login check for a broadcast. After the delay, the dialog
					// appears only if StringUtil.relogonJudge accepts the extras.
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
