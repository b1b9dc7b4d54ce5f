/*
 * Tests FloatDetailInfoActivity in its decoding, model, receiver, material and factory kinds, plus
 * the vertically paged recommendation view that leads into it. Each kind is reached from a real
 * launcher: the decoding grid, a side button of style details, or FloatDetailUtil. started waits
 * for the launched intent, builds the activity from it, and waits until the activity either
 * finishes or sets its list adapter. Rows are reached by scrolling with row, where row 1 is the
 * head and later rows hold prices or pictures. Choosing an item in the title spinner finishes the
 * current screen and starts a new one, which started picks up.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.VerticalTuijianAdapter;
import com.bean.RecommendedServlet_RL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.utils.FloatDetailUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;
import com.widget.VerticalViewPager;

import standin.BackendServer;

/** 悬浮详情页：解码、模特、纱和尚、推荐纱线、选纱线、工厂，各自的计算和标题下拉切换 */
@RunWith(RobolectricTestRunner.class)
public class FloatDetailTest extends AppTestBase {

	/** 解码列表（主界面解码页打开它时带 CLOTHSTYLE），点第 index 款 */
	static FloatDetailInfoActivity jiema(int index) {
		// The grid fills asynchronously, so the wait makes sure the child at index exists before
		// it is clicked.
		JiemaListActivity list = JiemaListTest.open(1);
		final GridView gv = JiemaListTest.grid(list);
		waitUntil(() -> gv.getChildCount() > index);
		gv.getChildAt(index).performClick();
		return started(list);
	}

	/** 款式详情（如风格列表打开它），点侧边按钮 button */
	static FloatDetailInfoActivity fromStyle(int button) {
		final StyleDetailsActivity style = Robolectric
				.buildActivity(StyleDetailsActivity.class, StyleDetailsTest.fromStyleList("1", "SJ1001", 0, 1)).setup().get();
		// Waits for the style description, so the side buttons act on a loaded style.
		waitUntil(() -> ((TextView) style.findViewById(R.id.strKuansjsTextView)).getText().length() > 0);
		style.findViewById(button).performClick();
		return started(style);
	}

	/** from 启动的悬浮页，等它显示出行 */
	static FloatDetailInfoActivity started(final Activity from) {
		// Uses a one-element array because the lambda cannot assign a local; the intent caught in
		// the condition is then used to build the activity.
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		final FloatDetailInfoActivity f = Robolectric.buildActivity(FloatDetailInfoActivity.class, next[0]).setup()
				.get();
		// Either outcome ends the wait: a kind without data finishes itself, and otherwise the
		// adapter is set.
		waitUntil(() -> f.isFinishing() || list(f).getAdapter() != null);
		return f;
	}

	static ListView list(Activity f) {
		return (ListView) f.findViewById(R.id.float_list);
	}

	/** 滚到第 p 行，返回屏幕上的这一行 */
	static View row(FloatDetailInfoActivity f, int p) {
		ListView lv = list(f);
		// Selection plus an idle lays the list out from row p, so row p becomes a child at index p
		// minus the first visible position.
		lv.setSelection(p);
		ShadowLooper.idleMainLooper();
		return lv.getChildAt(p - lv.getFirstVisiblePosition());
	}

	static void select(Spinner sp, int position) {
		sp.setSelection(position);
		// Spinner selection is delivered through the main looper, so idling runs onItemSelected
		// before the caller reads the results.
		ShadowLooper.idleMainLooper();
	}

	/** 标题下拉换一项：本页结束，打开新的一页 */
	static FloatDetailInfoActivity switchTo(FloatDetailInfoActivity f, int position) {
		select((Spinner) f.findViewById(R.id.search_sp), position);
		// Choosing another title item must finish this screen at once; started then picks up the
		// replacement.
		assertTrue(f.isFinishing());
		return started(f);
	}

	@Test
	public void jiemaShowsTheYarnAndPricesTheTypedQuantity() {
		FloatDetailInfoActivity f = jiema(0);
		assertEquals("基础圆领套衫", text(f, R.id.jiema_center_title1));
		assertEquals("精纺羊毛解码", text(f, R.id.jiema_center_title2));
		Spinner sp = (Spinner) f.findViewById(R.id.search_sp);
		// The title spinner lists three yarns, and the bar that holds it is shown for decoding.
		assertEquals(3, sp.getCount());
		assertEquals(View.VISIBLE, f.findViewById(R.id.search_title).getVisibility());
		View head = row(f, 1);
		assertEquals("精纺羊毛", text(head, R.id.xuanfu_jiema_head_biaoti));
		assertEquals("48-NM  2股", text(head, R.id.xuanfu_jiema_head_canshu));
		assertEquals("柔软保暖，不易起球", text(head, R.id.xuanfu_jiema_head_tedian));
		assertEquals("RMB:230元/KG", text(head, R.id.xuanfu_jiema_head_danjia));
		// Typing 600 pieces reprices the row: weight 0.42 kg, then material 97.02 + processing
		// 26.20 + accessories 5.00 = 128.22, shown with the yuan sign and two decimals.
		View price = row(f, 2);
		((EditText) price.findViewById(R.id.xuanfu_jiema_price_count)).setText("600");
		assertEquals(" 0.42kg", text(price, R.id.xuanfu_jiema_price_kezhong));
		assertEquals("￥97.02", text(price, R.id.xuanfu_jiema_price_yuanliaojiage));
		assertEquals("￥26.20", text(price, R.id.xuanfu_jiema_price_jiagongjiage));
		assertEquals("￥5.00", text(price, R.id.xuanfu_jiema_price_fuliaojiage));
		assertEquals("￥128.22", text(price, R.id.xuanfu_jiema_price_account));
		assertEquals("* 100件起订", text(price, R.id.xuanfu_jiema_price_min));
	}

	@Test
	public void jiemaPriceTierFollowsTheQuantityAndNothingUnderTheMinimum() {
		View price = row(jiema(0), 2);
		EditText count = (EditText) price.findViewById(R.id.xuanfu_jiema_price_count);
		// The asserted totals show the tiers. Below 100 the total is 0; 100 to 499 gives 135.93;
		// 500 to 999 gives 128.22; 1000 and up gives 119.61. A non-numeric entry such as 12a falls
		// back to 0.
		String[] typed = { "99", "100", "499", "500", "999", "1000", "12a" };
		String[] total = { "0", "￥135.93", "￥135.93", "￥128.22", "￥128.22", "￥119.61", "0" };
		for (int i = 0; i < typed.length; i++) {
			count.setText(typed[i]);
			assertEquals(typed[i], total[i], text(price, R.id.xuanfu_jiema_price_account));
		}
		// After 12a, the weight and material fields also read 0 instead of keeping the values from
		// 1000.
		assertEquals("0", text(price, R.id.xuanfu_jiema_price_kezhong));
		assertEquals("0", text(price, R.id.xuanfu_jiema_price_yuanliaojiage));
	}

	@Test
	public void jiemaTitleSpinnerOpensAnotherYarn() {
		// Title item 1 opens a new screen for the second yarn, and that screen's spinner starts on
		// item 1.
		FloatDetailInfoActivity f = switchTo(jiema(0), 1);
		assertFalse(f.isFinishing());
		assertEquals("丝光棉", text(row(f, 1), R.id.xuanfu_jiema_head_biaoti));
		assertEquals("丝光棉解码", text(f, R.id.jiema_center_title2));
		assertEquals(1, ((Spinner) f.findViewById(R.id.search_sp)).getSelectedItemPosition());
	}

	@Test
	public void modelShowsCardPicturesAndHoursTimesPrice() {
		FloatDetailInfoActivity f = fromStyle(R.id.select_mote);
		// Four rows, with the head at 1, the quote at 2 and the card pictures at 3.
		assertEquals(4, list(f).getAdapter().getCount());
		View head = row(f, 1);
		assertEquals("A级模特", text(head, R.id.xuanfu_mote_head_dengji));
		assertEquals("国籍：俄罗斯", text(head, R.id.xuanfu_mote_head_guoji));
		assertEquals("年龄：23", text(head, R.id.xuanfu_mote_head_age));
		assertEquals("Height:178,Bust:84,Wast:60,Hip:88,\nShoe:39,Eyes Blue,Hair Blonde",
				text(head, R.id.xuanfu_mote_head_shencai));
		View quote = row(f, 2);
		// The total is the unit price times the chosen time option: 800 × 4 = 3200.00 by default,
		// and the fourth option gives 800 × 10 = 8000.00.
		assertEquals("￥800", text(quote, R.id.xuanfu_mote_baojia_each_price));
		assertEquals("3200.00元", text(quote, R.id.xuanfu_mote_baojia_zongjia));
		select((Spinner) quote.findViewById(R.id.xuanfu_mote_baojia_time), 3);
		assertEquals("8000.00元", text(quote, R.id.xuanfu_mote_baojia_zongjia));
		// The third card image opens the viewer on all five card images from index 2, with
		// needlist false.
		row(f, 3).findViewById(R.id.moka_img3).performClick();
		Intent show = shadowOf(f).getNextStartedActivity();
		assertEquals(ImageBatchShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(5, show.getStringArrayListExtra("images").size());
		assertEquals(2, show.getIntExtra("position", -1));
		assertFalse(show.getBooleanExtra("needlist", true));

		// 没有报价（单价为负）、没有模卡的模特只有头部
		FloatDetailInfoActivity mia = switchTo(f, 2);
		// Only two rows remain, with the head at row 1.
		assertEquals(2, list(mia).getAdapter().getCount());
		assertEquals("新人", text(row(mia, 1), R.id.xuanfu_mote_head_dengji));
	}

	@Test
	public void receiverShowsItsPeopleAndPricesTheTypedQuantity() {
		FloatDetailInfoActivity f = fromStyle(R.id.select_shs);
		View head = row(f, 1);
		assertEquals("周师傅", text(head, R.id.xuanfu_shaheshang_head_xingming));
		assertEquals("选纱顾问", text(head, R.id.xuanfu_shaheshang_head_zhiwu));
		assertEquals("按款推荐精纺羊毛或丝光棉", text(head, R.id.xuanfu_shaheshang_head_xuanshaxian));
		assertEquals("就近安排桐乡、濮院工厂", text(head, R.id.xuanfu_shaheshang_head_xuangongchang));
		// The phone button must dial the receiver's number.
		head.findViewById(R.id.xuanfu_shaxian_head_telephone).performClick();
		assertEquals("13866660001", dial());
		// For 100 pieces the material part is 66.15 and the total is 100.65, so the other costs
		// add 34.50.
		View price = row(f, 2);
		((EditText) price.findViewById(R.id.xuanfu_shaheshang_price_count)).setText("100");
		assertEquals("￥66.15", text(price, R.id.xuanfu_shaheshang_price_yuanliaojiage));
		assertEquals("￥100.65", text(price, R.id.xuanfu_shaheshang_price_account));
		assertEquals("我们负责从选纱到出货的全程品质把控。", text(row(f, 3), R.id.xuanfu_shaheshang_pinzhiyi));
	}

	@Test
	public void receiverTitleSpinnerOpensAnotherReceiverAndKeepsItChosen() {
		// The second receiver's screen builds only two rows, and its spinner keeps item 1
		// selected.
		FloatDetailInfoActivity f = switchTo(fromStyle(R.id.select_shs), 1);
		assertEquals("钱经理", text(row(f, 1), R.id.xuanfu_shaheshang_head_xingming));
		// 没有合价表、没有品质一的纱和尚只有头部
		assertEquals(2, list(f).getAdapter().getCount());
		Spinner sp = (Spinner) f.findViewById(R.id.search_sp);
		assertEquals(1, sp.getSelectedItemPosition());
		// 再选回第一个，打开第一个
		FloatDetailInfoActivity back = switchTo(f, 0);
		assertEquals("周师傅", text(row(back, 1), R.id.xuanfu_shaheshang_head_xingming));
	}

	@Test
	public void materialPricesByPieceCountAndGoesToAli() {
		FloatDetailInfoActivity f = fromStyle(R.id.select_caizhi);
		assertEquals("精纺 2/48Nm", text(f, R.id.shaxian_center_title1));
		assertEquals("100%美丽诺羊毛", text(f, R.id.shaxian_center_title2));
		View head = row(f, 1);
		assertEquals("细腻柔软，适合贴身毛衫。", text(head, R.id.xuanfu_xuanshaxian_head_jieshao));
		assertEquals("孙经理", text(head, R.id.xuanfu_xuanshaxian_head_xingming));
		// The shuixi grid in the head holds three entries for this material.
		assertEquals(3, ((GridView) head.findViewById(R.id.xuanfu_xuanshaxian_head_shuixi)).getAdapter().getCount());
		View hejia = row(f, 2);
		// Total = weight × unit price × pieces. The first option gives 0.42 × 96.6 = 40.57. The
		// third option lowers the price to 88.5, and 0.42 × 88.5 × 10 = 371.70.
		assertEquals("0.42Kg", text(hejia, R.id.xuanfu_xuanshaxian_hejia_kezhong));
		assertEquals("96.6元", text(hejia, R.id.xuanfu_xuanshaxian_hejia_danjia));
		assertEquals("40.57元", text(hejia, R.id.xuanfu_xuanshaxian_hejia_zongjia));
		select((Spinner) hejia.findViewById(R.id.xuanfu_xuanshaxian_hejia_jianshu), 2);
		assertEquals("88.5元", text(hejia, R.id.xuanfu_xuanshaxian_hejia_danjia));
		assertEquals("371.70元", text(hejia, R.id.xuanfu_xuanshaxian_hejia_zongjia));
		assertEquals("去阿里", text(hejia, R.id.xuanfu_xuanshaxian_hejia_btn_text));
		// With a shop link, the button opens that URL with ACTION_VIEW.
		hejia.findViewById(R.id.xuanfu_xuanshaxian_hejia_btn).performClick();
		Intent ali = shadowOf(f).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ali.getAction());
		assertEquals("https://shop.example.com/caiz/1", ali.getDataString());

		// 没有阿里店铺的材质：按钮拨电话
		View other = row(switchTo(f, 1), 2);
		assertEquals("电话联系", text(other, R.id.xuanfu_xuanshaxian_hejia_btn_text));
		other.findViewById(R.id.xuanfu_xuanshaxian_hejia_btn).performClick();
		assertEquals("13877770002", dial());
	}

	@Test
	public void factoryShowsItsSizeTableAndCalls() {
		FloatDetailInfoActivity f = fromStyle(R.id.select_fangzao);
		View head = row(f, 1);
		assertEquals("电脑横机两百余台，日产三千件。", text(head, R.id.xuanfu_gongchang_head_gongchangshuoming));
		assertEquals("7G / 12G / 14G", text(head, R.id.xuanfu_gongchang_head_gongchangzhenxing));
		View detail = row(f, 2);
		assertEquals("前片提花，下摆罗纹收口。", text(detail, R.id.xuanfu_gongchang_detail_gongyishuoming));
		assertEquals("建议30度以下手洗，平铺晾干。", text(detail, R.id.xuanfu_gongchang_detail_shuixishuoming));
		ListView sizes = (ListView) detail.findViewById(R.id.xuanfu_gongchang_detail_chicuncanshu);
		// The size table has all five rows as children. The header row uses layout l1 and shows
		// sizes up to 3XL in its seventh column.
		assertEquals(5, sizes.getChildCount());
		View sizeRow = sizes.getChildAt(0);
		assertEquals(View.VISIBLE, sizeRow.findViewById(R.id.gongchang_detail_l1).getVisibility());
		assertEquals("尺码", text(sizeRow, R.id.gongchang_detail_tv11));
		assertEquals("3XL", text(sizeRow, R.id.gongchang_detail_tv17));
		View shoulder = sizes.getChildAt(4);
		// The shoulder row hides l1 and shows l5, so each table row shows one of its layouts.
		assertEquals(View.GONE, shoulder.findViewById(R.id.gongchang_detail_l1).getVisibility());
		assertEquals(View.VISIBLE, shoulder.findViewById(R.id.gongchang_detail_l5).getVisibility());
		assertEquals("肩宽", text(shoulder, R.id.gongchang_detail_tv51));
		assertEquals("40", text(shoulder, R.id.gongchang_detail_tv53));
		// The contact button must dial the factory's number.
		detail.findViewById(R.id.xuanfu_gongchang_detail_lianxiwo).performClick();
		assertEquals("13822220001", dial());
	}

	@Test
	public void listWithoutItemsSaysSoAndOpensNothing() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Intent i = new Intent();
		// For style 99 with type 7 the server sends no items, so only the no-data toast appears.
		i.putExtra("strKuansID", 99);
		i.putExtra("type", 7);
		FloatDetailUtil.startFloatActivity(host, i);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请求成功，无数据", ShadowToast.getTextOfLatestToast());
		// 回答 200 却没有一项：解码照样提示，模特只关掉加载框
		BackendServer.answer("ClothListServlet", 200, "{\"result_code\":200,\"result\":[]}");
		i.putExtra("type", 1);
		FloatDetailUtil.startFloatActivity(host, i);
		// Waiting for a toast count of 2 tells the second toast apart from the first, which has
		// the same text.
		waitUntil(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("请求成功，无数据", ShadowToast.getTextOfLatestToast());
		BackendServer.answer("ModelServlet", 200, "{\"result_code\":200,\"result\":[]}");
		i.putExtra("type", 3);
		FloatDetailUtil.startFloatActivity(host, i);
		// The model kind with an empty list only dismisses its loading dialog. None of the three
		// calls starts an activity.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- 推荐纱线（竖向翻页）

	/** 推荐列表 RecommendedServlet P=RL 的 result（pageSize 为 0 时不分页） */
	static String recommendations(Activity host, int pageSize) {
		// P=RL requests the recommendation list. currentPage and pageSize are added only for a
		// positive pageSize, so 0 asks for everything.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("P", "RL");
		if (pageSize > 0) {
			params.put("currentPage", 1);
			params.put("pageSize", pageSize);
		}
		final String[] result = new String[1];
		// Requests through KJHttp with the app's default config and URL builder. The callback
		// stores the result field, or the exception text if parsing fails, so the wait ends once a
		// success answer arrives.
		new KJHttp(NetUtil.getDefaultHttpConfig()).get(
				StringUtil.getUrlForCommen(host, "RecommendedServlet", params), new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						try {
							result[0] = new JSONObject(t).getString("result");
						} catch (Exception e) {
							result[0] = e.toString();
						}
					}
				});
		waitUntil(() -> result[0] != null);
		return result[0];
	}

	/** 推荐页：竖向翻页加悬浮标题，翻页时换标题 */
	static VerticalTuijianAdapter tuijian(Activity host, VerticalViewPager pager, View xuanfu) {
		// Loads every recommendation unpaged and parses the result array into
		// RecommendedServlet_RL beans.
		List<RecommendedServlet_RL> data = new Gson().fromJson(recommendations(host, 0),
				new TypeToken<ArrayList<RecommendedServlet_RL>>() {
				}.getType());
		final VerticalTuijianAdapter adapter = new VerticalTuijianAdapter(host, data, xuanfu);
		// The pager and the floating title share a FrameLayout, so the title is drawn above the
		// pages.
		FrameLayout root = new FrameLayout(host);
		root.addView(pager);
		root.addView(xuanfu);
		host.setContentView(root);
		pager.setAdapter(adapter);
		// Each page change makes the adapter rewrite the floating title. The explicit
		// reloadXuanfu(0) covers the first page, since setting the adapter reports no change for
		// it.
		pager.setOnPageChangeListener(adapter::reloadXuanfu);
		adapter.reloadXuanfu(0);
		ShadowLooper.idleMainLooper();
		return adapter;
	}

	@Test
	public void recommendationPageOpensTheYarnAfterLogin() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		VerticalViewPager pager = new VerticalViewPager(host);
		View xuanfu = LayoutInflater.from(host).inflate(R.layout.main_tuijian_xuanfu, null);
		tuijian(host, pager, xuanfu);
		// Two recommendations give two pager children, and moving to item 1 swaps the floating
		// title.
		assertEquals(2, pager.getChildCount());
		assertEquals("本周推荐：精纺美丽诺", text(xuanfu, R.id.main_tuijian_xuanfu_tv1));
		pager.setCurrentItem(1);
		assertEquals("春夏新品：丝光棉", text(xuanfu, R.id.main_tuijian_xuanfu_tv1));
		pager.setCurrentItem(0);

		// 未登录：先登录，登录后打开这一页的推荐纱线
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Only the page whose top equals the scroll offset is the one shown, so only that page
			// is clicked.
			if (pager.getChildAt(i).getTop() == pager.getScrollY()) {
				pager.getChildAt(i).performClick();
			}
		}
		// Without a login nothing starts. Logging in through the dialog then opens the floating
		// yarn screen for the clicked page.
		assertNull(shadowOf(host).getNextStartedActivity());
		logInThroughDialog(host, "13800000001", "abc123");
		FloatDetailInfoActivity f = started(host);
		// Five rows and a normal title bar carrying the recommendation's title.
		assertEquals(5, list(f).getAdapter().getCount());
		assertEquals(View.VISIBLE, f.findViewById(R.id.normal_title).getVisibility());
		assertEquals("本周推荐：精纺美丽诺", text(f, R.id.title_title));
		View head = row(f, 1);
		assertEquals("孙经理", text(head, R.id.xuanfu_shaxian_head_xingming));
		assertEquals("RMB:230元/KG", text(head, R.id.xuanfu_shaxian_head_price));
		row(f, 2).findViewById(R.id.sheka_img).performClick();
		Intent seka = shadowOf(f).getNextStartedActivity();
		assertEquals(4, seka.getStringArrayListExtra("images").size());
		// The colour card opens the viewer on four images with needlist true.
		assertTrue(seka.getBooleanExtra("needlist", false));
		// 织片、仿真款式点第三张：看图从第三张开始
		for (int[] slot : new int[][] { { 3, R.id.zhipian_img3 }, { 4, R.id.fangzhen_img3 } }) {
			row(f, slot[0]).findViewById(slot[1]).performClick();
			// Position 2 is the zero-based index of the third picture.
			assertEquals(2, shadowOf(f).getNextStartedActivity().getIntExtra("position", -1));
		}
	}

	@Test
	public void recommendationPageDestroyedAfterMoreIsTheOneAttached() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		VerticalViewPager pager = new VerticalViewPager(host);
		List<RecommendedServlet_RL> data = new Gson().fromJson(recommendations(host, 1),
				new TypeToken<ArrayList<RecommendedServlet_RL>>() {
				}.getType());
		// No floating title view here, because only the page lifecycle is tested.
		VerticalTuijianAdapter adapter = new VerticalTuijianAdapter(host, data, null);
		// Page 0's view is attached to the pager and returned as its page object.
		Object page = adapter.instantiateItem(pager, 0);
		adapter.add(recommendations(host, 1)); // 重新生成了所有页面的 view
		// Destroying with the page object kept from before add must still remove the attached
		// view, which leaves the pager empty.
		adapter.destroyItem(pager, 0, page);
		assertEquals(0, pager.getChildCount());
	}

	@Test
	public void recommendationRefreshWithFewerPages() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		VerticalViewPager pager = new VerticalViewPager(host);
		View xuanfu = LayoutInflater.from(host).inflate(R.layout.main_tuijian_xuanfu, null);
		VerticalTuijianAdapter adapter = tuijian(host, pager, xuanfu);
		pager.setCurrentItem(1);
		// Refreshing to a single page while item 1 is current must leave one child, reset the
		// current item to 0 and show the first page's title again.
		adapter.refresh(recommendations(host, 1));
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getChildCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals("本周推荐：精纺美丽诺", text(xuanfu, R.id.main_tuijian_xuanfu_tv1));
	}
}
