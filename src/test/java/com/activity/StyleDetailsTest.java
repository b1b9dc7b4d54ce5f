/*
 * Robolectric tests for StyleDetailsActivity, opened with the same extras a style list sends. open
 * waits until the carousel pager has an adapter, which marks the detail data as bound. swipe turns
 * a gesture into ten MotionEvent moves, then frames draws sixty 16 ms frames, because the pager
 * and slider animations advance only while drawing. filledDot renders the indicator into a bitmap
 * to locate the filled dot. The tests cover designer and factory layouts, the carousel indicator,
 * the two-panel slider, collect, praise and dislike kept per user on the server, share content,
 * dialing, side buttons that open FloatDetailInfoActivity, and the result handed back to the list
 * on back.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;

/** 款式详情：设计师款和工厂款、轮播图、自己选/亲人选、收藏、赞、不赞、分享、电话、侧边按钮。 */
@RunWith(RobolectricTestRunner.class)
public class StyleDetailsTest extends AppTestBase {

	/** 和 MainActivity.clickItem 一样的 Intent */
	static Intent fromStyleList(String id, String bianh, int position, int kuansxlx) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), StyleDetailsActivity.class);
		i.putExtra("id", id);
		i.putExtra("strBianh", bianh);
		i.putExtra("position", position);
		// Kuansxlx selects the style kind, as the tests below use it: 1 for a designer style, 2
		// for a factory style.
		i.putExtra("Kuansxlx", kuansxlx);
		return i;
	}

	/** 打开详情，等到数据画到页面上 */
	static StyleDetailsActivity open(Intent i) {
		final StyleDetailsActivity a = Robolectric.buildActivity(StyleDetailsActivity.class, i).setup().get();
		// The pager getting an adapter is the sign that the detail answer has been bound, so later
		// reads see server data.
		waitUntil(() -> ((ViewPager) a.findViewById(R.id.scrollPager)).getAdapter() != null);
		return a;
	}

	static int background(View v) {
		// Returns the resource id the background drawable was created from, so icons are compared
		// by resource rather than by pixels.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static void toastIs(final String text) {
		// Compares only with the latest toast, so an identical earlier toast would pass at once.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** 手指横着划过控件（按宽度的比例），分十步，每步 step 毫秒，然后画一秒钟的帧 */
	static void swipe(View v, float from, float to, int step) {
		// All events share down time t and advance by step ms. With step 10 the moves end at t +
		// 100 and the UP at t + 110. On a 1000 px wide view, a 0.8 to 0.1 swipe goes from x 800 to
		// 100 in 70 px moves.
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		float x1 = v.getWidth() * from;
		float x2 = v.getWidth() * to;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * step, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11 * step, MotionEvent.ACTION_UP, x2, y, 0));
		frames(v.getRootView());
	}

	/** 画一秒钟的帧（翻页、滚动的动画在画的时候走） */
	static void frames(View root) {
		// The root must already be laid out, because Bitmap.createBitmap throws on a zero width or
		// height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Sixty frames of 16 ms each give 960 ms, about one second of animation time.
		for (int i = 0; i < 60; i++) {
			idle(16);
			root.draw(canvas);
		}
	}

	/** 指示器上实心点（填充色）的横向中心，占指示器宽度的比例 */
	static float filledDot(View indicator) {
		Bitmap b = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(b));
		long sum = 0;
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				// Only exact matches count, so anti-aliased edge pixels are left out. The mean x
				// of the matches divided by the width gives the center as a fraction: matches at x
				// 48 to 52 in a 100 px view give 0.5.
				if (b.getPixel(x, y) == 0xffD88458) {
					sum += x;
					n++;
				}
			}
		}
		// Makes the test fail when nothing matched; otherwise the division below would return NaN.
		assertTrue(n > 0);
		return sum / (float) n / b.getWidth();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void designerStyleShowsItsDetailsCarouselAndDesigner() {
		StyleDetailsActivity a = open(fromStyleList("1", "SJ1001", 1, 1));
		assertEquals("宽松圆领毛衫，手感厚实，秋冬保暖。", text(a, R.id.strKuansjsTextView));
		assertEquals("SJ1001", text(a, R.id.strBianhTextView));
		assertEquals("设计师", text(a, R.id.designer_name));
		assertEquals(View.VISIBLE, a.findViewById(R.id.style_scroll).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.sjs_tel_view).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.style_detail_gongc_view).getVisibility());
		ViewPager pager = (ViewPager) a.findViewById(R.id.scrollPager);
		assertEquals(3, pager.getAdapter().getCount());
		// 划到第二张，指示器的实心点从左边的点走到中间的点
		View indicator = a.findViewById(R.id.pointLayout);
		// There are three dots, so the middle one centers near 0.5. The first dot lies left of
		// that, so its center is under 0.49.
		assertTrue(filledDot(indicator) < 0.49f);
		// Dragging right to left across 70% of the width moves the pager to page 1.
		swipe(pager, 0.8f, 0.1f, 10);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0.5f, filledDot(indicator), 0.01f);
		// 头像打开设计师主页
		a.findViewById(R.id.designer_pic).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DesignerDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("strShejsID"));
		// type 1 marks a designer page. The factory style below sends type 2 with strFactoryID
		// instead.
		assertEquals(1, next.getIntExtra("type", 0));
	}

	@Test
	public void factoryStyleShowsTheFactory() {
		// 编号为空时取服务器的
		StyleDetailsActivity a = open(fromStyleList("3", "", 3, 2));
		assertEquals("GC1003", text(a, R.id.strBianhTextView));
		assertEquals("Tongxiang Knitting", text(a, R.id.strFactoryEnglishname));
		assertEquals("桐乡织造厂", text(a, R.id.strFactoryChinesename));
		assertEquals(View.VISIBLE, a.findViewById(R.id.gongc_name_view).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.style_detail_gongc_view).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.style_scroll).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.designer_name).getVisibility());
		assertEquals(3, ((ViewPager) a.findViewById(R.id.scrollPager)).getAdapter().getCount());
		a.findViewById(R.id.designer_pic).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("strFactoryID"));
		assertEquals(2, next.getIntExtra("type", 0));
	}

	@Test
	public void unknownStyleSaysServerErrorAndCloses() {
		// The server doesn't know this id, so the page shows an error toast and finishes.
		StyleDetailsActivity a = Robolectric.buildActivity(StyleDetailsActivity.class, fromStyleList("99", "", 0, 1)).setup().get();
		toastIs("服务器数据错误");
		assertTrue(a.isFinishing());
		// 没有详情时按返回也只是关闭
		a.findViewById(R.id.back).performClick();
		// Back sets result code 102 even when no detail was loaded, the same code a normal back
		// returns.
		assertEquals(102, shadowOf(a).getResultCode());
	}

	@Test
	public void sliderSwitchesBetweenTheTwoPanels() {
		StyleDetailsActivity a = open(fromStyleList("1", "SJ1001", 1, 1));
		SeekBar seek = (SeekBar) a.findViewById(R.id.style_seekbar);
		TextView ziji = (TextView) a.findViewById(R.id.tv_zijixuan);
		TextView qinren = (TextView) a.findViewById(R.id.tv_qingrenxuan);
		float big = ziji.getTextSize();
		float small = qinren.getTextSize();
		View panels = a.findViewById(R.id.style_scroll);
		// Dragging past half, to 0.8, snaps the seek bar to its max. The panel container scrolls
		// by the same amount as the progress, the two labels swap text sizes, and the top-left and
		// top-right overlays swap alpha.
		swipe(seek, 0.02f, 0.8f, 10);
		assertEquals(seek.getMax(), seek.getProgress());
		assertEquals(seek.getMax(), panels.getScrollX());
		assertEquals(big, qinren.getTextSize(), 0.01);
		assertEquals(small, ziji.getTextSize(), 0.01);
		assertEquals(0f, a.findViewById(R.id.style_detail_liandong_top_left).getAlpha(), 0.01);
		assertEquals(1f, a.findViewById(R.id.style_detail_liandong_top_right).getAlpha(), 0.01);
		// 拖回不到一半处松手，回到自己选
		swipe(seek, 0.98f, 0.3f, 10);
		assertEquals(0, seek.getProgress());
		assertEquals(0, panels.getScrollX());
		assertEquals(big, ziji.getTextSize(), 0.01);
		assertEquals(1f, a.findViewById(R.id.style_detail_liandong_top_left).getAlpha(), 0.01);
	}

	@Test
	public void collectAndUncollectFromTheRowAndTheIcon() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		StyleDetailsActivity a = open(fromStyleList("1", "SJ1001", 1, 1));
		assertEquals("收藏", text(a, R.id.collectiontext));
		a.findViewById(R.id.collectionbtnLayout).performClick();
		toastIs("收藏该款式成功！");
		assertEquals("取消收藏", text(a, R.id.collectiontext));
		assertEquals(R.drawable.style_details_collection2, background(a.findViewById(R.id.collectionbtn)));
		// 服务器记下了：再打开还是已收藏
		StyleDetailsActivity again = open(fromStyleList("1", "SJ1001", 1, 1));
		assertEquals("取消收藏", text(again, R.id.collectiontext));
		// 点图标和点整行一样
		again.findViewById(R.id.collectionbtn).performClick();
		toastIs("取消收藏该款式成功！");
		assertEquals("收藏", text(again, R.id.collectiontext));
		// A third fresh open confirms that the server stored the uncollect as well.
		assertEquals("收藏", text(open(fromStyleList("1", "SJ1001", 1, 1)), R.id.collectiontext));
	}

	@Test
	public void collectWhileLoggedOutAsksToLogInFirst() {
		StyleDetailsActivity a = open(fromStyleList("1", "SJ1001", 1, 1));
		a.findViewById(R.id.collectionbtnLayout).performClick();
		logInThroughDialog(a, "13800000001", "abc123");
		toastIs("收藏该款式成功！");
		assertEquals("取消收藏", text(a, R.id.collectiontext));
	}

	@Test
	public void praiseAndDislikeAreKeptPerUserAndUpdateTheHeat() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		// Position 4 is handed back in the result intent so the list can update that row.
		StyleDetailsActivity a = open(fromStyleList("1", "SJ1001", 4, 1));
		assertEquals(R.drawable.style_details_zan1, background(a.findViewById(R.id.zanbtn)));
		a.findViewById(R.id.zanbtn).performClick();
		toastIs("点赞成功！");
		assertEquals(R.drawable.style_details_zan2, background(a.findViewById(R.id.zanbtn)));
		// A second tap on the praise layout reports that praise was already given and doesn't
		// count again; the dislike layout below does the same.
		a.findViewById(R.id.zanbtnLayout).performClick();
		toastIs("您已经赞过了");
		a.findViewById(R.id.buzanbtn).performClick();
		toastIs("点不赞成功！");
		assertEquals(R.drawable.style_details_buzan2, background(a.findViewById(R.id.buzanbtn)));
		a.findViewById(R.id.buzanbtnLayout).performClick();
		toastIs("您已经点过不赞了");
		// 返回时把新热度（17 + 1 - 1）和行号交给款式列表
		a.findViewById(R.id.back).performClick();
		assertEquals(102, shadowOf(a).getResultCode());
		assertEquals("17", shadowOf(a).getResultIntent().getStringExtra("styleRed"));
		assertEquals(4, shadowOf(a).getResultIntent().getIntExtra("position", -1));
		// 同一用户再打开：赞过、不赞过；另一个用户：都没有
		StyleDetailsActivity again = open(fromStyleList("1", "SJ1001", 4, 1));
		assertEquals(R.drawable.style_details_zan2, background(again.findViewById(R.id.zanbtn)));
		assertEquals(R.drawable.style_details_buzan2, background(again.findViewById(R.id.buzanbtn)));
		// Logging in as another user switches identity. Praise state is kept per user, so this
		// user's icons start unset.
		login(RuntimeEnvironment.getApplication(), "13900000002", "pass5678");
		StyleDetailsActivity other = open(fromStyleList("1", "SJ1001", 4, 1));
		assertEquals(R.drawable.style_details_zan1, background(other.findViewById(R.id.zanbtn)));
		other.findViewById(R.id.zanbtnLayout).performClick();
		toastIs("点赞成功！");
		other.findViewById(R.id.back).performClick();
		// The second user's praise adds one to the stored heat, 17 + 1 = 18, which shows that the
		// first user's praise and dislike were saved as a net zero.
		assertEquals("18", shadowOf(other).getResultIntent().getStringExtra("styleRed"));
	}

	@Test
	public void shareHandsTheStyleToTheSharePanel() {
		StyleDetailsActivity a = open(fromStyleList("1", "SJ1001", 1, 1));
		a.findViewById(R.id.sharebtnLayout).performClick();
		// Sharing fails for lack of authorization, but the content is already on the share entity
		// and can be read afterwards. The general text, the WeChat title and the QQ text are built
		// from the style's name or intro plus the same site suffix.
		toastIs("分享失败[-101] 没有授权");
		SocializeEntity e = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity();
		assertEquals("款式:宽松圆领毛衫.访问我们的官网：http://www.shop.example/index.php", e.getShareContent());
		assertEquals("款式:宽松圆领毛衫", e.getPlatformContent(SHARE_MEDIA.WEIXIN).getTitle());
		assertEquals("宽松圆领毛衫，手感厚实，秋冬保暖。.访问我们的官网：http://www.shop.example/index.php",
				e.getPlatformContent(SHARE_MEDIA.QQ).getShareContent());
	}

	@Test
	public void callDialsTheDesignerOrTheFactory() {
		StyleDetailsActivity a = open(fromStyleList("1", "SJ1001", 1, 1));
		a.findViewById(R.id.tel_btn).performClick();
		assertEquals("13811110001", dial());

		StyleDetailsActivity f = open(fromStyleList("3", "GC1003", 3, 2));
		f.findViewById(R.id.gongc_tel_btn).performClick();
		assertEquals("13822220001", dial());
	}

	/** 点侧边按钮，等它打开悬浮详情页 */
	static Intent floatOpenedBy(final StyleDetailsActivity a, int button) {
		a.findViewById(button).performClick();
		// The float page starts asynchronously, so the test peeks until an intent appears and only
		// then takes it.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(FloatDetailInfoActivity.class.getName(), i.getComponent().getClassName());
		// strKuansID is an int extra holding the style id, and every side button also passes the
		// searchItems list.
		assertEquals(1, i.getIntExtra("strKuansID", 0));
		assertNotNull(i.getParcelableArrayListExtra("searchItems"));
		return i;
	}

	@Test
	public void sideButtonsOpenMaterialFactoryModelAndReceiver() {
		StyleDetailsActivity a = open(fromStyleList("1", "SJ1001", 1, 1));
		Intent caizhi = floatOpenedBy(a, R.id.select_caizhi);
		// The type code each button sends: material 6, factory 7, model 3, receiver 4.
		assertEquals(6, caizhi.getIntExtra("type", 0));
		assertTrue(caizhi.getStringExtra("strBeijtp").endsWith("img/p1.png"));
		Intent fangzao = floatOpenedBy(a, R.id.select_fangzao);
		assertEquals(7, fangzao.getIntExtra("type", 0));
		assertEquals("13811110001", fangzao.getStringExtra("strDianhhm"));
		assertEquals(3, floatOpenedBy(a, R.id.select_mote).getIntExtra("type", 0));
		assertEquals(4, floatOpenedBy(a, R.id.select_shs).getIntExtra("type", 0));

		StyleDetailsActivity f = open(fromStyleList("3", "GC1003", 3, 2));
		// The factory layout has its own receiver button, which sends type 4 with the factory
		// style's id, 3.
		f.findViewById(R.id.gongc_select_shs).performClick();
		waitUntil(() -> shadowOf(f).peekNextStartedActivity() != null);
		Intent shs = shadowOf(f).getNextStartedActivity();
		assertEquals(4, shs.getIntExtra("type", 0));
		assertEquals(3, shs.getIntExtra("strKuansID", 0));
	}
}
