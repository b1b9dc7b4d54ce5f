/*
 * Base class for the Robolectric tests. A local backend is started once per test class and reset
 * before each test, together with granted permissions, legacy external storage and cleared static
 * user state. Static helpers drive the app as a user would and read text from the screen. Network
 * calls run on worker threads and report back on the main thread, so waitUntil runs the main
 * looper until a condition holds. Result turns NetCallBack outcomes into a string that await
 * blocks on.
 */
package com.pelsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.kymjs.kjframe.widget.KJListView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.MainActivity;

import com.enums.Constants;
import com.melsatia.NetCallBack;
import com.quarevex.AccountDialogFragment;
import com.utils.NetUtil;

import standin.BackendServer;

/** 测试公用：本机的后台替身、安装时授予的权限、等待异步请求。 */
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() {
		// Runs before any test in the class; resetState below brings it back to a known state for
		// each test.
		BackendServer.startShared();
	}

	@Before
	public void resetState() {
		// Reset before every test so answers set with BackendServer.answer or server-side changes
		// from an earlier test do not carry over.
		BackendServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		// Granted up front so the app's runtime permission checks pass without prompts.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// 目标 SDK 28 的应用在手机上用旧式外部存储
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		// Constants holds static state that lives on between tests in the same JVM, so the user id
		// and push flag are put back to their starting values.
		Constants.setUSERID(-1);
		Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
	}

	/**
	 * 像用户那样启动应用，等它自己先做的事答完再动手：版本检查、游客自动登录，然后风格列表第一页。
	 * 否则测试里的登录可能先答，又被后到的游客登录换掉。
	 */
	public static MainActivity launchMain() {
		final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The adapter is null until the list is set, so that check comes before the count.
		waitUntil(() -> styles(a) != null && styles(a).getCount() > 0);
		return a;
	}

	/** 首页风格列表的 adapter（不含 KJListView 的头和脚）；还没设时为 null */
	public static ListAdapter styles(MainActivity a) {
		return wrapped((KJListView) a.findViewById(R.id.tab1_listview));
	}

	/** 列表自己的 adapter：有头或脚时 ListView 把它包在 HeaderViewListAdapter 里；还没设时为 null */
	public static ListAdapter wrapped(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// A list with a header or footer returns a HeaderViewListAdapter; unwrapping it means
		// counts and items exclude the header and footer rows.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** parent 里 id 那个 TextView 的文字 */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** 界面上 id 那个 TextView 的文字 */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** DialogUtil.callSomebody 弹出的确认框上的号码：点"拨打"，确认拨出的就是它 */
	public static String dial() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation dialog's message is the phone number itself.
		String number = shadowOf(d).getMessage().toString();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted so the started call activity is recorded before it is
		// read.
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call must dial the exact number shown, as a "tel:" URI.
		assertEquals("tel:" + number, call.getDataString());
		return number;
	}

	/** 不经过界面，用手机号、密码登录，等服务器答应（context 是界面时请求期间弹加载框，是应用时不弹） */
	public static void login(Context context, String phone, String pw) {
		Result r = new Result();
		NetUtil.login(context, phone, pw, r);
		// "ok" is what Result stores on success; any other outcome fails with the server's or
		// NetUtil's message visible in the assertion.
		assertEquals("ok", r.await());
	}

	/** 登录对话框（DialogUtil.loginDialogFragment 弹出的），没有则为 null */
	public static AccountDialogFragment loginDialog(Activity a) {
		// A dialog shown with a commit is only listed after pending transactions run; isAdded
		// skips fragments already removed.
		a.getFragmentManager().executePendingTransactions();
		for (Fragment f : a.getFragmentManager().getFragments()) {
			if (f instanceof AccountDialogFragment && f.isAdded()) {
				return (AccountDialogFragment) f;
			}
		}
		return null;
	}

	/** 在登录对话框里输入手机号、下一步、输入密码、登录，等对话框关闭 */
	public static void logInThroughDialog(final Activity a, String phone, String pwd) {
		// Expects the login dialog to be open.
		AccountDialogFragment d = loginDialog(a);
		((TextView) d.getView().findViewById(R.id.phone_edit)).setText(phone);
		// The first click on btn_right moves from the phone step to the password step; the second
		// submits the login.
		d.getView().findViewById(R.id.btn_right).performClick();
		((TextView) d.getView().findViewById(R.id.pwd_edit)).setText(pwd);
		d.getView().findViewById(R.id.btn_right).performClick();
		// The dialog is only removed after the login succeeds, so this waits for the server's
		// answer.
		waitUntil(() -> loginDialog(a) == null);
	}

	/** 让主线程处理消息，直到条件成立（请求在工作线程上，回调回到主线程）。 */
	public static void waitUntil(Callable<Boolean> condition) {
		// Fifteen-second wall-clock limit; each round runs all due main-looper messages, checks
		// the condition, then sleeps 10ms so worker threads can make progress.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// An exception thrown by the condition, including an interrupt during the sleep, fails
			// the test.
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** 记下回调结果的 NetCallBack。 */
	public static class Result implements NetCallBack {
		/**
		 * volatile so an outcome written on another thread is seen by the polling loop.
		 */
		public volatile String outcome;

		@Override
		public void onSucces() {
			// "ok" marks success, so callers tell success from failure by comparing with "ok".
			outcome = "ok";
		}

		@Override
		public void onError(String msg) {
			outcome = msg;
		}

		public String await() {
			// Returns at once if an outcome is already set, so each Result is meant for a single
			// call.
			waitUntil(() -> outcome != null);
			return outcome;
		}
	}
}
