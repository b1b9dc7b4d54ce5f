/*
 * Shows one brand's detail screen, with a title, a banner image, an HTML introduction that can
 * expand and collapse, and a paged list of rows fetched from "ColorCardServlet" with P=YLBB.
 * onCreate builds the views, then initData reads the intent extras, starts the first list request,
 * and wires every listener. If the image, description or id is missing, initData also fetches one
 * record, and showview fills those fields in when it arrives. The first-page request and pull-up
 * load-more share colorCardServletCurrentPage, which advances only when a fetch returns records. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, may show a relogin
 * dialog while the screen is in the foreground.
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
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.PinpaiDetialListAdapter;
import com.bean.ColorCardServlet_YLBB;
import com.bean.ColorCardServlet_YLBB_R;
import com.melsatia.NetCallBack;
import com.melsatia.NetCallBackWithResult;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.AlignTextView;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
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
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

public class PinpaiDetailActivity extends Activity {

	private ImageView iv_return;
	private TextView tv_title;
	/**
	 * True while the introduction is collapsed. The arrow click toggles it, and a touch release or
	 * fling on the list sets it back to true.
	 */
	private boolean upordown = true;
	private ImageView arrow_up_down;
	/**
	 * strShaxsms holds the HTML introduction and strShangbtp the image source passed to
	 * ImageUtil.showImg. Both may arrive later from the single-record fetch.
	 */
	private String strShaxsms, strShangbtp;
	private String strPinpID, strPinpmc;
	private AlignTextView tv_intruduce;
	private ImageView pinpai_img;
	private PinpaiDetialListAdapter listAdapter;
	private ListView pinpaiDetailList;
	/**
	 * The next page to request, starting at 1, with 10 rows per page. It is shared by
	 * getPinpaiDetialList and onLoadMore.
	 */
	private int colorCardServletCurrentPage = 1, colorCardServletEachPage = 10;
	private TuisongDealReceiver mMessageReceiver;
	/**
	 * Set in onResume and cleared in onPause. TuisongDealReceiver reads it to show the relogin
	 * dialog only while this screen is visible.
	 */
	private boolean isForeground = true;
	/**
	 * Heights measured in initData to work out how tall the expanded introduction may grow.
	 */
	private int height,titleHeight,pinpaiImgHeight,lineHeight,updownHeight;
	private View titleView,pinpaiImgView,lineView,updownView;
	private ColorCardServlet_YLBB data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pinpai_detial);
		// Must run before initData, which uses every view looked up here.
		initLayout();
		initData();

		registerMessageReceiver();
	}

	@SuppressLint("CutPasteId")
	private void initLayout() {
		iv_return = (ImageView) findViewById(R.id.about_return);
		tv_title = (TextView) findViewById(R.id.company_product_title);
		pinpai_img = (ImageView) findViewById(R.id.pinpai_img);
		tv_intruduce = (AlignTextView) findViewById(R.id.et_intruduce);
		arrow_up_down = (ImageView) findViewById(R.id.arrow_down);
		PullToRefreshLayout pinpaiDetialListView = (PullToRefreshLayout) findViewById(R.id.pinpai_detial_list_refresh_view);
		pinpaiDetialListView.setOnRefreshListener(new PinpaiDetialListRefreshListener());
		pinpaiDetailList =  (ListView)findViewById(R.id.pinpai_detial_list );
		titleView = findViewById(R.id.title_view);
		// Looks up the same id as pinpai_img, as a plain View for measuring. This repeated lookup
		// is what the CutPasteId suppression on this method covers.
		pinpaiImgView = findViewById(R.id.pinpai_img);
		lineView = findViewById(R.id.line_img);
		updownView  = findViewById(R.id.updownView);
	}

	private void initData() {
		Intent intent = getIntent();
		// The starting intent must carry an extras bundle, because each of these lines calls
		// getExtras() on it.
		strPinpID = intent.getExtras().getString("strPinpID");
		strPinpmc = intent.getExtras().getString("strPinpmc");
		strShangbtp = intent.getExtras().getString("strShangbtp");
		strShaxsms = intent.getExtras().getString("strShaxsms");
		// If any of the three values is missing, the id comes from "strPinpID" or else
		// "strPinpIDof", and one record (page size 1) is fetched to fill in image and description.
		if (strShangbtp == null || strShaxsms == null || strPinpID == null) {
			Bundle bundle = intent.getExtras();
			strPinpID = strPinpID != null ? strPinpID : bundle.getString("strPinpIDof");
			strPinpmc = bundle.getString("strPinpmc");
			Map<String , Object> params = new HashMap<String, Object>();
			params.put("pinpid", strPinpID);
			params.put("currentPage", 1);
			params.put("pageSize", 1);
			params.put("P", "YLBB");
			String url = StringUtil.getUrlForServlet(this, "ColorCardServlet",
					params);
			KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
			// The request is asynchronous, so the rest of initData runs at once with whatever
			// values the extras gave.
			kjhttp.get(url, new HttpCallBack() {

				@Override
				public void onPreStart() {
					super.onPreStart();
					if(Constants.IS_DEBUG){
						KJLoger.debug("即将开始http请求");
					}
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					if(Constants.IS_DEBUG){
						KJLoger.debug("请求成功:" + t.toString());
					}
					try {
						
						JSONObject jsonObject = new JSONObject(t);
						int result_code = jsonObject.getInt("result_code");
						// A 200 with no record is handled like an error code.
						if (result_code != 200 || jsonObject.getJSONArray("result").length() == 0) {
							// On bad data the screen is closed. The thrown JSONException is caught
							// just below, so only a stack trace follows and the record is not
							// parsed.
							ViewInject.toast("服务器数据出错");
							PinpaiDetailActivity.this.finish();
							KJLoger.debug("Json 返回值不等于200:"+result_code);
							throw new JSONException("返回数据错误。");
						}
						Gson gson = new Gson();
						java.util.List<ColorCardServlet_YLBB> lists = gson.fromJson(jsonObject
								.getString("result"),new TypeToken<ArrayList<ColorCardServlet_YLBB>>(){}.getType());
						
						// Only the first record is used, since the request asks for page size 1.
						data = lists.get(0);
						
						strShangbtp = data.getStrShangbtp();
						strShaxsms = data.getStrShaxsms();
						showview();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					if(Constants.IS_DEBUG){
							KJLoger.debug("出现异常:" + strMsg);
					}

				}

				@Override
				public void onFinish() {
					super.onFinish();
					if(Constants.IS_DEBUG){
							KJLoger.debug("请求完成，不管成功还是失败");
					}
					// Runs after both success and failure, so any loading dialog is closed either
					// way.
					DialogUtil.closeLoading();
				}

			});

		}
		
		// Requests the first list page with strPinpID, which may have come from the "strPinpIDof"
		// fallback above.
		getPinpaiDetialList();

		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText(strPinpmc);
		// While the single-record fetch is pending, strShangbtp may still be null here. showview
		// draws the image again once the record arrives.
		ImageUtil.showImg(this, pinpai_img, strShangbtp, R.drawable.default_bg_heng,
				200, 100, IMG_SHOW_TYPE.IMG_NONE);
		// Guarded because on the fallback path the description is only known later, when showview
		// sets it.
		if (strShaxsms != null) {
			tv_intruduce.setText(Html.fromHtml(StringUtil
					.getNoSpaceString(strShaxsms)));
		}
		arrow_up_down.setBackgroundResource(R.drawable.arrow_down);
		
		WindowManager wm = this.getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		// UNSPECIFIED specs let each view report its wanted height before any layout pass has run.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
		titleView.measure(widthSpec, heightSpec);
		pinpaiImgView.measure(widthSpec, heightSpec);
		lineView.measure(widthSpec, heightSpec);
		updownView.measure(widthSpec, heightSpec);
		tv_intruduce.measure(widthSpec, heightSpec);
		titleHeight = titleView.getMeasuredHeight();
		pinpaiImgHeight = pinpaiImgView.getMeasuredHeight();
		lineHeight= lineView.getMeasuredHeight();
		updownHeight= updownView.getMeasuredHeight();
		
		// The expanded maximum is the screen height minus the title, the image, two line heights,
		// the arrow row and half the title again. For example, 1920-120-400-2-2-60-60 gives 1276.
		// It is computed once, here.
		final int surheight = height-titleHeight-pinpaiImgHeight-lineHeight-lineHeight-updownHeight-titleHeight/2;
		updownView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// upordown is set to false before setSingleLine(upordown), so the text becomes
				// multi-line and scrollable up to surheight.
				if (upordown) {
					arrow_up_down.setBackgroundResource(R.drawable.arrow_up);
					upordown = false;
					tv_intruduce.setEllipsize(null);
					tv_intruduce.setSingleLine(upordown);
					tv_intruduce.setMaxHeight(surheight);
					tv_intruduce.setMovementMethod(ScrollingMovementMethod
							.getInstance());
				} else {
					arrow_up_down.setBackgroundResource(R.drawable.arrow_down);
					upordown = true;
					tv_intruduce.setEllipsize(TextUtils.TruncateAt.END);
					// Collapsing restores the end ellipsis, a three-line limit and no scrolling.
					tv_intruduce.setMaxLines(3);
					tv_intruduce.setMovementMethod(null);
				}
			}
		});
		
		listAdapter = new PinpaiDetialListAdapter(this);
		pinpaiDetailList.setAdapter(listAdapter);
		pinpaiDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener (){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {	
				startShaxianDetialData(position);
			}});
		
		// Any finger release on the list collapses the introduction. Returning false lets the list
		// still handle its own scrolling and item clicks.
		pinpaiDetailList.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					upordown = true;
					tv_intruduce.setEllipsize(TextUtils.TruncateAt.END);
					tv_intruduce.setMaxLines(3);
					tv_intruduce.setMovementMethod(null);
					arrow_up_down
							.setBackgroundResource(R.drawable.arrow_down);
				}
				return false;
			}});
		
	   // A fling collapses the introduction the same way; other scroll states and onScroll do
	   // nothing.
	   pinpaiDetailList.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState){
				case  AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					arrow_up_down
					.setBackgroundResource(R.drawable.arrow_down);
			         upordown = true;
						tv_intruduce.setEllipsize(TextUtils.TruncateAt.END);
						tv_intruduce.setMaxLines(3);
						tv_intruduce.setMovementMethod(null);
						
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}});
		
	}
	/**
	 * Redraws the image and introduction from the fields the single-record fetch filled in.
	 * getNoSpaceString and then Html.fromHtml turn the stored HTML into styled text.
	 */
	private void showview() {
		
		ImageUtil.showImg(this, pinpai_img, strShangbtp, R.drawable.default_bg_heng,
				200, 100, IMG_SHOW_TYPE.IMG_NONE);
		
		tv_intruduce.setText(Html.fromHtml(StringUtil
				.getNoSpaceString(strShaxsms)));
		
	}

	/**
	 * Fetches the current page. On success with a record it advances the page and appends rows;
	 * no record and errors are ignored.
	 */
	private void getPinpaiDetialList(){
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("pageSize", colorCardServletEachPage);
		params.put("currentPage", colorCardServletCurrentPage);
	    params.put("pinpid", strPinpID);
	    params.put("P", "YLBB");
	    NetUtil.getDataOfSeka(this, "ColorCardServlet", params, ColorCardServlet_YLBB.class, new NetCallBackWithResult<ColorCardServlet_YLBB>(){
			@Override
			public void onSuccess(List<ColorCardServlet_YLBB> resultList) {
				if (!resultList.isEmpty()) {
				    // The page advances before the rows are added, so after page 1 succeeds, the
				    // next load-more asks for page 2.
				    colorCardServletCurrentPage += 1;
					listAdapter.add(resultList);
				}
			}
			@Override
			public void onError(String msg) {
			}
	    }
	    );
	}

	private void startShaxianDetialData(int position) {
		// The row is read before any login prompt and captured as final, so the login callback
		// opens the same row.
		final ColorCardServlet_YLBB_R row = listAdapter.getData(position);
		if (NetUtil.isLogin(this)) {
			Intent intent = new Intent();
			intent.setClass(PinpaiDetailActivity.this,
					ShaXianDetailActivity.class);
			// The detail screen receives the row id as a String under "shaxid".
			intent.putExtra("shaxid", String.valueOf(row.getStrShaxID()));
			startActivity(intent);
		}else{
			// Without a login, a login dialog is shown and the detail screen opens only from its
			// success callback. A login error does nothing.
			DialogUtil.loginDialogFragment(this, null, new NetCallBack(){
				@Override
				public void onSucces() {
					Intent intent = new Intent();
					intent.setClass(PinpaiDetailActivity.this,
							ShaXianDetailActivity.class);
					intent.putExtra("shaxid", String.valueOf(row.getStrShaxID()));
					startActivity(intent);					
				}
				@Override
				public void onError(String msg) {
				}
			});
		}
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
		// Pairs with registerMessageReceiver in onCreate.
		unregisterReceiver(mMessageReceiver);
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		// Registered with the JPUSH_MESSAGE permission, so only senders holding that permission
		// can deliver this action. The action is matched as a literal string.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}
	/*
	 * 列表上拉加载更多的监听器
	 */
	public class PinpaiDetialListRefreshListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// 下拉不刷新，直接收起，否则一直停在刷新状态，不能再上拉加载
			pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		}

		@Override
		public void onLoadMore(final  PullToRefreshLayout pullToRefreshLayout) {
			// Uses the same parameters as getPinpaiDetialList, so both continue from the shared
			// page counter.
			Map<String, Object> params=new HashMap<String, Object>();
			params.put("pageSize", colorCardServletEachPage);
			params.put("currentPage", colorCardServletCurrentPage);
		    params.put("pinpid", strPinpID);
		    params.put("P", "YLBB");
		    NetUtil.getDataOfSeka(PinpaiDetailActivity.this, "ColorCardServlet", params, ColorCardServlet_YLBB.class, new NetCallBackWithResult<ColorCardServlet_YLBB>(){
				@Override
				public void onSuccess(List<ColorCardServlet_YLBB> resultList) {
					// No record, or a first record with no yarn list (the getter gives an empty one),
					// marks the end: the load-more finishes with FAIL and the page does not advance.
					if (!resultList.isEmpty() && !resultList.get(0).getYarnList().isEmpty()) {
						// SUCCEED marks a successful load; FAIL, used below and on error, marks
						// a failure or no more data.
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					    colorCardServletCurrentPage += 1;
						listAdapter.add(resultList);
					}else{
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					}
				}
				@Override
				public void onError(String msg) {
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
				}
		    }
		    );
		}
	}
	
	/**
	 * 推送接收器
	 * 
	 */
	public class TuisongDealReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			// Filters on the same literal action used when registering.
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				final String N = intent.getStringExtra("N");
				final String PW = intent.getStringExtra("PW");
				final String extras = intent.getStringExtra("extras");
				// The global flag is cleared before posting, so another broadcast during the wait
				// does not queue a second dialog.
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER
						&& isForeground) {
					Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
					// onReceive of a receiver registered without a scheduler runs on the main
					// thread, so this Handler posts to the main looper after
					// Constants.RELOGIN_WAIT_TIME milliseconds.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// StringUtil.relogonJudge on the extras decides whether to show the
							// dialog; N and PW are passed to it as received.
							if (StringUtil.relogonJudge(extras)) {
								DialogUtil.showRelogonDialog(context, N, PW,
										null);
							}
						}
					}, Constants.RELOGIN_WAIT_TIME);
				}

			}
		}

	}

}
