package com.pelsatro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.Manifest;
import android.app.Application;

import com.enums.Constants;
import com.melsatia.NetCallBack;

import standin.BackendServer;

/** 测试公用：本机的后台替身、安装时授予的权限、等待异步请求。 */
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() {
		BackendServer.startShared();
	}

	@Before
	public void resetState() {
		BackendServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// 目标 SDK 28 的应用在手机上用旧式外部存储
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		Constants.setUSERID(-1);
		Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
	}

	/** 让主线程处理消息，直到条件成立（请求在工作线程上，回调回到主线程）。 */
	public static void waitUntil(Callable<Boolean> condition) {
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
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** 记下回调结果的 NetCallBack。 */
	public static class Result implements NetCallBack {
		public volatile String outcome;

		@Override
		public void onSucces() {
			outcome = "ok";
		}

		@Override
		public void onError(String msg) {
			outcome = msg;
		}

		public String await() {
			waitUntil(() -> outcome != null);
			return outcome;
		}
	}
}
