/*
 * Covers the screen that lists image files from the collect folder and its full-screen viewer.
 * emptyCollectFolder clears that folder before every test, and collect copies bundled PNGs into it
 * under .JPG names, so each test starts from a known file set. The tests build the list activity,
 * idle the main looper, then check grid cells, selection icons, the started viewer intent and what
 * is left on disk.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.fileFilter.ImageFilePosifixFilter;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.utils.StringUtil;

import standin.BackendServer;

/** 收藏的图片：列出收藏文件夹里的图片，选中后删除，点一张单独查看。 */
@RunWith(RobolectricTestRunner.class)
public class LocalImageTest extends AppTestBase {

	/**
	 * Absolute collect folder shared by the setup and collect, which recreates it with mkdirs.
	 */
	private File dir;

	/** 图片控件显示的是载入的图片，不是占位图 */
	static boolean showsPicture(ImageView v, int placeholder) {
		Drawable d = v.getDrawable();
		// A placeholder can itself be a BitmapDrawable, so the resource id is what tells the
		// loaded picture apart.
		return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() != placeholder;
	}

	/** 翻页控件当前那一页（按页的位置找：平滑翻页要靠绘制才滚过去） */
	static ImageView currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A laid-out page sits at currentItem times the pager width, for example item 1 on a
			// 480-pixel pager at left 480; null means no child has been laid out there yet.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (ImageView) pager.getChildAt(i);
			}
		}
		return null;
	}

	static void idle() {
		// 100 ms of virtual time runs posted work and short delays without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Before
	public void emptyCollectFolder() {
		dir = new File(StringUtil.getImageCollectPath4absolute());
		File[] old = dir.listFiles();
		// listFiles is null when the folder does not exist, as before anything was ever collected.
		if (old != null) {
			for (File f : old) {
				f.delete();
			}
		}
		// The folder itself is removed too, so a test that collects nothing sees no folder at all.
		dir.delete();
	}

	/** 收藏（ImageUtil.saveImages 类型 2）存下的文件：md5 名字加 .JPG */
	private void collect(String... names) throws Exception {
		dir.mkdirs();
		for (String name : names) {
			try (InputStream in = BackendServer.class.getResourceAsStream("/backend/img/" + name + ".png")) {
				// REPLACE_EXISTING lets a name be copied again without an exception.
				Files.copy(in, new File(dir, name + ".JPG").toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static LocalImageListShowActivity open() {
		LocalImageListShowActivity a = Robolectric.buildActivity(LocalImageListShowActivity.class).setup().get();
		idle();
		return a;
	}

	private static GridView grid(LocalImageListShowActivity a) {
		return (GridView) a.findViewById(R.id.image_local_gv);
	}

	private static ImageView cell(LocalImageListShowActivity a, int i, int id) {
		return (ImageView) grid(a).getChildAt(i).findViewById(id);
	}

	@Test
	public void collectedPicturesAreListedWithTheirPictures() throws Exception {
		collect("p1", "p2", "p3");
		// A non-image file sits beside the three images and must not be listed.
		Files.write(new File(dir, "readme.txt").toPath(), "x".getBytes());
		LocalImageListShowActivity a = open();
		assertEquals(3, grid(a).getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.image_local_show_cancel).getVisibility());
		for (int i = 0; i < 3; i++) {
			// The lambda needs a final copy of the loop index.
			final int n = i;
			waitUntil(() -> showsPicture(cell(a, n, R.id.image_batch_img), R.drawable.default_bg_rect_small));
		}
	}

	@Test
	public void selectedPicturesAreDeleted() throws Exception {
		collect("p1", "p2", "p3");
		LocalImageListShowActivity a = open();
		// Cancel switches the grid into selection mode, showing the ok button and a selection icon
		// on each cell.
		a.findViewById(R.id.image_local_show_cancel).performClick();
		idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.image_local_show_ok).getVisibility());
		assertEquals(View.VISIBLE, cell(a, 0, R.id.image_batch_icon).getVisibility());
		// 网格按 listFiles 的顺序排
		String kept = dir.listFiles(new ImageFilePosifixFilter())[1].getName();

		cell(a, 0, R.id.image_batch_img).performClick();
		idle();
		cell(a, 2, R.id.image_batch_img).performClick();
		idle();
		// Cells 0 and 2 were tapped, so cell 2 shows the selected icon and the untouched middle
		// cell the unselected one, making the middle file the one kept.
		assertEquals(R.drawable.i_select, shadowOf(cell(a, 2, R.id.image_batch_icon).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.i_select_no, shadowOf(cell(a, 1, R.id.image_batch_icon).getDrawable()).getCreatedFromResId());

		a.findViewById(R.id.image_local_show_ok).performClick();
		// 网格在通知的那一刻就得知新的数量（下一帧之前的触摸、滚动都按它取格子）
		assertEquals(1, grid(a).getCount());
		idle();
		// Only the unselected file remains in the folder.
		assertEquals(Arrays.asList(kept), Arrays.asList(dir.list()));
		assertEquals(1, grid(a).getAdapter().getCount());
		assertEquals(1, grid(a).getChildCount());
		// After deleting, selection mode ends: icons are hidden and cancel shows again.
		assertEquals(View.GONE, cell(a, 0, R.id.image_batch_icon).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.image_local_show_cancel).getVisibility());
	}

	@Test
	public void pictureOpensFullScreenAndATapCloses() throws Exception {
		collect("p1", "p2", "p3");
		LocalImageListShowActivity a = open();
		cell(a, 1, R.id.image_batch_img).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(LocalImageInfoShowActivity.class.getName(), intent.getComponent().getClassName());
		ArrayList<String> images = intent.getStringArrayListExtra("images");
		assertEquals(3, images.size());
		// current is the tapped cell's index, and the viewer must open on that page.
		assertEquals(1, intent.getIntExtra("current", 0));

		LocalImageInfoShowActivity b = Robolectric.buildActivity(LocalImageInfoShowActivity.class, intent).setup().get();
		idle();
		ViewPager pager = (ViewPager) b.findViewById(R.id.image_vp);
		assertEquals(1, pager.getCurrentItem());
		ImageView shown = currentPage(pager);
		// The viewer uses its own placeholder, different from the grid's.
		waitUntil(() -> showsPicture(shown, R.drawable.default_bg_shu));
		idle();

		long t = SystemClock.uptimeMillis();
		// A short tap at the image centre, down and up 50 ms apart, with no movement.
		float x = shown.getWidth() / 2f, y = shown.getHeight() / 2f;
		shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// One second of virtual time covers any delay the tap handling takes before finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(b.isFinishing());
	}

	@Test
	public void withNothingCollectedItSaysSo() {
		LocalImageListShowActivity a = open();
		// A missing folder gives this toast, an empty grid and no cancel button.
		assertEquals("收藏文件夹为空，快去收藏吧!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, grid(a).getAdapter().getCount());
		assertFalse(a.findViewById(R.id.image_local_show_cancel).getVisibility() == View.VISIBLE);
	}
}
