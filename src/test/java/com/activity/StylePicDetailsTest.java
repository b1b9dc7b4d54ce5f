/*
 * Drives the full-size picture screen under Robolectric, starting from a style's detail screen.
 * Each test swipes the detail carousel to its second image, clicks it, and builds the picture
 * activity from the intent that click started. Touch helpers build raw MotionEvent sequences for
 * pinch, long press and tap, and read the ImageView's matrix to check zoom and pan. The long-press
 * popup is taken from the application shadow's latest popup window. The tests check paging and
 * zoom-drag, returning the style on a single tap, a download compared byte for byte with the
 * backend copy, and the prepared share content.
 */
package com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.activity.StyleDetailsTest.idle;
import static com.activity.StyleDetailsTest.swipe;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bean.StyleServlet_SD;
import com.enums.Constants;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.UMImage;

/** 款式大图：从轮播图打开、翻页、缩放、单击返回、长按菜单（下载、分享）。 */
@RunWith(RobolectricTestRunner.class)
public class StylePicDetailsTest extends AppTestBase {

	/** 在款式详情的轮播图上左滑一张，点开大图 */
	static StylePicDetailsActivity openSecondPicture(StyleDetailsActivity d) {
		ViewPager carousel = (ViewPager) d.findViewById(R.id.scrollPager);
		// Dragging from 0.8 to 0.1 of the width moves one page forward, so the carousel must land
		// on index 1.
		swipe(carousel, 0.8f, 0.1f, 10);
		assertEquals(1, carousel.getCurrentItem());
		currentPage(carousel).performClick();
		// The detail screen starts the picture screen for a result; the shadow only records that
		// intent, so the test builds the activity from it.
		Intent i = shadowOf(d).getNextStartedActivityForResult().intent;
		StylePicDetailsActivity a = Robolectric.buildActivity(StylePicDetailsActivity.class, i).setup().get();
		// Lets posted work such as layout and image loading run before the caller touches the
		// views.
		idle(100);
		return a;
	}

	/** ViewPager 当前页的视图 */
	static View currentPage(ViewPager pager) {
		// ViewPager keeps neighbouring pages as children in no page order, so the current one is
		// found by position instead of by child index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View c = pager.getChildAt(i);
			// A page's left edge equals the pager's scroll offset only for the page on screen; for
			// example, page 2 of a 1000px pager sits at left 2000 while scrollX is 2000.
			if (c.getLeft() == pager.getScrollX()) {
				return c;
			}
		}
		// Fails the test instead of returning null.
		throw new AssertionError("no current page");
	}

	static float scale(ImageView v) {
		float[] values = new float[9];
		v.getImageMatrix().getValues(values);
		// MSCALE_X is the horizontal scale of the 3x3 image matrix, so growth after a pinch shows
		// up here.
		return values[Matrix.MSCALE_X];
	}

	static float translateX(ImageView v) {
		float[] values = new float[9];
		v.getImageMatrix().getValues(values);
		// Horizontal offset of the drawn image, used to tell dragging the picture apart from
		// paging the pager.
		return values[Matrix.MTRANS_X];
	}

	/** 两指从中间向两边张开 */
	static void pinchOut(View v) {
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		float cx = v.getWidth() / 2f;
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[0].id = 0;
		props[1].id = 1;
		// Distance between the two fingers at each step: held at 100px, then widened by 20px per
		// step to 300px and held, a threefold spread. The fingers stay symmetric about the centre,
		// so only the span changes and the focus point stays put.
		float[] spans = { 100, 100, 120, 140, 160, 180, 200, 220, 240, 260, 280, 300, 300 };
		// The first finger goes down alone at the left position; the second pointer joins in the
		// first loop step.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - spans[0] / 2, y, 0));
		for (int i = 0; i < spans.length; i++) {
			MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
			MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
			a.x = cx - spans[i] / 2;
			b.x = cx + spans[i] / 2;
			a.y = b.y = y;
			a.pressure = b.pressure = a.size = b.size = 1;
			// Pointer index 1 is packed into the action bits: the first step puts the second
			// finger down, the last lifts it, and every step between is a MOVE that carries both
			// pointers.
			int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
					: i == spans.length - 1 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
							: MotionEvent.ACTION_MOVE;
			// Every event shares down time t so the gesture detectors treat them as one gesture;
			// event times advance by 10ms per step.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + i * 10, action, 2, props,
					new MotionEvent.PointerCoords[] { a, b }, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		// Once the second finger lifts, only the first remains, still at its last left position,
		// so the final UP is sent there.
		float endX = cx - spans[spans.length - 1] / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, endX, y, 0));
	}

	/** 按住不放，等到长按 */
	static void longPress(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		// Running the main looper past the long-press timeout while the finger stays down lets the
		// pending long-press callback fire before the UP.
		idle(ViewConfiguration.getLongPressTimeout() + 200);
		long u = SystemClock.uptimeMillis();
		// The UP keeps down time t so it closes the same gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
	}

	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		// Waiting past the double-tap timeout lets a gesture detector report a confirmed single
		// tap, which it holds back while a second tap is still possible.
		idle(ViewConfiguration.getDoubleTapTimeout() + 100);
	}

	static PopupWindow menu() {
		// Latest PopupWindow shown anywhere in the application; after a long press this is the
		// picture menu.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Opens the second picture, pages to the third, zooms it, drags it, then taps to return to the
	 * detail screen.
	 */
	@Test
	public void swipeZoomAndTapToGoBack() {
		StyleDetailsActivity d = StyleDetailsTest.open(StyleDetailsTest.fromStyleList("1", "SJ1001", 1, 1));
		StylePicDetailsActivity a = openSecondPicture(d);
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// The picture screen holds the style's three images and opens on the one clicked, index 1.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// 划到第三张
		swipe(pager, 0.9f, 0.1f, 10);
		assertEquals(2, pager.getCurrentItem());
		// 两指放大；放大后横着拖是拖图，不翻页
		ImageView page = (ImageView) currentPage(pager);
		// 等图片到了再缩放：图片到时会重新摆放
		waitUntil(() -> LocalImageTest.showsPicture(page, R.drawable.default_bg_shu));
		float before = scale(page);
		pinchOut(page);
		// The pinch spreads the fingers threefold, but the test only requires more than 1.5 times
		// the starting scale.
		assertTrue(scale(page) > before * 1.5f);
		float x = translateX(page);
		// A drag from 0.5 to 0.58 of the width moves 8% to the right; on a 1000px pager the zoomed
		// image must shift by 80px, within 1px, while the pager stays on index 2.
		swipe(pager, 0.5f, 0.58f, 100);
		assertEquals(x + 0.08f * pager.getWidth(), translateX(page), 1f);
		assertEquals(2, pager.getCurrentItem());
		// 单击回到详情，带回款式对象
		tap(currentPage(pager));
		assertTrue(a.isFinishing());
		// The tap finishes the screen with result code 202 and the style object serialized under
		// "resultObj".
		assertEquals(202, shadowOf(a).getResultCode());
		StyleServlet_SD back = (StyleServlet_SD) shadowOf(a).getResultIntent().getSerializableExtra("resultObj");
		assertEquals("宽松圆领毛衫", back.getStrKuansbt());
	}

	/**
	 * Long press, Download, then compare the saved file with the image the backend serves for the
	 * second picture.
	 */
	@Test
	public void longPressDownloadsThePictureIntoTheDownloadFolder() throws Exception {
		// The download folder is named after the user id in Constants, so the test logs in first.
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		StyleDetailsActivity d = StyleDetailsTest.open(StyleDetailsTest.fromStyleList("1", "SJ1001", 1, 1));
		StylePicDetailsActivity a = openSecondPicture(d);
		longPress(currentPage((ViewPager) a.findViewById(R.id.pager)));
		PopupWindow menu = menu();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.btnDownLoad).performClick();
		// Choosing Download also closes the menu.
		assertFalse(menu.isShowing());
		StyleDetailsTest.toastIs("下载成功");
		File folder = new File(Environment.getExternalStorageDirectory(), "shs2/image/download/" + Constants.getUSERID());
		File[] files = folder.listFiles();
		// Exactly one file with a ".JPG" name is expected, holding the same bytes as img/p2.png on
		// the site named by the "shs.site" system property.
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".JPG"));
		String url = System.getProperty("shs.site") + "img/p2.png";
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(files[0].toPath()));
		}
	}

	/**
	 * Long press, Share, then read what was prepared for sharing from the share service.
	 */
	@Test
	public void longPressSharesThePicture() {
		StyleDetailsActivity d = StyleDetailsTest.open(StyleDetailsTest.fromStyleList("3", "GC1003", 3, 2));
		StylePicDetailsActivity a = openSecondPicture(d);
		longPress(currentPage((ViewPager) a.findViewById(R.id.pager)));
		menu().getContentView().findViewById(R.id.btnShare).performClick();
		// The share attempt fails with an authorization error toast, so the test checks the
		// prepared entity instead of a finished share.
		StyleDetailsTest.toastIs("分享失败[-101] 没有授权");
		// The service under "com.umeng.share" keeps the entity the screen filled in, so its image
		// and text can still be read after the failed attempt.
		UMImage image = (UMImage) UMServiceFactory.getUMSocialService("com.umeng.share").getEntity().getMedia();
		assertEquals(System.getProperty("shs.site") + "img/p4.png", image.toUrl());
		assertEquals("款式:工厂款基础套头衫.访问我们的官网：http://www.stylepics.example",
				UMServiceFactory.getUMSocialService("com.umeng.share").getEntity().getShareContent());
	}
}
