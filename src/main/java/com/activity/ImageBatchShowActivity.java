/*
 * Shows a set of images two ways: a grid built from images_slt and a ViewPager built from images.
 * A SlidingDrawer moves between them, and a text counter shows the pager's place. When "needlist"
 * is false, the drawer opens straight onto the pager at the given position and the more button is
 * hidden. When it is true, the drawer is left as the layout sets it. Tapping a grid cell moves the
 * pager and opens the drawer; the more button closes it. The same relogin receiver as the other
 * screens lives from onCreate to onDestroy.
 */
package com.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;

import com.adapter.ImageBatchShowInfoAdapter;
import com.adapter.ImageBatchShowListAdapter;
import com.enums.Constants;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.StringUtil;

import java.util.ArrayList;

public class ImageBatchShowActivity extends Activity {
	private ViewPager vp_images;//具体展示内容
	private GridView gv_imageslus;//列表内容
	private ImageView iv_more;//列表触发按钮
	private ImageView iv_return;//返回按钮
	private SlidingDrawer sd_sliding;//列表控件
	private TextView tv_index;//所在内容位置
	
	/**
	 * Read from the "needlist" extra; when absent it stays false, which starts the screen on the
	 * pager.
	 */
	private boolean needList=false;
	
	/**
	 * Starting page from the "position" extra, 0 when absent; show() uses it only when needList is
	 * false.
	 */
	private int position;
	private ArrayList<String> images_slt;
	private ArrayList<String> images;
	
	// receiver for push messages
	private TuisongDealReceiver mMessageReceiver;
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
		setContentView(R.layout.image_batch_show);
	}

	private void initView() {
		sd_sliding=(SlidingDrawer) findViewById(R.id.image_batch_show_sd);
		iv_more=(ImageView) findViewById(R.id.image_batch_show_more);
		iv_return=(ImageView) findViewById(R.id.image_batch_show_return);
		tv_index=(TextView) findViewById(R.id.image_batch_show_index);
		gv_imageslus=(GridView) findViewById(R.id.image_batch_show_gv);
		vp_images=(ViewPager) findViewById(R.id.image_batch_show_content);
	}

	private void initData() {
		Intent intent=getIntent();
		images=intent.getStringArrayListExtra("images");
		images_slt=intent.getStringArrayListExtra("images_slt");
		position=intent.getIntExtra("position", 0);
		needList=intent.getBooleanExtra("needlist", false);
	}

	private void initListener() {
		iv_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The background is cleared before the close animation starts. onDrawerOpened is
				// the only place that sets it back, so it stays transparent until the drawer next
				// opens.
				sd_sliding.setBackgroundColor(Color.parseColor("#00000000"));
				sd_sliding.animateClose();
			}
		});
		gv_imageslus.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position,
					long arg3) {
				// The position parameter shadows the field, so the jump uses the tapped cell. The
				// grid and pager share indices: tapping cell 2 shows pager page 2 with the counter
				// "3 / n".
				vp_images.setCurrentItem(position, true);
				tv_index.setText(new StringBuilder().append(position+1).append(" / ").append(images.size()).toString());
				sd_sliding.animateOpen();
			}
		});
		vp_images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the counter in step with swipes as well as grid taps; pages count from 0
				// and the text counts from 1, so page 0 of 8 reads "1 / 8".
				tv_index.setText(new StringBuilder().append(position+1).append(" / ").append(images.size()).toString());
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		iv_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageBatchShowActivity.this.finish();
			}
		});
		sd_sliding.setOnDrawerOpenListener(new OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				// Gives the open drawer the opaque content colour, undoing the transparent
				// background set when the more button closes it.
				sd_sliding.setBackgroundColor(getResources().getColor(R.color.image_batch_show_content_background));
			}
		});
	}
	
	private void show() {
		gv_imageslus.setAdapter(new ImageBatchShowListAdapter(this,images_slt));
		// The pager adapter also receives needList and the drawer itself.
		vp_images.setAdapter(new ImageBatchShowInfoAdapter(this, images,needList,sd_sliding));
		if (!needList) {//查看内容，显示具体内容界面
			// open() switches the drawer without animation, so the screen appears already on the
			// pager.
			sd_sliding.open();
			iv_more.setVisibility(View.GONE);
			vp_images.setCurrentItem(position, true);
			// With position 4 and ten images the counter reads "5/ 10".
			tv_index.setText(new StringBuilder().append(position+1).append("/ ").append(images.size()).toString());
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
			// Removes the receiver added by registerMessageReceiver in onCreate; the field is set
			// before this can run.
			unregisterReceiver(mMessageReceiver);
		}
		public void registerMessageReceiver() {
			mMessageReceiver = new TuisongDealReceiver();
			IntentFilter filter = new IntentFilter();
			filter.setPriority(1000);
			filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");// 接受推送
			// Only senders holding the JPUSH_MESSAGE permission reach this receiver, and priority
			// 1000 puts it first among ordered-broadcast receivers.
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
					
					// Both conditions must hold: the shared static flag is still set and this
					// activity is between onResume and onPause.
					if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER
							&& isForeground) {
						// Cleared before the delayed post so repeated broadcasts, here or in other
						// screens that check the same flag, do not schedule a second dialog.
						Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
						// 延迟调用Dialog
						Handler handler = new Handler();
						// The Handler belongs to the main thread that runs onReceive. After
						// RELOGIN_WAIT_TIME milliseconds the relogin dialog opens only if
						// relogonJudge accepts the extras.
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
