/*
 * Exercises the colour-card tab of the main screen; openSeka launches the main activity, switches
 * to the tab and waits for the first 15 rows, and every test starts from there. Rows are read as
 * data through the adapter's getData, so checks do not depend on which rows are drawn. Gestures
 * reuse swipe and endTranslationY from MainScreenStyleTest, and popups are found as the
 * application's latest popup window. The backend's paging, category, sort and filter answers are
 * checked through the names the list ends up holding, and the login gate through the intents
 * started before and after logging in.
 */
package com.activity;

import static com.activity.MainScreenStyleTest.answered;
import static com.activity.MainScreenStyleTest.endTranslationY;
import static com.activity.MainScreenStyleTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.adapter.MainCenterSekaGridAdapter;
import com.adapter.MainCenterSekaListAdapter;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.widget.SwitchButton;

import standin.BackendServer;

/** 色卡页：列表和加载更多、六个类别、排序、筛选、定位、品牌网格，以及进入纱线和品牌详情。 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSekaTest extends AppTestBase {

	/** 启动后点底部"色卡"，等第一页 15 条出来 */
	static MainActivity openSeka() {
		final MainActivity a = launchMain();
		a.findViewById(R.id.main_bottom_seka_tab).performClick();
		// The adapter is absent until the list is set up, so the null check must come first.
		waitUntil(() -> sekaAdapter(a) != null && sekaAdapter(a).getCount() == 15);
		return a;
	}

	static MainCenterSekaListAdapter sekaAdapter(MainActivity a) {
		return (MainCenterSekaListAdapter) wrapped((ListView) a.findViewById(R.id.main_center_seka_list));
	}

	/** 色卡列表里每一行显示的纱线名 */
	static List<String> names(MainActivity a) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < sekaAdapter(a).getCount(); i++) {
			// Reads the yarn name from the data, not the row view, so off-screen rows count too.
			names.add(sekaAdapter(a).getData(i).getStrShaxmc());
		}
		return names;
	}

	/** 在 PullToRefreshLayout 里把列表（网格）滚到底，再往上拉：加载更多 */
	static void pullUp(View layout, AbsListView list) {
		// The list is first put at its last item and the looper idled so the selection takes
		// effect; the swipe from y 400 to y 50 is then an upward pull.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		swipe(layout, 100, 400, 50);
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** 点列表（弹出框里的）第 position 行 */
	static void pick(AbsListView list, int position) {
		// The row is built from the adapter instead of taken from the list, so off-screen
		// positions and lists inside a popup that was never laid out can still be clicked.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		ShadowLooper.idleMainLooper();
	}

	static int drawableRes(ImageView v) {
		// Tells focused icons from normal ones by the resource their drawable was created from.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void colourCardsShowAndLoadMoreUntilAnEmptyPage() {
		final MainActivity a = openSeka();
		ListView list = (ListView) a.findViewById(R.id.main_center_seka_list);
		list.setSelection(1);
		ShadowLooper.idleMainLooper();
		// Child indexes count only visible rows, so row 1's view is found by subtracting the first
		// visible position.
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		assertEquals("精梳棉纱", text(row, R.id.main_center_seka_list_item_mingcheng));
		assertEquals("恒源纱业", text(row, R.id.main_center_seka_list_item_name));
		assertEquals("1/32Nm", text(row, R.id.main_center_seka_list_item_canshu));
		assertEquals("￥ 68 /KG", text(row, R.id.main_center_seka_list_item_price));
		assertEquals("100%棉", text(row, R.id.main_center_seka_list_item_caizhi));
		assertEquals("浏览：137", text(row, R.id.main_center_seka_list_item_see));

		View pull = a.findViewById(R.id.seka_list_refresh_view);
		// 下拉不刷新（也不卡住）：之后还能加载更多
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		// A swipe from y 100 to y 500 pulls down; the two-second idle lets the header settle
		// before the count is checked unchanged.
		swipe(pull, 100, 100, 500);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(15, sekaAdapter(a).getCount());
		pullUp(pull, list);
		// The second page adds 7 rows, 15 to 22.
		waitUntil(() -> sekaAdapter(a).getCount() == 22);
		assertEquals("牦牛绒纱", names(a).get(21));
		// 第三页没有数据（201）：列表不变
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// The count is checked right after, so answered must cover the request for this page.
		answered(() -> pullUp(pull, list));
		assertEquals(22, sekaAdapter(a).getCount());

		// 往上划：色卡顶部菜单收起、底部栏滑走；往下划：回来
		View menu = a.findViewById(R.id.main_center_seka_top_menu);
		View block1 = a.findViewById(R.id.main_center_seka_top_nemu_block1);
		View bottom = a.findViewById(R.id.main_center_bottom_block);
		// Row 5 is selected first so the list has room to move both ways.
		list.setSelection(5);
		ShadowLooper.idleMainLooper();
		swipe(list, 100, 400, 200);
		// Collapsing sets the menu's top margin to minus block1's measured height, for example
		// -120 for a block 120 pixels high.
		assertEquals(-block1.getMeasuredHeight(), ((RelativeLayout.LayoutParams) menu.getLayoutParams()).topMargin);
		// The bottom bar's translation ends at its own height, so it slides fully out, within half
		// a pixel.
		assertEquals(bottom.getHeight(), endTranslationY(bottom), 0.5f);
		// Called only for its effect on the menu; its result is not checked before swiping back.
		endTranslationY(menu);
		swipe(list, 100, 200, 400);
		assertEquals(0, ((RelativeLayout.LayoutParams) menu.getLayoutParams()).topMargin);
		assertEquals(0f, endTranslationY(bottom), 0.5f);
	}

	@Test
	public void categoryIconsAndSortReloadTheList() {
		final MainActivity a = openSeka();
		ImageView maolei = (ImageView) a.findViewById(R.id.main_center_seka_top_menu_maolei);
		maolei.performClick();
		// The wool category has six yarns, in this order.
		waitUntil(() -> sekaAdapter(a).getCount() == 6);
		assertEquals(Arrays.asList("美丽诺羊毛", "羊绒纱", "马海毛", "羊仔毛", "羊毛混纺", "牦牛绒纱"), names(a));
		assertEquals(R.drawable.i_maolei_focus, drawableRes(maolei));
		ImageView huaxian = (ImageView) a.findViewById(R.id.main_center_seka_top_menu_huaxian);
		huaxian.performClick();
		waitUntil(() -> names(a).contains("雪尼尔纱"));
		assertEquals(5, sekaAdapter(a).getCount());
		// Only the chosen category's icon uses its focus drawable; the one chosen before reverts
		// to normal.
		assertEquals(R.drawable.i_maolei, drawableRes(maolei));
		assertEquals(R.drawable.i_huaxian_focus, drawableRes(huaxian));

		// 排序：价格从高到低（化纤类里）
		ToggleButton sort = (ToggleButton) a.findViewById(R.id.main_center_seka_top_menu_left_btn);
		sort.performClick();
		PopupWindow pop = latestPopup();
		assertTrue(pop.isShowing());
		// The shadow mask shows while the sort popup is open, and picking a row hides both and
		// unchecks the toggle.
		assertEquals(View.VISIBLE, a.findViewById(R.id.image_shadow_mask).getVisibility());
		pick((ListView) pop.getContentView().findViewById(R.id.ord_listview), 3);
		assertFalse(pop.isShowing());
		assertFalse(sort.isChecked());
		assertEquals(View.GONE, a.findViewById(R.id.image_shadow_mask).getVisibility());
		// The old order holds the same five rows, so the wait is on the new first name.
		waitUntil(() -> names(a).get(0).equals("粘胶长丝"));
		assertEquals(Arrays.asList("粘胶长丝", "锦纶弹力纱", "雪尼尔纱", "腈纶膨体纱", "涤纶包芯纱"), names(a));

		// "全部"：所有类别，仍按价格从高到低；加载更多接着同样的条件
		ImageView all = (ImageView) a.findViewById(R.id.main_center_seka_top_menu_huashi);
		all.performClick();
		// Switching category keeps the chosen sort, so the first row changes while the page size
		// stays 15.
		waitUntil(() -> sekaAdapter(a).getCount() == 15);
		assertEquals("羊绒纱", names(a).get(0));
		assertEquals(R.drawable.i_all_focus, drawableRes(all));
		pullUp(a.findViewById(R.id.seka_list_refresh_view), (ListView) a.findViewById(R.id.main_center_seka_list));
		// Loading more keeps the same category and sort, and again brings the list to 22.
		waitUntil(() -> sekaAdapter(a).getCount() == 22);
		assertEquals("涤纶包芯纱", names(a).get(21));

		// 支数从低到高
		sort.performClick();
		pick((ListView) latestPopup().getContentView().findViewById(R.id.ord_listview), 0);
		// The new first two rows show the list was reloaded in the new order.
		waitUntil(() -> names(a).get(0).equals("雪尼尔纱"));
		assertEquals("彩点纱", names(a).get(1));
	}

	@Test
	public void filterSendsPlyCountPriceProvinceAndAllCategoriesThenResets() {
		final MainActivity a = openSeka();
		a.findViewById(R.id.main_center_seka_top_menu_mianlei).performClick();
		// The cotton category has five rows before any filter.
		waitUntil(() -> sekaAdapter(a).getCount() == 5);

		ToggleButton filter = (ToggleButton) a.findViewById(R.id.main_center_seka_top_menu_right_btn);
		filter.performClick();
		PopupWindow pop = latestPopup();
		assertTrue(pop.isShowing());
		View tab2 = pop.getContentView();
		// 股数 2
		TextView gushu = (TextView) tab2.findViewById(R.id.btnGuShu);
		gushu.performClick();
		// The ply list opens as its own popup, so it is looked up again as the latest one; its row
		// 1 sets the value 2.
		pick((ListView) latestPopup().getContentView().findViewById(R.id.listView), 1);
		assertEquals("2", gushu.getText().toString());
		// 价格 100-300
		RadioButton price2 = (RadioButton) tab2.findViewById(R.id.text_price2);
		price2.performClick();
		// The chosen price button turns its text white while the others stay black.
		assertEquals(Color.WHITE, price2.getCurrentTextColor());
		assertEquals(Color.BLACK, ((RadioButton) tab2.findViewById(R.id.text_price1)).getCurrentTextColor());
		// 地区：点"华北地区"看它的省份，再回"华东地区"选浙江
		TextView address = (TextView) tab2.findViewById(R.id.btnAddress);
		address.performClick();
		PopupWindow district = latestPopup();
		ListView areas = (ListView) district.getContentView().findViewById(R.id.area);
		GridView provinces = (GridView) district.getContentView().findViewById(R.id.prefecture);
		assertEquals("华东地区", text(areas.getAdapter().getView(1, null, areas), android.R.id.text1));
		pick(areas, 4);
		// Area row 4 shows its own provinces in the grid, proving the grid follows the chosen
		// area.
		assertEquals("北京", text(provinces.getAdapter().getView(0, null, provinces), android.R.id.text1));
		pick(areas, 1);
		int zhejiang = -1;
		// Provinces are searched by label, not a fixed index; zhejiang keeps -1 if none matches.
		for (int i = 0; i < provinces.getCount(); i++) {
			if ("浙江".equals(text(provinces.getAdapter().getView(i, null, provinces), android.R.id.text1))) {
				zhejiang = i;
			}
		}
		// A freshly built cell's text view is clicked, since the popup's grid may not have laid
		// out its children.
		provinces.getAdapter().getView(zhejiang, null, provinces).findViewById(android.R.id.text1).performClick();
		district.getContentView().findViewById(R.id.back).performClick();
		assertEquals("浙江", address.getText().toString());
		// 所有类别：去掉"棉类"
		SwitchButton allKinds = (SwitchButton) tab2.findViewById(R.id.switchBtnAll);
		allKinds.performClick();
		// With all categories switched on the list is no longer limited to cotton, and the cotton
		// icon loses its focus drawable.
		assertTrue(allKinds.isChecked());
		tab2.findViewById(R.id.btnConfirm).performClick();
		assertFalse(pop.isShowing());
		assertFalse(filter.isChecked());
		waitUntil(() -> names(a).equals(Arrays.asList("美丽诺羊毛", "棉麻混纺")));
		assertEquals(R.drawable.i_mianlei, drawableRes((ImageView) a.findViewById(R.id.main_center_seka_top_menu_mianlei)));

		// 再加支数 40-60支
		filter.performClick();
		// tab2 is the same popup content as before, so earlier choices are still set when it
		// reopens.
		TextView zhishu = (TextView) tab2.findViewById(R.id.btnZhiShu);
		zhishu.performClick();
		pick((ListView) latestPopup().getContentView().findViewById(R.id.listView), 2);
		assertEquals("40-60支", zhishu.getText().toString());
		tab2.findViewById(R.id.btnConfirm).performClick();
		// Adding the count range narrows the two rows to one, with the earlier filter values still
		// applied.
		waitUntil(() -> names(a).equals(Arrays.asList("美丽诺羊毛")));

		// 没有符合的（201）：列表空了
		filter.performClick();
		((RadioButton) tab2.findViewById(R.id.text_price1)).performClick();
		tab2.findViewById(R.id.btnConfirm).performClick();
		// A filter that matches nothing empties the list instead of keeping the old rows.
		waitUntil(() -> sekaAdapter(a).getCount() == 0);

		// 重置后确定：不再带筛选条件
		filter.performClick();
		tab2.findViewById(R.id.btnReset).performClick();
		// Reset clears every text to empty and unchecks both the price button and the
		// all-categories switch.
		assertEquals("", gushu.getText().toString());
		assertEquals("", zhishu.getText().toString());
		assertEquals("", address.getText().toString());
		assertFalse(price2.isChecked());
		assertFalse(allKinds.isChecked());
		tab2.findViewById(R.id.btnConfirm).performClick();
		// Confirming with nothing set brings back the full first page.
		waitUntil(() -> sekaAdapter(a).getCount() == 15);
		assertEquals("精梳棉纱", names(a).get(0));
	}

	@Test
	public void locationButtonShowsWhereThePhoneIs() {
		// The location manager is taken before the tab opens so its shadow can be given a location
		// later.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		final MainActivity a = openSeka();
		a.findViewById(R.id.main_center_seka_top_menu_right_btn).performClick();
		View tab2 = latestPopup().getContentView();
		final TextView where = (TextView) tab2.findViewById(R.id.textLocation);
		// 还没有位置：定位失败
		ShadowLooper.idleMainLooper();
		// With no provider enabled and no known location, the text shows the failure message after
		// an idle.
		assertEquals("定位失败", where.getText().toString());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.25);
		here.setLongitude(120.17);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is enabled and given a last known location, which locate must read and show as both
		// coordinates.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		TextView locate = (TextView) tab2.findViewById(R.id.btnLocation);
		locate.performClick();
		waitUntil(() -> where.getText().toString().contains("30.25"));
		assertTrue(where.getText().toString().contains("120.17"));
		// After locating, the button label changes to the retry text.
		assertEquals("重新定位", locate.getText().toString());
	}

	@Test
	public void yarnRowOpensTheYarnDetailAfterLogin() {
		final MainActivity a = openSeka();
		ListView list = (ListView) a.findViewById(R.id.main_center_seka_list);
		pick(list, 2);
		// Logged out, picking a row opens nothing and shows the login dialog instead.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNotNull(loginDialog(a));
		logInThroughDialog(a, "13800000001", "abc123");
		// After logging in, the pending row opens, and position 2 gives yarn id 2.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ShaXianDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("shaxid"));
		// 已登录：直接打开
		pick(list, 1);
		// Once logged in, position 1 opens id 1 with no dialog.
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("shaxid"));
	}

	@Test
	public void brandGridLoadsMoreAndOpensTheBrandAfterLogin() {
		final MainActivity a = openSeka();
		// The change button swaps the list for the brand grid, which loads 20 brands and toggles
		// which block2 item shows.
		a.findViewById(R.id.main_center_top_menu_change).performClick();
		final GridView grid = (GridView) a.findViewById(R.id.main_center_seka_grid);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
		assertEquals(View.VISIBLE, a.findViewById(R.id.seka_grid_refresh_view).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.seka_list_refresh_view).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_center_seka_top_nemu_block2_item2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.main_center_seka_top_nemu_block2_item1).getVisibility());
		assertEquals("恒源纱业", text(grid.getAdapter().getView(0, null, grid), R.id.main_center_seka_grid_item_name));
		// 下拉不刷新（也不卡住），之后上拉加载更多
		swipe(a.findViewById(R.id.seka_grid_refresh_view), 100, 100, 500);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		pullUp(a.findViewById(R.id.seka_grid_refresh_view), grid);
		waitUntil(() -> grid.getAdapter().getCount() == 25);
		// The next page's first brand lands at index 20.
		assertEquals("江南丝线", ((MainCenterSekaGridAdapter) grid.getAdapter()).getData(20).getStrPinpmc());

		// 未登录：先登录再打开品牌
		pick(grid, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		logInThroughDialog(a, "13800000001", "abc123");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(PinpaiDetailActivity.class.getName(), i.getComponent().getClassName());
		// The brand's id, name, logo url and description are passed as extras.
		assertEquals("1", i.getExtras().getString("strPinpID"));
		assertEquals("恒源纱业", i.getExtras().getString("strPinpmc"));
		assertTrue(i.getExtras().getString("strShangbtp").endsWith(".png"));
		assertTrue(i.getExtras().getString("strShaxsms").contains("恒源纱业"));
		// 已登录：直接打开
		pick(grid, 20);
		// Position 20 opens id 21, one more than its position, as with position 0 and id 1.
		assertEquals("21", shadowOf(a).getNextStartedActivity().getExtras().getString("strPinpID"));

		// 回到列表
		a.findViewById(R.id.main_center_seka_top_nemu_block2_item2).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.seka_list_refresh_view).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.seka_grid_refresh_view).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_center_seka_top_nemu_block2_item1).getVisibility());
	}

	@Test
	public void brandGridWhoseFirstLoadFailedIsLoadedByAPullUp() {
		final MainActivity a = openSeka();
		// ColorCardServlet answers 503 until reset, so the grid's first load fails.
		BackendServer.answer("ColorCardServlet", 503, "unavailable");
		a.findViewById(R.id.main_center_top_menu_change).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // 第一页没取到
		BackendServer.reset(); // 服务器好了
		final GridView grid = (GridView) a.findViewById(R.id.main_center_seka_grid);
		// With the grid still empty, this pull-up must bring the first page of 20, not a second
		// page.
		pullUp(a.findViewById(R.id.seka_grid_refresh_view), grid);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
	}
}
