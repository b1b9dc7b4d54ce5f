/*
 * Tests the menu that pops up when a row of the floating detail page is tapped, driving each path
 * with Robolectric. Each test opens a float page, taps a row, picks a popup item and follows the
 * started intent into the next screen. popup and next are the shared steps, and chooseAndPress
 * selects one picker cell before pressing an action button. holdsOnly waits until the target
 * folder holds exactly one non-empty file whose bytes equal the bundled image. Save logs in before
 * the popup, while collect is pressed logged out and logs in through the dialog that follows.
 */
package com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;

import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.utils.FloatDetailUtil;

/** 悬浮页点一行弹出的菜单：保存、收藏（选图后存到下载、收藏目录）、查看、拨打电话 */
@RunWith(RobolectricTestRunner.class)
public class ImageBatchTest extends AppTestBase {

	/** 点悬浮页的第 p 行，点弹出菜单上的 item */
	static void popup(FloatDetailInfoActivity f, int p, int item) {
		// The row click is what shows the popup, and the application shadow's latest popup window
		// is taken to be this one, so no other popup may open in between.
		FloatDetailTest.row(f, p).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Clicking an item must also dismiss the popup, which is checked before any following
		// screen is inspected.
		popup.getContentView().findViewById(item).performClick();
		assertFalse(popup.isShowing());
	}

	/**
	 * Pops the intent that from started off the shadow's queue, so a second call sees the next
	 * one. The class-name check fails fast if a different screen opened, and the activity is built
	 * with that same intent so it gets the extras the float page put in.
	 */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	/** 在选图界面选第 index 张，点保存（或收藏）按钮 */
	static void chooseAndPress(ImageBatchOperateActivity op, int index, int button) {
		GridView gv = (GridView) op.findViewById(R.id.image_batch_gv);
		assertEquals(View.VISIBLE, op.findViewById(button).getVisibility());
		// The tap goes to the image inside the cell, and index counts only the grid's laid-out
		// children.
		gv.getChildAt(index).findViewById(R.id.image_batch_img).performClick();
		// Runs posted selection work before the action button is pressed.
		ShadowLooper.idleMainLooper();
		op.findViewById(button).performClick();
	}

	/** 目录里唯一的文件，内容是替身服务器上的那张图 */
	static void holdsOnly(String folder, String image) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		// Saving finishes off the main thread, so this polls; listFiles is null while the folder
		// does not exist yet, and the length check skips a file that was created but not yet
		// written.
		waitUntil(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
		try (InputStream in = ImageBatchTest.class.getResourceAsStream("/backend/img/" + image)) {
			// Equal bytes show the file holds the served image exactly as served.
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(dir.listFiles()[0].toPath()));
		}
	}

	@Test
	public void saveDownloadsTheChosenImage() throws Exception {
		FloatDetailInfoActivity f = FloatDetailTest.jiema(0);
		// Logging in right after the float page opens makes the save path run as a logged-in user.
		login(f, "13800000001", "abc123");
		popup(f, 1, R.id.dialog_xuanfu_save);
		ImageBatchOperateActivity op = next(f, ImageBatchOperateActivity.class);
		assertEquals(2, ((GridView) op.findViewById(R.id.image_batch_gv)).getCount());
		// 一张没选就点保存：不留下挡住界面的加载框
		op.findViewById(R.id.image_batch_download).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Choosing index 1 must produce p2.png below, so the picker cells follow the row's image
		// order.
		chooseAndPress(op, 1, R.id.image_batch_download);
		holdsOnly("shs2/image/download/1", "p2.png");
		// The success toast is polled for separately, because it may appear after the file is
		// already on disk.
		waitUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void collectLogsInFirstThenKeepsTheChosenImage() throws Exception {
		FloatDetailInfoActivity f = FloatDetailTest.jiema(0);
		// No login here, so pressing collect has to go through the login dialog.
		popup(f, 2, R.id.dialog_xuanfu_collect);
		ImageBatchOperateActivity op = next(f, ImageBatchOperateActivity.class);
		chooseAndPress(op, 0, R.id.image_batch_collect);
		// The collect started before login must still complete once the dialog succeeds, which the
		// folder check confirms.
		logInThroughDialog(op, "13800000001", "abc123");
		holdsOnly("shs2/image/collect/1", "p1.png");
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void viewShowsTheBackgroundImageWithItsIndex() {
		FloatDetailInfoActivity f = FloatDetailTest.jiema(1);
		popup(f, 1, R.id.dialog_xuanfu_show);
		ImageBatchShowActivity show = next(f, ImageBatchShowActivity.class);
		ViewPager pager = (ViewPager) show.findViewById(R.id.image_batch_show_content);
		// V领羊毛衫：图片 p2、p3，背景图 p2
		assertEquals(2, pager.getAdapter().getCount());
		// With a background image the pager starts at item 0 and the sliding drawer starts open.
		assertEquals(0, pager.getCurrentItem());
		assertTrue(((SlidingDrawer) show.findViewById(R.id.image_batch_show_sd)).isOpened());
		// The label is pinned at start and again after paging, each with its exact spacing.
		assertEquals("1/ 2", text(show, R.id.image_batch_show_index));
		pager.setCurrentItem(1);
		// The page-change callback is posted, so the looper must run before the label is read.
		ShadowLooper.idleMainLooper();
		assertEquals("2 / 2", text(show, R.id.image_batch_show_index));
	}

	@Test
	public void viewWithoutBackgroundListsTheImagesFirst() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Intent i = new Intent();
		i.putExtra("type", 5);
		i.putExtra("strCaizID", 1);
		// A plain host activity launches the float page with type 5 through FloatDetailUtil, and
		// started(host) builds the activity it launched.
		FloatDetailUtil.startFloatActivity(host, i);
		FloatDetailInfoActivity f = FloatDetailTest.started(host);
		FloatDetailTest.row(f, 1).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// For this page type the call item in the popup is hidden.
		assertEquals(View.GONE, popup.getContentView().findViewById(R.id.dialog_xuanfu_call).getVisibility());
		popup.getContentView().findViewById(R.id.dialog_xuanfu_show).performClick();
		ImageBatchShowActivity show = next(f, ImageBatchShowActivity.class);
		// Without a background image the drawer starts closed and the grid of all images is shown
		// first.
		assertFalse(((SlidingDrawer) show.findViewById(R.id.image_batch_show_sd)).isOpened());
		GridView gv = (GridView) show.findViewById(R.id.image_batch_show_gv);
		// 背景图、6 张织片、4 张色卡、5 张仿真款式
		assertEquals(16, gv.getCount());
		// Tapping grid position 3 moves the pager to item 3, and the label counts from one, so it
		// reads 4 / 16.
		gv.performItemClick(gv.getChildAt(3), 3, 3);
		ShadowLooper.idleMainLooper();
		assertEquals(3, ((ViewPager) show.findViewById(R.id.image_batch_show_content)).getCurrentItem());
		assertEquals("4 / 16", text(show, R.id.image_batch_show_index));
	}

	@Test
	public void callDialsTheYarnContact() {
		FloatDetailInfoActivity f = FloatDetailTest.jiema(0);
		popup(f, 1, R.id.dialog_xuanfu_call);
		// The call item must dial the contact of row 1's yarn, which dial reports.
		assertEquals("13844440001", dial());
	}
}
