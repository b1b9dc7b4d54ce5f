package com.utils;

import static org.junit.Assert.assertEquals;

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

/** ViewUtil 按内容定高、ImageUtil 的头像截取 */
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
}
