/*
 * Covers the main screen's bottom tabs and ViewPager, the garment-kind list on the jiema page, and
 * the left sliding menu. Pages change either by a tab click or by swipeAcross, which sends a
 * horizontal drag and then idles the main looper. drawableRes reads which resource an icon's
 * drawable was created from, and that is how the selected tab is told apart. Actions that need a
 * login are checked the same way throughout: while logged out nothing starts, the login dialog
 * appears, and logging in through it starts the held screen. answered, borrowed from the
 * style-list tests, waits out a request whose reply may arrive after the page has been left.
 */
package com.activity;

import static com.activity.MainScreenStyleTest.answered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.enums.Constants;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pelsatro.R;
import com.pelsatro.AppTestBase;
import com.umeng.socialize.controller.UMServiceFactory;

/** 底部三个页卡、解码页的服装大类、左边的个人菜单。 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTabsMenuTest extends AppTestBase {

	static int drawableRes(Activity a, int id) {
		// Uses the resource id that Robolectric records for a drawable, so icons set from
		// resources can be compared by id.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** 手指在 view 上从 (fromX, y) 横着划到 (toX, y) */
	static void swipeAcross(View v, float fromX, float toX, float y) {
		// Same pattern as the vertical swipe, with ten even moves and the finger lifted at t+110,
		// but along x.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 10, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void bottomTabsAndSwipesSwitchPagesAndIcons() {
		final MainActivity a = launchMain();
		final ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
		// 手指往左划：下一页
		swipeAcross(pager, pager.getWidth() - 80, 20, pager.getHeight() / 2);
		// Polled because the pager settles on the new page by scrolling.
		waitUntil(() -> pager.getCurrentItem() == 1);
		assertEquals(R.drawable.i_main_shaxian_focus, drawableRes(a, R.id.main_bottom_seka_icon));
		// Moving to another page must also switch the home icon back to its unfocused drawable.
		assertEquals(R.drawable.i_main_shouye, drawableRes(a, R.id.main_bottom_shouye_icon));
		a.findViewById(R.id.main_bottom_jiema_tab).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(R.drawable.i_main_jiema_focus, drawableRes(a, R.id.main_bottom_jiema_icon));
		assertEquals(R.drawable.i_main_shouye, drawableRes(a, R.id.main_bottom_shouye_icon));
		a.findViewById(R.id.main_bottom_seka_tab).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.i_main_shaxian_focus, drawableRes(a, R.id.main_bottom_seka_icon));
		// Leaving the jiema page must restore its icon to the unfocused drawable.
		assertEquals(R.drawable.i_main_jiema, drawableRes(a, R.id.main_bottom_jiema_icon));
		a.findViewById(R.id.main_bottom_shouye_tab).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(R.drawable.i_main_shouye_focus, drawableRes(a, R.id.main_bottom_shouye_icon));
	}

	@Test
	public void jiemaTabShowsGarmentKindsAndOneOpensItsListAfterLogin() {
		final MainActivity a = launchMain();
		// 解码页的回答到来之前就回到首页，再回来
		answered(() -> {
			a.findViewById(R.id.main_bottom_jiema_tab).performClick();
			a.findViewById(R.id.main_bottom_shouye_tab).performClick();
		});
		a.findViewById(R.id.main_bottom_jiema_tab).performClick();
		final ListView list = (ListView) a.findViewById(R.id.main_jiema_list);
		// Polled because the garment kinds arrive from a request.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// 行被复用时，上一项还没到的图片不会盖住这一项的（第二项的图片先进内存，第一项的要去取）
		final MemoryCache memory = ImageLoader.getInstance().getMemoryCache();
		// Emptying the cache makes every image load fresh, so the second kind's image can be in
		// memory while the first kind's is still being fetched.
		memory.clear();
		final View second = list.getAdapter().getView(1, null, list);
		// Waits until the second kind's image is in the memory cache, so binding that kind later
		// shows it at once.
		waitUntil(() -> second != null // 等它的图片进了内存
				&& !MemoryCacheUtils.findCachedBitmapsForImageUri(System.getProperty("shs.site") + "img/p6.png", memory).isEmpty());
		// Binding kind 0 starts a fetch for its image; rebinding the same row to kind 1 before
		// that fetch ends shows the cached image immediately.
		View row = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, row, list);
		final ImageView image = (ImageView) row.findViewById(R.id.main_jiema_list_iv);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		final long end = System.currentTimeMillis() + 2000; // 第一项的图片这时早该到了
		waitUntil(() -> System.currentTimeMillis() > end);
		// Identity is compared, so even an equal but different bitmap from the late first image
		// would fail.
		assertSame(shown, ((BitmapDrawable) image.getDrawable()).getBitmap());
		// 未登录：先登录，登录后打开这一类的解码列表
		list.getAdapter().getView(1, null, list).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNotNull(loginDialog(a));
		logInThroughDialog(a, "13800000001", "abc123");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(JiemaListActivity.class.getName(), i.getComponent().getClassName());
		// The kind at position 1 opens with CLOTHSTYLE 2, and position 2 opens with 3.
		assertEquals(2, i.getIntExtra("CLOTHSTYLE", -1));
		// 已登录：直接打开
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("CLOTHSTYLE", -1));
	}

	@Test
	public void menuOpensFromTheButtonAndAnEdgeSwipeAndItsAvatarLogsIn() {
		final MainActivity a = launchMain();
		// The menu opens at once, and the guest nickname shows before any login.
		a.findViewById(R.id.expanding_btn).performClick();
		assertTrue(a.getSlidingMenu().isMenuShowing());
		assertEquals("我是游民", text(a, R.id.geren_nicheng));
		// With the menu open, a full back press must close only the menu.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(a.getSlidingMenu().isMenuShowing());
		android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog(); // 只关菜单，不问退出
		// A null dialog, or one with a different message, passes this check.
		assertTrue(ask == null || !"确定退出吗？".equals(String.valueOf(shadowOf(ask).getMessage())));
		// 从左边缘往右划
		View screen = a.getWindow().getDecorView();
		// The drag starts 5 px from the left of the whole window and ends 20 px short of the right
		// edge.
		swipeAcross(screen, 5, screen.getWidth() - 20, screen.getHeight() / 2);
		assertTrue(a.getSlidingMenu().isMenuShowing());

		// 游客点头像：登录框；登录后菜单显示用户的昵称
		a.findViewById(R.id.geren_touxiang).performClick();
		assertNotNull(loginDialog(a));
		// After the login, the menu shows the user's nickname and no screen starts, since the
		// avatar click only asked for a login.
		logInThroughDialog(a, "13800000001", "abc123");
		assertEquals("林小织", text(a, R.id.geren_nicheng));
		assertNull(shadowOf(a).getNextStartedActivity());
		// 已登录点头像：设置
		a.findViewById(R.id.geren_touxiang).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuEntriesOpenTheirScreens() {
		final MainActivity a = launchMain();
		a.findViewById(R.id.expanding_btn).performClick();
		// 游客点"关注的设计师"：先登录
		a.findViewById(R.id.geren_shejishi).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		// Logging in completes the held click and starts the designer list.
		logInThroughDialog(a, "13900000002", "pass5678");
		assertEquals(ShejishiListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// entries[k] must open screens[k], so the two arrays have to stay in the same order.
		int[] entries = { R.id.geren_shejishi, R.id.geren_collect_img, R.id.geren_pingjia, R.id.geren_shezhi,
				R.id.geren_about };
		Class<?>[] screens = { ShejishiListActivity.class, LocalImageListShowActivity.class,
				StyleCollectionActivity.class, SettingActivity.class, AboutActivity.class };
		for (int k = 0; k < entries.length; k++) {
			a.findViewById(entries[k]).performClick();
			assertEquals(screens[k].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// 下载的图片：交给看图的应用
		a.findViewById(R.id.geren_download_img).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// 推荐给好友：分享本应用（这台手机没有授权的账号）
		a.findViewById(R.id.geren_tuijian).performClick();
		// Idled so that the share attempt and its toast have run.
		ShadowLooper.idleMainLooper();
		// The shared content must begin with the app's share text, and the toast must report a
		// failed share because no account is authorized.
		assertTrue(UMServiceFactory.getUMSocialService("com.umeng.share").getEntity().getShareContent()
				.startsWith(Constants.SHARE_CONTENT));
		assertEquals("分享失败[-101] 没有授权", ShadowToast.getTextOfLatestToast());
	}
}
