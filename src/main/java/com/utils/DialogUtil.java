/*
 * Static helpers for the app's dialogs. One shared ProgressDialog is tracked together with its
 * owning Activity; both fields are set together in showLoading and cleared together in
 * closeLoading. The login dialog is shown through a back-stack transaction, and the relogin dialog
 * logs in again through NetUtil.login. shareShow fills and opens the social share panel.
 * popupXuanfu builds a bottom popup whose buttons open the batch operate or batch show screens, or
 * confirm a phone call.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.activity.ImageBatchOperateActivity;
import com.activity.ImageBatchShowActivity;
import com.enums.Constants;
import com.melsatia.NetCallBack;
import com.pelsatro.R;
import com.quarevex.AccountDialogFragment;
import com.quarevex.LoginDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 对话框工具类：加载框、登录框、重新登录、分享、拨打电话、悬浮页图片弹出菜单
 */
public class DialogUtil {

	/** 全局唯一的加载框 **/
	private static ProgressDialog loadingDialog;

	/** 加载框所在的界面 **/
	private static Activity loadingActivity;

	/**
	 * 显示加载框。只有界面（Activity）才能显示，广播接收者等其他上下文什么也不显示
	 * @param context 上下文
	 */
	public static void showLoading(Context context) {
		// A dialog needs an Activity window, and a finishing Activity isn't given one, so both
		// cases return without a dialog.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		// A dialog already showing for a different Activity is closed before a new one is made for
		// this Activity, so at most one loading dialog is tracked at a time.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			// 同一个界面已经在加载，不再重复弹出
			if (loadingActivity == context) {
				return;
			}
			closeLoading();
		}
		loadingActivity = (Activity) context;
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage("正在加载...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	/**
	 * 关闭加载框，没有打开的加载框时什么也不做
	 */
	public static void closeLoading() {
		if (loadingDialog != null) {
			// 界面已经结束时，窗口随界面一起关闭
			if (loadingDialog.isShowing() && !loadingActivity.isFinishing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
			loadingActivity = null;
		}
	}

	/**
	 * 弹出登录对话框（登录、注册、找回密码），登录成功后回调
	 * @param activity 当前界面
	 * @param tag 对话框的tag
	 * @param callBack 登录回调
	 */
	public static void loginDialogFragment(Activity activity, String tag,
			NetCallBack callBack) {
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		// 各个对话框成功后按这个名字出栈
		ft.addToBackStack(LoginDialogFragment.class.getName());
		AccountDialogFragment dialog = new AccountDialogFragment(callBack);
		// show(ft, tag) adds the fragment and commits the transaction, so the back-stack entry
		// named above is part of the same commit. The tag may be null.
		dialog.show(ft, tag);
	}

	/**
	 * 账号在其他设备上登录后，弹出重新登录对话框，用原来的账号密码重新登录
	 * @param context 当前界面（界面里注册的广播接收者收到的上下文）
	 * @param N 账号
	 * @param PW 密码
	 * @param callBack 重新登录的回调，可以为null
	 */
	public static void showRelogonDialog(final Context context,
			final String N, final String PW, final NetCallBack callBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("下线通知");
		builder.setMessage("您的账号已在其他设备上登录，是否重新登录？");
		// Not cancelable, so the user must choose 取消 or 重新登录. 重新登录 calls NetUtil.login with the
		// given N and PW, toasts the outcome on context, and forwards it to callBack only when
		// callBack is non-null.
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("重新登录",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						NetUtil.login(context, N, PW, new NetCallBack() {
							@Override
							public void onSucces() {
								Toast.makeText(context, "登录成功",
										Toast.LENGTH_LONG).show();
								if (callBack != null) {
									callBack.onSucces();
								}
							}

							@Override
							public void onError(String msg) {
								Toast.makeText(context, msg, Toast.LENGTH_LONG)
										.show();
								if (callBack != null) {
									callBack.onError(msg);
								}
							}
						});
					}
				});
		builder.create();
		builder.show();
	}

	/**
	 * 获取分享面板并设置分享平台
	 * @param activity 当前界面
	 * @return 分享服务
	 */
	public static UMSocialService initSharePanel(Activity activity) {
		// Looks up the share service by its descriptor string and limits the panel to five
		// platforms, shown in the listed order.
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		// 微信、朋友圈、QQ、QQ空间、新浪微博
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA);
		return mController;
	}

	/**
	 * 推荐给好友：分享本应用
	 * @param activity 当前界面
	 */
	public static void shareShow(final Activity activity) {
		// Sets a default text and image, then a separate content object for each platform, each
		// with title, text, target link and the app image. The QZone content links to
		// SHARE_WEBSITEURL, while the WeChat, moments and QQ contents link to SHARE_DOWNLOADURL.
		// The Sina text carries the website address in the text itself.
		UMSocialService mController = initSharePanel(activity);

		// 默认分享内容
		mController.setShareContent(Constants.SHARE_CONTENT + "。下载地址："
				+ Constants.SHARE_DOWNLOADURL);
		mController.setShareMedia(new UMImage(activity,
				Constants.SHARE_APPIMAGEURL));

		// 微信好友
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(Constants.SHARE_CONTENT);
		weixinContent.setTitle(Constants.SHARE_TITLE);
		weixinContent.setTargetUrl(Constants.SHARE_DOWNLOADURL);
		weixinContent.setShareMedia(new UMImage(activity,
				Constants.SHARE_APPIMAGEURL));
		mController.setShareMedia(weixinContent);

		// 微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(Constants.SHARE_CONTENT);
		circleMedia.setTitle(Constants.SHARE_TITLE);
		circleMedia.setTargetUrl(Constants.SHARE_DOWNLOADURL);
		circleMedia.setShareMedia(new UMImage(activity,
				Constants.SHARE_APPIMAGEURL));
		mController.setShareMedia(circleMedia);

		// QQ空间
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(Constants.SHARE_CONTENT);
		qzone.setTitle(Constants.SHARE_TITLE);
		qzone.setTargetUrl(Constants.SHARE_WEBSITEURL);
		qzone.setShareMedia(new UMImage(activity, Constants.SHARE_APPIMAGEURL));
		mController.setShareMedia(qzone);

		// QQ
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(Constants.SHARE_CONTENT);
		qqShareContent.setTitle(Constants.SHARE_TITLE);
		qqShareContent.setTargetUrl(Constants.SHARE_DOWNLOADURL);
		qqShareContent.setShareMedia(new UMImage(activity,
				Constants.SHARE_APPIMAGEURL));
		mController.setShareMedia(qqShareContent);

		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(Constants.SHARE_TITLE);
		sinaContent.setShareContent(Constants.SHARE_CONTENT + "。官网："
				+ Constants.SHARE_WEBSITEURL);
		sinaContent.setShareMedia(new UMImage(activity,
				Constants.SHARE_APPIMAGEURL));
		mController.setShareMedia(sinaContent);

		// 打开分享面板
		mController.openShare(activity, new SnsPostListener() {

			@Override
			public void onStart() {
				Toast.makeText(activity, "开始分享", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// 200 means success. The failure toast always includes the raw code and adds a
				// short reason only for -101 and -6.
				if (eCode == 200) {
					Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
				} else {
					String eMsg = "";
					if (eCode == -101) {
						eMsg = "没有授权";
					}
					if (eCode == -6) {
						eMsg = "打开浏览器失败";
					}
					Toast.makeText(activity, "分享失败[" + eCode + "] " + eMsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 拨打电话，先确认再拨
	 * @param activity 当前界面
	 * @param number 电话号码
	 */
	public static void callSomebody(final Activity activity, final String number) {
		// A number that StringUtils.isEmpty rejects shows 暂无联系电话 and opens no dialog.
		if (StringUtils.isEmpty(number)) {
			Toast.makeText(activity, "暂无联系电话", Toast.LENGTH_SHORT).show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("拨打电话");
		builder.setMessage(number);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// ACTION_CALL dials at once without the dialer screen, so the dialog above is the
				// only confirmation. It also needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ number));
				activity.startActivity(intent);
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * 悬浮窗里的保存、收藏：关掉悬浮窗，打开批量选择界面
	 * @param type 下载或收藏（Constants.DOWNLOAD_IAMGE_TYPE / COLLECT_IMAGE_TYPE）
	 */
	private static void batchOperate(final Activity activity,
			final PopupWindow popupWindow, View button,
			final ArrayList<String> images, final ArrayList<String> images_slt,
			final int type) {
		// Only wires the click. The popup is dismissed first, then ImageBatchOperateActivity
		// starts with both address lists and the type.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(activity, ImageBatchOperateActivity.class);
				intent.putStringArrayListExtra("images", images);
				intent.putStringArrayListExtra("images_slt", images_slt);
				intent.putExtra("type", type);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 悬浮页点击后弹出的图片菜单：保存、收藏、查看、拨打电话
	 * @param activity 悬浮页
	 * @param view 被点击的项
	 * @param images 大图地址
	 * @param images_slt 缩略图地址
	 * @param phone 联系电话，空则不显示拨打
	 * @param bgImg 背景图地址，非空时查看从这张图开始
	 */
	public static void popupXuanfu(final Activity activity, View view,
			final ArrayList<String> images, final ArrayList<String> images_slt,
			final String phone, final String bgImg) {
		final PopupWindow popupWindow = new PopupWindow(activity);
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.dialog_xuanfu_popup, null);
		popupWindow.setContentView(contentView);
		// Focusable plus outside-touchable lets taps outside and the back key close the popup.
		// Width fills the parent and height wraps the menu.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_animation);
		popupWindow.setBackgroundDrawable(null);

		// 保存图片：选择后存到下载目录
		batchOperate(activity, popupWindow, contentView.findViewById(R.id.dialog_xuanfu_save),
				images, images_slt, Constants.DOWNLOAD_IAMGE_TYPE);
		// 收藏图片：选择后存到收藏目录
		batchOperate(activity, popupWindow, contentView.findViewById(R.id.dialog_xuanfu_collect),
				images, images_slt, Constants.COLLECT_IMAGE_TYPE);

		// 查看图片：有背景图时从背景图开始逐张查看，否则先显示列表
		contentView.findViewById(R.id.dialog_xuanfu_show).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						Intent intent = new Intent(activity,
								ImageBatchShowActivity.class);
						intent.putStringArrayListExtra("images", images);
						intent.putStringArrayListExtra("images_slt", images_slt);
						// Example: images [a, b, c] with bgImg b gives position 1 and no list,
						// opening directly on b. An empty bgImg, or one not in images, starts at 0
						// with the list. If the address repeats, indexOf picks its first
						// occurrence.
						if (!StringUtils.isEmpty(bgImg) && images.contains(bgImg)) {
							intent.putExtra("position", images.indexOf(bgImg));
							intent.putExtra("needlist", false);
						} else {
							intent.putExtra("position", 0);
							intent.putExtra("needlist", true);
						}
						activity.startActivity(intent);
					}
				});

		// 拨打电话
		View callView = contentView.findViewById(R.id.dialog_xuanfu_call);
		// With no phone the call row is hidden entirely. Otherwise the popup closes and
		// callSomebody asks for confirmation before dialing.
		if (StringUtils.isEmpty(phone)) {
			callView.setVisibility(View.GONE);
		} else {
			callView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					callSomebody(activity, phone);
				}
			});
		}

		contentView.findViewById(R.id.dialog_xuanfu_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});

		// Shown at the bottom of the window that contains view; view only supplies that window.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
}
