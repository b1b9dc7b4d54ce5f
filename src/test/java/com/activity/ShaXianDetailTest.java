/*
 * Robolectric tests open ShaXianDetailActivity with a shaxid extra and check the yarn fields, the
 * stitch and washing icon grids, the color-card grid with its sliding-drawer pager, the in-stock
 * filter, the expanding panel, dialing, the brand link and the toast for an unknown id. The open
 * helper waits until the name field is filled and then runs the main looper for a second, so
 * posted layout work has finished before assertions reach grid children. The brand-link test
 * builds a PinpaiDetailActivity from the started intent and reuses PinpaiDetailTest.rows, so both
 * test classes depend on the same backend data.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.pelsatro.AppTestBase;
import com.pelsatro.R;

/** 纱线详情：纱线信息、针型和水洗图标、色卡网格和大图抽屉、只看现货、展开收起、打电话、品牌、返回。 */
@RunWith(RobolectricTestRunner.class)
public class ShaXianDetailTest extends AppTestBase {

	/** 品牌详情和色卡列表打开纱线时放进的 shaxid */
	static ShaXianDetailActivity open(String shaxid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShaXianDetailActivity.class);
		intent.putExtra("shaxid", shaxid);
		ShaXianDetailActivity a = Robolectric.buildActivity(ShaXianDetailActivity.class, intent).setup().get();
		// A filled name field is the sign that the detail answer has arrived and been bound to the
		// views.
		waitUntil(() -> text(a, R.id.shaxian_detail_mingcheng).length() > 0);
		idle();
		return a;
	}

	static void idle() {
		// Advances the main looper by one second so delayed posts run, such as the drawer
		// animation and the grid layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static GridView cards(ShaXianDetailActivity a) {
		return (GridView) a.findViewById(R.id.shaxian_sekai_grid);
	}

	@Test
	public void yarnShowsItsDataIconsAndCards() {
		ShaXianDetailActivity a = open("1");
		assertEquals("精梳棉纱", text(a, R.id.shaxian_detail_mingcheng));
		assertEquals("1/32Nm", text(a, R.id.shaxian_detail_cuxi));
		assertEquals("￥ 68 /KG", text(a, R.id.shaxian_detail_danjia));
		assertEquals("恒源纱业", text(a, R.id.shaxian_detail_pinpaimingcheng));
		assertEquals("100%棉", text(a, R.id.shaxian_detail_caizhi));
		assertEquals("9G / 14G / 手钩", text(a, R.id.shaxian_detail_zhenxing));
		// The view-all label carries the card count, 6, which matches the grid adapter checked
		// below.
		assertEquals("查看所有（6）", text(a, R.id.shaxian_detail_all));
		assertEquals(2, ((GridView) a.findViewById(R.id.washing_style)).getAdapter().getCount());
		assertEquals(6, cards(a).getAdapter().getCount());
		// getChildAt(0) returns a view only because the grid was laid out during the idle in open.
		assertEquals("B01", ((TextView) cards(a).getChildAt(0).findViewById(R.id.seKaText)).getText().toString());
		waitUntil(() -> LocalImageTest.showsPicture((ImageView) a.findViewById(R.id.img_logo), R.drawable.default_bg_rect_small));
	}

	@Test
	public void cardOpensTheDrawerAtItsPageAndBackClosesTheDrawerFirst() {
		ShaXianDetailActivity a = open("1");
		SlidingDrawer drawer = (SlidingDrawer) a.findViewById(R.id.shaxian_sd);
		ViewPager pager = (ViewPager) a.findViewById(R.id.seka_img);
		// Clicking the third card (index 2) opens the drawer with the pager on the same index. The
		// counters are one-based, so index 2 shows 3 of 6.
		cards(a).performItemClick(cards(a).getChildAt(2), 2, 2);
		idle();
		assertTrue(drawer.isOpened());
		assertEquals(View.VISIBLE, a.findViewById(R.id.seKaBar).getVisibility());
		assertEquals(2, pager.getCurrentItem());
		assertEquals("3", text(a, R.id.seKaNum));
		assertEquals("6", text(a, R.id.seKaSize));
		assertEquals("B03", text(a, R.id.seka_num));
		assertEquals("暂无现货", text(a, R.id.hasProduct));
		waitUntil(() -> LocalImageTest.showsPicture(LocalImageTest.currentPage(pager), R.drawable.default_bg_shu));

		// Turning the pager directly, with no click, updates the counter, the card number and the
		// stock label, so the drawer follows page changes.
		pager.setCurrentItem(3);
		assertEquals("4", text(a, R.id.seKaNum));
		assertEquals("B04", text(a, R.id.seka_num));
		assertEquals("现货供应", text(a, R.id.hasProduct));

		((ViewGroup) a.findViewById(R.id.seKaBar)).getChildAt(0).performClick();
		idle();
		assertFalse(drawer.isOpened());
		assertFalse(a.isFinishing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.shaXianBar).getVisibility());
		((ViewGroup) a.findViewById(R.id.shaXianBar)).getChildAt(0).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void inStockFilterShowsOnlyCardsInStockThenAllAgain() {
		ShaXianDetailActivity a = open("1");
		// The in-stock toggle is found as the second sibling of the view-all label, so the test
		// depends on that layout order.
		View onlyInStock = ((ViewGroup) a.findViewById(R.id.shaxian_detail_all).getParent()).getChildAt(1);
		ViewPager pager = (ViewPager) a.findViewById(R.id.seka_img);

		onlyInStock.performClick();
		idle();
		// Four of the six cards are in stock. The grid and the pager are filtered together, so a
		// grid position opens the same card in the pager.
		assertEquals(4, cards(a).getAdapter().getCount());
		assertEquals(4, pager.getAdapter().getCount());
		cards(a).performItemClick(cards(a).getChildAt(2), 2, 2);
		// In the filtered list, index 2 is B04, and the size counter shows 4, the filtered count.
		assertEquals("B04", text(a, R.id.seka_num));
		assertEquals("4", text(a, R.id.seKaSize));

		onlyInStock.performClick();
		idle();
		assertEquals(6, cards(a).getAdapter().getCount());
		assertEquals(6, pager.getAdapter().getCount());
	}

	@Test
	public void toggleOpensAndClosesTheYarnPanel() {
		ShaXianDetailActivity a = open("1");
		View panel = a.findViewById(R.id.toggleLayout);
		ImageView arrow = (ImageView) a.findViewById(R.id.toggleImg);
		// Collapsed, the panel is 10 pixels tall. Expanded, it is WRAP_CONTENT and the arrow turns
		// to the up drawable; a second click reverses both.
		assertEquals(10, panel.getLayoutParams().height);

		arrow.performClick();
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, panel.getLayoutParams().height);
		assertEquals(R.drawable.arrow_up, shadowOf(arrow.getBackground()).getCreatedFromResId());

		arrow.performClick();
		assertEquals(10, panel.getLayoutParams().height);
		assertEquals(R.drawable.arrow_down, shadowOf(arrow.getBackground()).getCreatedFromResId());
	}

	@Test
	public void phoneAsksThenDialsTheSeller() {
		ShaXianDetailActivity a = open("1");
		a.findViewById(R.id.phoneImg).performClick();
		assertEquals("13833330001", dial());
	}

	@Test
	public void brandLogoOpensTheBrandWithItsIntroAndYarns() {
		// The brand page opened from this yarn fills its title, list, intro and picture at
		// different times, so the intro and the picture each get their own wait.
		ShaXianDetailActivity a = open("14");
		a.findViewById(R.id.img_logo).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(PinpaiDetailActivity.class.getName(), intent.getComponent().getClassName());

		PinpaiDetailActivity b = Robolectric.buildActivity(PinpaiDetailActivity.class, intent).setup().get();
		waitUntil(() -> PinpaiDetailTest.rows(b) == 2);
		assertEquals("华孚色纺", text(b, R.id.company_product_title));
		waitUntil(() -> text(b, R.id.et_intruduce).startsWith("华孚色纺，专注花式纱线与色纺纱二十年。"));
		waitUntil(() -> LocalImageTest.showsPicture((ImageView) b.findViewById(R.id.pinpai_img), R.drawable.default_bg_heng));
	}

	@Test
	public void unknownYarnSaysSoAndStays() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShaXianDetailActivity.class);
		intent.putExtra("shaxid", "999");
		ShaXianDetailActivity a = Robolectric.buildActivity(ShaXianDetailActivity.class, intent).setup().get();
		// An unknown id only shows a toast. Unlike the brand page's fallback, the yarn page stays
		// open.
		waitUntil(() -> "推荐数据获取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}
}
