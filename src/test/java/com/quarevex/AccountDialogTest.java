/*
 * Tests the account dialog that opens when a guest taps the profile avatar on the main screen.
 * Each test launches the app, waits for guest login and the first style page, then opens the
 * dialog. Helpers look the dialog's view up again on every use, because the fragment can be
 * replaced or dismissed; null means it is closed. The tests walk through phone and password checks
 * and login, SMS registration with a server failure, wrong and expired codes and a resend,
 * password reset, and the dialog surviving activity recreation.
 */
package com.quarevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.activity.MainActivity;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.utils.NetUtil;

import standin.BackendServer;

/** 登录对话框（AccountDialogFragment）：由需要登录的操作打开，登录、注册、找回密码。 */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest extends AppTestBase {

	/**
	 * Replaced by the new instance after recreate.
	 */
	private MainActivity a;

	@Before
	public void startAppAndOpenTheDialog() {
		a = launchMain();
		// 未登录时点个人栏头像：需要登录的操作
		a.findViewById(R.id.geren_touxiang).performClick();
		assertNotNull(dialog());
	}

	private View dialog() {
		a.getFragmentManager().executePendingTransactions();
		for (Fragment f : a.getFragmentManager().getFragments()) {
			// Only a fragment with a created view counts, so dialog() returns null once the dialog
			// is dismissed.
			if (f instanceof AccountDialogFragment && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}

	private void type(int id, String text) {
		((EditText) dialog().findViewById(id)).setText(text);
	}

	private void tap(int id) {
		dialog().findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	@Test
	public void loginChecksInputThenRunsTheActionAndTheMenuShowsTheUser() {
		// A ten-digit number is rejected locally with a toast, before any request is sent.
		type(R.id.phone_edit, "1380000000");
		tap(R.id.btn_right);
		assertEquals("电话格式有误", ShadowToast.getTextOfLatestToast());
		type(R.id.phone_edit, "13800000001");
		tap(R.id.btn_right);
		// A valid number moves to the password step, whose title shows the number.
		assertEquals("13800000001", text(R.id.title_text));
		type(R.id.pwd_edit, "abc");
		tap(R.id.btn_right);
		assertEquals("密码长度有误，请输入6-12位密码", ShadowToast.getTextOfLatestToast());
		type(R.id.pwd_edit, "wrong99");
		tap(R.id.btn_right);
		// This toast comes from the server's answer, so the test waits for it instead of asserting
		// at once.
		waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(R.id.pwd_edit, "abc123");
		tap(R.id.btn_right);
		waitUntil(() -> dialog() == null);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// After login the profile bar shows the account's nickname.
		assertEquals("林小织", ((TextView) a.findViewById(R.id.geren_nicheng)).getText().toString());
		assertTrue(NetUtil.isLogin(a));
	}

	@Test
	public void registerBySmsCodeInTheDialog() {
		tap(R.id.bottom_text); // 注册新用户
		type(R.id.phone_edit, "13800000001");
		tap(R.id.btn_right);
		// 号码已注册：转到密码登录
		waitUntil(() -> "登录".equals(text(R.id.btn_right)));
		assertEquals("13800000001", text(R.id.title_text));
		assertEquals("用户已存在", ShadowToast.getTextOfLatestToast());

		// Back to the phone step, then into registration again with a new number and the second
		// role.
		tap(R.id.btn_left);
		tap(R.id.bottom_text);
		type(R.id.phone_edit, "13700000003");
		((Spinner) dialog().findViewById(R.id.role_spinner)).setSelection(1);
		// 请求验证码失败：下一步又能点，服务器好了再点就发出去了
		BackendServer.answer("RegistrationServlet", 503, "unavailable");
		tap(R.id.btn_right);
		waitUntil(() -> "无法获取信息".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog().findViewById(R.id.btn_right).isEnabled());
		BackendServer.reset();
		tap(R.id.btn_right);
		waitUntil(() -> "注册".equals(text(R.id.btn_right)));
		// The title joins the phone number and the chosen role name with three spaces.
		assertEquals("13700000003   品牌商", text(R.id.title_text));
		// Prefixing "x" makes the code wrong on purpose.
		type(R.id.validate_edit, "x" + BackendServer.smsCode("13700000003"));
		type(R.id.pwd_edit, "neu123");
		tap(R.id.btn_right);
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Expiring the code on the server makes the same correct code answer with a timeout.
		BackendServer.expireSmsCode("13700000003");
		type(R.id.validate_edit, BackendServer.smsCode("13700000003"));
		tap(R.id.btn_right);
		waitUntil(() -> "验证码超时".equals(ShadowToast.getTextOfLatestToast()));

		// 返回再下一步：重新发送验证码
		String expired = BackendServer.smsCode("13700000003");
		tap(R.id.btn_left);
		tap(R.id.btn_right);
		waitUntil(() -> !expired.equals(BackendServer.smsCode("13700000003")) && "注册".equals(text(R.id.btn_right)));
		type(R.id.validate_edit, BackendServer.smsCode("13700000003"));
		type(R.id.pwd_edit, "neu123");
		tap(R.id.btn_right);
		waitUntil(() -> dialog() == null);
		assertEquals("注册成功并登录", ShadowToast.getTextOfLatestToast());
		assertTrue(NetUtil.isLogin(a));
	}

	@Test
	public void theDialogIsShownAgainWhenTheActivityIsRecreated() {
		// Robolectric keeps the activity controller in the shadow's "controller" field; recreate
		// replaces the activity, so the new instance is fetched through it.
		ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(a), "controller");
		a.recreate(); // 如转屏
		ShadowLooper.idleMainLooper();
		a = (MainActivity) controller.get();
		// The recreated activity shows the dialog again on its phone step.
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.phone_layout).getVisibility());
		// 框架重建其余几个对话框时也按类名生成它们
		for (Class<?> c : new Class<?>[] { FindPasswordByStepDialogFragment.class,
				RegisterByStepDialogFragment.class, RegisterDialogFragment.class }) {
			// Fragment.instantiate fails for a class without a public no-argument constructor, so
			// this checks that each of these dialogs can be rebuilt by class name.
			assertNotNull(Fragment.instantiate(a, c.getName()));
		}
	}

	@Test
	public void passwordResetBySmsCodeInTheDialog() {
		type(R.id.phone_edit, "13900000002");
		tap(R.id.btn_right);
		// With a number entered, the forgotten-password link starts a reset and requests a code,
		// so the test waits for the code field to appear.
		tap(R.id.bottom_text); // 忘记密码?
		waitUntil(() -> dialog().findViewById(R.id.validate_layout).getVisibility() == View.VISIBLE);
		type(R.id.validate_edit, BackendServer.smsCode("13900000002"));
		type(R.id.pwd_edit, "newpw77");
		tap(R.id.btn_right);
		waitUntil(() -> dialog() == null);
		assertEquals("密码找回成功并登录", ShadowToast.getTextOfLatestToast());

		// Logging out and back in with the new password shows the reset was stored on the server,
		// not just applied to this session.
		Result out = new Result();
		NetUtil.logout(a, true, out);
		assertEquals("ok", out.await());
		assertFalse(NetUtil.isLogin(a));
		login(a, "13900000002", "newpw77");
	}
}
