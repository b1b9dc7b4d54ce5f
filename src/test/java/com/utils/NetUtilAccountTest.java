/*
 * Exercises NetUtil's account calls directly against the local backend, using a bare Activity
 * instead of the app's screens. Each helper starts a call with a fresh Result and blocks in await,
 * so a test reads the outcome as "ok" or as the error text NetUtil made from the server's answer.
 * Side effects are checked afterwards: the Constants user id and session, the "userInfo" shared
 * preferences, the upgrade dialog and its DownloadManager request, and an uploaded avatar fetched
 * back. A shadow for DownloadManager.Request lets the upgrade download target a custom public
 * subfolder.
 */
package com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import com.enums.Constants;
import com.pelsatro.AppTestBase;

import standin.BackendServer;

/** NetUtil 的账号调用：每个把服务器回答变成结果或提示的分支。 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetUtilAccountTest.LegacyStorageRequest.class)
public class NetUtilAccountTest extends AppTestBase {

	/** 目标 SDK 28 的应用在手机上可以下载到自定的公共目录；Robolectric 的影子只认标准目录。 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// Resolves and creates the public directory for the type, then turns the call into an
			// explicit file URI so the shadow records a destination path.
			File dir = Environment.getExternalStoragePublicDirectory(dirType);
			dir.mkdirs();
			// realObject is the field in which Robolectric keeps the instance this shadow stands
			// for.
			DownloadManager.Request request = ReflectionHelpers.getField(this, "realObject");
			return request.setDestinationUri(Uri.fromFile(new File(dir, subPath)));
		}
	}

	private Activity a;

	@Before
	public void openScreen() {
		// A plain Activity is enough as the context, and it gives dialogs a window to show in.
		a = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private SharedPreferences prefs() {
		return a.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	private String login(String phone, String pw) {
		Result r = new Result();
		NetUtil.login(a, phone, pw, r);
		return r.await();
	}

	private String sms(String phone, int type) {
		Result r = new Result();
		NetUtil.getMessage(a, phone, type, r);
		return r.await();
	}

	private static AlertDialog upgradeDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The upgrade dialog is picked out from all shown dialogs by its message text.
			if (d instanceof AlertDialog && "是否更新到最新版本？".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void newerVersionOffersTheDownloadThenLogsInAsGuest() {
		// Publishing a version newer than the installed one makes checkVersion offer the upgrade.
		BackendServer.publishVersion("2.2.0");
		Result r = new Result();
		NetUtil.checkVersion(a, r);
		waitUntil(() -> upgradeDialog() != null);
		AlertDialog dialog = upgradeDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
		// The request is enqueued after the positive button is clicked, so the test waits for it.
		waitUntil(() -> dm.getRequestCount() == 1);
		DownloadManager.Request request = null;
		// Request ids are not known in advance, so the scan starts at 0 and stops at the first
		// recorded request; with one request, that is the upgrade.
		for (long id = 0; request == null; id++) {
			request = dm.getRequest(id);
		}
		assertTrue(shadowOf(request).getUri().toString().endsWith(".apk"));
		// The destination path must contain "/shs2downlaod/shs", spelled as shown.
		assertTrue(shadowOf(request).getDestination().getPath().contains("/shs2downlaod/shs"));
		assertEquals("application/vnd.android.package-archive", shadowOf(request).getMimeType());
		// After the prompt, checkVersion still finishes a guest login: a positive user id and a
		// session id, but isLogin stays false.
		assertEquals("ok", r.await());
		assertTrue(Constants.getUSERID() > 0);
		assertFalse(Constants.getSEESION_ID().isEmpty());
		assertFalse(NetUtil.isLogin(a));
	}

	@Test
	public void loginAnswersAndLogoutBackToGuest() {
		// Logging out while still a guest is answered with a not-logged-in error.
		assertEquals("当前用户未登录", logout());
		assertEquals("用户不存在", login("13700000000", "abc123"));
		assertEquals("密码错误", login("13800000001", "wrong1"));
		assertEquals("电话格式有误", login("1380000000", "abc123"));
		assertEquals("ok", login("13800000001", "abc123"));
		assertTrue(NetUtil.isLogin(a));
		// On the backend this account is user 1, and its nickname and avatar URL are saved to
		// preferences.
		assertEquals(1, Constants.getUSERID());
		assertEquals("林小织", prefs().getString("strNic", ""));
		assertTrue(prefs().getString("strToux", "").startsWith("http://127.0.0.1"));

		assertEquals("ok", logout());
		assertFalse(NetUtil.isLogin(a));
		// Logout returns to a guest id, and the avatar preference is stored as an empty string;
		// the default "x" shows the key was written, not removed.
		assertNotEquals(1, Constants.getUSERID());
		assertEquals("", prefs().getString("strToux", "x"));
	}

	private String logout() {
		Result r = new Result();
		NetUtil.logout(a, true, r);
		return r.await();
	}

	@Test
	public void registerBySmsCode() {
		// Asking for a registration code fails for a number that already exists.
		assertEquals("用户已存在", sms("13800000001", Constants.REGISTER_TYPE));
		assertEquals("ok", sms("13700000001", Constants.REGISTER_TYPE));
		String code = BackendServer.smsCode("13700000001");
		// Wrong code, then the same correct code after expiry, then a fresh code that registers
		// and logs in.
		assertEquals("验证码错误", register("x" + code));
		BackendServer.expireSmsCode("13700000001");
		assertEquals("验证码超时", register(code));
		assertEquals("ok", sms("13700000001", Constants.REGISTER_TYPE));
		assertEquals("ok", register(BackendServer.smsCode("13700000001")));
		assertTrue(NetUtil.isLogin(a));
		// The registered phone number is saved under the "N" key.
		assertEquals("13700000001", prefs().getString("N", ""));
		assertEquals("用户已存在", sms("13700000001", Constants.REGISTER_TYPE));
	}

	private String register(String code) {
		Result r = new Result();
		// Registers with the first entry of USER_TYPE_VALUES as the role.
		NetUtil.register(a, "13700000001", "neu123", code, Constants.USER_TYPE_VALUES[0], r);
		return r.await();
	}

	@Test
	public void passwordResetBySmsCode() {
		// Asking for a reset code fails for an unknown number.
		assertEquals("用户不存在", sms("13700000002", Constants.FIND_PASSWORD_TYPE));
		assertEquals("ok", sms("13900000002", Constants.FIND_PASSWORD_TYPE));
		Result wrong = new Result();
		// "000000x" is not the code the server sent, so the reset is refused.
		NetUtil.findPassword(a, "13900000002", "000000x", "newpw99", wrong);
		assertEquals("验证码错误", wrong.await());
		Result r = new Result();
		NetUtil.findPassword(a, "13900000002", BackendServer.smsCode("13900000002"), "newpw99", r);
		assertEquals("ok", r.await());
		assertTrue(NetUtil.isLogin(a));
		assertEquals("ok", logout());
		// After the reset the old password no longer works.
		assertEquals("密码错误", login("13900000002", "pass5678"));
		assertEquals("ok", login("13900000002", "newpw99"));
	}

	@Test
	public void nicknameIsKeptForTheNextLogin() {
		assertEquals("ok", login("13900000002", "pass5678"));
		Result r = new Result();
		// The nickname contains a space; after logout and a new login the preference is refilled
		// from the server, which shows the change was stored there.
		NetUtil.changeNickname(a, "新的 昵称", r);
		assertEquals("ok", r.await());
		assertEquals("ok", logout());
		assertEquals("ok", login("13900000002", "pass5678"));
		assertEquals("新的 昵称", prefs().getString("strNic", ""));
	}

	@Test
	public void avatarUploadIsStoredAndServed() throws Exception {
		assertEquals("ok", login("13900000002", "pass5678"));
		byte[] picture = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4 };
		// The upload reads the file at SHOOT_IMAGE_PATH, so the same bytes must come back from the
		// avatar URL saved after the upload.
		File file = new File(Constants.SHOOT_IMAGE_PATH);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(picture);
		}
		Result r = new Result();
		NetUtil.imageUpdate(a, r);
		assertEquals("ok", r.await());
		String url = prefs().getString("strToux", "");
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(picture, in.readAllBytes());
		}
	}

	@Test
	public void failedAutoLoginClosesTheLoading() {
		// The backend answers 500 for "logon"; autoLogin must report its own failure text and also
		// close the loading dialog it showed.
		BackendServer.answer("logon", 500, "{}");
		Result r = new Result();
		NetUtil.autoLogin(a, r);
		assertEquals("自动登录请求失败", r.await());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
