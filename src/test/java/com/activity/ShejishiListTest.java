/*
 * Robolectric tests for ShejishiListActivity, the list of followed designers and factories.
 * loginAndFollow prepares server state by logging in and sending the same follow requests the
 * profile pages send, factory first and designer second, so the designer ends up as row 0. open
 * builds the activity and waits for the expected row count, or for the empty-list toast when zero
 * rows are expected; row forces a measure and layout so that row views exist. The tests then click
 * the phone icon, the avatar and the long-press popup and check the number dialed, the page
 * opened, and the rows removed or kept after an unfollow.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.utils.NetUtil;
import com.utils.StringUtil;

import standin.BackendServer;

/** 关注的设计师和工厂：菜单打开、空列表、拨打电话、打开主页、长按取消关注。 */
@RunWith(RobolectricTestRunner.class)
public class ShejishiListTest extends AppTestBase {

	/** 登录，再像主页上的关注按钮那样关注工厂 1 和设计师 1（后关注的在前：设计师在第 0 行） */
	static void loginAndFollow() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		// The order matters: the later follow is listed first, and the row indices in every test
		// assume that.
		send("FactoryDetailServlet", "FGZ", "strFactoryID");
		send("AttentionDesignerServlet", "GZ", "strShejsID");
	}

	static void send(String servlet, String p, String key) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Both servlets take target id 1 under their own key, with P naming the follow action.
		params.put(key, "1");
		params.put("P", p);
		// A one-element array lets the anonymous callback set the flag that waitUntil polls. The
		// response body is never checked; the wait ends once onFinish runs.
		final boolean[] done = { false };
		new KJHttp(NetUtil.getDefaultHttpConfig()).get(
				StringUtil.getUrlForCommen(RuntimeEnvironment.getApplication(), servlet, params), new HttpCallBack() {
					@Override
					public void onFinish() {
						done[0] = true;
					}
				});
		waitUntil(() -> done[0]);
	}

	/** 和个人菜单一样打开列表 */
	static ShejishiListActivity open(final int rows) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShejishiListActivity.class);
		final ShejishiListActivity a = Robolectric.buildActivity(ShejishiListActivity.class, intent).setup().get();
		// 有行就等行数；空列表等它的提示
		waitUntil(() -> rows > 0 ? list(a).getAdapter().getCount() == rows : ShadowToast.shownToastCount() > 0);
		return a;
	}

	static ListView list(ShejishiListActivity a) {
		return (ListView) a.findViewById(R.id.shejishi_lv);
	}

	/** 布局后的第 i 行 */
	static View row(ShejishiListActivity a, int i) {
		ListView l = list(a);
		// An exact 480 by 800 measure and layout creates the row views. The child index is offset
		// by the first visible position, so i is an adapter position.
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 800);
		return l.getChildAt(i - l.getFirstVisiblePosition());
	}

	@Test
	public void menuOpensTheFollowedDesignersAndFactories() {
		loginAndFollow();
		MainActivity main = launchMain();
		main.showMenu();
		main.findViewById(R.id.geren_shejishi).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ShejishiListActivity.class.getName(), intent.getComponent().getClassName());
		final ShejishiListActivity a = Robolectric.buildActivity(ShejishiListActivity.class, intent).setup().get();
		waitUntil(() -> list(a).getAdapter().getCount() == 2);
		assertEquals("张一针", text(row(a, 0), R.id.shejishi_list_item_xingming));
		assertEquals("让毛衫更轻盈", text(row(a, 0), R.id.shejishi_list_item_biaoqian));
		assertEquals("桐乡织造厂", text(row(a, 1), R.id.shejishi_list_item_xingming));
		assertEquals("针织毛衫 · 浙江桐乡", text(row(a, 1), R.id.shejishi_list_item_biaoqian));
	}

	@Test
	public void anEmptyListSaysSo() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		ShejishiListActivity a = open(0);
		assertEquals("还没有关注任何人，快去关注吧", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(a).getAdapter().getCount());
	}

	@Test
	public void thePhoneIconCallsTheDesignerOrTheFactory() {
		loginAndFollow();
		ShejishiListActivity a = open(2);
		String[] phones = { "13811110001", "13822220001" };
		for (int i = 0; i < 2; i++) {
			row(a, i).findViewById(R.id.shejishi_list_item_telephone).performClick();
			assertEquals(phones[i], dial());
		}
	}

	@Test
	public void theAvatarOpensTheDesignerOrTheFactoryPage() {
		loginAndFollow();
		ShejishiListActivity a = open(2);
		row(a, 0).findViewById(R.id.shejishi_list_item_touxiang).performClick();
		// Both avatars open DesignerDetailsActivity. For the factory, that page shows the
		// factory's English name in the same name field.
		DesignerDetailsActivity d = DesignerDetailsTest.open(shadowOf(a).getNextStartedActivity());
		assertEquals("张一针", text(d, R.id.strShejsmz));
		assertEquals("已关注", text(d, R.id.strShifgzText));

		row(a, 1).findViewById(R.id.shejishi_list_item_touxiang).performClick();
		DesignerDetailsActivity f = DesignerDetailsTest.open(shadowOf(a).getNextStartedActivity());
		assertEquals("Tongxiang Knitting", text(f, R.id.strShejsmz));
		assertEquals("已关注", text(f, R.id.strShifgzText));
	}

	/** 长按一行，点弹出的"取消关注" */
	static void unfollow(final ShejishiListActivity a, int i) {
		row(a, i).performLongClick();
		// The popup is taken as the latest one the application has shown, so each unfollow must
		// come right after its own long press.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.cancel_attention_tv).performClick();
	}

	@Test
	public void longPressUnfollowsAndRemovesTheRow() {
		loginAndFollow();
		final ShejishiListActivity a = open(2);
		unfollow(a, 0);// 设计师（AttentionDesignerServlet P=QXGZ）
		waitUntil(() -> list(a).getAdapter().getCount() == 1);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("桐乡织造厂", text(row(a, 0), R.id.shejishi_list_item_xingming));
		unfollow(a, 0);// 工厂（FactoryDetailServlet P=FQXGZ）
		waitUntil(() -> list(a).getAdapter().getCount() == 0);

		ShadowToast.reset();
		// Reopening after both unfollows shows that the server lost both entries, not just the
		// adapter.
		open(0);
		assertEquals("还没有关注任何人，快去关注吧", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedUnfollowKeepsTheRow() {
		loginAndFollow();
		final ShejishiListActivity a = open(2);
		// Clearing the backend drops the session, so the unfollow is refused and the row count
		// must stay at 2.
		BackendServer.reset();// 会话没了：服务器不认这个用户
		unfollow(a, 1);
		waitUntil(() -> "取消关注失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list(a).getAdapter().getCount());
	}
}
