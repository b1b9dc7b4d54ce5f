package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.adapter.GongchangDetailChanshuAdapter;
import com.adapter.ShuixiAdapter;
import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;

import standin.BackendServer;

/** ViewUtil 按内容定高、ImageUtil 的头像截取和复用的图片控件 */
@RunWith(RobolectricTestRunner.class)
public class ViewImageUtilTest extends AppTestBase {

	@Test
	public void emptyGridAndListGetNoHeight() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		GridView gv = new GridView(a);
		gv.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
		gv.setAdapter(new ShuixiAdapter(a, new int[0]));
		ViewUtil.setGridviewHeightBasedOnChildren(gv, 4);
		assertEquals(0, gv.getLayoutParams().height);
		ListView lv = new ListView(a);
		lv.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
		lv.setDividerHeight(2);
		lv.setAdapter(new GongchangDetailChanshuAdapter(a, new String[0][]));
		ViewUtil.setListViewHeightBasedOnChildren(lv);
		assertEquals(0, lv.getLayoutParams().height);
	}

	@Test
	public void secondHeadModeOfAWidePictureCutsASquare() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final ImageView iv = new ImageView(a);
		// lg1.png 120x60
		ImageUtil.showImg(a, iv, BackendServer.startShared() + "img/lg1.png", R.drawable.geren_touxiang, 80, 80,
				IMG_SHOW_TYPE.SHOW_HEAD2);
		waitUntil(() -> ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 60);
		Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		assertEquals(60, b.getHeight());
	}

	/** 控件被复用（如列表行）时，上一个地址还没到的图片不会盖住新地址的图片 */
	@Test
	public void aReusedViewKeepsItsLastPicture() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		String site = BackendServer.startShared();
		final ImageView cached = new ImageView(a), iv = new ImageView(a);
		ImageUtil.showImg(a, cached, site + "img/lg2.png", R.drawable.default_bg_shu, 80, 80, IMG_SHOW_TYPE.IMG_NONE);
		waitUntil(() -> ((BitmapDrawable) cached.getDrawable()).getBitmap().getWidth() == 120); // lg2 120x60
		ImageUtil.showImg(a, iv, site + "img/p2.png", R.drawable.default_bg_shu, 80, 80, IMG_SHOW_TYPE.IMG_NONE);
		ImageUtil.showImg(a, iv, site + "img/lg2.png", R.drawable.default_bg_shu, 80, 80, IMG_SHOW_TYPE.IMG_NONE);
		Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		assertEquals(120, shown.getWidth());
		final long end = System.currentTimeMillis() + 1500; // p2 这时早该到了
		waitUntil(() -> System.currentTimeMillis() > end);
		assertSame(shown, ((BitmapDrawable) iv.getDrawable()).getBitmap());
	}
}
