/*
 * Runs the app's main screen: a three-page ViewPager switched by bottom tab buttons, with a left
 * sliding menu holding MainGerenFragment. The shouye page loads a paged style list only after the
 * version check succeeds. The seka and jiema pages fetch their data the first time they are
 * selected. On the seka page, the category icons, the order popup and the filter popup all write
 * into the shared map sekaParams and then call reloadSekaData; paged load-more reuses that map
 * while isSekaDefaultData is false. A push broadcast receiver refreshes the side menu and may
 * prompt for relogin, but only while the activity is in the foreground.
 */
package com.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.adapter.AreaAdapter;
import com.adapter.MainCenterJiemaAdapter;
import com.adapter.MainCenterSekaListAdapter;
import com.adapter.MainCenterTabAdapter;
import com.adapter.MainTabStyleListAdapter;
import com.adapter.PrefectureAdapter;
import com.application.ShsApplication;
import com.baidu.location.LocationClient;
import com.bean.KnitFashionInfoServlet_STL;
import com.bean.KnitFashionInfoServlet_STL_fuzhuang;
import com.bean.SekaList_itemBean;
import com.bean.StyleServlet_SL;
import com.melsatia.NetCallBack;
import com.melsatia.NetCallBackWithResult;
import com.enums.Area;
import com.enums.Constants;
import com.enums.Prefecture;
import com.quarevex.MainGerenFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.pelsatro.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.utils.DialogUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;
import com.widget.PullToRefreshLayout;
import com.widget.PullableListView;
import com.widget.SwitchButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.KJListView;
import org.kymjs.kjframe.widget.KJRefreshListener;

/**
 * Extends SlidingFragmentActivity so the behind view set in initLayout slides in under the main
 * content; every network callback below works on fields of this one instance.
 */
public class MainActivity extends SlidingFragmentActivity {//主Activity

	// 三个 tab可以滑动的页面布局
	private ViewPager mPager; // 页面
	/**
	 * Holds the three inflated pages in insertion order shouye, seka, jiema; other code indexes it
	 * with Constants tab values, so those values must match the order used in initViewPager.
	 */
	private List<View> listViews; // Tab页面列表
	private ImageView shouye_icon, jiema_icon,seka_icon;
    private RelativeLayout shouye_bg,jiema_bg,seka_bg;
    private LinearLayout bottom_title;
	
	//MainActivity Left sliding menu
	private MainGerenFragment leftGerenFragment; //左个人栏fragment
	
	// 色卡vars
	private int sekaCurrentPage = 1, sekaEachPage = 15;// page用来控制请求哪一页的数据
	/**
	 * Created in showSekaListData on the first successful seka load; reloadSekaData and the
	 * load-more listener both call into it, so they depend on that first load having succeeded.
	 */
	private MainCenterSekaListAdapter sekaListAdapter; // 色卡自定义列表adapter
	/**
	 * Shared seka request state: created empty in showSekaListData, then filled by the category
	 * icons (yarnType), the order list (sortType) and the filter confirm button. It is passed by
	 * reference to reloadSekaData, which also writes the paging keys into it.
	 */
	private Map<String, Object> sekaParams; // 色卡条件筛选数据params
	/**
	 * jiemaFirst and sekaListFirst make each of those tabs fetch only on its first selection.
	 * isSekaDefaultData tells load-more whether to page the plain list or the list described by
	 * sekaParams.
	 */
	private boolean jiemaFirst = true, sekaListFirst = true, isSekaDefaultData = true; // 用来跳转页面时判断是否需要重新加载http数据
	/**
	 * Category icons above the seka list; initSekaTopMenuBtnBg resets all of them to their normal
	 * image before the tapped one gets its focus image.
	 */
	private ImageView iv_mianlei, iv_zhiwulei, iv_juansilei,
			iv_maolei, iv_huaxian, iv_huashi; // 色卡top菜单（menu pop up）

	// 风格vars
	private MainTabStyleListAdapter mainTabStyleListAdapter; // 风格自定义列表adapter
	/**
	 * Page requested next by getMoreDataOfStyleList. refresh sets it back to 1, and loadMore
	 * increments it before sending the request.
	 */
	private int styleListCurrentPage = 1; // 第一页
	/**
	 * Sent as pageSize, so each style request returns at most three items.
	 */
	private int styleListPageSize = 3; // 每一页数量
	/**
	 * Assigned in initStyleListTab, which runs only after the version check succeeds; the list
	 * callbacks and onActivityResult use it from then on.
	 */
	private KJListView mainListView;
	/**
	 * Back-to-top button; the scroll listener shows it once the first visible row index reaches 7.
	 */
	private ImageView stickBtn;
	
	// define mlocationclient and mMessageReceiver
	private LocationClient mLocationClient;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private MainTuisongDealReceiver mMessageReceiver;
	
	// 判断当前包是否在前台，通过推送重新登录，是一个新的在登录的HTTP请求,所以为了防止弹出多个登陆框，判断当前包是否在前台
	private boolean isForeground = true;

    /*主要方法*/
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, which is why it comes
		// before initLayout calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initLayout must run before initTextView and initViewPager, because both look up views in
		// the layout it sets.
		initLayout(); // 初始化SlidingFragmentLayout;
		// initTextView runs before initViewPager because the pager adapter is handed bottom_title,
		// which initTextView looks up.
		initTextView();
		initViewPager(); // 初始化页卡内容区 ViewPager
		registerMessageReceiver();//注册当推送时的广播接收者，主要是用来处理重新登陆的，用两种方式来处理多地登录，在个人信息界面和在MainActivity,所以必须要在这弄一个广播接收者;
		
		//判断是否是最新版本，成功后再加载风格列表
		NetUtil.checkVersion(MainActivity.this, new NetCallBack() {
			@Override
			public void onSucces() {
				// The style list is set up only when the version check reports success; onError
				// does nothing, so the first page stays empty in that case.
				initStyleListTab();
			}

			@Override
			public void onError(String msg) {
			}
		});

		// 初始化友盟
		MobclickAgent.updateOnlineConfig(this); // 友盟在线参数
		AnalyticsConfig.enableEncrypt(false); // 关闭统计日志加密
	}
    
    /* 初始化SlidingFragmentLayout; */
	private void initLayout() {
		// The main layout is set before setBehindContentView and before the fragment transaction,
		// which targets left_content_id inside the behind view.
		setContentView(R.layout.main);
		setBehindContentView(R.layout.main_geren_content);//左侧 个人信息主页
		getSlidingMenu().setMode(SlidingMenu.LEFT);// 设置滑动菜单的模式为左向滑动
		// Margin touch mode lets the menu be dragged open only from the screen edge, so horizontal
		// swipes elsewhere still reach the ViewPager.
		getSlidingMenu().setTouchModeAbove(
				SlidingMenu.TOUCHMODE_MARGIN);

		leftGerenFragment = new MainGerenFragment();
		// The fragment is kept in leftGerenFragment so the push receiver can call
		// refreshTouxiangAndNickname on it.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.left_content_id, leftGerenFragment).commit();

		// 1.获取和设置SlidingMenu侧边栏属性
		// 侧边栏宽度为屏幕宽度的9/10
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕信息
		@SuppressWarnings("deprecation")
		int width = d.getWidth() / 10;
		// Integer division happens first. A 1080-pixel-wide display gives 108, so the menu is 972
		// pixels wide; a width of 1085 also gives 108, because the remainder is dropped before
		// multiplying by 9.
		getSlidingMenu().setBehindWidth(width * 9);
		// 设置渐入渐出效果的值
		getSlidingMenu().setBehindScrollScale(0.0f);
		// 设置左边滑动的菜单的 滑动度
		getSlidingMenu().setFadeDegree(0.0f);
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		
		JPushInterface.onPause(this);
    	
		// Cleared on pause so the push receiver skips the refresh and the relogin prompt while
		// another screen or app is in front.
		isForeground = false;
		
		MobclickAgent.onPause(MainActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		JPushInterface.onResume(this);
				
		// Set again on resume. The field starts as true, so a push that arrives before the first
		// pause is still handled.
		isForeground = true;
		
		MobclickAgent.onResume(MainActivity.this);
	}

	/*TextView 初始化赋值 与 监听*/
	private void initTextView() {
    	//底部列表内容
        shouye_bg = (RelativeLayout)findViewById(R.id.main_bottom_shouye_tab);
        jiema_bg = (RelativeLayout)findViewById(R.id.main_bottom_jiema_tab);
        seka_bg = (RelativeLayout)findViewById(R.id.main_bottom_seka_tab);
        shouye_icon = (ImageView)findViewById(R.id.main_bottom_shouye_icon);
        jiema_icon = (ImageView)findViewById(R.id.main_bottom_jiema_icon);
        seka_icon =(ImageView)findViewById(R.id.main_bottom_seka_icon);
        bottom_title = (LinearLayout)findViewById(R.id.main_center_bottom_block);
        

    	
        // Each bottom tab only switches the pager page. The loading and title work happens in the
        // page-change listener, so taps and swipes follow the same path.
        shouye_bg.setOnClickListener(new MyOnClickListener(Constants.SHOUYE_TAB));
        jiema_bg.setOnClickListener(new MyOnClickListener(Constants.JIEMA_TAB));
        seka_bg.setOnClickListener(new MyOnClickListener(Constants.SEKA_TAB));
    }

	/*初始化中间部分ViewPager内容显示图层*/
	private void initViewPager() {
		LayoutInflater mInflater = getLayoutInflater();
    	
    	mPager = (ViewPager) findViewById(R.id.vPager);
    	listViews=new ArrayList<View>();
    	listViews.add(mInflater.inflate(R.layout.main_center_shouye,null));
    	listViews.add(mInflater.inflate(R.layout.main_center_seka,null));
    	listViews.add(mInflater.inflate(R.layout.main_center_jiema,null));
		// The adapter receives bottom_title so that it can toggle the title areas itself through
		// showTopTitle, showBottomTitle and the seka top-menu methods.
		mPager.setAdapter(new MainCenterTabAdapter(this,listViews,bottom_title));//初始化ViewPageAdapter
		// This runs before the page-change listener is attached, so no listener code runs for the
		// starting page.
		mPager.setCurrentItem(Constants.SHOUYE_TAB);//默认显示第0页，即 tab1-style
		//加页卡切换效果
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			public void onPageScrollStateChanged(int index) {}
			public void onPageSelected(int index) {
                // Resets all three icons, then highlights the one for the selected page.
                changeIconFocus(index);
                
				switch (index) { //根据不同tab需要显示出的内容标题
				case Constants.SHOUYE_TAB:// style
					showTopTitle();
					break;
				case Constants.SEKA_TAB:// seka
					showBottomTitle();
					// The flag is cleared as soon as the request is issued, not when it succeeds,
					// so later selections of this tab never fetch again, even if the first
					// response failed.
					if(sekaListFirst){
						getSekaData();
						sekaListFirst = false;
					}
					break;
				case Constants.JIEMA_TAB:// jiema
					showBottomTitle();
					
					// As with seka, only the first selection of this tab triggers getJiemaData,
					// whatever that request's outcome.
					if(jiemaFirst){
						getJiemaData();
						jiemaFirst = false;
					}
					
					break;
				default:
					break;
				}
			}
        });
	}

	/*获取seka tab 色卡数据*/
	private void getSekaData() {
		// Marks the list as unfiltered, so load-more builds a fresh map instead of reusing
		// sekaParams.
		isSekaDefaultData = true;
		// Uses its own map and leaves sekaParams untouched. On the first call sekaCurrentPage is
		// 1, so page 1 with 15 items is requested.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("currentPage", sekaCurrentPage);
		params.put("pageSize", sekaEachPage);
		// reloadSekaData and the load-more listener send the same P value, so all three seka
		// requests reach the same server method.
		params.put("P", "YL");//获取色卡接口的方法不同，在这传入不同的数值;
		
		NetUtil.getDataOfSeka(this, "ColorCardServlet", params,SekaList_itemBean.class, new NetCallBackWithResult<SekaList_itemBean>() {
			@Override
			public void onSuccess(List<SekaList_itemBean> resultList) {
				// The counter advances only on success, so after this first page the next
				// load-more asks for page 2; a failed call leaves the counter unchanged.
				sekaCurrentPage++;
				// showSekaListData creates the adapter, sekaParams and the top menu, so all of
				// these exist only after this first success.
				showSekaListData(resultList);//显示内容
			}

			@Override
			public void onError(String msg) {
			}
		});
	}

	/*重新获取seka tab 色卡数据,主要用来做筛选或排序*/
	private void reloadSekaData(Map<String, Object> paramsAddOn) {
		// Switches load-more to reuse sekaParams, so later pages keep the same filter and sort.
		isSekaDefaultData = false;
		System.out.println("重新筛选和排序色卡");
		
		// The map is used as is, not copied. Every caller passes sekaParams, so the paging keys
		// written below end up in that shared map.
		Map<String, Object> params = paramsAddOn;
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		// Resets to page 1 because a new filter or order starts a new list; after success the
		// counter becomes 2, so load-more continues with the second filtered page.
		sekaCurrentPage = 1;
		params.put("currentPage", sekaCurrentPage);
		params.put("pageSize", sekaEachPage);
		params.put("P", "YL");
		
		NetUtil.getDataOfSeka(this, "ColorCardServlet", params,SekaList_itemBean.class,new NetCallBackWithResult<SekaList_itemBean>() {
			@Override
			public void onSuccess(List<SekaList_itemBean> resultList) {
				// refresh replaces the list content instead of appending to it, which matches the
				// page reset above.
				sekaListAdapter.refresh(resultList);
				sekaCurrentPage++;
			}

			@Override
			public void onError(String msg) {
				if (Constants.IS_DEBUG) {
					KJLoger.debug(msg);
				}
			}
		});
	}

	/*显示内容*/
	private void showSekaListData(List<SekaList_itemBean> lists) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// A new empty map each time this runs, so any earlier filter or sort keys are dropped.
		sekaParams = new HashMap<String, Object>();//初始化排序和筛选的外部参数
		
		PullToRefreshLayout ptrLayout = (PullToRefreshLayout) findViewById(R.id.seka_list_refresh_view);//侦听刷新事件
		// Pull-down and pull-up on this layout go to SekaListRefreshListener, which pages through
		// the list.
		ptrLayout.setOnRefreshListener(new SekaListRefreshListener());
		
		PullableListView sekaLists = (PullableListView) findViewById(R.id.main_center_seka_list);//默认显示的LIST
        sekaListAdapter = new MainCenterSekaListAdapter(this, lists);
        // The spacer header is added before setAdapter, which older platform versions require; the
        // false flag makes it unselectable.
        sekaLists.addHeaderView(layoutInflater.inflate(R.layout.main_center_seka_empty_block, null), null, false); //占位的empty内容，方便离顶部有点距离
        sekaLists.setAdapter(sekaListAdapter);
        // The header count is read once after the spacer is added. With one header, a tap on list
        // position 1 maps to adapter index 0.
        final int headerViewsCount = sekaLists.getHeaderViewsCount();
        sekaLists.setOnItemClickListener(//item监听点击
    			new AdapterView.OnItemClickListener(){
    				public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
    					position = position - headerViewsCount;
    					startShaxianDetail(position);
    			}
    		});

    	// Top-menu listeners are attached only here, after the first successful seka load, because
    	// they write sekaParams and use sekaListAdapter.
    	initSekaTopMenu(layoutInflater);//初始化色卡top菜单布局
		
	}

	/*初始化色卡菜单布局*/
	private void initSekaTopMenu(LayoutInflater layoutInflater) {
		iv_mianlei = (ImageView) findViewById(R.id.main_center_seka_top_menu_mianlei);
		iv_zhiwulei = (ImageView) findViewById(R.id.main_center_seka_top_menu_zhiwulei);
		iv_juansilei = (ImageView) findViewById(R.id.main_center_seka_top_menu_juansilei);
		iv_maolei = (ImageView) findViewById(R.id.main_center_seka_top_menu_maolei);
		iv_huaxian = (ImageView) findViewById(R.id.main_center_seka_top_menu_huaxian);
		iv_huashi = (ImageView) findViewById(R.id.main_center_seka_top_menu_huashi);

		final ToggleButton btn_order = (ToggleButton) findViewById(R.id.main_center_seka_top_menu_left_btn);
		final ToggleButton btn_filter = (ToggleButton) findViewById(R.id.main_center_seka_top_menu_right_btn);

		// One listener serves all six icons. It resets every icon image, highlights the tapped
		// one, sets yarnType, then reloads from page 1.
		View.OnClickListener categoryClickListener = new View.OnClickListener() {
			public void onClick(View v) {	
				/*初始化色卡top菜单图标背景*/
				initSekaTopMenuBtnBg();

				switch (v.getId()) {//根据不同按键赋值不同的色卡内容
				case R.id.main_center_seka_top_menu_mianlei:
					((ImageView) v).setImageResource(R.drawable.i_mianlei_focus);
					sekaParams.put("yarnType", "1");
					break;
				case R.id.main_center_seka_top_menu_zhiwulei:
					((ImageView) v).setImageResource(R.drawable.i_zhiwulei_focus);
					sekaParams.put("yarnType", "2");
					break;
				case R.id.main_center_seka_top_menu_juansilei:
					((ImageView) v).setImageResource(R.drawable.i_juansilei_focus);
					sekaParams.put("yarnType", "3");
					break;
				case R.id.main_center_seka_top_menu_maolei:
					((ImageView) v).setImageResource(R.drawable.i_maolei_focus);
					sekaParams.put("yarnType", "4");
					break;
				case R.id.main_center_seka_top_menu_huaxian:
					((ImageView) v).setImageResource(R.drawable.i_huaxian_focus);
					sekaParams.put("yarnType", "5");
					break;
				case R.id.main_center_seka_top_menu_huashi:
					((ImageView) v).setImageResource(R.drawable.i_all_focus);
					sekaParams.put("yarnType", "");
					break;
				default:
					break;
				}
				// Every tap reloads, even on the icon already selected, and keeps any sort or
				// filter keys already in sekaParams.
				reloadSekaData(sekaParams);
			}
		};
		iv_mianlei.setOnClickListener(categoryClickListener);
		iv_zhiwulei.setOnClickListener(categoryClickListener);
		iv_juansilei.setOnClickListener(categoryClickListener);
		iv_maolei.setOnClickListener(categoryClickListener);
		iv_huaxian.setOnClickListener(categoryClickListener);
		iv_huashi.setOnClickListener(categoryClickListener);

		initTabs(btn_order, btn_filter, layoutInflater);
		
	}

	/*通过item监听点击 跳转到 色纱细节页面*/
	private void startShaxianDetail(int position) {
		// position already has the header offset removed. The item is read before the login check
		// so the deferred callback can open the same item after logging in.
		final SekaList_itemBean data = sekaListAdapter.getData(position);
		// Logged-in users go straight to the detail screen. Others get the login dialog, and its
		// success callback sends the same intent; its onError does nothing.
		if(NetUtil.isLogin(MainActivity.this)){
			Intent i = new Intent();
			i.setClass(MainActivity.this, ShaXianDetailActivity.class);
			i.putExtra("shaxid", String.valueOf(data.getStrShaxID()));
			startActivity(i);
		}else{
			NetCallBack cb = new NetCallBack(){
				public void onSucces() {
					Intent i = new Intent();
					i.setClass(MainActivity.this, ShaXianDetailActivity.class);
					i.putExtra("shaxid", String.valueOf(data.getStrShaxID()));
					MainActivity.this.startActivity(i);
				}
				
				@Override
				public void onError(String msg){
				}
			};
			DialogUtil.loginDialogFragment(this, null, cb);
		}
	}
    
	/*初始化色卡top菜单内部排序和筛选点击内容*/
	private void initTabs(final ToggleButton btnTab1, final ToggleButton btnTab2,LayoutInflater layoutInflater) {
    	final View tab1Layout=layoutInflater.inflate(R.layout.tab1, null);
    	final View tab2Layout=layoutInflater.inflate(R.layout.tab2, null);
    	
    	// Both popups are focusable and touchable outside, with a non-null transparent background,
    	// so a tap outside dismisses them and runs their dismiss listener.
    	final PopupWindow popupWindow1 = new PopupWindow(this);
    	popupWindow1.setContentView(tab1Layout);
    	popupWindow1.setFocusable(true);
    	popupWindow1.setOutsideTouchable(true);
    	popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    	popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    	popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Any dismissal hides the shadow mask and unchecks the toggle. That re-enters the
				// toggle's listener with isChecked false, which points the arrow back down.
				findViewById(R.id.image_shadow_mask).setVisibility(View.GONE);
				btnTab1.setChecked(false);
			}
		});
    	
    	final PopupWindow popupWindow2 = new PopupWindow(this);
    	popupWindow2.setContentView(tab2Layout);
    	popupWindow2.setFocusable(true);
    	popupWindow2.setOutsideTouchable(true);
    	popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    	popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	popupWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    	popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				findViewById(R.id.image_shadow_mask).setVisibility(View.GONE);
				btnTab2.setChecked(false);
			}
		});
    	
        // Checking a toggle first closes the other popup, and that popup's dismiss listener
        // unchecks the other toggle. It then shows this popup below the button, or closes it if it
        // was already showing.
        btnTab1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					if(popupWindow2.isShowing()){
						popupWindow2.dismiss();
					} 
					
					if(popupWindow1.isShowing()){
						popupWindow1.dismiss();
					}else{
						hideSekaTopMenu(); // 弹出时隐藏掉top menu 状态
						findViewById(R.id.image_shadow_mask).setVisibility(View.VISIBLE);
						popupWindow1.showAsDropDown(btnTab1, 0, 0);
					}
					buttonView.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.arrow_up, 0);
				}else{
					// Unchecking dismisses the popup; when the uncheck came from the dismiss
					// listener, the window is already closed.
					popupWindow1.dismiss();
					buttonView.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.arrow_down, 0);
				}
			}
        	
        });
        
        
        
        btnTab2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					if(popupWindow1.isShowing()){
						popupWindow1.dismiss();
					}
					
					if(popupWindow2.isShowing()){
						popupWindow2.dismiss();
					}else{
						hideSekaTopMenu(); // 弹出时隐藏掉top menu 状态
						findViewById(R.id.image_shadow_mask).setVisibility(View.VISIBLE);
						popupWindow2.showAsDropDown(btnTab2, 0, 0);
					}
					buttonView.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.arrow_up, 0);
				}else{
					popupWindow2.dismiss();
					buttonView.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.arrow_down, 0);
				}
			}
        	
        });
        
        // Fills both popups' contents; initTabRight also starts location updates.
        initTabLeft(tab1Layout, btnTab1);
        initTabRight(tab2Layout, btnTab2);
	}

    private void initTabLeft(final View tab1Layout, final ToggleButton btnTab1){
        final ListView orderListView = (ListView) tab1Layout.findViewById(R.id.ord_listview);
        ArrayAdapter<CharSequence> adapterOrder = ArrayAdapter.createFromResource(this,
        		R.array.seka_order, R.layout.listview_item_layout_seka_order);
        orderListView.setAdapter(adapterOrder);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
          	// List positions 0 to 3 map in order to the four sortType codes sent to the server;
          	// any other position leaves the previous sortType in place.
          	switch(position){
          	case 0:
          		sekaParams.put("sortType", "ZASC");
          		break;
          	case 1:
          		sekaParams.put("sortType", "ZDSC");
          		break;
          	case 2:
          		sekaParams.put("sortType", "JASC");
          		break;
          	case 3:
          		sekaParams.put("sortType", "JDSC");
          		break;
          	default:
          		break;
          	}
          	
          	// Unchecking the toggle closes the popup before the reload starts.
          	btnTab1.setChecked(false);
          	reloadSekaData(sekaParams);
          }	
        });
    }
    
    private void initTabRight(final View tab2Layout, final ToggleButton btnTab2){
		/*初始化部分 定位*/
    	mLocationClient = ((ShsApplication) getApplication()).mLocationClient;
		// Location updates start here, so they run only after the seka tab's first load has
		// succeeded; onDestroy stops them only when mLocationClient was set.
		mLocationClient.start(); //启动定位SDK
		
		final TextView btnGuShu = (TextView)tab2Layout.findViewById(R.id.btnGuShu);
		// Each sub-popup is built once and reused every time its button is tapped.
		final PopupWindow popupWindowGuShu  = initPopUppanelOfGuShu(btnGuShu);
		
		final TextView btnZhiShu = (TextView)tab2Layout.findViewById(R.id.btnZhiShu);
		final PopupWindow popupWindowZhiShu  = initPopUppanelOfZhiShu(btnZhiShu);
		
		final RadioGroup price = (RadioGroup)tab2Layout.findViewById(R.id.RadioGroupPrice);//价格
		price.setOnCheckedChangeListener(
			new RadioGroup.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId){
					// Each change builds a new price map and stores it as the group's tag, which
					// the confirm button reads. For example, choosing text_price2 stores priceFrom
					// 100 and priceTo 300, which become minDanj and maxDanj.
					Map<String,String> map=new HashMap<String,String>();
					switch(checkedId){
					case R.id.text_price1:
						map.put("priceFrom","0");
						map.put("priceTo","100");
						((RadioButton)tab2Layout.findViewById(checkedId)).setTextColor(Color.WHITE);
						break;
					case R.id.text_price2:
						map.put("priceFrom","100");
						map.put("priceTo","300");
						((RadioButton)tab2Layout.findViewById(checkedId)).setTextColor(Color.WHITE);
						break;
					case R.id.text_price3:
						map.put("priceFrom","300");
						map.put("priceTo","");
						((RadioButton)tab2Layout.findViewById(checkedId)).setTextColor(Color.WHITE);
						break;
					default:
						break;
					}
					
					// 根据选中状态统一设置文字颜色
					RadioButton [] rb_temp = {
							(RadioButton)tab2Layout.findViewById(R.id.text_price1),
							(RadioButton)tab2Layout.findViewById(R.id.text_price2),
							(RadioButton)tab2Layout.findViewById(R.id.text_price3)
					};
					// Recolours all three buttons from their checked state, so the previous choice
					// turns black again; after clearCheck the id is -1 and all three turn black.
					for(RadioButton rb_temp_change : rb_temp){
						if(rb_temp_change.isChecked()){
							rb_temp_change.setTextColor(Color.WHITE);
						}else{
							rb_temp_change.setTextColor(Color.BLACK);
						}
					}
					// When no case matched, an empty map is still stored here; btnReset sets the
					// tag to null after clearCheck, which replaces that empty map.
					group.setTag(map);
				}}
		);
		
		final SwitchButton switchBtnAll = (SwitchButton)tab2Layout.findViewById(R.id.switchBtnAll);//开关按钮
		// btnAddress is assigned before initPopUppanelOfDistrict, which reads its tag when setting
		// up the prefecture adapter.
		btnAddress = (TextView)tab2Layout.findViewById(R.id.btnAddress);
		final PopupWindow popupWindowAddress = initPopUppanelOfDistrict();
		//手动定位结果输出
		final TextView textLocation =(TextView)tab2Layout.findViewById(R.id.textLocation);
		((ShsApplication)getApplication()).mLocationResult = textLocation;
    	TextView btnLocation = (TextView)tab2Layout.findViewById(R.id.btnLocation);
    	TextView btnReset = (TextView)tab2Layout.findViewById(R.id.btnReset);//reset按钮
    	TextView btnConfirm = (TextView)tab2Layout.findViewById(R.id.btnConfirm);
    	
    	// One listener handles all six buttons of the filter popup, dispatching on view id.
    	View.OnClickListener onClickListener = new View.OnClickListener(){
	        public void onClick(View v){
	        	switch(v.getId()){
	        	case R.id.btnGuShu:
	        		popupWindowGuShu.showAtLocation(
			                LayoutInflater.from(MainActivity.this).inflate(R.layout.tab2, null), 
			                Gravity.CENTER, 0, 0); 
	        		break;
	        	case R.id.btnZhiShu:
	        		popupWindowZhiShu.showAtLocation(
			                LayoutInflater.from(MainActivity.this).inflate(R.layout.tab2, null), 
			                Gravity.CENTER, 0, 0); 
	        		break;
	        	case R.id.btnAddress:
	        		popupWindowAddress.showAtLocation(
	    	                LayoutInflater.from(MainActivity.this).inflate(R.layout.tab2, null), 
	    	                Gravity.CENTER, 0, 0); 
	        		// Before the grid is used, its adapter gets the prefecture stored on
	        		// btnAddress, so the last confirmed choice shows as selected.
	        		PrefectureAdapter adapter = (PrefectureAdapter)((GridView)popupWindowAddress.getContentView().findViewById(R.id.prefecture)).getAdapter();
	        		adapter.setSelectPrefecture((Prefecture)btnAddress.getTag());
	        		break;
	        	case R.id.btnLocation:
	        		// With a started client, the button text changes and a new fix is requested.
	        		// textLocation was stored on the application as mLocationResult above, and
	        		// onDestroy clears that reference.
	        		if(mLocationClient != null && mLocationClient.isStarted()){
	        			((TextView)v).setText("重新定位");
	        			mLocationClient.requestLocation();
	        		}else{
	        			if (Constants.IS_DEBUG) {
	        				KJLoger.debug("locClient is null or not started");
	        			}
	        			mLocationClient.start();
	        		}
	        		break;
	        	case R.id.btnReset:
	        		// clearCheck fires the price listener, which stores an empty map as the tag,
	        		// so setTag(null) must come after it.
	        		price.clearCheck();
	        		price.setTag(null);
	        		// btnGuShu has no tag; on confirm, its text alone decides the gus parameter.
	        		btnGuShu.setText(null);
	        		btnZhiShu.setText(null);
	        		btnZhiShu.setTag(null);
	        		btnAddress.setText(null);
	        		btnAddress.setTag(null);
	        		switchBtnAll.setChecked(false);
	        		break;
	        	case R.id.btnConfirm:
	        		// gushu
	    			if(StringUtils.isEmpty(btnGuShu.getText())){
	    				sekaParams.remove("gus");
	    			}else{
	    				sekaParams.put("gus", btnGuShu.getText().toString());
	    			}
	    			
	    			// zhishu
	    			if(btnZhiShu.getTag() != null){
	    				// zhisArea is the 1-based row number that the ZhiShu popup stores as the
	    				// tag, not the text shown.
	    				sekaParams.put("zhisArea", btnZhiShu.getTag());
	    			}else{
	    				sekaParams.remove("zhisArea");
	    			}
	    			
	    			// price
	    			if(price.getTag() != null){
	    				@SuppressWarnings("unchecked")
						Map<String, String> map = (Map<String,String>)price.getTag();
	    				sekaParams.put("minDanj", map.get("priceFrom"));
	    				sekaParams.put("maxDanj", map.get("priceTo"));
	    			}else{
	    				sekaParams.remove("minDanj");
	    				sekaParams.remove("maxDanj");
	    			}
	    			
	    			// address
	    			if(btnAddress.getTag() != null){
	    				Prefecture temp = (Prefecture)btnAddress.getTag();
	    				// The address key carries the prefecture's name, not the enum constant.
	    				sekaParams.put("address", temp.getName());
	    			}else{
	    				sekaParams.remove("address");
	    			}
	    			
	    			// With the switch on, the category highlight is cleared and yarnType is
	    			// removed, so the other filters apply across all categories.
	    			if(switchBtnAll.isChecked()){
	    				initSekaTopMenuBtnBg();
	    				sekaParams.remove("yarnType");
	    			}
	    			
	    			// reloadSekaData adds the paging keys to sekaParams and starts again from page
	    			// 1.
	    			reloadSekaData(sekaParams);
	    			
	    			//reset
	    			btnTab2.setChecked(false);
	    			break;
	    		default:break;
	        	}
			}
		};
		btnGuShu.setOnClickListener(onClickListener);
		btnZhiShu.setOnClickListener(onClickListener);
		btnLocation.setOnClickListener(onClickListener);
		btnConfirm.setOnClickListener(onClickListener);
		btnReset.setOnClickListener(onClickListener);
		btnAddress.setOnClickListener(onClickListener);  	
    }
    
	private PopupWindow initPopUppanelOfGuShu(final TextView btnGuShu){
		View layout = LayoutInflater.from(this)
				.inflate(R.layout.spinner_layout, null);
		// Built once and reused. The chosen row's text is copied into btnGuShu, and confirm later
		// sends it as gus.
		final PopupWindow popupWindow = new PopupWindow(layout);
		
		ListView guShuListView =(ListView) layout.findViewById(R.id.listView);
		ArrayAdapter<CharSequence> adapterGushu = ArrayAdapter.createFromResource(this, R.array.seka_gushu,R.layout.spinner_layout_item_gushu);
		guShuListView.setAdapter(adapterGushu);
		guShuListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str = ((TextView)view).getText().toString();
            	btnGuShu.setText(str);
            	popupWindow.dismiss();
				
			}
		});

		popupWindow.setFocusable(true);
		// Not touchable outside, so a tap outside does not close it; a row tap or the back key
		// does.
		popupWindow.setOutsideTouchable(false);
		// The width is a fixed 200 pixels and is not scaled by screen density.
		popupWindow.setWidth(200);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				//nothing to do
			}
		});
		
		return popupWindow;
    }
    
    private PopupWindow initPopUppanelOfZhiShu(final TextView btnZhiShu){
		View layout = LayoutInflater.from(this)
				.inflate(R.layout.spinner_layout, null);
		final PopupWindow popupWindow = new PopupWindow(layout);
		
		ListView zhiShuListView =(ListView) layout.findViewById(R.id.listView);
		ArrayAdapter<CharSequence> adapterZhishu = ArrayAdapter.createFromResource(this,
	             	R.array.seka_zhishu, R.layout.spinner_layout_item_gushu);
		zhiShuListView.setAdapter(adapterZhishu);
		zhiShuListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str = ((TextView)view).getText().toString();
				btnZhiShu.setText(str);
				// The tag is position+1: the first row stores 1, the third stores 3, and confirm
				// sends that number as zhisArea.
				btnZhiShu.setTag(position+1);
            	popupWindow.dismiss();
			}
		});
		
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setWidth(200);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				//nothing to do
			}
		});
		
		return popupWindow;
    }
    
    /**
     * The district popup's dismiss listener sets this button's tag to the selected Prefecture and
     * its text to the name; confirm reads the tag and reset clears both.
     */
    private TextView btnAddress; // 当pop window消失后通过回调向其赋值，进行数据请求
	private PopupWindow initPopUppanelOfDistrict(){
		View layout = LayoutInflater.from(this)
				.inflate(R.layout.district_layout, null);
		final PopupWindow popupWindow = new PopupWindow(layout);
		
		ListView areaListView =(ListView) layout.findViewById(R.id.area);
		// getItemAtPosition resolves positions past the empty header, so tapping the first area
		// row yields that Area.
		areaListView.addHeaderView(new View(this));
		areaListView.addFooterView(new View(this));
		GridView prefectureGridView = (GridView) layout.findViewById(R.id.prefecture);
		
		AreaAdapter areaAdapter = new AreaAdapter(this,	R.layout.listview_item_layout_seka_area, Area.values());
		final PrefectureAdapter prefectureAdapter = new PrefectureAdapter(this,	 R.layout.gridview_item_layout_seka_area);
		// Preselects the prefecture already stored on btnAddress, which is why btnAddress must be
		// assigned before this method runs.
		prefectureAdapter.setSelectPrefecture((Prefecture)btnAddress.getTag());
		
		areaListView.setAdapter(areaAdapter);
		prefectureGridView.setAdapter(prefectureAdapter);
		
		// Until an area is tapped, the grid lists the prefectures whose area is Area.eastOfChinea.
		List<Prefecture> prefectures = new ArrayList<Prefecture>(); // 默认显示华东地区
		for(Prefecture p : Prefecture.values()){
			if(p.getArea().equals(Area.eastOfChinea)){
				prefectures.add(p);
			}
		}
        prefectureAdapter.setData(prefectures);
        prefectureAdapter.notifyDataSetChanged();
        
		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rebuilds the grid by scanning every Prefecture value and keeping those whose
				// area equals the tapped Area.
				Area area = (Area) parent.getItemAtPosition(position);
				List<Prefecture> prefectures = new ArrayList<Prefecture>();
				for(Prefecture p : Prefecture.values()){
					if(p.getArea().equals(area)){
						prefectures.add(p);
					}
				}
                prefectureAdapter.setData(prefectures);
                prefectureAdapter.notifyDataSetChanged();				
			}
		});
		
		ImageView btnBack=(ImageView) layout.findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				popupWindow.dismiss();
			}
		});
		
		popupWindow.setFocusable(true);
		// Outside touches do not close it; the back image or the back key does, and either way the
		// dismiss listener runs.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				// On every dismissal, btnAddress mirrors the adapter's selection: a prefecture
				// sets both the name and the tag, and no selection clears both.
				Prefecture temp = prefectureAdapter.getSelectPrefecture();
				if(temp != null){
					btnAddress.setText(temp.getName());
					btnAddress.setTag(temp);
				}else{
					btnAddress.setText(null);
					btnAddress.setTag(null);
				}
			}
		});
		
        return popupWindow;
    }
	
    /*显示 jiema tab 解码数据*/
	protected void showJiemaData(String strJson) {
		Gson gs =new Gson();
		// The TypeToken captures the generic list type so Gson builds KnitFashionInfoServlet_STL
		// objects instead of plain maps.
		Type type = new TypeToken<ArrayList<KnitFashionInfoServlet_STL>>(){}.getType();
        List<KnitFashionInfoServlet_STL> lists=gs.fromJson(strJson, type);
        // Only the first element of the result array is used, and only its strFuz list is shown.
        KnitFashionInfoServlet_STL data = lists.get(0); // 只是第一个页面
        List<KnitFashionInfoServlet_STL_fuzhuang> data_fz = data.getStrFuz();
        // The list view is looked up inside the page inflated in initViewPager, so
        // Constants.JIEMA_TAB must be that page's index in listViews.
        ListView lv =(ListView) listViews.get(Constants.JIEMA_TAB).findViewById(R.id.main_jiema_list);
        lv.setAdapter(new MainCenterJiemaAdapter(MainActivity.this, data_fz));
    }

	/*判断聚焦哪一个图标*/
	private void changeIconFocus(int index) {
		// All three icons reset to normal first, so exactly one ends up highlighted; an unknown
		// index leaves all three normal.
		shouye_icon.setImageResource(R.drawable.i_main_shouye);
	    jiema_icon.setImageResource(R.drawable.i_main_jiema);
	    seka_icon.setImageResource(R.drawable.i_main_shaxian);
		
		switch (index) {// 根据不同页卡，聚焦不同的底部tab
		case Constants.SHOUYE_TAB:// style
			shouye_icon.setImageResource(R.drawable.i_main_shouye_focus);
			break;
		case Constants.SEKA_TAB:// seka
			seka_icon.setImageResource(R.drawable.i_main_shaxian_focus);
			break;
		case Constants.JIEMA_TAB:// jiema
			jiema_icon.setImageResource(R.drawable.i_main_jiema_focus);
			break;
		default:
			break;
		}
	}
	
	/*获取解码数据*/
	private void getJiemaData() {
		// Creates a new KJHttp for each request with the shared default config; the URL is built
		// from the servlet name and P=STL.
		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("P", "STL");
		String url = StringUtil.getUrlForCommen(MainActivity.this, "KnitFashionInfoServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (Constants.IS_DEBUG) {
					System.out.println("start");
				}
				// The loading dialog opens before the request and closes in onFinish, which runs
				// after either success or failure.
				DialogUtil.showLoading(MainActivity.this);
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// getInt throws JSONException when result_code is absent or not numeric; the
					// catch below only prints the stack trace.
					int result_code = jsonObject.getInt("result_code");

					if (result_code != 200) {// 因为result服务器里面的codejson格式中有一个是result_code，如果返回不是200，那么就是服务器有问题了
						if (Constants.IS_DEBUG) {
							KJLoger.debug("Json 返回值不等于200:" + result_code);
						}
						ViewInject.toast(MainActivity.this, "解码数据获取失败，请稍后再试");
					} else {
						// The result value is passed on as a JSON string and parsed again with
						// Gson in showJiemaData.
						showJiemaData(jsonObject.getString("result"));//get result's value
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (Constants.IS_DEBUG) {
					System.out.println("error:" + strMsg);
				}
				MainActivity.this.finish();// 因为整个程序的数据均是依赖网络所以，如果网络有异常直接退出程序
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
	
	/*初始化风格tab0*/
	private void initStyleListTab() {
		// The style list lives in the page stored at Constants.SHOUYE_TAB in listViews.
		mainListView = (KJListView) listViews.get(Constants.SHOUYE_TAB).findViewById(R.id.tab1_listview);
		mainListView.setNormalText("下拉刷新");
		mainListView.setReady("松开刷新");
		mainListView.setRefreshingText("刷新完成");
		mainListView.setPullRefreshEnable(true);
		mainTabStyleListAdapter = new MainTabStyleListAdapter(MainActivity.this, R.layout.main_center_shouye_item); // 初始化自定义adapter
		mainListView.setAdapter(mainTabStyleListAdapter); // 设置adapter
		mainListView.setMinimumHeight(DensityUtils.getScreenH(MainActivity.this));
		mainListView.setOnRefreshListener(new KJRefreshListener() {
			@Override
			public void onRefresh() {
				// stopRefreshData is called right after the request starts, not in its callback;
				// the loading dialog is what stays up until the response arrives.
				refresh();
				mainListView.stopRefreshData();
			}
			@Override
			public void onLoadMore() { 
				loadMore();
				mainListView.stopRefreshData();
			}});
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
				// The item is read through the list itself, so the position is the list's own; the
				// same position later lets onActivityResult update this row.
				final StyleServlet_SL itemObj = (StyleServlet_SL) mainListView.getItemAtPosition(position);//获取点击内容
				if (NetUtil.isLogin(MainActivity.this)) { // 如果已经登录
					clickItem(id, position, itemObj);
				} else { // 未登录时先弹出登录框，登录成功后再跳转
					NetCallBack cb = new NetCallBack() {
						@Override
						public void onSucces() {
							clickItem(id,position,itemObj);
						}

						@Override
						public void onError(String msg) {
							if (Constants.IS_DEBUG) {
								KJLoger.debug(msg);
							}
						}
					};
					DialogUtil.loginDialogFragment(MainActivity.this, null, cb);
				}
			}});
		// Starting at page 1 makes getMoreDataOfStyleListDone clear the adapter before adding the
		// first items.
		styleListCurrentPage = 1; // 从第一页开始加载
        getMoreDataOfStyleList(); // 显示style数据
		// 回到顶部按钮
		stickBtn = (ImageView) findViewById(R.id.stick_btn);
		stickBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Jumps straight to the first row and hides the button; the scroll listener keeps
				// it hidden while the top rows are visible.
				mainListView.setSelection(0);
				stickBtn.setVisibility(View.GONE);
			}
		});
		mainListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			/**
			 * 滚动状态改变时调用
			 */
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			/** 
			 * 滚动时调用
			 * firstVisibleItem:第一个可见item的位置
			 * visibleItemCount：当前一个可看到的总项目
			 * totalItemCount:总项目
			 */
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// 一般情况下， 6-7个以后显示这个选项
				if (firstVisibleItem >= 7) {
					// Shown when the first visible row index is 7 or more, and hidden below that:
					// row 6 at the top hides it, row 7 shows it.
					stickBtn.setVisibility(View.VISIBLE);
				} else {
					stickBtn.setVisibility(View.GONE);
				}
			}
		});
	}

	private void clickItem(long id,int position,StyleServlet_SL itemObj) {
		// Opens the detail screen for a result, passing id as a String plus the row position that
		// onActivityResult needs to update this row.
		Intent i = new Intent(MainActivity.this,StyleDetailsActivity.class);
		i.putExtra("id", String.valueOf(id));
		i.putExtra("strBianh", itemObj.getStrBianh());
		i.putExtra("position", position);
		i.putExtra("Kuansxlx", itemObj.getStrKuansxlx());
		// This request code pairs with the result-code check in onActivityResult.
		startActivityForResult(i, Constants.REQUESTCODE_STYLELIST_TO_STYLE);
	}

	/*初始化色卡top菜单内动态icon图标背景*/
	private void initSekaTopMenuBtnBg() {
		// Uses the icon fields assigned in initSekaTopMenu. It is called before each highlight and
		// when the all-categories switch is confirmed.
		iv_mianlei.setImageResource(R.drawable.i_mianlei);
		iv_zhiwulei.setImageResource(R.drawable.i_zhiwulei);
		iv_juansilei.setImageResource(R.drawable.i_juansilei);
		iv_maolei.setImageResource(R.drawable.i_maolei);
		iv_huaxian.setImageResource(R.drawable.i_huaxian);
		iv_huashi.setImageResource(R.drawable.i_all);
	}

	/*重新刷新style数据*/
	private void refresh() {
		// Page 1 makes the success handler clear the adapter, so a pull-down replaces the list
		// instead of extending it.
		styleListCurrentPage = 1;
		getMoreDataOfStyleList();
	}

	/*显示顶部菜单，显示style数据时，只显示 顶部标题背景*/
	protected void showTopTitle() {
		((MainCenterTabAdapter) mPager.getAdapter()).showTopTitle();
	}

	/*显示底部菜单，显示 seka 或 jiema 数据时,显示 topbar + 底部命名背景*/
	private void showBottomTitle(){
		// bottom_title is made visible here, and the adapter is then told to switch to the
		// bottom-title layout.
		bottom_title.setVisibility(View.VISIBLE);
		((MainCenterTabAdapter)mPager.getAdapter()).showBottomTitle();
	}

	/*色卡搜索功能的时候修改options的时候需要先暂时关闭掉顶部*/
	private void hideSekaTopMenu() {
		((MainCenterTabAdapter) mPager.getAdapter()).hideSekaTopMenu();
	}

	@SuppressWarnings("unused")
	private void showSekaTopMenu() {
		((MainCenterTabAdapter) mPager.getAdapter()).showSekaTopMenu();
	}

	private void loadMore() {
		// The page number goes up before the request, so the first load-more asks for page 2; a
		// 201 reply leaves it raised and adds nothing.
		styleListCurrentPage++;
		getMoreDataOfStyleList();
	}

	/*获取风格数据事件接口内容 + 显示 */
	private void getMoreDataOfStyleList() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("P", "SL");
		params.put("currentPage", styleListCurrentPage);
		params.put("pageSize", styleListPageSize);

		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		String url = StringUtil.getUrlForCommen(MainActivity.this, "StyleServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (Constants.IS_DEBUG) {
					KJLoger.debug("即将开始http请求");
				}
				// Load-more stays disabled on every non-200 path; only the success branch turns it
				// back on.
				mainListView.setPullLoadEnable(false);//防止出现错误，例如在加载没有结束的时候，上拉或者下拉，会出现数据错误 所以设定成false，在下面的success中再改掉
				DialogUtil.showLoading(MainActivity.this);
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("请求成功:" + response.toString());
				}
				
				try {
					JSONObject jsonObject = new JSONObject(response);
					int result_code = jsonObject.getInt("result_code");
					
					if (result_code != 200) {
						KJLoger.debug("Json 返回值不等于200:" + result_code);
						// 201 means no more data and shows no toast; any other non-200 code shows
						// the failure toast.
						if (result_code != 201) { // 201 是没有更多数据
							ViewInject.toast(MainActivity.this, "款式数据获取失败，请稍后再试");
						}
					} else { 							// 如果 是200的话，那么就说明是成功的
						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<StyleServlet_SL>>() {}.getType();
						// The result string is parsed into StyleServlet_SL objects with the same
						// TypeToken technique used for the jiema data.
						List<StyleServlet_SL> lists = gson.fromJson(jsonObject.getString("result"), type);
						getMoreDataOfStyleListDone(lists); // 关键做显示的地方
						mainListView.setPullLoadEnable(true);// 加载完成
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast(MainActivity.this, "款式数据获取失败，请稍后再试");
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("出现异常:" + strMsg);
				}
				MainActivity.this.finish();// 因为整个程序的数据均是依赖网络所以，如果网络有异常直接退出程序
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (Constants.IS_DEBUG) {
					KJLoger.debug("请求完成，不管成功还是失败");
				}
				DialogUtil.closeLoading();
			}
			
		});

	}

	/*风格数据http成功回调函数*/
	private void getMoreDataOfStyleListDone(List<StyleServlet_SL> list) {
		// Page 1 replaces the list, and any later page is appended. For example, refresh clears
		// and adds up to 3 items; loadMore then asks for page 2 and appends up to 3 more.
		if (styleListCurrentPage == 1) {
			mainTabStyleListAdapter.clearAllItems();
		}
		mainTabStyleListAdapter.getMoreItems(list);
		mainTabStyleListAdapter.notifyDataSetChanged();
	}

	/*处理分享的SSO授权回调，以及请求码为 101 的详情页返回内容*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The share controller is fetched on every result so that an SSO handler registered for
		// this request code can finish its authorization; other codes find no handler.
		com.umeng.socialize.controller.UMSocialService mController = DialogUtil
				.initSharePanel(MainActivity.this);

		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
		// Only a return from the style detail screen with the expected result code touches the
		// list; data is read without a null check, so that screen must return an intent.
		if (resultCode == Constants.RESULTCODE_STYLE_TO_STYLELIST && requestCode == Constants.REQUESTCODE_STYLELIST_TO_STYLE) {
			String styleRed = data.getStringExtra("styleRed");
			int position = data.getIntExtra("position", -1);

			// An absent position defaults to -1 and fails this test, as does position 0; an empty
			// styleRed also skips the update.
			if (position > 0 && !StringUtils.isEmpty(styleRed)) {
				StyleServlet_SL itemObj = (StyleServlet_SL) mainListView.getItemAtPosition(position);
				itemObj.setStrRed(styleRed);

				// Writes the changed item back at the same list position it was read from.
				mainTabStyleListAdapter.setItem(position, itemObj);
			}
		}	 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(mMessageReceiver);
		
		NetUtil.cancel(MainActivity.this); // 取消所有正在请求的http请求
		
		if (mLocationClient != null) { // 打开过色卡页时才启动了定位
			mLocationClient.stop(); // 停止定位
			((ShsApplication) getApplication()).mLocationResult = null; // 不再持有本页的定位结果控件
		}
	}
	
	/*back listener*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation only when the sliding menu is closed; with the menu open, the
		// default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& !getSlidingMenu().isMenuShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定退出吗？");
			// Not cancelable, so the dialog closes only through one of its two buttons.
			builder.setCancelable(false);
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
							MainActivity.this.finish();
						}
					});
			builder.create();
			builder.show();
			return true; // 由对话框决定是否退出
		}
		return super.onKeyDown(keyCode, event);
	}
    
    /*注册当推送时的广播接收者，主要是用来处理重新登陆的， 用两种方式来处理多地登录，在个人信息界面和在MainActivity, 所以必须要在这弄一个广播接收者*/
    public void registerMessageReceiver() {
        mMessageReceiver = new MainTuisongDealReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 affects the order of receivers only when the broadcast is sent as an
        // ordered one.
        filter.setPriority(1000);
        filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
        // Only senders holding this package's JPUSH_MESSAGE permission can deliver to this
        // receiver.
        registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
    }
	
	/*通过广播处理多地登录的情况，多地登录 后有三个重要参数，N = account ,PW = password,extras = 判断是否该重新登陆并且刷新界面*/
	private class MainTuisongDealReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(final Context context, Intent intent) {
	    	if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
	    		final String account = intent.getStringExtra("N");
	    		final String password = intent.getStringExtra("PW");
	    		final String extras = intent.getStringExtra("extras");
	    		
	    		// The shared flag is read and cleared here. When it is already false, or the
	    		// activity is in the background, the message is dropped without any action.
	    		if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER) {//确保多个受众的情况下只处理一次该消息
	    			
	    			if (isForeground) {

	    				// The menu is refreshed at once, before the delayed relogin check runs.
	    				leftGerenFragment.refreshTouxiangAndNickname(); 					//刷新用户信息，头像和昵称
	    				Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;				//设置公共变量为false,让其他地方的推送不再处理数据
	    				// The Handler is created inside onReceive, which runs on the main thread,
	    				// so the delayed check runs there after Constants.RELOGIN_WAIT_TIME
	    				// milliseconds.
	    				new Handler().postDelayed(new Runnable() {
		    				@Override
							public void run() {
		    					// The dialog appears only when StringUtil.relogonJudge accepts
		    					// extras; it uses the account and password from the intent, and on
		    					// success refreshes the menu again.
		    					if (StringUtil.relogonJudge(extras)) 
		    					{
		    						DialogUtil.showRelogonDialog(context, account,password, new NetCallBack() {
										
										@Override
										public void onSucces() {
											leftGerenFragment.refreshTouxiangAndNickname(); //刷新用户信息，头像和昵称
										}
										
										@Override
										public void onError(String msg) {
											
										}
									});  // 弹出重新登录对话框
		    					}
			    				
							}
						}, Constants.RELOGIN_WAIT_TIME);
	    			}
				}
	    	}
	    }
	}
	
	/*ViewPager 点击事件*/
	public class MyOnClickListener implements View.OnClickListener{
        private int index=0;

        public MyOnClickListener(int i){
        	index=i;
        }

		@Override
		public void onClick(View v) {
			// setCurrentItem fires onPageSelected only when the page actually changes, so tapping
			// the tab already shown does nothing more.
			mPager.setCurrentItem(index);
		}
	};
	
	/*色卡列表刷新监听*/
	public class SekaListRefreshListener implements PullToRefreshLayout.OnRefreshListener{
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新不做处理，直接收起，否则一直停在刷新状态，不能再上拉加载
			pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载数据更多操作
			Map<String, Object> params = new HashMap<String, Object>();
			
			// Default mode builds a fresh map; filtered mode reuses sekaParams itself, so the
			// filter and sort keys go along with each page.
			if(isSekaDefaultData){
				// 默认的话params直接 设置currentPage 和 pagesize ,另外，为了系统兼容所，P 的名称就是它的action(接口名称)
				params.put("currentPage", sekaCurrentPage);
				params.put("pageSize", sekaEachPage);
				params.put("P", "YL");
			}else{
				// 如果是筛选或排序时，params 已经 由sekaParams 传值进来
				params = sekaParams;
				params.put("currentPage", sekaCurrentPage);
				params.put("pageSize", sekaEachPage);
				params.put("P", "YL");
			}
			
			NetUtil.getDataOfSeka(MainActivity.this, "ColorCardServlet", params,SekaList_itemBean.class, new NetCallBackWithResult<SekaList_itemBean>() {
						@Override
						public void onSuccess(List<SekaList_itemBean> resultList) {
							// The counter advances only on success, so a failed load-more asks for
							// the same page next time. For example, after the first load the
							// counter is 2; a successful load-more requests page 2, appends it and
							// sets the counter to 3.
							sekaCurrentPage++;
							sekaListAdapter.add(resultList);//追加数据到列表
	        				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
					
						@Override
						public void onError(String msg) {
							// On failure the counter is unchanged; only the pull-up indicator is
							// closed with the FAIL state.
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
						}
					}
			);

		}			
	}
}
