/*
 * Drives the account screens end to end under Robolectric. Each test logs in through the shared
 * base helpers and opens a screen from its real entry point: it reads the next started intent and
 * builds that activity from the same intent, so the extras carry over. Results between screens are
 * passed back by hand with receiveResult. Asynchronous server work is awaited with waitUntil
 * rather than fixed sleeps. The push tests read the shared static state in Constants, the current
 * user id and the global receiver flag, after the broadcasts have been handled.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.enums.Constants;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.quarevex.AccountDialogFragment;
import com.utils.NetUtil;

/** 设置（头像、昵称、退出）、推送“在其他设备登录”、登录界面、关于。 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTestBase {

	/** 从个人栏的“设置”打开设置界面。 */
	private static SettingActivity openSettings() {
		// Logs in first so that settings opens showing the stored user's nickname and signature,
		// which the tests below assert.
		MainActivity main = launchMain();
		login(main, "13800000001", "abc123");
		main.findViewById(R.id.geren_shezhi).performClick();
		// The click only records the intent. The settings activity is built from that intent next,
		// so any extras set by the profile tab reach SettingActivity.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	@Test
	public void settingsChangeTheNicknameThroughItsScreen() {
		// Round trip: the nickname screen is started for a result, saves, and finishes with
		// CHANGE_NICKNAME_RESULT_CODE. That result is fed back into settings, which must then
		// update both its label and the strNic entry in the userInfo preferences.
		SettingActivity s = openSettings();
		assertEquals("林小织", text(s, R.id.setting_nicheng));
		s.findViewById(R.id.setting_nicheng_layout).performClick();
		Intent intent = shadowOf(s).getNextStartedActivityForResult().intent;
		ChangeNicknameActivity c = Robolectric.buildActivity(ChangeNicknameActivity.class, intent).setup().get();
		EditText input = (EditText) c.findViewById(R.id.change_nickname_nickname);
		assertEquals("林小织", input.getText().toString());
		input.setText("织女");
		c.findViewById(R.id.change_nickname_save).performClick();
		// Saving waits for the server, so the screen finishes asynchronously, and its result code
		// is only checked once it is finishing.
		waitUntil(c::isFinishing);
		assertEquals(Constants.CHANGE_NICKNAME_RESULT_CODE, shadowOf(c).getResultCode());
		// Robolectric does not pass results between separately built activities, so the result is
		// handed back by hand together with the original request intent.
		shadowOf(s).receiveResult(intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("织女", text(s, R.id.setting_nicheng));
		assertEquals("织女", s.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("strNic", ""));
	}

	@Test
	public void settingsUploadAnAvatarFromTheAlbum() throws Exception {
		SettingActivity s = openSettings();
		// Keeps the stored avatar value so the wait below can tell when the upload has replaced
		// it.
		String before = s.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("strToux", "");
		s.findViewById(R.id.setting_touxiang_layout).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(1); // 从相册选择
		// Item clicks are handled through the main looper; idling runs that handling so the pick
		// intent gets started.
		ShadowLooper.idleMainLooper();
		Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A 300 × 200 solid red PNG in the cache dir serves as the picked album image. Its file
		// Uri is returned as the data of the pick result.
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		File file = new File(s.getCacheDir(), "album.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// Two waits. First the strToux value in userInfo must change. Then the ImageView must show
		// exactly the bitmap held in touxiang_bitmap, compared by identity, not by content.
		waitUntil(() -> !before.equals(s.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("strToux", "")));
		ImageView avatar = (ImageView) s.findViewById(R.id.setting_touxiang);
		waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap() == s.touxiang_bitmap);
		// The picked image is also written to SHOOT_IMAGE_PATH; a nonzero file length shows that
		// the write took place.
		assertTrue(new File(Constants.SHOOT_IMAGE_PATH).length() > 0);
	}

	@Test
	public void settingsLogOutToAGuestWhoIsOfferedLogin() {
		SettingActivity s = openSettings();
		assertEquals("爱针织，爱生活", text(s, R.id.setting_qianming));
		// Logout happens in place: the same button's text switches to the login label, and the
		// profile falls back to the guest defaults.
		s.findViewById(R.id.setting_logout).performClick();
		waitUntil(() -> "登录".equals(text(s, R.id.setting_logout)));
		assertFalse(NetUtil.isLogin(s));
		assertEquals("我是游民", text(s, R.id.setting_nicheng));
		// 上一个用户的签名也清掉了：游客是默认的签名
		assertEquals("还木有签名,好口怜!=.=", text(s, R.id.setting_qianming));
		// As a guest, the same button now offers login. executePendingTransactions commits the
		// dialog fragment so that getFragments contains it before the check.
		s.findViewById(R.id.setting_logout).performClick();
		s.getFragmentManager().executePendingTransactions();
		assertTrue(s.getFragmentManager().getFragments().get(0) instanceof AccountDialogFragment);
	}

	@Test
	public void pushLogsOutAndTheScreenInFrontOffersRelogin() {
		MainActivity main = launchMain();
		login(main, "13800000001", "abc123");
		// Imitates a JPush custom message addressed to the app's package category, carrying a text
		// and an extras JSON.
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.pelsatro");
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "您的账号在其他设备登录");
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"from\":\"SHSJPush\"}");
		main.sendBroadcast(push);
		// After the forced logout the app holds a guest user id: positive, but not 1, the id of
		// the account logged in above.
		waitUntil(() -> !NetUtil.isLogin(main) && Constants.getUSERID() > 0 && Constants.getUSERID() != 1);
		assertEquals("我是游民", text(main, R.id.geren_nicheng));

		// Advances the main looper two seconds so that any delayed posting of the relogin dialog
		// has run before it is looked up.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		AlertDialog relogin = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的账号已在其他设备上登录，是否重新登录？", shadowOf(relogin).getMessage().toString());
		// Confirming logs back in without new input, which restores user id 1 and then the
		// nickname on the profile tab.
		relogin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> NetUtil.isLogin(main) && Constants.getUSERID() == 1);
		waitUntil(() -> "林小织".equals(text(main, R.id.geren_nicheng)));
	}

	@Test
	public void anotherAppsReloginBroadcastReachesNoScreen() throws Exception {
		MainActivity main = launchMain();
		login(main, "13800000001", "abc123");
		// An about screen and a style details screen are opened over the main one, so several
		// activities are alive when the outside broadcast arrives.
		Robolectric.buildActivity(AboutActivity.class).setup();
		StyleDetailsTest.open(StyleDetailsTest.fromStyleList("1", "SJ1001", 1, 1));
		// 另一个应用发同样的广播，带它自己的账号；推送刚转发过、还没有页面处理时
		PackageInfo other = new PackageInfo();
		// Registers a second package with the shadow package manager so that a Context for it can
		// be created and used as the sender.
		other.packageName = "com.example.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		shadowOf(main.getPackageManager()).installPackage(other);
		Context outside = main.createPackageContext(other.packageName, 0);
		// Sets the flag as if the app's own push had just been forwarded but not yet handled by
		// any screen.
		Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = true;
		outside.sendBroadcast(new Intent(Constants.MESSAGE_RECEIVED_ACTION).putExtra("N", "13900000002")
				.putExtra("PW", "pass5678").putExtra("extras", "{\"from\":\"SHSJPush\"}"));
		// Three seconds of main-looper time let any receiver or delayed dialog run. Afterwards the
		// flag must still be set and the user id must still be 1, so the outside credentials were
		// never used.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		// 没有页面接它：开关还开着，不弹重新登录
		assertTrue(Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER);
		assertEquals(1, Constants.getUSERID());
	}

	@Test
	public void anOpenedNotificationStartsTheMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// Broadcasts an opened notification from the application context with the app's package
		// category. The application shadow must then record MainActivity as started.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.pelsatro"));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void loginActivityLogsIn() {
		// 转屏重建后只有一个登录界面
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
		assertEquals(1, l.getFragmentManager().getFragments().size());
		((EditText) l.findViewById(R.id.login_Phone)).setText("13800000001");
		((EditText) l.findViewById(R.id.login_pwd)).setText("abc123");
		// The button sends the typed phone and password. Success is awaited through
		// NetUtil.isLogin, after which the user id is 1 for this account.
		l.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> NetUtil.isLogin(l));
		assertEquals(1, Constants.getUSERID());
	}

	@Test
	public void aboutClosesFromItsReturnButton() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The return button must finish the activity directly, with no wait.
		about.findViewById(R.id.about_return).performClick();
		assertTrue(about.isFinishing());
	}
}
