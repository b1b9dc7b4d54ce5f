/*
 * Shows the current user's avatar, nickname and signature and lets the user change them, sending
 * guests to the login dialog before any edit. onCreate finds the views, fills them from
 * NetUtil.getCurrentUserInfo, wires the click listeners and registers a push broadcast receiver
 * that onDestroy unregisters. A new avatar comes back from the camera or gallery through
 * onActivityResult. saveTouxiang then crops, scales and writes it to Constants.SHOOT_IMAGE_PATH,
 * and only after that is NetUtil.imageUpdate called. SettingAvatarCallBack reads touxiang_bitmap
 * and riv_touxiang back from this activity to show the result. Login, logout and login-dialog
 * callbacks all call show() again, so the screen follows the current identity.
 */
package com.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bean.Login;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.melsatia.NetCallBack;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.RoundImageView;

/**
 * 设置界面：头像、昵称、签名，退出登录（游客显示登录）
 */
public class SettingActivity extends Activity {

	/**
	 * 返回按钮
	 */
	private ImageView iv_return;

	/**
	 * 头像，上传成功后由回调显示touxiang_bitmap
	 */
	RoundImageView riv_touxiang;

	/**
	 * 准备上传的头像图片
	 */
	Bitmap touxiang_bitmap;

	private View touxiangLayout;// 头像一栏
	private View nichengLayout;// 昵称一栏
	private TextView tv_nicheng;// 昵称
	private TextView tv_qianming;// 签名
	private TextView tv_logout;// 退出登录/登录

	/**
	 * Set true in onResume and false in onPause. TuisongDealReceiver schedules the relogin dialog
	 * only while this is true, so nothing is scheduled while the screen is paused.
	 */
	private boolean isForeground = true;
	// 接收推送消息
	private TuisongDealReceiver mMessageReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.setting);
		initView();
		// show() uses the views looked up by initView, so initView has to run first. The listeners
		// are attached only after the first fill.
		show();
		initListener();

		// Paired with the unregisterReceiver call in onDestroy, which expects the receiver created
		// here.
		registerMessageReceiver();
	}

	private void initView() {
		iv_return = (ImageView) findViewById(R.id.setting_return);
		touxiangLayout = findViewById(R.id.setting_touxiang_layout);
		riv_touxiang = (RoundImageView) findViewById(R.id.setting_touxiang);
		nichengLayout = findViewById(R.id.setting_nicheng_layout);
		tv_nicheng = (TextView) findViewById(R.id.setting_nicheng);
		tv_qianming = (TextView) findViewById(R.id.setting_qianming);
		tv_logout = (TextView) findViewById(R.id.setting_logout);
	}

	/**
	 * 显示当前用户的信息，游客显示登录按钮
	 */
	private void show() {
		Login user = NetUtil.getCurrentUserInfo(this);
		// The default drawable is set first so a previous picture doesn't stay visible while
		// ImageUtil.showImg loads the user's avatar address. The load uses a TOUXIANG_BIG_SIZE
		// square with center crop and the same drawable as fallback.
		riv_touxiang.setImageResource(R.drawable.geren_touxiang);
		ImageUtil.showImg(this, riv_touxiang, user.getStrToux(),
				R.drawable.geren_touxiang, Constants.TOUXIANG_BIG_SIZE, Constants.TOUXIANG_BIG_SIZE, IMG_SHOW_TYPE.CENTER_CROP);
		tv_nicheng.setText(user.getStrNic());
		tv_qianming.setText(user.getStrQianm());
		// The same button reads 退出登录 for a logged-in user and 登录 for a guest. Its click listener
		// branches on the same NetUtil.isLogin check, so label and action always agree after
		// show().
		if (NetUtil.isLogin(this)) {
			tv_logout.setText("退出登录");
		} else {
			tv_logout.setText("登录");
		}
	}

	private void initListener() {
		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 更换头像：拍照或者从相册选择，游客先登录
		touxiangLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetUtil.isLogin(SettingActivity.this)) {
					chooseTouxiang();
				} else {
					login();
				}
			}
		});

		// 修改昵称，游客先登录
		nichengLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetUtil.isLogin(SettingActivity.this)) {
					Intent intent = new Intent(SettingActivity.this,
							ChangeNicknameActivity.class);
					// The current nickname goes to the edit screen as its starting text. The new
					// one comes back in onActivityResult under the same
					// CHANGE_NICKNAME_RESULT_CODE.
					intent.putExtra("nickname", tv_nicheng.getText().toString());
					startActivityForResult(intent,
							Constants.CHANGE_NICKNAME_RESULT_CODE);
				} else {
					login();
				}
			}
		});

		// 退出登录，回到游客身份；游客则登录
		tv_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetUtil.isLogin(SettingActivity.this)) {
					// Success and error both end in show(), so the labels and avatar follow
					// whatever login state the logout leaves, even after a failure.
					NetUtil.logout(SettingActivity.this, true, new NetCallBack() {
						@Override
						public void onSucces() {
							Toast.makeText(SettingActivity.this, "已退出登录",
									Toast.LENGTH_LONG).show();
							show();
						}

						@Override
						public void onError(String msg) {
							alert(msg);
							show();
						}
					});
				} else {
					login();
				}
			}
		});
	}

	/**
	 * 弹出登录框，登录成功后刷新界面
	 */
	private void login() {
		// A null fragment tag is passed. Errors are ignored here; only success refreshes the
		// screen.
		DialogUtil.loginDialogFragment(this, null, new NetCallBack() {
			@Override
			public void onSucces() {
				show();
			}

			@Override
			public void onError(String msg) {
			}
		});
	}

	/**
	 * 选择头像来源：拍照或者相册
	 */
	private void chooseTouxiang() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("更换头像");
		builder.setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Item index 0 is the camera capture; any other index opens the gallery
						// picker. The two request codes tell onActivityResult which extraction
						// order to use.
						if (which == 0) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(intent,
									Constants.SHOOT_IMAGE_RESULT_CODE);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent,
									Constants.SELECT_IMAGE_RESULT_CODE);
						}
					}
				});
		builder.create();
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 修改昵称返回
		if (requestCode == Constants.CHANGE_NICKNAME_RESULT_CODE) {
			if (resultCode == Constants.CHANGE_NICKNAME_RESULT_CODE
					&& data != null) {
				String nickname = data.getStringExtra("nickname");
				if (!StringUtils.isEmpty(nickname)) {
					tv_nicheng.setText(nickname);
				}
			}
			return;
		}

		// Cancelled or empty image results stop here, before any bitmap work.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		Bundle extras = data.getExtras();
		switch (requestCode) {
		case Constants.SHOOT_IMAGE_RESULT_CODE:// 拍照返回
			// Camera results are tried as an inline "data" Bitmap extra first, then as a content
			// URI; the gallery branch tries them in the opposite order. instanceof is false for a
			// missing extra, so no separate null check is needed. In every path saveTouxiang must
			// return true before imageUpdate is called, so a failed decode or write starts no
			// upload.
			if (extras != null && extras.get("data") instanceof Bitmap) {
				// 相机直接返回了图片
				bitmap = (Bitmap) extras.get("data");
				if (saveTouxiang(bitmap)) {
					NetUtil.imageUpdate(this, new SettingAvatarCallBack(this));
				}
			} else if (data.getData() != null) {
				// 相机返回了图片的地址
				bitmap = getBitmapFromUri(data.getData());
				if (saveTouxiang(bitmap)) {
					NetUtil.imageUpdate(this, new SettingAvatarCallBack(this));
				}
			}
			break;
		case Constants.SELECT_IMAGE_RESULT_CODE:// 相册返回
			if (data.getData() != null) {
				// 相册返回了图片的地址
				bitmap = getBitmapFromUri(data.getData());
				if (saveTouxiang(bitmap)) {
					NetUtil.imageUpdate(this, new SettingAvatarCallBack(this));
				}
			} else if (extras != null && extras.get("data") instanceof Bitmap) {
				// 相册直接返回了图片
				bitmap = (Bitmap) extras.get("data");
				if (saveTouxiang(bitmap)) {
					NetUtil.imageUpdate(this, new SettingAvatarCallBack(this));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 读取地址对应的图片
	 * @param uri 图片地址
	 * @return 图片，读取失败为null
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		// Opens the URI through the content resolver and decodes the whole stream at full size. A
		// missing file or read error is printed and yields null, which saveTouxiang turns into the
		// 无法读取图片 toast.
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 把头像裁成正方形，缩放到头像大小，存到Constants.SHOOT_IMAGE_PATH等待上传
	 * @param bitmap 选中的图片
	 * @return 是否保存成功
	 */
	private boolean saveTouxiang(Bitmap bitmap) {
		if (bitmap == null) {
			alert("无法读取图片");
			return false;
		}
		// 从中间截取正方形，并缩放到头像大小
		int width = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Crops the largest centered square. For an 800x600 bitmap, width becomes 600 and the crop
		// starts at x=(800-600)/2=100, y=0, giving 600x600, which is then scaled with filtering to
		// TOUXIANG_BIG_SIZE per side. touxiang_bitmap keeps this scaled result, and
		// SettingAvatarCallBack later displays it.
		Bitmap square = Bitmap.createBitmap(bitmap,
				(bitmap.getWidth() - width) / 2,
				(bitmap.getHeight() - width) / 2, width, width);
		touxiang_bitmap = Bitmap.createScaledBitmap(square,
				Constants.TOUXIANG_BIG_SIZE, Constants.TOUXIANG_BIG_SIZE, true);

		// Creates the TX_IMAGE_PATH folder with any missing parents before the file at
		// SHOOT_IMAGE_PATH is opened.
		File dir = new File(Constants.TX_IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(Constants.SHOOT_IMAGE_PATH);
			// JPEG at quality 90. Any IOException shows 图片保存失败 and returns false, so
			// onActivityResult skips imageUpdate.
			touxiang_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			alert("图片保存失败");
			return false;
		}
	}

	/**
	 * 提示信息
	 * @param msg 信息
	 */
	void alert(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read by TuisongDealReceiver, which is registered without a handler and so runs on the
		// main thread like these lifecycle calls.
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
		// Releases the receiver that onCreate always registers through registerMessageReceiver.
		unregisterReceiver(mMessageReceiver);
	}

	// 接收推送消息
	public void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		// Only senders holding the JPUSH_MESSAGE permission can reach this receiver. Priority 1000
		// places it early among receivers of an ordered broadcast with this action.
		filter.setPriority(1000);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}

	// 接收推送消息
	public class TuisongDealReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				// N, PW and extras are read up front because the delayed task below captures them.
				final String N = intent.getStringExtra("N");
				final String PW = intent.getStringExtra("PW");
				final String extras = intent.getStringExtra("extras");
				// Runs only when the shared Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER flag is
				// true and this screen is in front. The flag is cleared at once, so later
				// broadcasts schedule nothing while it stays false. After RELOGIN_WAIT_TIME the
				// dialog opens only if StringUtil.relogonJudge accepts extras. new Handler() binds
				// to the main looper, since onReceive runs there.
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER && isForeground) {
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
