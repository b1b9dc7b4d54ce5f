/*
 * Tests the list of decoding styles for one clothing category. open builds the activity with a
 * CLOTHSTYLE extra, and each test waits for the first page of 8 before acting. Pull gestures are
 * raw touch streams sent to PullToRefreshLayout by drag. finished polls the header or footer
 * status text until it reports a result, then idles so the bar can retract before the next
 * gesture.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.bean.ClothInfoServlet;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;
import com.widget.PullToRefreshLayout;

/** 解码款式列表：第一页、上拉加载、下拉刷新，点一款打开解码悬浮页（类型 1）。 */
@RunWith(RobolectricTestRunner.class)
public class JiemaListTest extends AppTestBase {

	/** 解码页的服装大类（MainCenterJiemaAdapter 放进 CLOTHSTYLE 的 strFuzID） */
	static JiemaListActivity open(int clothStyle) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiemaListActivity.class);
		intent.putExtra("CLOTHSTYLE", clothStyle);
		return Robolectric.buildActivity(JiemaListActivity.class, intent).setup().get();
	}

	static GridView grid(JiemaListActivity a) {
		return (GridView) a.findViewById(R.id.jiema_list_gv);
	}

	static int count(JiemaListActivity a) {
		// Returns 0 until the adapter is set, so waitUntil can poll from the moment the activity
		// opens.
		return grid(a).getAdapter() == null ? 0 : grid(a).getAdapter().getCount();
	}

	/** 手指在刷新布局上竖直拖动 dy 像素后松开 */
	static void drag(PullToRefreshLayout layout, float dy) {
		// All events share down time t, and ten moves 10 ms apart cover dy in equal steps; for dy
		// -400 from y 300 the moves go 260, 220 and so on down to -100, where the finger lifts.
		long t = SystemClock.uptimeMillis();
		float x = 100, y = 300;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** 头部（1）或底部（2）的文字，等到刷新、加载有了结果，再等它收回；返回那个结果 */
	static String finished(PullToRefreshLayout layout, int bar, String doing) {
		// bar picks the layout's child, and child 1 inside it is read as the status text.
		TextView state = (TextView) ((ViewGroup) layout.getChildAt(bar)).getChildAt(1);
		// Matching by prefix lets any text after the result word still count.
		waitUntil(() -> state.getText().toString().startsWith(doing + "成功")
				|| state.getText().toString().startsWith(doing + "失败"));
		String result = state.getText().toString();
		// Two seconds of virtual time let delayed hiding finish, so the next drag does not start
		// on a bar still showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return result;
	}

	/** 滚到列表底部，上拉加载 */
	static String pullUp(PullToRefreshLayout layout, AbsListView list) {
		// The drag is made with the list at its last item, and the 100 ms idle lets that scroll
		// settle first.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		drag(layout, -400);
		return finished(layout, 2, "加载");
	}

	/** 滚到列表顶部，下拉刷新 */
	static String pullDown(PullToRefreshLayout layout, AbsListView list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		drag(layout, 400);
		return finished(layout, 1, "刷新");
	}

	@Test
	public void firstPageThenMoreOnPullUp() {
		JiemaListActivity a = open(1);
		waitUntil(() -> count(a) == 8);
		assertEquals("基础圆领套衫", ((ClothInfoServlet) grid(a).getAdapter().getItem(0)).getStrFuzbt());
		PullToRefreshLayout refresh = (PullToRefreshLayout) a.findViewById(R.id.refresh_view);

		assertEquals("加载成功", pullUp(refresh, grid(a)));
		// The second page adds one item, 8 to 9, and the third pull still reports success but adds
		// nothing, so the count stays 9.
		assertEquals(9, count(a));
		assertEquals("加载成功", pullUp(refresh, grid(a)));
		assertEquals(9, count(a));
	}

	@Test
	public void pullDownReloadsTheFirstPage() {
		JiemaListActivity a = open(1);
		waitUntil(() -> count(a) == 8);
		PullToRefreshLayout refresh = (PullToRefreshLayout) a.findViewById(R.id.refresh_view);
		pullUp(refresh, grid(a));
		assertEquals(9, count(a));

		// Refresh replaces the list with the first page instead of appending, and paging restarts,
		// so the next pull-up again reaches 9.
		assertEquals("刷新成功", pullDown(refresh, grid(a)));
		assertEquals(8, count(a));
		pullUp(refresh, grid(a));
		assertEquals(9, count(a));
	}

	@Test
	public void itemOpensTheJiemaFloat() {
		JiemaListActivity a = open(1);
		waitUntil(() -> count(a) == 8);
		// Idling lets the grid lay out its children before getChildAt is used.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		grid(a).getChildAt(1).performClick();
		// The activity may be started by posted work, so peek waits for it without removing it
		// from the queue that getNextStartedActivity reads next.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(FloatDetailInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("type", 0));
		// The item at index 1 sends its id 2 along with its title, background image and detail
		// url.
		assertEquals(2, started.getIntExtra("CLOTHKUANSID", 0));
		assertEquals("V领羊毛衫", started.getStringExtra("strFuzbt"));
		assertTrue(started.getStringExtra("strBeijtp").endsWith("img/p2.png"));
		assertTrue(started.getStringExtra("url").contains("ClothDetailServlet"));
	}

	@Test
	public void emptyCategoryClosesTheList() {
		JiemaListActivity a = open(99);
		// Category 99 gives no items, and the list activity finishes itself instead of showing an
		// empty grid.
		waitUntil(() -> a.isFinishing());
	}
}
