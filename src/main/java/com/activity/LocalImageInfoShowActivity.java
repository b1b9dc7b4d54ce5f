/*
 * Full-screen swipeable viewer for local image files. The caller passes a list of file paths in
 * the "images" extra and a start index in "current". A ViewPager backed by an inner adapter
 * creates one zoomable PhotoView per page on demand, and tapping any image closes the screen. A
 * push receiver is registered in onCreate, unregistered in onDestroy, and gated by the foreground
 * flag set in onResume and onPause.
 */
package com.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.StringUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**  
 *<p>本地大图显示类,可滑动点击</p>  
 */
public class LocalImageInfoShowActivity extends Activity {
	private ViewPager mViewPager;
	private ArrayList<String> images;
	/**
	 * Start page; for example, three paths with current 2 open on the third image.
	 */
	private int current=0;
	private boolean isForeground = true;
	private TuisongDealReceiver mMessageReceiver;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_image);
		initView();
		initData();
		// init needs mViewPager from initView and images from initData, so this order must hold.
		init();
		registerMessageReceiver();
	}
	private void initView() {
		mViewPager=(ViewPager) findViewById(R.id.image_vp);
	}
	private void initData() {
		images =getIntent().getStringArrayListExtra("images");
		current=getIntent().getIntExtra("current",0);
	}
	//	设置适配器
	private void init(){
		mViewPager.setAdapter(new ImagePagerAdapter());
		// setCurrentItem comes after setAdapter, because the pager has no pages before an adapter
		// is set.
		mViewPager.setCurrentItem(current);
	}

	class ImagePagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			// A missing "images" extra gives an empty pager rather than a null dereference.
			return images==null?0:images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return view==object;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView pv= new PhotoView(LocalImageInfoShowActivity.this);
			pv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					LocalImageInfoShowActivity.this.finish();			
				}
			});
			ImageUtil.showImg(LocalImageInfoShowActivity.this,  pv, "file://" + images.get(position), R.drawable.default_bg_shu,320,640, IMG_SHOW_TYPE.IMG_NONE);
			// The adapter must add the view to the container here and remove it in destroyItem,
			// since PagerAdapter leaves both to the adapter.
			container.addView(pv,0);
			return pv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,Object object) {
			container.removeView((View)object);
		}
	}
	@Override
	public void onResume(){
		super.onResume();
		isForeground = true;
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		isForeground = false;
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(mMessageReceiver);
	}
	/**
	 * 注册接收推送
	 */
	public void registerMessageReceiver() {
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
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String N = intent.getStringExtra("N");
				String PW = intent.getStringExtra("PW");
				final String extras = intent.getStringExtra("extras");
				// Acts only while this page is shown and the shared flag is still set. Clearing
				// the flag stops other receivers that check it from scheduling a second dialog.
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER && LocalImageInfoShowActivity.this.isForeground) {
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
