/*
 * Robolectric tests drive PinpaiDetailActivity with the extras a brand grid would send, built by
 * fromGrid, and check its picture, its expandable intro, its paged yarn list and its row clicks
 * that need a login, plus a serialization round trip of the brand bean. Each activity test builds
 * the page with setup() and then polls with waitUntil from AppTestBase until the requests to
 * BackendServer have filled the views, because loading is asynchronous. ShaXianDetailTest reuses
 * the rows helper to check a brand page opened from a yarn. The last test sets a canned
 * ColorCardServlet answer, and that answer has to be in place before setup() sends the request.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bean.ColorCardServlet_YLBB;
import com.bean.ColorCardServlet_YLBB_R;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.widget.PullToRefreshLayout;

import standin.BackendServer;

/** 品牌详情：品牌图片和介绍（展开、收起）、分页的纱线列表（上拉加载）、点一行打开纱线（先登录）。 */
@RunWith(RobolectricTestRunner.class)
public class PinpaiDetailTest extends AppTestBase {

	/**
	 * Two HTML paragraphs. The first test expects the intro view's first line to be the first
	 * paragraph's text, so the tags must come out as plain text with a line break between the
	 * paragraphs.
	 */
	static final String INTRO_1 = "<p>恒源纱业，专注花式纱线与色纺纱二十年。</p><p>产品远销海内外，色卡齐全，现货供应。</p>";

	/** 品牌网格（MainCenterTabAdapter.startPinpaiDetail）放进的 extras，值来自 P=YBL 的回答 */
	static Intent fromGrid(String id, String picture, String name, String intro) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinpaiDetailActivity.class);
		Bundle bundle = new Bundle();
		// Every value goes in with putSerializable under the grid's keys. A null intro stays null,
		// and that null is what brandWithoutIntroFromGridFetchesItByItsOwnId relies on.
		bundle.putSerializable("strPinpID", id);
		bundle.putSerializable("strShangbtp", picture);
		bundle.putSerializable("strPinpmc", name);
		bundle.putSerializable("strShaxsms", intro);
		intent.putExtras(bundle);
		return intent;
	}

	static ListView yarns(PinpaiDetailActivity a) {
		return (ListView) a.findViewById(R.id.pinpai_detial_list);
	}

	static int rows(PinpaiDetailActivity a) {
		// Counts adapter items rather than laid-out child views, so the number covers every loaded
		// page, including rows off screen.
		return yarns(a).getAdapter().getCount();
	}

	@Test
	public void brandShowsPictureAndIntroThatExpandsAndCollapses() {
		PinpaiDetailActivity a = Robolectric.buildActivity(PinpaiDetailActivity.class,
				fromGrid("1", BackendServer.startShared() + "img/lg1.png", "恒源纱业", INTRO_1)).setup().get();
		ImageView picture = (ImageView) a.findViewById(R.id.pinpai_img);
		waitUntil(() -> LocalImageTest.showsPicture(picture, R.drawable.default_bg_heng));
		assertEquals("恒源纱业", ((TextView) a.findViewById(R.id.company_product_title)).getText().toString());
		TextView intro = (TextView) a.findViewById(R.id.et_intruduce);
		assertEquals("恒源纱业，专注花式纱线与色纺纱二十年。", intro.getText().toString().split("\n")[0]);
		ImageView arrow = (ImageView) a.findViewById(R.id.arrow_down);
		// The collapsed intro shows three lines with an end ellipsis. One click on updownView
		// switches to unlimited lines (-1) with no ellipsis and the up arrow; a second click
		// restores all three.
		assertEquals(3, intro.getMaxLines());

		a.findViewById(R.id.updownView).performClick();
		assertEquals(-1, intro.getMaxLines());
		assertNull(intro.getEllipsize());
		assertEquals(R.drawable.arrow_up, shadowOf(arrow.getBackground()).getCreatedFromResId());

		a.findViewById(R.id.updownView).performClick();
		assertEquals(3, intro.getMaxLines());
		assertEquals(TextUtils.TruncateAt.END, intro.getEllipsize());
		assertEquals(R.drawable.arrow_down, shadowOf(arrow.getBackground()).getCreatedFromResId());
	}

	@Test
	public void yarnListLoadsTenAPageAndMoreOnPullUp() {
		PinpaiDetailActivity a = Robolectric.buildActivity(PinpaiDetailActivity.class,
				fromGrid("1", BackendServer.startShared() + "img/lg1.png", "恒源纱业", INTRO_1)).setup().get();
		// The first page holds ten rows. Waiting for exactly 10 also shows that no second page has
		// been appended yet.
		waitUntil(() -> rows(a) == 10);
		ColorCardServlet_YLBB_R first = (ColorCardServlet_YLBB_R) yarns(a).getAdapter().getItem(0);
		assertEquals("精梳棉纱", first.getStrShaxmc());
		PullToRefreshLayout refresh = (PullToRefreshLayout) a.findViewById(R.id.pinpai_detial_list_refresh_view);
		// 下拉不刷新，直接收起：不会卡在"正在刷新"，之后照样能上拉加载
		JiemaListTest.drag(refresh, 400);
		// Runs the main looper for a second, so the release of the pull-down and its posted
		// callbacks finish before the pull-up starts.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

		assertEquals("加载成功", JiemaListTest.pullUp(refresh, yarns(a)));
		// The second page adds two rows: 10 + 2 = 12.
		assertEquals(12, rows(a));
		// 翻过了最后一页：说加载失败，行和页码都不变
		assertEquals("加载失败", JiemaListTest.pullUp(refresh, yarns(a)));
		assertEquals(12, rows(a));
		// The private page counter is read by reflection, so renaming that field breaks this
		// assertion. After the empty page it must read 3.
		assertEquals(3, (int) ReflectionHelpers.getField(a, "colorCardServletCurrentPage"));
	}

	@Test
	public void rowOpensItsYarnOnlyAfterLogin() {
		PinpaiDetailActivity a = Robolectric.buildActivity(PinpaiDetailActivity.class,
				fromGrid("1", BackendServer.startShared() + "img/lg1.png", "恒源纱业", INTRO_1)).setup().get();
		waitUntil(() -> rows(a) == 10);
		ListView list = yarns(a);

		// Position 1 with id 1 is the second row. While logged out, no activity starts and the
		// login dialog appears instead.
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNotNull(loginDialog(a));

		login(a, "13800000001", "abc123");
		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(ShaXianDetailActivity.class.getName(), started.getComponent().getClassName());
		// The yarn id reaches the yarn page as the string extra shaxid, the same extra
		// ShaXianDetailTest.open supplies.
		assertEquals("2", started.getStringExtra("shaxid"));
	}

	/** 网格里没有介绍的品牌：详情按它自己的 strPinpID 补取图片和介绍，列表也按它翻页 */
	@Test
	public void brandWithoutIntroFromGridFetchesItByItsOwnId() {
		PinpaiDetailActivity a = Robolectric.buildActivity(PinpaiDetailActivity.class,
				fromGrid("6", BackendServer.startShared() + "img/lg3.png", "金鹰麻纺", null)).setup().get();
		// Brand 6 has only two yarns, so the list settles at 2 rows. The page must not finish
		// while its fallback brand fetch succeeds.
		waitUntil(() -> rows(a) == 2);
		assertEquals("金鹰麻纺", ((TextView) a.findViewById(R.id.company_product_title)).getText().toString());
		assertFalse(a.isFinishing());
		waitUntil(() -> LocalImageTest.showsPicture((ImageView) a.findViewById(R.id.pinpai_img), R.drawable.default_bg_heng));
	}

	/** 带纱线的品牌可以整个序列化（在界面之间传递、保存） */
	@Test
	public void brandWithItsYarnsSerializes() throws Exception {
		ColorCardServlet_YLBB brand = new ColorCardServlet_YLBB();
		ColorCardServlet_YLBB_R yarn = new ColorCardServlet_YLBB_R();
		yarn.setStrShaxmc("精梳棉纱");
		brand.getYarnList().add(yarn);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// ObjectOutputStream throws NotSerializableException if the brand or any yarn in its list
		// can't be serialized, so this covers the nested yarn type as well.
		new ObjectOutputStream(bytes).writeObject(brand);
		ColorCardServlet_YLBB back = (ColorCardServlet_YLBB) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("精梳棉纱", back.getYarnList().get(0).getStrShaxmc());
	}

	/** 补取品牌时回答 200 却没有记录：和出错时一样提示并关闭，不崩溃 */
	@Test
	public void fallbackWithoutRecordClosesThePage() {
		// A 200 answer whose result array is empty. It is set before the activity is built so that
		// the fallback fetch receives it.
		BackendServer.answer("ColorCardServlet", 200, "{\"result_code\":200,\"result\":[]}");
		PinpaiDetailActivity a = Robolectric.buildActivity(PinpaiDetailActivity.class,
				fromGrid("6", BackendServer.startShared() + "img/lg3.png", "金鹰麻纺", null)).setup().get();
		// The page finishes only after the answer arrives, so the test waits for that before
		// reading the toast.
		waitUntil(() -> a.isFinishing());
		assertEquals("服务器数据出错", ShadowToast.getTextOfLatestToast());
	}
}
