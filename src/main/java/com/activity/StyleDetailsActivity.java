/*
 * Shows one item's detail page, loaded from the server by the ID and type passed in the starting
 * intent. initData reads the extras, builds the "StyleServlet" URL and starts an async fetch; only
 * after a 200 reply is the JSON parsed into either styleServlet_SD (littletype 1) or
 * styleServlet_FSD (any other value), and showData fills the views. Those two objects, chosen by
 * littletype, are the shared state that every click handler, the favourite and praise toggles,
 * sharing, the image pager and the returned result read and update. The favourite, praise and
 * un-praise rows get their click listeners only once data is shown, so they do nothing before the
 * fetch succeeds. Leaving through the back button or key returns the item's strRed value and list
 * position to the caller.
 */
package com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bean.GetImagesInterface;
import com.bean.StyleServlet_FSD;
import com.bean.StyleServlet_SD;
import com.bean.StyleServlet_SD_RoundPics;
import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.utils.DialogUtil;
import com.utils.FloatDetailUtil;
import com.utils.ImageUtil;
import com.utils.MathUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.RoundImageView;

/**
 * 款式详情
 *
 */
public class StyleDetailsActivity extends KJActivity implements
		GetImagesInterface {
	/**
	 * Set once in initSelections from the display width. It serves as the seekbar maximum and as
	 * the scroll offset of the second panel.
	 */
	private int screenWidth;// 屏幕宽度
	/**
	 * Never changed in this class, so the indicator always starts on page 0.
	 */
	private int currentPageNum = 0;// 当前页
	@BindView(id = R.id.style_seekbar)
	private SeekBar seekbar;
	@BindView(id = R.id.style_scroll)
	private HorizontalScrollView styleScrollView;
	@BindView(id = R.id.style_detail_liandong_top_left)
	private LinearLayout tl;
	@BindView(id = R.id.style_detail_liandong_top_right)
	private LinearLayout tr;

	// 自己选
	@BindView(id = R.id.tv_zijixuan)
	private TextView zijixuan;
	// 亲人选
	@BindView(id = R.id.tv_qingrenxuan)
	private TextView qingrenxuan;
	// 设计师or工厂
	@BindView(id = R.id.designer_name)
	private TextView desingerNameTv;
	@BindView(id = R.id.gongc_name_view)
	private LinearLayout gongcNameView;
	@BindView(id = R.id.strFactoryEnglishname)
	private TextView gongcNametv;
	@BindView(id = R.id.strFactoryChinesename)
	private TextView gongcNametv2;

	// 编号
	@BindView(id = R.id.strBianhTextView)
	private TextView strBianhTextView;
	/**
	 * Taken from the "strBianh" intent extra in createUrl. The server's value replaces it only
	 * when that extra is empty.
	 */
	private String strBianh;
	// 款式介绍
	@BindView(id = R.id.strKuansjsTextView)
	private TextView strKuansjsTextView;

	// 设计师头像
	@BindView(id = R.id.designer_pic, click = true)
	private RoundImageView designerbtn;

	@BindView(id = R.id.sjs_tel_view)
	private LinearLayout sjsTelView;
	// 拨打电话
	@BindView(id = R.id.tel_btn, click = true)
	private ImageView telbtn;
	// 收藏
	@BindView(id = R.id.collectionbtn, click = true)
	private ImageView collectionbtn;
	@BindView(id = R.id.collectiontext)
	private TextView collectionText;

	// 点赞
	@BindView(id = R.id.zanbtn, click = true)
	private ImageView zanbtn;

	// 不赞
	@BindView(id = R.id.buzanbtn, click = true)
	private ImageView buzanbtn;

	// 返回
	@BindView(id = R.id.back, click = true)
	private ImageView backBtn;

	// 评论
	@BindView(id = R.id.commentbtnLayout, click = true)
	private ViewGroup commentbtnLayout;
	// 分享
	@BindView(id = R.id.sharebtnLayout, click = true)
	private ViewGroup sharebtnLayout;

	/**
	 * Only the object matching littletype is filled by the fetch; the other stays null unless
	 * onActivityResult sets it.
	 */
	private StyleServlet_SD styleServlet_SD;// 设计师对象
	private StyleServlet_FSD styleServlet_FSD;// 工厂对象

	// scrollPager
	private List<ImageView> imageViewList;
	private MyPagerAdapter scrollPagerAdapter;
	@BindView(id = R.id.scrollPager)
	private ViewPager scrollPager;
	@BindView(id = R.id.pointLayout)
	private CirclePageIndicator mIndicator;
	private MyOnPageChangeListener scrollPagerListener;

	// 自选、亲选、点选
	@BindView(id = R.id.gongc_select_shs, click = true)
	private ImageView gongcSelectShs;
	@BindView(id = R.id.gongc_tel_btn, click = true)
	private ImageView gongcTel;
	@BindView(id = R.id.select_mote, click = true)
	private ImageView selectMote;
	@BindView(id = R.id.select_fangzao, click = true)
	private ImageView selectFangzao;
	@BindView(id = R.id.select_shs, click = true)
	private ImageView selectShs;
	@BindView(id = R.id.select_caizhi, click = true)
	private ImageView selectCaizhi;

	/**
	 * Every branch in this class tests littletype == 1. Any other value, including a missing extra
	 * read as 0, takes the FSD path.
	 */
	private int littletype;// 款式类型，1代表设计师款式，其他为工厂款式
	/**
	 * Read from the intent (default -1) and only echoed back in finishActivity so the caller can
	 * locate the row.
	 */
	private int position;// 款式对象位置
	private String url;
	// 设计师和工厂
	@BindView(id = R.id.style_detail_gongc_view)
	private RelativeLayout styleGongcView;

	@BindView(id = R.id.style_detail_liandong_bottom_block)
	private LinearLayout bb;
	private int resultcode;//收到码
	private TuisongDealReceiver mMessageReceiver;//广播接受者变量
	private String kuansbt;//款式标题
	private String kuansjs;//款式介绍
	/**
	 * Kept as the string from the "id" extra. The floating-screen clicks convert it with
	 * Integer.parseInt, which throws unless it is a decimal integer.
	 */
	private String strKuansID;// 款式ID
	/**
	 * Toggled by onResume/onPause; the push receiver acts only while this is true.
	 */
	private boolean isForeground = true;//是否在前台

	/**
	 * littletype must be read before createUrl, because createUrl picks the "P" value from it. The
	 * request is async, so no view data exists when this method returns.
	 */
	@Override
	public void initData() {
		super.initData();
		Bundle data = getIntent().getExtras();
		// 款式二级类型
		littletype = data.getInt("Kuansxlx");
		// 退出活动代码
		resultcode = data.getInt("resultCode");
		// 创建url
		url = createUrl(littletype);
		if (Constants.IS_DEBUG) {
			Log.i("url", url);
		}
		get(url);
	}

	/**
	 * The receiver is registered alongside the base class's broadcasts, and unRegisterBroadcast
	 * removes it. The two must stay paired, because unregistering a receiver that was never
	 * registered throws IllegalArgumentException.
	 */
	@Override
	public void registerBroadcast() {
		super.registerBroadcast();
		registerMessageReceiver();
	}

	@Override
	public void unRegisterBroadcast() {
		super.unRegisterBroadcast();
		// 取消广播
		unregisterReceiver(mMessageReceiver);
	}

	/**
	 * Sets up only the seekbar panels and the back button, which need no server data.
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		// 初始化选择
		initSelections();
		initBackBtn();
	}

	// 将数据放到页面
	private void showData() {
		initKuanshiType();
	}

	/** 初始化款式的状态 */
	private void initKuanshiType() {
		// Shows the SD-only views. The three init calls draw the toggle icons and also attach the
		// row click listeners.
		if (littletype == 1) {// 设计师款式
			desingerNameTv.setVisibility(View.VISIBLE);
			sjsTelView.setVisibility(View.VISIBLE);
			styleScrollView.setVisibility(View.VISIBLE);
			bb.setVisibility(View.VISIBLE);

			initCollection();
			initZan();
			initBuZan();

			// 轮播图片
			initScrollPager(styleServlet_SD.getStrPicList());

			strKuansjsTextView.setText(styleServlet_SD.getStrKuansjs());
			// 编号
			if (StringUtil.stringIsEmpty(strBianh)) {
				strBianh = styleServlet_SD.getStrBianh();
			}
			strBianhTextView.setText(strBianh);

			// 设计师头像
			initDesignerPic(styleServlet_SD.getStrShejstxdz());
			desingerNameTv.setText("设计师");
		} else {// 工厂款式
			desingerNameTv.setVisibility(View.GONE);
			sjsTelView.setVisibility(View.GONE);
			styleScrollView.setVisibility(View.GONE);
			bb.setVisibility(View.INVISIBLE);
			gongcNameView.setVisibility(View.VISIBLE);
			styleGongcView.setVisibility(View.VISIBLE);
			initCollection();
			initZan();
			initBuZan();

			// 轮播图片
			initScrollPager(styleServlet_FSD.getStrPicList());

			strKuansjsTextView.setText(styleServlet_FSD.getStrKuansjs());
			// 编号
			if (StringUtil.stringIsEmpty(strBianh)) {
				strBianh = styleServlet_FSD.getStrBianh();
			}
			strBianhTextView.setText(strBianh);
			// 工厂 头像
			initDesignerPic(styleServlet_FSD.getStrFactoryTup());
			gongcNametv.setText(styleServlet_FSD.getStrFactoryYingwmc());
			gongcNametv2.setText(styleServlet_FSD.getStrFactoryZhongwmc());
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Several cases read styleServlet_SD or styleServlet_FSD directly, so they assume the
		// fetch has already filled the object for the current type.
		switch (v.getId()) {
		case R.id.sharebtnLayout:
			shareShow();
			break;
		case R.id.commentbtnLayout:
			startcomment();
			break;
		case R.id.designer_pic://点击头像
			Bundle designerBundle = new Bundle();
			// The receiving screen gets a different ID key depending on type, plus "type" so it
			// knows which key to read.
			if (littletype == 1) {
				designerBundle
						.putString("strShejsID", styleServlet_SD.getStrShejsID());
			} else {
				designerBundle.putString("strFactoryID",
						styleServlet_FSD.getStrfactoryID());
			}
			designerBundle.putInt("type", littletype);
			designerBundle.putString("strBianh", strBianh);
			Intent intent = new Intent(this, DesignerDetailsActivity.class);
			intent.putExtras(designerBundle);
			// With CLEAR_TOP, if DesignerDetailsActivity is already in the task, the activities
			// above it are removed and that instance is reused.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			showActivity(this, intent);
			break;
		case R.id.tel_btn://点击电话
			DialogUtil.callSomebody(this, styleServlet_SD.getStrDianhhm());
			break;
		case R.id.select_caizhi:
			Intent intent_caizhi = new Intent();
			// The first entry of the picture list supplies the original-image address sent as
			// "strBeijtp", so that list must not be empty.
			intent_caizhi.putExtra("strKuansID", Integer.parseInt(strKuansID));
			intent_caizhi.putExtra("strBeijtp",
					(styleServlet_SD.getStrPicList().get(0)).getStrYuantdz());
			intent_caizhi
					.putExtra("type", Constants.XUAN_SHAXIAN_TYPE);
			FloatDetailUtil.startFloatActivity(this, intent_caizhi);
			break;
		case R.id.select_fangzao:
			Intent intent_fangzao = new Intent();
			intent_fangzao.putExtra("strKuansID", Integer.parseInt(strKuansID));
			intent_fangzao.putExtra("strBeijtp",
					(styleServlet_SD.getStrPicList().get(0)).getStrYuantdz());
			intent_fangzao.putExtra("strDianhhm",
					styleServlet_SD.getStrDianhhm());// 电话号码
			intent_fangzao.putExtra("type",
					Constants.GONGCHANG_TYPE);
			FloatDetailUtil.startFloatActivity(this, intent_fangzao);
			break;
		case R.id.select_mote:
			Intent intent_xuanmote = new Intent();
			intent_xuanmote.putExtra("strKuansID", Integer.parseInt(strKuansID));
			intent_xuanmote.putExtra("type", Constants.MOTE_TYPE);
			FloatDetailUtil.startFloatActivity(this, intent_xuanmote);
			break;
		case R.id.select_shs:
			Intent intent_shs = new Intent();
			intent_shs.putExtra("strKuansID", Integer.parseInt(strKuansID));
			intent_shs.putExtra("strBeijtp",
					(styleServlet_SD.getStrPicList().get(0)).getStrYuantdz());
			intent_shs
					.putExtra("type", Constants.SHAHESHANG_TYPE);
			FloatDetailUtil.startFloatActivity(this, intent_shs);
			break;
		case R.id.gongc_select_shs:// 工厂
			Intent intent_shs2 = new Intent();
			intent_shs2.putExtra("strKuansID", Integer.parseInt(strKuansID));
			intent_shs2
					.putExtra("strBeijtp",
							(styleServlet_FSD.getStrPicList().get(0))
									.getStrYuantdz());
			intent_shs2
					.putExtra("type", Constants.SHAHESHANG_TYPE);
			FloatDetailUtil.startFloatActivity(this, intent_shs2);
			break;
		case R.id.gongc_tel_btn://工厂电话
			DialogUtil.callSomebody(this, styleServlet_FSD.getStrShoujhm());
			break;
		// The icons pass their click on to the parent row, so one listener set in initCollection,
		// initZan or initBuZan handles both the icon and the row.
		case R.id.collectionbtn:// 点图标和点所在的行一样
		case R.id.zanbtn:
		case R.id.buzanbtn:
			((View) v.getParent()).performClick();
			break;
		default:
			break;
		}
	}
	
	// 款式的评论
	private void startcomment() {
		// The ID is passed as the raw string here, unlike the floating screens, which receive an
		// int.
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("strKuansID", strKuansID);
		startActivity(intent);
	}

	// 点击收藏做的具体操作
	private void clickCollectionBtn() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("strKuansID", strKuansID);

		String strShifsc;
		if (littletype == 1) {
			strShifsc = styleServlet_SD.getStrShifsc();
		} else {
			strShifsc = styleServlet_FSD.getStrShifsc();
		}

		if (strShifsc.equals("0")) {// 收藏
			params.put("P", "DO");
		} else {// 取消收藏
			params.put("P", "UNDO");
		}

		String url = StringUtil.getUrlForCommen(this, "CollectionServlet",
				params);
		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		kjhttp.get(url, new HttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (Constants.IS_DEBUG) {
					KJLoger.debug("即将开始http请求");
				}
				DialogUtil.showLoading(StyleDetailsActivity.this);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("请求(取消)收藏款式成功:" + t.toString());
				}

				if (!StringUtils.isEmpty(t)) {
					try {
						JSONObject jsonObject = new JSONObject(t);
						// result_code is read with getString here, while the praise handlers use
						// getInt. org.json converts in both directions, so either a numeric or a
						// string code from the server satisfies both checks.
						if (jsonObject.getString("result_code").equals("200")) {
							// 箭头是否选中
							if (littletype == 1) {
								if (styleServlet_SD.getStrShifsc().equals("0")) {
									styleServlet_SD.setStrShifsc("1");// 手机端操作，改变数据库的同时也改变本地信息对象数据
									ViewInject.toast(StyleDetailsActivity.this,
											"收藏该款式成功！");
								} else {
									styleServlet_SD.setStrShifsc("0");
									ViewInject.toast(StyleDetailsActivity.this,
											"取消收藏该款式成功！");
								}
							} else {
								if (styleServlet_FSD.getStrShifsc().equals("0")) {
									styleServlet_FSD.setStrShifsc("1");
									ViewInject.toast(StyleDetailsActivity.this,
											"收藏该款式成功！");
								} else {
									styleServlet_FSD.setStrShifsc("0");
									ViewInject.toast(StyleDetailsActivity.this,
											"取消收藏该款式成功！");
								}
							}
						} else {

							ViewInject.toast(StyleDetailsActivity.this, "操作失败！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ViewInject.toast(StyleDetailsActivity.this, "操作失败！");
					}
				} else {

					ViewInject.toast(StyleDetailsActivity.this, "操作失败！");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("出现异常:" + strMsg);
				}
				ViewInject.toast(StyleDetailsActivity.this, "收藏失败！");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// 无论如何都会画收藏
				initCollection();

				if (Constants.IS_DEBUG) {
					KJLoger.debug("请求完成，不管成功还是失败");
				}
				DialogUtil.closeLoading();
			}
		});
	}

	// 判断收藏 先判断 判断后做操作
	private void initCollection() {
		if (littletype == 1) {
			if (styleServlet_SD.getStrShifsc().equals("1")) {
				collectionbtn
						.setBackgroundResource(R.drawable.style_details_collection2);
				collectionText.setText("取消收藏");
			} else {
				collectionbtn
						.setBackgroundResource(R.drawable.style_details_collection);
				collectionText.setText("收藏");
			}
		} else {
			if (styleServlet_FSD.getStrShifsc().equals("1")) {
				collectionbtn
						.setBackgroundResource(R.drawable.style_details_collection2);
				collectionText.setText("取消收藏");
			} else {
				collectionbtn
						.setBackgroundResource(R.drawable.style_details_collection);
				collectionText.setText("收藏");
			}
		}

		findViewById(R.id.collectionbtnLayout).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Logged-out users get the login dialog, and its success callback retries
						// the same request, so one tap can finish after logging in.
						if (NetUtil.isLogin(StyleDetailsActivity.this)) {
							clickCollectionBtn();
						} else {
							DialogUtil.loginDialogFragment(
									StyleDetailsActivity.this, null,
									new NetCallBack() {

										@Override
										public void onSucces() {
											clickCollectionBtn();
										}

										@Override
										public void onError(String msg) {
											KJLoger.debug(msg);
										}
									});
						}
					}
				});
	}

	// 点赞做的具体操作
	private void clickZanBtn() {
		String strShifdz;
		// 点赞状态 0为没有点赞，1为已点赞
		if (littletype == 1) {
			strShifdz = styleServlet_SD.getStrShifdz();
		} else {
			strShifdz = styleServlet_FSD.getStrShifdz();
		}
		// Returns before any request when the flag is already "1" or the ID is empty. Both cases
		// show the same toast.
		if (strShifdz.equals("1") || StringUtils.isEmpty(strKuansID)) {
			ViewInject.toast(StyleDetailsActivity.this, "您已经赞过了");
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("strKuansID", strKuansID);
		params.put("P", "DO");

		String url = StringUtil
				.getUrlForCommen(this, "PraiseServlet", params);
		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		kjhttp.get(url, new HttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (Constants.IS_DEBUG) {
					KJLoger.debug("即将开始http请求");
				}
				DialogUtil.showLoading(StyleDetailsActivity.this);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("请求点赞成功:" + t.toString());
				}

				JSONObject jsonObject;
				if (!StringUtils.isEmpty(t)) {
					try {
						jsonObject = new JSONObject(t);
						// Throwing here sends a non-200 code into the same catch block as
						// malformed JSON, so both reset the flag to "0".
						if (jsonObject.getInt("result_code") != 200) {
							throw new JSONException("返回数据错误。");
						}
						// 箭头是否选中
						if (littletype == 1) {
							styleServlet_SD.setStrShifdz("1");
							// The new strKuansrd value is stored through setStrRed, and
							// finishActivity later returns it to the caller as "styleRed".
							styleServlet_SD.setStrRed(jsonObject.getJSONArray(
									"result").getJSONObject(0)
									.getString("strKuansrd"));
						} else {
							styleServlet_FSD.setStrShifdz("1");
							styleServlet_FSD.setStrRed(jsonObject.getJSONArray(
									"result").getJSONObject(0)
									.getString("strKuansrd"));
						}
						ViewInject.toast(StyleDetailsActivity.this, "点赞成功！");
					} catch (JSONException e) {
						e.printStackTrace();
						if (littletype == 1) {
							styleServlet_SD.setStrShifdz("0");
						} else {
							styleServlet_FSD.setStrShifdz("0");
						}
						ViewInject.toast(StyleDetailsActivity.this, "点赞失败！");
					}
				} else {
					// 箭头是否选中
					if (littletype == 1) {
						styleServlet_SD.setStrShifdz("0");
					} else {
						styleServlet_FSD.setStrShifdz("0");
					}
					ViewInject.toast(StyleDetailsActivity.this, "点赞失败！");
				}
				// Runs for any reply body, including failures, but not from onFailure, where the
				// icon keeps its previous state.
				initZan();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("出现异常:" + strMsg);
				}
				ViewInject.toast(StyleDetailsActivity.this, "点赞失败！");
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

	/**
	 * Icon choice: "1" shows the praised image, anything else the plain one. Like initCollection,
	 * it replaces the row listener on each call.
	 */
	private void initZan() {
		if (littletype == 1) {
			if (styleServlet_SD.getStrShifdz().equals("1")) {
				zanbtn.setBackgroundResource(R.drawable.style_details_zan2);
			} else {
				zanbtn.setBackgroundResource(R.drawable.style_details_zan1);
			}
		} else {
			if (styleServlet_FSD.getStrShifdz().equals("1")) {
				zanbtn.setBackgroundResource(R.drawable.style_details_zan2);
			} else {
				zanbtn.setBackgroundResource(R.drawable.style_details_zan1);
			}
		}

		findViewById(R.id.zanbtnLayout).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (NetUtil.isLogin(StyleDetailsActivity.this)) {
							clickZanBtn();
						} else {
							DialogUtil.loginDialogFragment(
									StyleDetailsActivity.this, null,
									new NetCallBack() {

										@Override
										public void onSucces() {
											clickZanBtn();
										}

										@Override
										public void onError(String msg) {
											KJLoger.debug(msg);
										}
									});
						}
					}
				});
	}

	// 点不赞做的具体操作
	private void clickBuZanBtn() {
		String strShifdbz;
		// 不赞状态 0为没有点不赞，1为已点不赞

		if (littletype == 1) {// 设计师款式
			strShifdbz = styleServlet_SD.getStrShifdbz();
		} else {
			strShifdbz = styleServlet_FSD.getStrShifdbz();
		}
		// Returns without a request when the flag is already "1" or the ID is empty.
		if (strShifdbz.equals("1") || StringUtils.isEmpty(strKuansID)) {
			ViewInject.toast(StyleDetailsActivity.this, "您已经点过不赞了");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("strKuansID", strKuansID);

		params.put("P", "UNDO");

		String url = StringUtil
				.getUrlForCommen(this, "PraiseServlet", params);
		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		kjhttp.get(url, new HttpCallBack() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (Constants.IS_DEBUG) {
					KJLoger.debug("即将开始http请求");
				}
				DialogUtil.showLoading(StyleDetailsActivity.this);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("请求点不赞成功:" + t.toString());
				}
				JSONObject jsonObject;
				if (!StringUtils.isEmpty(t)) {
					try {
						jsonObject = new JSONObject(t);
						if (jsonObject.getInt("result_code") != 200) {
							throw new JSONException("返回数据错误。");
						}
						// 箭头是否选中
						if (littletype == 1) {
							styleServlet_SD.setStrShifdbz("1");

							styleServlet_SD.setStrRed(jsonObject.getJSONArray(
									"result").getJSONObject(0)
									.getString("strKuansrd"));
						} else {
							styleServlet_FSD.setStrShifdbz("1");

							styleServlet_FSD.setStrRed(jsonObject.getJSONArray(
									"result").getJSONObject(0)
									.getString("strKuansrd"));
						}
						ViewInject.toast(StyleDetailsActivity.this, "点不赞成功！");
					} catch (JSONException e) {
						e.printStackTrace();
						if (littletype == 1) {
							styleServlet_SD.setStrShifdbz("0");
						} else {
							styleServlet_FSD.setStrShifdbz("0");
						}
						ViewInject.toast(StyleDetailsActivity.this, "点不赞失败！");
					}
				} else {
					// 箭头是否选中
					if (littletype == 1) {
						styleServlet_SD.setStrShifdbz("0");
					} else {
						styleServlet_FSD.setStrShifdbz("0");
					}
					ViewInject.toast(StyleDetailsActivity.this, "点不赞失败！");
				}
				// Redraws the icon on every reply body. On a network failure only the toast
				// appears.
				initBuZan();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("出现异常:" + strMsg);
				}
				ViewInject.toast(StyleDetailsActivity.this, "点不赞失败！");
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

	/**
	 * "1" shows the selected icon. The row listener is reset on every call, as in the other two
	 * toggles.
	 */
	private void initBuZan() {
		// 箭头是否选中
		if (littletype == 1) {
			if (styleServlet_SD.getStrShifdbz().equals("1")) {
				buzanbtn.setBackgroundResource(R.drawable.style_details_buzan2);
			} else {
				buzanbtn.setBackgroundResource(R.drawable.style_details_buzan1);

			}
		} else {
			if (styleServlet_FSD.getStrShifdbz().equals("1")) {
				buzanbtn.setBackgroundResource(R.drawable.style_details_buzan2);
			} else {
				buzanbtn.setBackgroundResource(R.drawable.style_details_buzan1);
			}
		}

		findViewById(R.id.buzanbtnLayout).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (NetUtil.isLogin(StyleDetailsActivity.this)) {
							clickBuZanBtn();
						} else {
							DialogUtil.loginDialogFragment(
									StyleDetailsActivity.this, null,
									new NetCallBack() {

										@Override
										public void onSucces() {
											clickBuZanBtn();
										}

										@Override
										public void onError(String msg) {
											KJLoger.debug(msg);
										}
									});
						}
					}
				});
	}

	/**
	 * Lays out two screen-wide panels inside the scroll view and drives them from the seekbar,
	 * whose range is 0..screenWidth. With a 1080 px screen, tl and tr are each 1080 px wide with
	 * 108 px side padding.
	 */
	private void initSelections() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();// 得到屏幕的宽度
		int padding = screenWidth / 10;// 起始和结束位置要有一定的填充来进行调整选择比较方便

		// 以下是左右调整时，字体忽大忽小的效果
		ViewGroup.LayoutParams tlParams = tl.getLayoutParams();
		tlParams.width = screenWidth;
		tl.setLayoutParams(tlParams);
		tl.setPadding(padding, 0, padding, 0);

		ViewGroup.LayoutParams trParams = tr.getLayoutParams();
		trParams.width = screenWidth;
		tr.setLayoutParams(trParams);
		tr.setPadding(padding, 0, padding, 0);

		// 设定最大页宽
		seekbar.setMax(screenWidth);

		// Both sizes are captured once, before any listener changes them, so they are the layout's
		// starting sizes. getTextSize returns pixels, which is why every setTextSize below uses
		// COMPLEX_UNIT_PX.
		final float max_size = zijixuan.getTextSize();// 得到控件的字号大小
		final float min_size = qingrenxuan.getTextSize();// 得到控件的字号大小
		// 设置seekbar监听
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// On release, the bar snaps to whichever end is nearer. With screenWidth 1080, a
				// release at 500 (< 540) goes back to 0; a release at 600 goes to 1080.
				int now = seekBar.getProgress();
				if (now < screenWidth / 2) {
					// 移动到当前页
					styleScrollView.smoothScrollTo(0, 0);
					// 调整字体
					seekBar.setProgress(0);
					zijixuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, max_size);
					qingrenxuan.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							min_size);
					// 按钮调整
					tl.setAlpha(1f);
					tr.setAlpha(0f);

				} else {
					// 移动到下一页
					styleScrollView.smoothScrollTo(screenWidth, 0);
					// 调整字体
					seekBar.setProgress(screenWidth);
					qingrenxuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, max_size);
					zijixuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, min_size);

					// 按钮调整
					tl.setAlpha(0f);
					tr.setAlpha(1f);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// 两页各占屏幕的比例
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// 滑动款式
				styleScrollView.smoothScrollTo(progress, 0);
				// 调整字体
				qingrenxuan.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						MathUtil.calTextSize(progress, screenWidth, max_size,
								min_size, 1));
				zijixuan.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						MathUtil.calTextSize(progress, screenWidth, max_size,
								min_size, -1));

				// 按钮调整
				tl.setAlpha(1 - progress * 1f / screenWidth);
				tr.setAlpha(progress * 1f / screenWidth);
			}
		});

		// 取消左右滑动时出现的线条
		styleScrollView.setHorizontalScrollBarEnabled(false);

		// 禁止拖动
		styleScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
	}

	/**
	 * Loads the head image (SD avatar or FSD factory picture) into the round view at the small
	 * head size, with a placeholder until it arrives.
	 */
	private void initDesignerPic(String picUrl) {
		ImageUtil.showImg(this, designerbtn, picUrl,
				R.drawable.default_bg_people, Constants.TOUXIANG_SMALL_SIZE, Constants.TOUXIANG_SMALL_SIZE,
				IMG_SHOW_TYPE.SHOW_HEAD);
	}

	/** 初始化轮播图片 */
	private void initScrollPager(List<StyleServlet_SD_RoundPics> roundPics) {
		imageViewList = new ArrayList<ImageView>();
		for (StyleServlet_SD_RoundPics pic : roundPics) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtil.showImg(this, imageView, pic.getStrSuoltdz(),
					R.drawable.default_bg_heng, 400, 400,
					IMG_SHOW_TYPE.SHOW_HEAD);
			imageViewList.add(imageView);
		}
		scrollPagerAdapter = new MyPagerAdapter();
		scrollPager.setAdapter(scrollPagerAdapter);
		scrollPagerListener = new MyOnPageChangeListener();
		// The page listener is attached to the indicator, not the pager, because setViewPager
		// makes the indicator the pager's listener and it forwards events on.
		mIndicator.setOnPageChangeListener(scrollPagerListener);
		mIndicator.setViewPager(scrollPager);
		mIndicator.setCurrentItem(currentPageNum);
		// 设计圆圈点点
		final float density = getResources().getDisplayMetrics().density;
		// Set radius of 5dp
		mIndicator.setRadius(5 * density);
		mIndicator.setPageColor(0xffffffff);// 身下
		mIndicator.setFillColor(0xffD88458);// 上层
		mIndicator.setStrokeColor(0xffC6C8C7);
		mIndicator.setStrokeWidth(1 * density);
		mIndicator.setSnap(false);
	}

	/**
	 * Besides building the URL, this also stores strKuansID, position and strBianh from the
	 * intent, so it must run before any code that reads those fields.
	 */
	private String createUrl(int littleType) {
		Intent intent = getIntent();
		strKuansID = intent.getStringExtra("id");// 获取款式ID
		position = intent.getIntExtra("position", -1);// 获取款式位置
		strBianh = intent.getStringExtra("strBianh");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("strKuansID", strKuansID);
		if (1 == littleType) {
			params.put("P", "SD");// 设计师款式
		} else {
			params.put("P", "FSD");// 工厂款式
		}
		return StringUtil.getUrlForCommen(this, "StyleServlet", params);
	}

	/**
	 * Fetches the item. A 200 reply is parsed with Gson from the "result" array, and its first
	 * element becomes the current object. Any other code, or JSON that fails to parse, toasts and
	 * closes the screen.
	 */
	private void get(String url) {
		KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (Constants.IS_DEBUG) {
					KJLoger.debug("即将开始http请求");
				}
				DialogUtil.showLoading(StyleDetailsActivity.this);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("请求成功:" + t.toString());
				}
				try {
					// 验证是否请求成功 成功加载 否则toast提示
					JSONObject jsonObject = new JSONObject(t);
					// 如果返回结果码是200，说明数据成功返回
					if (jsonObject.getInt("result_code") == 200) {
						// 根据二级款式类型来初始化数据
						if (littletype == 1) {// 设计师款式
							Gson gson = new Gson();
							List<StyleServlet_SD> lists = gson.fromJson(
									jsonObject
											.getString("result"),
									new TypeToken<ArrayList<StyleServlet_SD>>() {
									}.getType());
							styleServlet_SD = lists.get(0);
						} else {// 工厂款式
							Gson gson = new Gson();
							List<StyleServlet_FSD> lists = gson.fromJson(
									jsonObject
											.getString("result"),
									new TypeToken<ArrayList<StyleServlet_FSD>>() {
									}.getType());
							styleServlet_FSD = lists.get(0);
						}

						showData();// 从服务器获取数据完成后将数据初始化
					} else {
						ViewInject.toast("服务器数据错误");
						finish();
						// finish() has already run, so the catch block sees isFinishing() as true
						// and does not show the toast a second time.
						throw new JSONException("返回数据错误。");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// 返回的不是款式数据：同样提示并关闭（返回码不对时上面已关闭）
					if (!isFinishing()) {
						ViewInject.toast("服务器数据错误");
						finish();
					}
				}
			}

			// A network failure is only logged. The screen stays open with empty views, and
			// onFinish still dismisses the loading dialog.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (Constants.IS_DEBUG) {
					KJLoger.debug("出现异常:" + strMsg);
				}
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

	/**
	 * requestWindowFeature has to come before setContentView; Android throws if a window feature
	 * is requested after the content is set.
	 */
	@Override
	public void setRootView() {
		// 设置无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.style_details);
	}

	/** 初始化返回按钮 */
	private void initBackBtn() {
		backBtn = (ImageView) findViewById(R.id.back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	/** 物理返回键后的操作 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishActivity();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * "styleRed" is null when no data was loaded. position is -1 when the caller passed none.
	 */
	private void finishActivity() {
		Intent intent = new Intent();
		// 详情还没取到（或取失败）时没有热度可带回
		if (littletype == 1) {
			intent.putExtra("styleRed", styleServlet_SD == null ? null : styleServlet_SD.getStrRed());
		} else {
			intent.putExtra("styleRed", styleServlet_FSD == null ? null : styleServlet_FSD.getStrRed());
		}

		intent.putExtra("position", position);
		setResult(Constants.RESULTCODE_STYLE_TO_STYLELIST, intent);
		finish();
	}

	/**
	 * Accepts only a result that comes back from the picture screen with the expected codes. It
	 * replaces the local object with the serialized one returned, so changes made there are kept.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Constants.RESULTCODE_PIC_TO_STYLE && requestCode == Constants.REQUESTCODE_STYLE_TO_PIC) {
			if (littletype == 1) {
				styleServlet_SD = (StyleServlet_SD) data
						.getSerializableExtra("resultObj");
			} else {
				styleServlet_FSD = (StyleServlet_FSD) data
						.getSerializableExtra("resultObj");
			}
		}
	}

	/**
	 * The ImageViews are created ahead of time in initScrollPager and reused here, not built per
	 * page. isViewFromObject can compare by identity because instantiateItem returns the same view
	 * it adds.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return imageViewList.size();
		}

		/** 删除某个view对象 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageViewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The click listener is attached each time a page is instantiated. mPosition is a
			// final copy so the anonymous class can capture it.
			ImageView image = imageViewList.get(position);
			final int mPosition = position;
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the picture screen for a result. It passes the whole current object
					// plus the tapped index, so onActivityResult can take the updated object back.
					Intent intent = new Intent(StyleDetailsActivity.this,
							StylePicDetailsActivity.class);
					Bundle scrollPagerBundle = new Bundle();
					scrollPagerBundle.putInt("position", mPosition);
					if (littletype == 1) {
						scrollPagerBundle.putSerializable("styleObj",
								styleServlet_SD);
					} else {
						scrollPagerBundle.putSerializable("styleObj",
								styleServlet_FSD);
					}
					scrollPagerBundle.putInt("Kuansxlx", littletype);
					intent.putExtras(scrollPagerBundle);
					startActivityForResult(intent, Constants.REQUESTCODE_STYLE_TO_PIC);
				}
			});
			container.addView(image);
			return imageViewList.get(position);// 返回当前view对象
		}
	}

	/**
	 * Page changes are only logged. The current page is not tracked anywhere else.
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			Log.d("款式详情缩略图", "第" + (position + 1) + "页");
		}
	}

	/** 将当前会话的图片集合返回 */
	@Override
	public ArrayList<String> getImages() {
		ArrayList<String> images = null;
		List<StyleServlet_SD_RoundPics> pics = styleServlet_SD == null ? null
				: styleServlet_SD.getStrPicList();
		List<StyleServlet_SD_RoundPics> factoryPics = styleServlet_FSD == null ? null
				: styleServlet_FSD.getStrPicList();

		if (littletype == 1) {
			if (pics != null && pics.size() > 0) {
				images = new ArrayList<String>();
				for (StyleServlet_SD_RoundPics pic : pics) {
					if (StringUtils.isEmpty(pic.getStrYuantdz())) {
						images.add("");
					} else {
						images.add(pic.getStrYuantdz());
					}
				}
			}
		} else {
			if (factoryPics != null && factoryPics.size() > 0) {
				images = new ArrayList<String>();
				for (StyleServlet_SD_RoundPics pic : factoryPics) {
					if (StringUtils.isEmpty(pic.getStrYuantdz())) {
						images.add("");
					} else {
						images.add(pic.getStrYuantdz());
					}
				}
			}
		}

		return images;
	}

	/**
	 * Same as getImages, but with the thumbnail addresses used by the pager.
	 */
	@Override
	public ArrayList<String> getImageslts() {
		ArrayList<String> images = null;
		List<StyleServlet_SD_RoundPics> pics = styleServlet_SD == null ? null
				: styleServlet_SD.getStrPicList();
		List<StyleServlet_SD_RoundPics> factoryPics = styleServlet_FSD == null ? null
				: styleServlet_FSD.getStrPicList();

		if (littletype == 1) {
			if (pics != null && pics.size() > 0) {
				images = new ArrayList<String>();
				for (StyleServlet_SD_RoundPics pic : pics) {
					if (StringUtils.isEmpty(pic.getStrSuoltdz())) {
						images.add("");
					} else {
						images.add(pic.getStrSuoltdz());
					}
				}
			}
		} else {
			if (factoryPics != null && factoryPics.size() > 0) {
				images = new ArrayList<String>();
				for (StyleServlet_SD_RoundPics pic : factoryPics) {
					if (StringUtils.isEmpty(pic.getStrSuoltdz())) {
						images.add("");
					} else {
						images.add(pic.getStrSuoltdz());
					}
				}
			}
		}

		return images;
	}

	/**
	 * Builds the share panel, fills its content from the current object, then opens it. Result
	 * code 200 means success; only -101 and -6 get a text, and other codes show just the number.
	 */
	private void shareShow() {

		UMSocialService mController = DialogUtil.initSharePanel(this);

		setShareContent(mController);
		mController.openShare(this, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				Toast.makeText(StyleDetailsActivity.this, "开始分享", Toast.LENGTH_LONG)
						.show();
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				if (eCode == 200) {
					Toast.makeText(StyleDetailsActivity.this, "分享成功",
							Toast.LENGTH_LONG).show();
				} else {
					String eMsg = "";
					if (eCode == -101) {
						eMsg = "没有授权";
					}
					if (eCode == -6) {
						eMsg = "打开浏览器失败";
					}
					Toast.makeText(StyleDetailsActivity.this,
							"分享失败[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	// 分享的配置功能
	private void setShareContent(UMSocialService mController) {
		if (littletype == 1) {
			kuansbt = styleServlet_SD.getStrKuansbt();
			kuansjs = styleServlet_SD.getStrKuansjs();
		} else {
			kuansbt = styleServlet_FSD.getStrKuansbt();
			kuansjs = styleServlet_FSD.getStrKuansjs();
		}
		// 截屏
		View decorview = getWindow().getDecorView();
		// Enabling the drawing cache first makes getDrawingCache build a bitmap of what is on
		// screen at the moment of sharing.
		decorview.setDrawingCacheEnabled(true);
		Bitmap screenCutBitmap = decorview.getDrawingCache();

		/* 设置默认分享内容 */
		mController.setShareContent("款式:" + kuansbt + ".访问我们的官网：" + "http://www.shop.example/index.php");

		// 配置分享的图片
		UMImage urlImage = new UMImage(this, screenCutBitmap);
		mController.setShareMedia(urlImage);

		// 微信分享的实体类
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(kuansjs + ".访问我们的官网：" + "http://www.shop.example/index.php");
		weixinContent.setTitle("款式:" + kuansbt);
		weixinContent.setTargetUrl("http://www.shop.example/index.php");
		weixinContent.setShareMedia(new UMImage(this, screenCutBitmap));
		mController.setShareMedia(weixinContent);
		// 朋友圈的分享实体类
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(kuansjs + ".访问我们的官网：" + "http://www.shop.example/index.php");
		circleMedia.setTitle("款式:" + kuansbt);
		circleMedia.setTargetUrl("http://www.shop.example/index.php");
		circleMedia.setShareMedia(new UMImage(this, screenCutBitmap));
		mController.setShareMedia(circleMedia);
		// qq空间
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(kuansjs + ".访问我们的官网：" + "http://www.shop.example/index.php");
		qzone.setTargetUrl("http://www.shop.example/index.php");
		qzone.setTitle("款式:" + kuansbt);
		qzone.setShareMedia(new UMImage(this, screenCutBitmap));
		mController.setShareMedia(qzone);
		// qq
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(kuansjs + ".访问我们的官网：" + "http://www.shop.example/index.php");
		qqShareContent.setTitle("款式:" + kuansbt);
		qqShareContent.setShareMedia(new UMImage(this, screenCutBitmap));
		qqShareContent.setTargetUrl("http://www.shop.example/index.php");
		mController.setShareMedia(qqShareContent);
		// sina新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle("纱和尚app");
		sinaContent.setShareMedia(new UMImage(this, screenCutBitmap));
		sinaContent.setShareContent("让天下没有难做的毛衣！---示例企业-新浪微博。http://www.shop.example");
		mController.setShareMedia(sinaContent);

	}

	/**
	 * The foreground flag gates the push receiver. The MobclickAgent calls bracket the analytics
	 * session for this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;

		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 在后台
		isForeground = false;

		MobclickAgent.onPause(this);
	}

	// 注册广播接收者
	private void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		// 有序广播的优先级设置，-1000到1000，数越大，优先级越高
		filter.setPriority(1000);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}

	// 广播接收者类
	public class TuisongDealReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				final String userName = intent.getStringExtra("N");
				final String password = intent.getStringExtra("PW");
				final String extras = intent
						.getStringExtra("extras");

				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER
						&& isForeground) {
					Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;// 收到广播之后不在收了
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (StringUtil.relogonJudge(extras)) {
								DialogUtil.showRelogonDialog(context, userName,
										password, null);
							}
						}
					}, Constants.RELOGIN_WAIT_TIME);

				}

			}
		}
	}
}
