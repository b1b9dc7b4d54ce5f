/*
 * Grid of images in the local collection folder, with a delete mode. onCreate sets the layout,
 * finds views, checks the folder, wires the three buttons and installs LocalImageShowListAdapter.
 * The cancel icon puts the adapter into selection mode. The ok icon ends it, deletes the selected
 * files through ImageUtil and refreshes the grid when that succeeds. Push handling uses a receiver
 * registered in onCreate, unregistered in onDestroy, and gated by the foreground flag.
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
import android.widget.Toast;

import com.adapter.LocalImageShowListAdapter;
import com.enums.Constants;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.StringUtil;

import java.io.File;
import java.util.List;

/**  
 *<p>本地图片列表展示类,可编辑,可获取</p>  
 */
public class LocalImageListShowActivity extends Activity{
	private GridView gv_images;
	private ImageView iv_return;
	private ImageView iv_ok;
	private ImageView iv_cancel;
	private boolean isForeground = true;
	private TuisongDealReceiver mMessageReceiver;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        // initView must precede initData and initListener, which use the views it looks up.
        initView();
        initData();
        initListener();
        // The adapter is set last. The click handlers cast gv_images.getAdapter(), so they rely on
        // it being a LocalImageShowListAdapter.
        initShow();
        registerMessageReceiver();
    }  
    private void initLayout(){
    	setContentView(R.layout.image_local_show);
    }
    private void initView(){
    	iv_return=(ImageView) findViewById(R.id.image_local_show_return);
    	iv_cancel=(ImageView) findViewById(R.id.image_local_show_cancel);
    	iv_ok=(ImageView) findViewById(R.id.image_local_show_ok);
    	gv_images=(GridView) findViewById(R.id.image_local_gv);
    }
    private void initData(){
    	File dir=new File(StringUtil.getImageCollectPath4absolute());
    	// The cancel icon is made visible only when the collection folder exists as a directory.
    	// Otherwise a toast reports the folder is empty, and the icon keeps its layout visibility.
    	boolean isHave=(dir!=null&&dir.exists()&&dir.isDirectory());
    	if(isHave)
    		iv_cancel.setVisibility(View.VISIBLE);
    	else
    		Toast.makeText(this, "收藏文件夹为空，快去收藏吧!", Toast.LENGTH_SHORT).show();
    }
    private void initListener(){    	
    	iv_return.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
    	});
    	// Enters selection mode: this icon hides, the ok icon shows, and the adapter is told to
    	// start selecting.
    	iv_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				iv_ok.setVisibility(View.VISIBLE);
				((LocalImageShowListAdapter)(gv_images.getAdapter())).operateStart();
			}
    	});
    	// Leaves selection mode by swapping the icons back, so after each click exactly one of the
    	// two shows.
    	iv_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				iv_cancel.setVisibility(View.VISIBLE);
				((LocalImageShowListAdapter)(gv_images.getAdapter())).operateOk();
				// Selected paths are read after operateOk. The grid refreshes only if deleteImgs
				// returns true, so a failed delete leaves the grid unchanged.
				List<String> temp=((LocalImageShowListAdapter)(gv_images.getAdapter())).getSelectImages();
				if(ImageUtil.deleteImgs(temp))
					((LocalImageShowListAdapter)(gv_images.getAdapter())).notifyDataSetChanged();
			}
    	});    	
    }
    private void initShow(){
    	gv_images.setAdapter(new LocalImageShowListAdapter(this));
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
				// Acts only in the foreground and while the shared flag is set; clearing it keeps
				// other receivers from scheduling a second dialog.
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER && LocalImageListShowActivity.this.isForeground) {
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
