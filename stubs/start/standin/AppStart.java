/*
 * 启动命令（不在测试集里）：在 Robolectric 中像手机一样启动应用。
 * 先起本机的后台替身并让应用的 shs.site 指向它，授予清单里的权限（如同安装），
 * 启动 LAUNCHER 活动 MainActivity，等它的首批请求（版本检查、游客登录、风格列表第一页和图片）都有了回答，
 * 再把屏幕画成 target/start-screen.png。
 * 运行：mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;

import com.pelsatro.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("后台替身: " + BackendServer.startShared());
		android.app.Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		// 等风格列表有了第一页（检查版本 → 游客自动登录 → P=SL），再给图片一点时间
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.tab1_listview);
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getAdapter().getCount() <= 2)) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		System.out.println("风格列表行数（含表头与表尾）: " + list.getAdapter().getCount());

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start-screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("屏幕截图: " + out.getAbsolutePath());
	}
}
