/*
 * Drives the main screen's style list under Robolectric. Static helpers find the list on a
 * launched MainActivity, count its adapter rows, and read where a bar animation ends. They also
 * build touch gestures as MotionEvent sequences and then idle the main looper, so that posted
 * callbacks have run before any assertion. Steps that wait on a reply are paced by waitUntil, or
 * by answered, which takes a newly shown and then closed loading dialog as proof that a request's
 * reply was handled. Each test launches its own activity, except the adapter test, which builds a
 * plain Activity as host.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.widget.KJListView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.adapter.MainTabStyleListAdapter;
import com.bean.StyleServlet_SL;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.utils.NetUtil;


/** 首页风格列表：刷新、加载更多、回到顶部、滑动隐藏上下栏、进入款式详情和设计师页，以及退出。 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStyleTest extends AppTestBase {

	static KJListView styleList(MainActivity a) {
		return (KJListView) a.findViewById(R.id.tab1_listview);
	}

	/**
	 * A missing adapter counts as zero rows, so waitUntil conditions can poll this before the
	 * first page arrives without throwing.
	 */
	static int styleCount(MainActivity a) {
		ListAdapter adapter = styles(a);
		return adapter == null ? 0 : adapter.getCount();
	}

	/** 列表底部的"查看更多" */
	static View footer(KJListView list) {
		// Takes the last position of the list's adapter, which is where the list keeps its footer
		// row.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** 手指在 view 上从 fromY 划到 toY */
	static void swipe(View v, float x, float fromY, float toY) {
		// All events share one down time, and each later event is offset from it, so the list sees
		// a drag lasting 120 ms.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		// Ten moves split the distance evenly, so the list sees a gradual drag rather than one
		// jump; for example, 500 to 300 gives 480, 460, and so on down to 300.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
					fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
		// Runs whatever the gesture posted, such as scroll callbacks and animation starts, before
		// the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/** 一个栏（上栏、下栏）正在或最后播放的动画结束时的上下位移 */
	static float endTranslationY(View bar) {
		Animation anim = bar.getAnimation();
		// A bar that was never animated fails here rather than reading as an offset of zero.
		assertNotNull(anim);
		Transformation t = new Transformation();
		// Re-initializing and restarting the animation, then asking for a time just past its
		// duration, gives its final transformation at once instead of waiting for it to play.
		anim.initialize(bar.getWidth(), bar.getHeight(), 0, 0);
		long now = SystemClock.uptimeMillis();
		anim.setStartTime(now);
		anim.getTransformation(now + anim.getDuration() + 1, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// Only the Y translation is read, so a bar slid out upward reports minus its height and a
		// bar back in place reports 0.
		return m[android.graphics.Matrix.MTRANS_Y];
	}

	/** 做一件要发请求的事，等它的回答处理完（加载框出现过又关了） */
	static void answered(Runnable action) {
		// Remembering the latest dialog first stops an earlier, already closed loading dialog from
		// satisfying the wait.
		final Dialog before = ShadowDialog.getLatestDialog();
		action.run();
		// Both parts are needed: a new latest dialog shows a request started, and it no longer
		// showing shows its reply was processed. If the action opens no dialog, this condition
		// never becomes true.
		waitUntil(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** 从倒数第二个款式起，手指往上拉过列表底部，停一下再抬起（不甩动） */
	static void pullUp(KJListView list) {
		// Scrolling near the end first is what makes the upward drag pull past the bottom rather
		// than merely scroll the list.
		list.setSelection(list.getCount() - 3);
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		// Starts 10 px above the list's bottom and drags to y = 10; on an 800 px list that is 790
		// to 10, in ten moves of 78 px.
		float x = 100, from = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from - (from - 10) * i / 10, 0));
		}
		// The last drag move comes at t+100, so repeating the end point at t+400 and lifting at
		// t+500 leaves no velocity for a fling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 10, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void styleListRefreshesAndLoadsOnePageAPullUpUntilTheLastPage() {
		// The first page holds three styles. Each pull must raise the page counter and then bring
		// the next rows, giving 3, 6, 9, 12 and then 14 rows.
		final MainActivity a = launchMain();
		final KJListView list = styleList(a);
		assertEquals(3, styleCount(a));
		// 14 个款式，每页 3 个：每次上拉只要下一页，按页的顺序接在后面，到第五页为止
		int page = 1;
		for (int n : new int[] { 6, 9, 12, 14 }) {
			pullUp(list);
			// The page number is read right after the gesture and before the wait for rows, so it
			// proves that the pull itself advanced the page.
			assertEquals(++page, (int) ReflectionHelpers.getField(a, "styleListCurrentPage"));
			waitUntil(() -> styleCount(a) == n);
		}
		// Ids 1 to 14 in order show that each page was appended once and in page order, with none
		// duplicated or skipped.
		for (int i = 0; i < 14; i++) {
			assertEquals(String.valueOf(i + 1), ((StyleServlet_SL) styles(a).getItem(i)).getStrKuansID());
		}
		// 第六页没有数据（201）：列表不变，"查看更多"不再显示
		answered(() -> pullUp(list));
		assertEquals(14, styleCount(a));
		// The footer's first child is the part that hides when there is nothing more to load.
		assertEquals(View.GONE, ((android.view.ViewGroup) footer(list)).getChildAt(0).getVisibility());
		// 下拉刷新：回到第一页
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		// A 400 px downward drag from the top of the list triggers the refresh, which must drop
		// the list back to the first page's three rows.
		swipe(list, 100, 200, 600);
		waitUntil(() -> styleCount(a) == 3);
		// Position 1 is read rather than 0 because the list's first position is a leading row;
		// adapter item 0 appears at list position 1.
		assertEquals("宽松圆领毛衫", ((StyleServlet_SL) list.getItemAtPosition(1)).getStrBiaot());
	}

	@Test
	public void backToTopAppearsAfterScrollingAndSwipesHideAndShowTheBars() {
		final MainActivity a = launchMain();
		final KJListView list = styleList(a);
		// Clicking the footer also loads a page, bringing the list to 9 rows so it can scroll far
		// enough to show the back-to-top button.
		for (int n : new int[] { 6, 9 }) {
			footer(list).performClick();
			waitUntil(() -> styleCount(a) == n);
		}
		View stick = a.findViewById(R.id.stick_btn);
		assertEquals(View.GONE, stick.getVisibility());
		list.setSelection(8);
		// Polled because the button's visibility follows the scroll callbacks, not the
		// setSelection call itself.
		waitUntil(() -> stick.getVisibility() == View.VISIBLE);
		stick.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, stick.getVisibility());
		// The button's click both hides the button and returns the list to its first position.
		assertEquals(0, list.getFirstVisiblePosition());

		// 手指往上划：上栏和下栏滑出屏幕；往下划：回来
		View top = a.findViewById(R.id.main_center_top_block);
		View bottom = a.findViewById(R.id.main_center_bottom_block);
		// A 200 px upward drag must end with the top bar moved up by its height and the bottom bar
		// moved down by its height.
		swipe(list, 100, 500, 300);
		assertEquals(-top.getHeight(), endTranslationY(top), 0.5f);
		assertEquals(bottom.getHeight(), endTranslationY(bottom), 0.5f);
		swipe(list, 100, 300, 310); // 不到 20 像素：不动
		// The top bar still reports its hidden offset, so the 10 px drag started no new animation.
		assertEquals(-top.getHeight(), endTranslationY(top), 0.5f);
		swipe(list, 100, 300, 500);
		// A 200 px downward drag brings both bars back to zero offset.
		assertEquals(0f, endTranslationY(top), 0.5f);
		assertEquals(0f, endTranslationY(bottom), 0.5f);
	}

	@Test
	public void rowOpensStyleDetailAndItsReturnUpdatesTheRowsRed() {
		final MainActivity a = launchMain();
		// Logging in first makes the row click go straight to the detail screen instead of the
		// login dialog.
		login(a, "13800000001", "abc123");
		KJListView list = styleList(a);
		// 第三行是工厂款
		list.performItemClick(list.getChildAt(3), 3, list.getAdapter().getItemId(3));
		// The screen must be started for a result; that is what lets its answer come back to this
		// row.
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(StyleDetailsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("3", i.getStringExtra("id"));
		assertEquals("GC1003", i.getStringExtra("strBianh"));
		assertEquals(3, i.getIntExtra("position", -1));
		assertEquals(2, i.getExtras().getInt("Kuansxlx"));

		// 详情页返回 102（赞过后红心数变了）：这一行跟着变
		Intent back = new Intent().putExtra("styleRed", "32").putExtra("position", 3);
		// Result code 102, with the new count and the row position, must update that item in
		// place.
		shadowOf(a).receiveResult(i, 102, back);
		ShadowLooper.idleMainLooper();
		// Both the item data and the drawn row are checked, so a row view left stale would be
		// caught.
		assertEquals("32", ((StyleServlet_SL) list.getItemAtPosition(3)).getStrRed());
		list.setSelection(3);
		ShadowLooper.idleMainLooper();
		// getChildAt counts only on-screen children, so the first visible position is subtracted;
		// for example, first visible 2 gives child 1.
		View row = list.getChildAt(3 - list.getFirstVisiblePosition());
		assertEquals("32", ((TextView) row.findViewById(R.id.strRed)).getText().toString());
	}

	@Test
	public void rowWhileLoggedOutAsksForLoginThenOpensTheDetail() {
		final MainActivity a = launchMain();
		KJListView list = styleList(a);
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		// While logged out, nothing starts; the row click is held until the login finishes.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNotNull(loginDialog(a));
		// Logging in through the dialog opens the held row's detail, with id 1, without a second
		// click.
		logInThroughDialog(a, "13800000001", "abc123");
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(StyleDetailsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("id"));
		assertTrue(NetUtil.isLogin(a));
	}

	@Test
	public void avatarOpensTheDesignerOrTheFactoryPage() {
		final MainActivity a = launchMain();
		KJListView list = styleList(a);
		// 未登录：先登录
		list.getChildAt(1).findViewById(R.id.designerImageView).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNotNull(loginDialog(a));
		logInThroughDialog(a, "13800000001", "abc123");
		Intent designer = shadowOf(a).getNextStartedActivity();
		assertEquals(DesignerDetailsActivity.class.getName(), designer.getComponent().getClassName());
		// A designer avatar passes the designer id, the designer code and a type of 1.
		assertEquals("1", designer.getExtras().getString("strShejsID"));
		assertEquals(1, designer.getExtras().getInt("type"));
		assertEquals("SJ1001", designer.getExtras().getString("strBianh"));
		// 已登录：工厂款的头像直接打开工厂页
		list.setSelection(3);
		ShadowLooper.idleMainLooper();
		list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.designerImageView).performClick();
		Intent factory = shadowOf(a).getNextStartedActivity();
		assertEquals(DesignerDetailsActivity.class.getName(), factory.getComponent().getClassName());
		assertEquals("1", factory.getExtras().getString("strFactoryID"));
		// A factory avatar passes the factory id, no designer id, and a type of 2.
		assertNull(factory.getExtras().getString("strShejsID"));
		assertEquals(2, factory.getExtras().getInt("type"));
	}

	@Test
	public void aRecycledRowForAStyleWithoutAPictureKeepsNothingOfTheRowBefore() {
		// A bare Activity is enough as host, since only the adapter's view binding is exercised.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MainTabStyleListAdapter adapter = new MainTabStyleListAdapter(host, R.layout.main_center_shouye_item);
		StyleServlet_SL full = new StyleServlet_SL(), bare = new StyleServlet_SL();
		// The image URL is built from the shs.site system property, so that property must be set
		// when the tests run.
		full.setStrTupdz(System.getProperty("shs.site") + "img/p1.png");
		full.setStrXil("春");
		full.setStrBiaot("开衫");
		full.setStrRed("12");
		bare.setStrTupdz("");
		adapter.getMoreItems(Arrays.asList(full, bare));
		// Row 0 is bound first and its view is passed back as convertView for row 1, as a list
		// does when it recycles rows. The second style has no title, count or designer, so
		// anything left from the first row shows up here.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals("", ((TextView) row.findViewById(R.id.strBiaot)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.strRed)).getText().toString());
		// The avatar must lose the listener that was set for the first row.
		assertFalse(row.findViewById(R.id.designerImageView).hasOnClickListeners());
	}

	@Test
	public void backAsksBeforeExiting() {
		final MainActivity a = launchMain();
		// Only ACTION_DOWN is sent, so the question must appear on key down.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(ask).getMessage().toString());
		// The negative button only closes the dialog; the activity keeps running.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(!ask.isShowing());
		assertTrue(!a.isFinishing());

		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ask = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button finishes the activity.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());
	}
}
