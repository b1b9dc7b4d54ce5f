/*
 * Shows one yarn's detail page. On creation it binds the views, collapses a bottom panel, fetches
 * the yarn record over HTTP and registers a push receiver. The first record of the JSON reply
 * fills the text fields, the washing-symbol grid and the colour-card grid. Tapping a card opens a
 * sliding drawer holding a pager of card images. The grid, the pager and the stock labels all
 * index into the shared list arrSek, so they must be rebuilt together whenever that list changes.
 */
package com.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.adapter.ImageBatchShowInfoAdapter;
import com.adapter.ShaXianSeKaAdapter;
import com.adapter.ShuixiAdapter;
import com.bean.ShaXianDetailServlet_CCL;
import com.bean.ShaXianDetailServlet_CCL_R;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;
import com.utils.ViewUtil;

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

public class ShaXianDetailActivity extends Activity {

	/**
	 * Set by onResume and onPause; the push receiver acts only while this is true.
	 */
	private boolean isForeground = true;
	private ShaXianDetailServlet_CCL data;
	private GridView washing_style;
	private GridView shaxian_sekai_grid;
	private TextView tv_mingcheng;
	private TextView tv_see_all;
	private TextView tv_cuxi;
	private TextView tv_danjia;
	private TextView tv_pinpaimingcheng;
	private TextView tv_caizhi;
	private TextView tv_zhenxing;
	private ImageView img_logo;
	
	private RelativeLayout toggleLayout;
	private ImageView toggleImg;
	private ImageView collectionImg;
	private TextView collectiontext;
	private LinearLayout shaXianBar;
	private LinearLayout seKaBar;
	private ViewPager vp_images;
	private SlidingDrawer shaxian_sd;
	
	private ImageView phoneImg;
	private TextView seKaNum;
	private TextView seKaSize;
	
	TextView  seka_num;
	TextView   shaxian_name;
	TextView   pingpai_name;
	TextView   shaxian_cuxi;
	TextView   shaxian_caizhi;
	TextView   hasProduct;
	ImageView   hasProductImg;
	/**
	 * Colour cards currently on show, indexed by grid position and pager page alike; chooseProduct
	 * swaps its contents between all cards and in-stock cards.
	 */
	ArrayList<ShaXianDetailServlet_CCL_R> arrSek  = new ArrayList<ShaXianDetailServlet_CCL_R>();
	/**
	 * Full card list saved by chooseProduct before filtering, so the second tap can restore it; it
	 * stays null until the first tap.
	 */
	ArrayList<ShaXianDetailServlet_CCL_R> arrSekBack;
	/**
	 * True while every card is listed; chooseProduct flips it on each call.
	 */
	boolean   hasProductFlag = true;

	/**
	 * True while the bottom toggle panel is expanded; toggle and the grid scroll listener keep it
	 * matched to the arrow icon.
	 */
	private boolean toogleFlag = true;
	/**
	 * Duration of the panel slide animation, in milliseconds.
	 */
	private int during = 50;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shaxian_detail);
		initView();
		getData();
		registerMessageReceiver();
	}

	private void initView() {
		washing_style=(GridView) findViewById(R.id.washing_style);
		this.shaxian_sekai_grid=(GridView)findViewById(R.id.shaxian_sekai_grid);
		tv_mingcheng = (TextView) findViewById(R.id.shaxian_detail_mingcheng);
		tv_see_all = (TextView) findViewById(R.id.shaxian_detail_all);
		tv_cuxi= (TextView) findViewById(R.id.shaxian_detail_cuxi);
		tv_danjia= (TextView) findViewById(R.id.shaxian_detail_danjia);
		tv_pinpaimingcheng= (TextView) findViewById(R.id.shaxian_detail_pinpaimingcheng);
		tv_caizhi= (TextView) findViewById(R.id.shaxian_detail_caizhi);
		tv_zhenxing= (TextView) findViewById(R.id.shaxian_detail_zhenxing);
		img_logo=(ImageView) findViewById(R.id.img_logo);
		
		toggleLayout = (RelativeLayout)findViewById(R.id.toggleLayout);
		toggleImg=(ImageView) findViewById(R.id.toggleImg);
		this.collectionImg=(ImageView) findViewById(R.id.collectionImg);
		this.collectiontext=(TextView)findViewById(R.id.collectiontext);
		this.shaXianBar=(LinearLayout)findViewById(R.id.shaXianBar);
		this.seKaBar=(LinearLayout)findViewById(R.id.seKaBar);
		this.vp_images=(ViewPager)findViewById(R.id.seka_img);
		this.shaxian_sd=(SlidingDrawer)findViewById(R.id.shaxian_sd);
		this.phoneImg=(ImageView)findViewById(R.id.phoneImg);
		this.seKaNum=(TextView)findViewById(R.id.seKaNum);
		this.seKaSize=(TextView)findViewById(R.id.seKaSize);
		this.seka_num=(TextView)findViewById(R.id.seka_num);
		this.shaxian_name=(TextView)findViewById(R.id.shaxian_name);
		this.pingpai_name=(TextView)findViewById(R.id.pingpai_name);
		this.shaxian_cuxi=(TextView)findViewById(R.id.shaxian_cuxi);
		this.shaxian_caizhi=(TextView)findViewById(R.id.shaxian_caizhi);
		this.hasProduct=(TextView)findViewById(R.id.hasProduct);
		this.hasProductImg=(ImageView)findViewById(R.id.hasProductImg);
		
		// toogleFlag starts true, so this call collapses the panel and shows the down arrow.
		// Before the first layout pass the measured height is usually 0, so the slide covers no
		// distance.
		toggle(null);
	}

	/**
	 * Asks ColorCardServlet for the yarn whose id came in the "shaxid" intent extra. The loading
	 * dialog opens in onPreStart and closes in onFinish, on success and on failure.
	 */
	private void getData() {
		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("P", "CCL");
		
		params.put("shaxid", getIntent().getStringExtra("shaxid"));
		

		String url = StringUtil.getUrlForServlet(this, "ColorCardServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (Constants.IS_DEBUG)
					System.out.println("start");
				DialogUtil.showLoading(ShaXianDetailActivity.this);
				
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (Constants.IS_DEBUG)
					System.out.println("纱线详情信息:" + t);
				
				try {
					JSONObject jsonObject = new JSONObject(t);
					int result_code = jsonObject.getInt("result_code");
					// Any code other than 200 shows a toast and leaves every field empty, but the
					// page stays open.
					if(result_code != 200)
					{
						KJLoger.debug("Json 返回值不等于200:" + result_code);
						ViewInject.toast(ShaXianDetailActivity.this,"推荐数据获取失败，请稍后再试");
						 return;
					}
					
					// Only the "result" field goes on to parsing. A parse error is printed and the
					// page stays blank.
					getFullData(jsonObject.getString("result"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (Constants.IS_DEBUG)
					System.out.println("error:" + strMsg);
				  // A network failure closes the page instead of showing an empty one.
				  finish();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (Constants.IS_DEBUG)
					System.out.println("finish");
				DialogUtil.closeLoading();
			}

		});

	}

	/**
	 * Parses the result as an array of records and keeps only the first. The array must hold at
	 * least one element. The three setters run after data is assigned because each one reads it.
	 */
	protected void getFullData(String strJson) {
		Gson gs = new Gson();
		
		List<ShaXianDetailServlet_CCL> list = gs.fromJson(strJson,new TypeToken<ArrayList<ShaXianDetailServlet_CCL>>() {
				}.getType());
	
		data=list.get(0);
	
		 setBasicInfo();
		 setWashingStyle();
		 setSekaListInfo();
	}

	
	private void setBasicInfo() {
		tv_mingcheng.setText(data.getStrShaxmc());
		tv_see_all.setText(data.getImgAllSize());
		tv_cuxi.setText(data.getStrCux());
		tv_danjia.setText(data.getStrDanj());
		tv_pinpaimingcheng.setText(data.getStrPinpmc());
		tv_caizhi.setText(data.getStrChengf());
		// An empty strShiyzx shows a placeholder; otherwise StringUtil.zhenxing2Str turns the code
		// into display text.
		if(!StringUtil.stringIsEmpty(data.getStrShiyzx()))
		{
			tv_zhenxing.setText(StringUtil.zhenxing2Str(data.getStrShiyzx()));
		}
		else
		{
			tv_zhenxing.setText("暂无数据");
		}
		
		shaxian_name.setText(data.getStrShaxmc());
		pingpai_name.setText(data.getStrPinpmc());
		shaxian_cuxi.setText(data.getStrCux());
		shaxian_caizhi.setText(data.getStrChengf());
		
		
		// The brand logo loads into a 100 by 100 slot and shows default_bg_rect_small until it
		// arrives; tapping it opens the brand page.
		ImageUtil.showImg(this,img_logo,data.getStrPinptpdz(),
				R.drawable.default_bg_rect_small, 100,100,IMG_SHOW_TYPE.IMG_NONE);
		
		img_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShaXianDetailActivity.this,PinpaiDetailActivity.class);
				Bundle bundle = new Bundle();

				// The brand id and name travel as Serializable extras under these keys, which
				// PinpaiDetailActivity is expected to read.
				bundle.putSerializable("strPinpIDof",data.getStrPinpID());

				bundle.putSerializable("strPinpmc", data.getStrPinpmc());

				intent.putExtras(bundle);
				  
				startActivity(intent); 
				
			}
		});
		
		
	}
	
	/**
	 * 色卡列表信息的显示
	 */
	private void setSekaListInfo(){
		// Replaces the initial empty list with the record's card list. The grid adapter, the pager
		// URLs and both click paths below all read this same list.
		arrSek = data.getArrSek();
		this.shaxian_sekai_grid.setAdapter(new ShaXianSeKaAdapter(this, arrSek));
		
		
		this.shaxian_sekai_grid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			
				// Any change in scroll state collapses an expanded panel, the same way the first
				// branch of toggle does. It never expands it again.
				if(toogleFlag)
				{
					TranslateAnimation bottom_down = new TranslateAnimation(0, 0, toggleLayout.getMeasuredHeight(),0);
					bottom_down.setInterpolator(new LinearInterpolator());
					bottom_down.setDuration(during);
					bottom_down.setFillAfter(true);
					toggleLayout.startAnimation(bottom_down);
					
					ViewGroup.LayoutParams layoutParams = toggleLayout.getLayoutParams();
					layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					// Collapsed height is a fixed 10 pixels, so a thin strip stays visible for
					// tapping.
					layoutParams.height = 10;
					toggleLayout.setLayoutParams(layoutParams);
					
					Drawable btnDrawable=getResources().getDrawable(R.drawable.arrow_down); 
					toggleImg.setBackgroundDrawable(btnDrawable);
					toogleFlag = false;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
	
				
			}
		});
		// The phone icon dials the contact number from the loaded record.
		this.phoneImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.callSomebody(ShaXianDetailActivity.this,data.getStrLianxdh());
			}
		});
		
		this.shaxian_sekai_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid position and pager page index the same arrSek list, so tapping card n
				// (zero-based) shows image n and the counter reads n+1 of size. For example, the
				// third card shows "3" of "12".
				vp_images.setCurrentItem(position, true);
				seKaSize.setText(arrSek.size()+"");
				seKaNum.setText((position+1)+"");
				shaxian_sd.animateOpen();
				seka_num.setText(arrSek.get(position).getStrSekbh());
				// A shipping flag of "0" means out of stock; any other value is labelled in stock.
				// The same check runs again in onPageSelected.
				if(arrSek.get(position).getStrShifyxh().equals("0"))
				{
					hasProduct.setText("暂无现货");
					Drawable btnDrawable=getResources().getDrawable(R.drawable.que_huo); 
					hasProductImg.setBackgroundDrawable(btnDrawable);
				}
				else
				{
					hasProduct.setText("现货供应");
					Drawable btnDrawable=getResources().getDrawable(R.drawable.xian_huo); 
					hasProductImg.setBackgroundDrawable(btnDrawable);
				}
			}
		});
		// Image URLs are collected in arrSek order so that page indexes line up with grid
		// positions.
		ArrayList<String>  images=new ArrayList<String>();
		for (ShaXianDetailServlet_CCL_R obj :arrSek) {
			images.add(obj.getStrTupdz());
		}
		vp_images.setAdapter(new ImageBatchShowInfoAdapter(this,images, true,shaxian_sd));
		// While open, the drawer gets a background colour and the bottom bar switches to the
		// colour-card bar; closing switches back and hides the collection icon and text. finishIt
		// clears the background before closing.
		shaxian_sd.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			
			@Override
			public void onDrawerOpened() {
				shaxian_sd.setBackgroundColor(getResources().getColor(R.color.image_batch_show_content_background));
				shaXianBar.setVisibility(View.GONE);
				seKaBar.setVisibility(View.VISIBLE);
			}
		});
		shaxian_sd.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			
			@Override
			public void onDrawerClosed() {
				shaXianBar.setVisibility(View.VISIBLE);
				seKaBar.setVisibility(View.GONE);
				collectionImg.setVisibility(View.GONE);
				collectiontext.setVisibility(View.GONE);
			}
		});
		// Swiping keeps the counter, card number and stock label in step with the visible page,
		// using the same index into arrSek.
		vp_images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				seKaNum.setText((position+1)+"");
				seka_num.setText(arrSek.get(position).getStrSekbh());
				if(arrSek.get(position).getStrShifyxh().equals("0"))
				{
					hasProduct.setText("暂无现货");
					Drawable btnDrawable=getResources().getDrawable(R.drawable.que_huo); 
					hasProductImg.setBackgroundDrawable(btnDrawable);
				}
				else
				{
					hasProduct.setText("现货供应");
					Drawable btnDrawable=getResources().getDrawable(R.drawable.xian_huo); 
					hasProductImg.setBackgroundDrawable(btnDrawable);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixel) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * Layout click handler that switches between all cards and in-stock cards only. Each switch
	 * rebuilds both the pager and the grid adapters, so positions in the two stay aligned.
	 */
	public void chooseProduct(View v){
		if(hasProductFlag)
		{
			// A fresh copy of the current list, taken before it is cleared, is what the second
			// branch restores from.
			arrSekBack = new ArrayList<ShaXianDetailServlet_CCL_R>();
			for(ShaXianDetailServlet_CCL_R  obj : arrSek)
			{
				arrSekBack.add(obj);
			}
			arrSek.clear();
			// This local hides the field; the in-stock cards are added to the list returned by
			// data.getArrSek(), and that list feeds the new adapters.
			ArrayList<ShaXianDetailServlet_CCL_R> arrSek = data.getArrSek();
			ArrayList<String>  imagesUrl=new ArrayList<String>();
			for(ShaXianDetailServlet_CCL_R  obj : arrSekBack)
			{
				// Only a flag of exactly "1" counts as in stock here. The click label treats any
				// value other than "0" as in stock.
				if(obj.getStrShifyxh().equals("1"))
				{
					arrSek.add(obj);
				}
			}
			for (ShaXianDetailServlet_CCL_R obj :arrSek) {
				imagesUrl.add(obj.getStrTupdz());
			}
			vp_images.setAdapter(new ImageBatchShowInfoAdapter(this,imagesUrl, true,shaxian_sd));
			shaxian_sekai_grid.setAdapter(new ShaXianSeKaAdapter(this, arrSek));
			hasProductFlag = false;
			
		}
		else
		{
			// Refills the field list from the saved copy in place, then rebuilds both adapters
			// from it.
			arrSek.clear();
			for(ShaXianDetailServlet_CCL_R obj : arrSekBack)
			{
				arrSek.add(obj);
			}
			ArrayList<String>  images=new ArrayList<String>();
			for (ShaXianDetailServlet_CCL_R obj :arrSek) {
				images.add(obj.getStrTupdz());
			}
			vp_images.setAdapter(new ImageBatchShowInfoAdapter(this,images, true,shaxian_sd));
			shaxian_sekai_grid.setAdapter(new ShaXianSeKaAdapter(this, arrSek));
			hasProductFlag = true;
		}
		
	}
	/**
	 * Does nothing when the record has no washing-method string. Otherwise StringUtil.shuixi2arr
	 * turns it into an int array, and the grid gets one column per entry and a height fitted to
	 * its children.
	 */
	public void setWashingStyle(){
		String shuixff=data.getStrShuixff();
		if(shuixff!=null)
		{
			int[] shuixis=StringUtil.shuixi2arr(shuixff);
			ViewUtil.setGridviewColume(washing_style, shuixis.length);
			ShuixiAdapter ida=new ShuixiAdapter(this, shuixis);
			this.washing_style.setAdapter(ida);
			ViewUtil.setGridviewHeightBasedOnChildren(washing_style,4);
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// These two flag updates surround the analytics agent's page timing calls.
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
		// Pairs with registerMessageReceiver in onCreate; unregistering an instance that was never
		// registered throws.
		unregisterReceiver(mMessageReceiver);
	}
	private TuisongDealReceiver mMessageReceiver;
	/**
	 * Inner class, so it can read isForeground of the activity that owns it.
	 */
	public class TuisongDealReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			// The action string must match the one added to the filter in registerMessageReceiver.
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				final String N = intent.getStringExtra("N");
				final String PW = intent.getStringExtra("PW");

				final String extras = intent.getStringExtra("extras");

				// Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER is a static flag shared by every
				// screen. Clearing it lets only the first foreground receiver handle a message,
				// and it stays false until some other code sets it again.
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER
						&& isForeground) {
					Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;

					// After Constants.RELOGIN_WAIT_TIME, the relogon dialog shows only if
					// StringUtil.relogonJudge accepts the extras; N and PW are passed to it
					// unchanged.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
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

	public void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 orders this receiver among ordered-broadcast receivers. Only senders
		// holding the push-message permission are delivered.
		filter.setPriority(1000);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}

	/**
	 * Back button handler: the first press closes an open drawer, and a press with the drawer
	 * closed ends the activity.
	 */
	public void finishIt(View v) {
		if(shaxian_sd.isOpened())
		{
			// Clears the background colour set in onDrawerOpened before the close animation
			// starts.
			shaxian_sd.setBackgroundColor(Color.parseColor("#00000000"));
			shaxian_sd.animateClose();
		}
		else
		{
			finish();
		}
	}
	
	/**
	 * Flips the panel between expanded and collapsed and keeps the arrow icon and toogleFlag in
	 * step; it is also a layout click handler.
	 */
	public void toggle(View v) {
		if(toogleFlag)
		{
			// Collapsing slides the content up from its measured height to 0 and then shrinks the
			// layout to 10 pixels.
			TranslateAnimation bottom_down = new TranslateAnimation(0, 0, toggleLayout.getMeasuredHeight(),0);
			bottom_down.setInterpolator(new LinearInterpolator());
			bottom_down.setDuration(during);
			bottom_down.setFillAfter(true);
			toggleLayout.startAnimation(bottom_down);
			
			ViewGroup.LayoutParams layoutParams = toggleLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = 10;
			toggleLayout.setLayoutParams(layoutParams);
			
			toggleImg.setBackgroundResource(R.drawable.arrow_down);
			toogleFlag = false;
		}
		else
		{
			// Expanding slides from 0 down to the measured height and keeps that offset afterwards
			// because of fillAfter, while the height goes back to wrap_content.
			TranslateAnimation bottom_down = new TranslateAnimation(0, 0,0,
					toggleLayout.getMeasuredHeight());
			bottom_down.setInterpolator(new LinearInterpolator());
			bottom_down.setDuration(during);
			bottom_down.setFillAfter(true);
			toggleLayout.startAnimation(bottom_down);
			
			ViewGroup.LayoutParams layoutParams = toggleLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			toggleLayout.setLayoutParams(layoutParams);
			toggleImg.setBackgroundResource(R.drawable.arrow_up);
			toogleFlag = true;
		}
	}
}
