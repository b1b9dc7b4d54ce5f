/*
 * Shows a style's original pictures full screen in a swipeable pager. initData picks one of two
 * style object types from the intent extras and builds the URL list that the adapter pages over. A
 * tap or the back key returns that same style object as the activity result. A long press opens a
 * bottom popup that shares or saves the pressed picture. currentUrls is the state they share: the
 * adapter writes it, a long press resets it, and sharing and saving read it. A push-message
 * receiver, active only while in the foreground, can schedule a relogin dialog.
 */
package com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bean.StyleServlet_FSD;
import com.bean.StyleServlet_SD;
import com.bean.StyleServlet_SD_RoundPics;
import com.enums.Constants;
import com.pelsatro.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.StringUtil;
import com.widget.ExtendedViewPager;
import com.widget.TouchImageView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

/**
 * 款式大图查看类，可以分享，保存...
 */
public class StylePicDetailsActivity extends KJActivity {

	@BindView(id = R.id.pager)
	private ExtendedViewPager viewPager;
	/**
	 * Starts empty, but initData replaces it with the style object's list, or a new empty list if
	 * that is null.
	 */
	private List<StyleServlet_SD_RoundPics> pics = new ArrayList<StyleServlet_SD_RoundPics>();
	/**
	 * Same order as pics, one original-picture address per entry; its size is the pager's page
	 * count.
	 */
	private List<String> picsUrl;
	private int defaultPostion;
	private StyleServlet_SD styleObj;
	private StyleServlet_FSD factoryStyleObj;
	/**
	 * 1 selects styleObj; any other value, including 0 from a missing extra, selects
	 * factoryStyleObj.
	 */
	private int littletype;// 款式分类

	// 当前操作的图片地址
	private String currentUrls;
    private PopupWindow popupWindow;
    /**
     * A second inflation of the content layout, used only as the anchor passed to showAtLocation.
     */
    private View parentView;

	@Override
	public void setRootView() {
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sytle_pic_details);
		parentView = LayoutInflater.from(this).inflate(
				R.layout.activity_sytle_pic_details, null);
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getInt returns 0 when the key is absent, which sends the code down the factory-style
		// branch.
		littletype = bundle.getInt("Kuansxlx");
		if (littletype == 1) {
			styleObj = (StyleServlet_SD) bundle.getSerializable("styleObj");
		} else {
			factoryStyleObj = (StyleServlet_FSD) bundle.getSerializable("styleObj");
		}
		// With no "position" extra, the pager opens on the first picture.
		defaultPostion = bundle.getInt("position", 0);
		picsUrl = new ArrayList<String>();
		if (littletype == 1) {
			pics = styleObj.getStrPicList();
		} else {
			pics = factoryStyleObj.getStrPicList();
		}

		// Turning null into an empty list keeps the loop below and getCount safe; the pager then
		// simply has zero pages.
		if (pics == null) {
			pics = new ArrayList<StyleServlet_SD_RoundPics>();
		}
		for (StyleServlet_SD_RoundPics obj : pics) {
			picsUrl.add(obj.getStrYuantdz());
		}

	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Both steps rely on the fields initData filled; the popup must exist before any page can
		// be long-pressed.
		initBGViewPager();
		initPopupWindow();
	}

	@Override
	public void registerBroadcast() {
		super.registerBroadcast();
		// Paired with unRegisterBroadcast, which unregisters the same mMessageReceiver instance.
		registerMessageReceiver();
	}

	@Override
	public void unRegisterBroadcast() {
		super.unRegisterBroadcast();
		unregisterReceiver(mMessageReceiver);
	}

	private void initBGViewPager() {
		viewPager.setAdapter(new MyPagerAdapter());
		// ViewPager clamps an out-of-range position into the valid page range.
		viewPager.setCurrentItem(defaultPostion);
	}

	/**
	 * Builds a new view for every page and removes it on destroy; nothing is recycled.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return picsUrl.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			
			// ViewPager also builds neighbouring pages ahead of time, so this field ends up
			// holding the last page built, not necessarily the one shown; the final local copy
			// keeps this page's own address for its long-press handler.
			currentUrls = picsUrl.get(position);
			// 本页图片地址，长按时使用
			final String url = currentUrls;
			
			// touctimageview实现了滑动等事件
			final TouchImageView img = new TouchImageView(container.getContext());
			// The picture is scaled to fit inside 320x640 with its aspect ratio kept; the
			// placeholder shows until loading finishes.
			Picasso.with(StylePicDetailsActivity.this)
					.load(currentUrls + "?version=123gfhgfh").resize(320, 640)
					.centerInside().placeholder(R.drawable.default_bg_shu)
					.into(img);
			// A tap on a picture closes the viewer the same way the back key does.
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finishActivity();
				}
			});

			// 支持长按保存图片功能
			img.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Points currentUrls back at this page's picture before the popup opens, so
					// share and save act on the picture that was pressed.
					currentUrls = url;
					popupWindow.showAtLocation(parentView, Gravity.BOTTOM,0, 0);
					// Returning false reports the long press as not consumed.
					return false;
				}
			});

			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(img, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Sets the result and finishes, then still hands the key to super.
		case KeyEvent.KEYCODE_BACK:
			finishActivity();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends back whichever style object littletype chose, under "resultObj" with
	 * Constants.RESULTCODE_PIC_TO_STYLE, so the calling screen gets the object it passed in.
	 */
	private void finishActivity() {
		Intent intent = new Intent();
		if (littletype == 1) {
			intent.putExtra("resultObj", styleObj);
		} else {
			intent.putExtra("resultObj", factoryStyleObj);
		}
		setResult(Constants.RESULTCODE_PIC_TO_STYLE, intent);// 将款式对象传递回去
		finish();
	}

	/**
	 * 分享功能实现
	 */
	private void shareShow() {
		// 获取分享控制面板 设置分享内容
		final UMSocialService mController = DialogUtil.initSharePanel(this);
		// Content has to be attached to the controller before openShare shows the panel.
		setShareContent(mController);
		// 执行分享
		mController.openShare(this, new SnsPostListener() {

			@Override
			public void onStart() {
				Toast.makeText(StylePicDetailsActivity.this, "开始分享",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// 200 means success. Any other code is shown in the toast, with a text only for
				// the two codes checked below, so other failures show just the number.
				if (eCode == 200) {
					Toast.makeText(StylePicDetailsActivity.this, "分享成功",
							Toast.LENGTH_LONG).show();
				} else {
					String eMsg = "";
					if (eCode == -101) {
						eMsg = "没有授权";
					}if (eCode == -6) {
						eMsg = "打开浏览器失败";
					}
					Toast.makeText(StylePicDetailsActivity.this,
							"分享失败[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	// 设置分享内容
	private void setShareContent(UMSocialService mController) {
		// Empty defaults mean that when littletype is neither 1 nor 2, the title becomes just the
		// "款式:" prefix with nothing after it.
		String kuansbt="";
		String kuansjs="";
		
		if (littletype == 1) {
			kuansjs = styleObj.getStrKuansjs();
			kuansbt = styleObj.getStrKuansbt();
		} else if (littletype == 2) {
			kuansjs = factoryStyleObj.getStrKuansjs();
			kuansbt = factoryStyleObj.getStrKuansbt();
		}
		// /////////////文字分享//////////
		mController
				.setShareContent(("款式:" + kuansbt + ".访问我们的官网：http://www.stylepics.example"));
		// //////////图片分享//////////
		mController.setShareMedia(new UMImage(this, currentUrls));

		// ///////////微信好友分享/////////
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent
				.setShareContent(kuansjs + ".访问我们的官网：http://www.stylepics.example");
		weixinContent.setTitle("款式:" + kuansbt);
		weixinContent.setTargetUrl("http://www.stylepics.example");
		weixinContent.setShareMedia(new UMImage(this, currentUrls));
		// Each platform's content object repeats the same text, title, link and image, then is
		// registered on the controller; the last block sets text only.
		mController.setShareMedia(weixinContent);

		// ///////////微信朋友圈分享/////////
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(kuansjs + ".访问我们的官网：http://www.stylepics.example");
		circleMedia.setTitle("款式:" + kuansbt);
		circleMedia.setTargetUrl("http://www.stylepics.example");
		circleMedia.setShareMedia(new UMImage(this, currentUrls));
		mController.setShareMedia(circleMedia);

		// --------------Qzone--分享-----------
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(kuansjs + ".访问我们的官网：http://www.stylepics.example");
		qzone.setTargetUrl("http://www.stylepics.example");
		qzone.setTitle("款式:" + kuansbt);
		qzone.setShareMedia(new UMImage(this, currentUrls));
		mController.setShareMedia(qzone);

		// ---------------QQ分享
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(kuansjs + ".访问我们的官网：http://www.stylepics.example");
		qqShareContent.setTitle("款式:" + kuansbt);
		qqShareContent.setShareMedia(new UMImage(this, currentUrls));
		qqShareContent.setTargetUrl("http://www.stylepics.example");
		mController.setShareMedia(qqShareContent);

		// -------------新浪分享---------
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent("让天下没有难做的毛衣！---示例毛衫工作室-新浪微博。http://www.stylepics.example");
		mController.setShareMedia(sinaContent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// isForeground decides whether a received push message may trigger the relogin flow.
		isForeground = true;
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
		MobclickAgent.onPause(this);
	}

	// 接收推送消息
	private TuisongDealReceiver mMessageReceiver;
	private boolean isForeground = true;

	public void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver early among ordered receivers; the permission
		// argument limits which senders can deliver to it.
		filter.setPriority(1000);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}

	public class TuisongDealReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				final String N = intent.getStringExtra("N");
				final String PW = intent.getStringExtra("PW");
				final String extras = intent.getStringExtra("extras");

				// Both the shared static flag and foreground state must hold. Clearing the flag
				// first means later broadcasts skip this branch until the flag is set true again.
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER
						&& isForeground) {
					// 停止接受广播,全局挂起模式
					Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
					// 停两秒再重新登录
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// After Constants.RELOGIN_WAIT_TIME, the dialog appears only if
							// relogonJudge accepts extras, and it receives the N and PW values
							// taken from the intent.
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

	/**
	 * 初始化PopupWindow,上拉完整页面菜单
	 */
	private PopupWindow initPopupWindow() {
		// Focusable plus outside-touchable lets a tap outside the popup close it; the width spans
		// the screen and the height fits the buttons.
		popupWindow = new PopupWindow(this);

		// 关联view和它的布局文件
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.activity_sytle_pic_popuwindow2, null);
		// 设置view
		popupWindow.setContentView(contentView);
		// 设置能够获取焦点
		popupWindow.setFocusable(true);
		//设置能否点击外部隐藏或退出
		popupWindow.setOutsideTouchable(true);
		// 设置宽度和高度
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		//设置动画
		popupWindow.setAnimationStyle(R.style.popWindow_animation);
		//设置背景为空
		popupWindow.setBackgroundDrawable(null);
		
		
		// 各种点击事件的绑定
		contentView.findViewById(R.id.btnShare).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sharing reads currentUrls, which the long press has just set.
						shareShow();

					}
				});

		contentView.findViewById(R.id.btnDownLoad).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						//下载图片
						temp.add(currentUrls);
						// temp holds exactly the one current address when passed to saveImages.
						ImageUtil.saveImages(StylePicDetailsActivity.this, temp, Constants.DOWNLOAD_IAMGE_TYPE);
						// A fresh list replaces temp, so the next save again sends only one
						// address.
						temp = new ArrayList<String>();
						popupWindow.dismiss();
					}
					
				});
		
		contentView.findViewById(R.id.btnCancal).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
					
				});
		
		
		return popupWindow;
	}
	/**
	 * Holds the addresses for the next save request; it is refilled and replaced on each tap of
	 * the download button.
	 */
	private List<String> temp =new ArrayList<String>();
}
