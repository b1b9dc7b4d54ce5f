/*
 * Covers the designer and factory home screen, opened the same way the style list and style
 * details open it. The open helpers build the screen from an intent and wait until the works list
 * has rows. rows counts rows of the adapter taken through wrapped, where each row shows two works.
 * row forces a measure and layout so that a row's child view exists. One activity serves both
 * kinds: type 1 carries strShejsID and type 2 carries strFactoryID. The follow state and the fan
 * count come back from the server on every open.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.widget.KJListView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelsatro.AppTestBase;
import com.pelsatro.R;

/** 设计师/工厂主页：从款式头像打开、关注、作品列表加载更多、作品打开款式。 */
@RunWith(RobolectricTestRunner.class)
public class DesignerDetailsTest extends AppTestBase {

	/** 和款式列表的头像一样打开主页（MainTabStyleListAdapter.showDetail 的参数），等头部出来 */
	static DesignerDetailsActivity open(int type, String id) {
		// The id key depends on type. strBianh is always SJ1001 in this helper.
		Bundle b = new Bundle();
		b.putString(type == 1 ? "strShejsID" : "strFactoryID", id);
		b.putInt("type", type);
		b.putString("strBianh", "SJ1001");
		return open(new Intent(RuntimeEnvironment.getApplication(), DesignerDetailsActivity.class).putExtras(b));
	}

	static DesignerDetailsActivity open(Intent intent) {
		final DesignerDetailsActivity a = Robolectric.buildActivity(DesignerDetailsActivity.class, intent).setup().get();
		// rows returns 0 until the adapter is set, so this waits for the first page; the tests
		// read the header right after it returns.
		waitUntil(() -> rows(a) > 0);
		return a;
	}

	static KJListView list(Activity a) {
		return (KJListView) a.findViewById(R.id.image_batch_show_content);
	}

	/** 作品的行数（每行两件） */
	static int rows(Activity a) {
		// Counts through wrapped rather than the list's own adapter, which also holds the footer
		// item used by footer below.
		ListAdapter adapter = wrapped(list(a));
		return adapter == null ? 0 : adapter.getCount();
	}

	/** 列表里第 row 个作品行（布局后的子视图） */
	static View row(Activity a, int row) {
		KJListView l = list(a);
		// Measures at 480 × 4000 px and lays out, so that the list creates child views for the
		// rows read here.
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 4000);
		// Child index = header count + row − first visible position. For example, one header, row
		// 5 and first visible 0 give child 6.
		return l.getChildAt(l.getHeaderViewsCount() + row - l.getFirstVisiblePosition());
	}

	/** 点列表底部的"上拉查看更多作品" */
	static View footer(Activity a) {
		KJListView l = list(a);
		// The last item of the list's own adapter is the footer. getView builds a fresh view of
		// it, and that view's first child is the text.
		return l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
	}

	static TextView footerText(Activity a) {
		return (TextView) ((ViewGroup) footer(a)).getChildAt(0);
	}

	@Test
	public void styleListAvatarOpensTheDesignerAndTheFactoryPage() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		final MainActivity main = launchMain();
		KJListView styles = (KJListView) main.findViewById(R.id.tab1_listview);
		ListAdapter adapter = styles(main);

		// Row 0 of the style list is a designer style. Clicking its avatar starts
		// DesignerDetailsActivity, which is then opened from that exact intent.
		adapter.getView(0, null, styles).findViewById(R.id.designerImageView).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DesignerDetailsActivity.class.getName(), intent.getComponent().getClassName());
		DesignerDetailsActivity d = open(intent);
		assertEquals("张一针", text(d, R.id.strShejsmz));
		assertEquals("首席设计师", text(d, R.id.strShejszw));
		assertEquals("12位粉丝", text(d, R.id.strGuanzd));
		assertEquals("关注他", text(d, R.id.strShifgzText));
		// Designer pages hide the factory introduction; the factory page below shows it.
		assertEquals(View.GONE, d.findViewById(R.id.strGongcjs).getVisibility());
		assertEquals(5, rows(d));// 第一页 10 件作品

		// 第三行是工厂款：打开工厂主页
		adapter.getView(2, null, styles).findViewById(R.id.designerImageView).performClick();
		// The factory page is built from the intent its avatar started.
		DesignerDetailsActivity f = open(shadowOf(main).getNextStartedActivity());
		assertEquals("Tongxiang Knitting", text(f, R.id.strShejsmz));
		assertEquals("桐乡织造厂", text(f, R.id.strShejszw));
		assertEquals("8位粉丝", text(f, R.id.strGuanzd));
		assertEquals(View.VISIBLE, f.findViewById(R.id.strGongcjs).getVisibility());
		assertTrue(text(f, R.id.strGongcjs).startsWith("专业生产针织毛衫十五年，7G-16G"));
		assertEquals(1, rows(f));// 两件工厂款
		// Both factory works share row 0: the first in the A slot and the second in the B slot.
		assertEquals("工厂款基础套头衫", ((TextView) row(f, 0).findViewById(R.id.TextViewA)).getText().toString());
		assertEquals("工厂款罗纹长裙", ((TextView) row(f, 0).findViewById(R.id.TextViewB)).getText().toString());
	}

	@Test
	public void factoryStyleAvatarOpensTheFactoryPage() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		final StyleDetailsActivity s = Robolectric
				.buildActivity(StyleDetailsActivity.class, StyleDetailsTest.fromStyleList("3", "GC1003", 2, 2)).setup().get();
		// Waits for the factory's English name, so the style has loaded before its avatar is
		// clicked.
		waitUntil(() -> "Tongxiang Knitting".equals(text(s, R.id.strFactoryEnglishname)));
		s.findViewById(R.id.designer_pic).performClick();
		Intent intent = shadowOf(s).getNextStartedActivity();
		assertEquals(DesignerDetailsActivity.class.getName(), intent.getComponent().getClassName());
		DesignerDetailsActivity f = open(intent);
		assertEquals("Tongxiang Knitting", text(f, R.id.strShejsmz));
		assertEquals("8位粉丝", text(f, R.id.strGuanzd));
		assertEquals(1, rows(f));
	}

	@Test
	public void followTheDesignerCountsTheFan() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		final DesignerDetailsActivity d = open(1, "1");
		// Following goes to the server. On success the label flips and the fan count goes from 12
		// to 13.
		d.findViewById(R.id.strShifgz).performClick();
		waitUntil(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已关注", text(d, R.id.strShifgzText));
		assertEquals("13位粉丝", text(d, R.id.strGuanzd));
		// The second click's toast is checked without any wait, straight after the click.
		d.findViewById(R.id.strShifgz).performClick();
		assertEquals("您已经关注过了", ShadowToast.getTextOfLatestToast());

		// Reopening reads the follow state and the count from the server again, so both must have
		// been stored.
		DesignerDetailsActivity again = open(1, "1");
		assertEquals("已关注", text(again, R.id.strShifgzText));
		assertEquals("13位粉丝", text(again, R.id.strGuanzd));
	}

	@Test
	public void followTheFactoryCountsTheFan() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		// A factory follow works the same way: 8 fans become 9 and stay 9 after a reopen.
		final DesignerDetailsActivity f = open(2, "1");
		f.findViewById(R.id.strShifgz).performClick();
		waitUntil(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已关注", text(f, R.id.strShifgzText));
		assertEquals("9位粉丝", text(f, R.id.strGuanzd));

		DesignerDetailsActivity again = open(2, "1");
		assertEquals("已关注", text(again, R.id.strShifgzText));
		assertEquals("9位粉丝", text(again, R.id.strGuanzd));
	}

	/** 没登录（会话失效）时服务器拒绝关注：提示关注失败，仍是"关注他" */
	@Test
	public void refusedFollowStaysUnfollowed() {
		// No login here, so the server refuses. The label and the count stay at their initial
		// values.
		DesignerDetailsActivity d = open(1, "1");
		d.findViewById(R.id.strShifgz).performClick();
		waitUntil(() -> "关注失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("关注他", text(d, R.id.strShifgzText));
		assertEquals("12位粉丝", text(d, R.id.strGuanzd));

		DesignerDetailsActivity f = open(2, "1");
		// Reset so the wait below sees the factory refusal's toast, not the designer's.
		ShadowToast.reset();
		f.findViewById(R.id.strShifgz).performClick();
		waitUntil(() -> "关注失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("关注他", text(f, R.id.strShifgzText));
	}

	@Test
	public void worksLoadMoreUntilThereAreNoMore() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		final DesignerDetailsActivity d = open(1, "1");
		// Ten works on the first page fill five rows of two, and the footer offers more.
		assertEquals(5, rows(d));
		assertEquals("上拉查看更多作品", footerText(d).getText().toString());
		assertEquals(View.VISIBLE, footerText(d).getVisibility());

		footer(d).performClick();// 第二页：第 11 件
		// The 11th work starts row 6 alone, so the image in its B slot is hidden.
		waitUntil(() -> rows(d) == 6);
		assertEquals("修身针织连衣裙", ((TextView) row(d, 5).findViewById(R.id.TextViewA)).getText().toString());
		assertEquals(View.GONE, row(d, 5).findViewById(R.id.ImageViewB).getVisibility());

		footer(d).performClick();// 第三页：没有了，不再加载
		// An empty third page hides the footer text and leaves the rows at six.
		waitUntil(() -> footerText(d).getVisibility() == View.GONE);
		assertEquals(6, rows(d));
	}

	@Test
	public void aWorkOpensItsStyle() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		DesignerDetailsActivity d = open(1, "1");
		// The B slot of row 0 holds the second work. Its click passes id 2 and Kuansxlx 1 to
		// StyleDetailsActivity, whose description must then load.
		row(d, 0).findViewById(R.id.ImageViewB).performClick();
		Intent intent = shadowOf(d).getNextStartedActivity();
		assertEquals(StyleDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("id"));
		assertEquals(1, intent.getIntExtra("Kuansxlx", 0));
		final StyleDetailsActivity s = Robolectric.buildActivity(StyleDetailsActivity.class, intent).setup().get();
		waitUntil(() -> "麻花纹开衫，版型利落，百搭好穿。".equals(text(s, R.id.strKuansjsTextView)));
	}
}
