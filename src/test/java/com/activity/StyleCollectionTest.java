/*
 * Robolectric tests for StyleCollectionActivity. collect opens a style detail and taps collect
 * until the label turns to the uncollect text, so the server holds the favorite before the
 * collection page loads. openCollection then builds the page and waits for its dialog to close.
 * The tests check that the grid lists the newest favorite first, that each entry opens the detail
 * of its own kind, and that the grid gets no adapter when nothing was collected.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.pelsatro.AppTestBase;
import com.pelsatro.R;

/** 我的收藏：列出收藏过的款式，点开各自的详情。 */
@RunWith(RobolectricTestRunner.class)
public class StyleCollectionTest extends AppTestBase {

	/** 在详情页点收藏 */
	static void collect(String id, int kuansxlx) {
		// The code is left empty and the position is 1. The style kind chooses between a designer
		// style (1) and a factory style (2).
		final StyleDetailsActivity d = StyleDetailsTest.open(StyleDetailsTest.fromStyleList(id, "", 1, kuansxlx));
		d.findViewById(R.id.collectionbtnLayout).performClick();
		waitUntil(() -> text(d, R.id.collectiontext).equals("取消收藏"));
	}

	/** 和个人菜单里"我的收藏"一样打开 */
	static StyleCollectionActivity openCollection() {
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), StyleCollectionActivity.class);
		StyleCollectionActivity a = Robolectric.buildActivity(StyleCollectionActivity.class, intent).setup().get();
		// Waits on the latest dialog, so the page must already have shown one by the time setup
		// returns.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return a;
	}

	@Test
	public void listsTheCollectedStylesAndOpensEach() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		collect("1", 1);
		collect("3", 2);
		StyleCollectionActivity a = openCollection();
		final GridView grid = (GridView) a.findViewById(R.id.style_content);
		// Counts child views, so the grid has to be laid out. The 2 matches the two collect calls
		// above.
		waitUntil(() -> grid.getChildCount() == 2);
		// 新收藏的在前
		assertEquals("工厂款基础套头衫", ((TextView) grid.getChildAt(0).findViewById(R.id.TextViewA)).getText().toString());
		assertEquals("宽松圆领毛衫", ((TextView) grid.getChildAt(1).findViewById(R.id.TextViewA)).getText().toString());
		// 点工厂款：打开工厂款详情
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		StyleDetailsActivity factory = StyleDetailsTest.open(shadowOf(a).getNextStartedActivity());
		assertEquals("Tongxiang Knitting", text(factory, R.id.strFactoryEnglishname));
		assertEquals("取消收藏", text(factory, R.id.collectiontext));
		// 点设计师款：打开设计师款详情
		grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
		StyleDetailsActivity designer = StyleDetailsTest.open(shadowOf(a).getNextStartedActivity());
		assertEquals("SJ1001", text(designer, R.id.strBianhTextView));
		// 返回
		a.findViewById(R.id.back).performClick();
		assertEquals(true, a.isFinishing());
	}

	@Test
	public void nothingCollectedLeavesTheGridEmpty() {
		login(RuntimeEnvironment.getApplication(), "13900000002", "pass5678");
		StyleCollectionActivity a = openCollection();
		// With nothing collected the adapter is never set, so the grid reports null rather than an
		// empty adapter.
		assertNull(((GridView) a.findViewById(R.id.style_content)).getAdapter());
	}
}
