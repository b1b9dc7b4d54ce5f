/*
 * Exercises a style's comment screen through its real entry point: a style details screen is
 * opened, its comment button is clicked, and the started intent is used to build CommentActivity.
 * The helpers read rows in two ways: from the adapter as StyleServlet_SGP beans, and from the
 * laid-out children for what is drawn. pull sends drag gestures to the refresh layout to trigger
 * refresh and paging. Other tests reuse openFromStyle, list and row, including its wait for the
 * first page.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bean.StyleServlet_SGP;
import com.pelsatro.AppTestBase;
import com.pelsatro.R;

import standin.BackendServer;

/** 款式评论：第一页、下拉刷新、上拉加载、发表、回复。 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends AppTestBase {

	/** 从款式详情的评论按钮打开，等第一页到 */
	static CommentActivity openFromStyle(String id) {
		StyleDetailsActivity d = StyleDetailsTest.open(StyleDetailsTest.fromStyleList(id, "", 1, 1));
		d.findViewById(R.id.commentbtnLayout).performClick();
		Intent i = shadowOf(d).getNextStartedActivity();
		final CommentActivity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
		// Waits both for data in the adapter and for a laid-out child, because callers use
		// getChildAt right after this returns.
		waitUntil(() -> list(a).getAdapter().getCount() > 0 && list(a).getChildCount() > 0);
		return a;
	}

	static ListView list(CommentActivity a) {
		return (ListView) a.findViewById(R.id.listView_comment);
	}

	static StyleServlet_SGP row(CommentActivity a, int position) {
		// Takes an adapter position, so it works for rows that are off screen, unlike getChildAt.
		return (StyleServlet_SGP) list(a).getAdapter().getItem(position);
	}

	/** 在刷新布局上竖着拖 dy（正数下拉，负数上拉） */
	static void pull(CommentActivity a, float dy) {
		View v = a.findViewById(R.id.comment_list_refresh_view);
		// Builds one gesture: a down, then twenty moves each dy/20 further at 10 ms steps, then an
		// up at 220 ms. A pull down starts 20 px below the top and a pull up 20 px above the
		// bottom. For example, dy = -400 on an 800 px view starts at y 780 and ends at y 380.
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = dy > 0 ? 20 : v.getHeight() - 20;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@Test
	public void firstPageThenLoadMore() {
		final CommentActivity a = openFromStyle("1");
		// The first page holds ten comments.
		assertEquals(10, list(a).getAdapter().getCount());
		assertEquals("期待更多颜色", row(a, 0).getStrPinglNR());
		TextView first = (TextView) list(a).getChildAt(0).findViewById(R.id.tv_username);
		assertEquals("郑大山", first.getText().toString());
		// 翻到底再上拉：第二页的两条接在后面
		list(a).setSelection(9);
		// A short idle lets the list apply the selection, so it is at its end before the upward
		// pull.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		pull(a, -400);
		// The second page adds two comments, so 10 + 2 = 12, and the last one sits at adapter
		// position 11.
		waitUntil(() -> list(a).getAdapter().getCount() == 12);
		assertEquals("颜色很正，想要同款！", row(a, 11).getStrPinglNR());
	}

	/** 30 天前的评论显示日期：今年的 MM-dd，往年的 yy-MM-dd，月和日都是两位 */
	@Test
	public void olderCommentsShowTheirDate() {
		Calendar now = Calendar.getInstance();
		// Adds a comment on style 2 dated January 5 of the current year; it is expected to come
		// first in the list.
		BackendServer.addComment("2", now.get(Calendar.YEAR) + "-01-05 08:00:00", "年初看到的");
		CommentActivity a = openFromStyle("2");
		assertEquals("年初看到的", row(a, 0).getStrPinglNR());
		// 一月里今年的一月五日还不到 30 天，显示几天前
		if (now.get(Calendar.DAY_OF_YEAR) > 35) {
			// January 5 is day 5 of the year and turns 30 days old on day 35, so this check only
			// runs after that.
			assertEquals("01-05", date(a, 0));
		}
		// The second row is an older server comment; its raw timestamp and its shown date are
		// checked together.
		assertEquals("2024-04-02 10:02:00", row(a, 1).getStrPinglSJ());
		assertEquals("2024-04-02", date(a, 1));
	}

	static String date(CommentActivity a, int position) {
		// Reads the date from the laid-out child, so the position must be on screen.
		return ((TextView) list(a).getChildAt(position).findViewById(R.id.tv_timedata)).getText().toString();
	}

	@Test
	public void pullDownRefreshShowsNewCommentsWithoutCrashing() {
		// Logs in as the second account, so the post below carries that user's name.
		login(RuntimeEnvironment.getApplication(), "13900000002", "pass5678");
		final CommentActivity a = openFromStyle("1");
		// 别处又发了一条
		final CommentActivity other = openFromStyle("1");
		((EditText) other.findViewById(R.id.input_comment_et)).setText("刚看到");
		// The second screen posts the comment and waits until it reads it back first. That means
		// the server holds it before the first screen refreshes.
		other.findViewById(R.id.set_comment_btn).performClick();
		waitUntil(() -> list(other).getAdapter().getCount() > 0 && row(other, 0).getStrPinglNR().equals("刚看到"));
		// 下拉：清空、重新读第一页，收回动画期间一直在重新布局
		pull(a, 400);
		// The short idle starts the refresh. After the first rows arrive, the two-second idle runs
		// the return animation while the list keeps relaying out. The list must then hold ten rows
		// with the new post on top.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitUntil(() -> list(a).getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(10, list(a).getAdapter().getCount());
		assertEquals("刚看到", row(a, 0).getStrPinglNR());
		assertEquals("陈纱纱", row(a, 0).getStrYhMC());
	}

	@Test
	public void postAndReplyAreStoredAndShownFirst() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		final CommentActivity a = openFromStyle("1");
		// 回复一条有名字的评论：输入框预填"回复@名字:"
		list(a).getChildAt(0).findViewById(R.id.tv_reply_comment).performClick();
		EditText input = (EditText) a.findViewById(R.id.input_comment_et);
		// Clicking reply on the first row prefills the prefix with that commenter's name and puts
		// the cursor at the end, so appended text follows the prefix.
		assertEquals("回复@郑大山:", input.getText().toString());
		assertEquals(input.length(), input.getSelectionStart());
		// The appended text contains a space, %, & and +, and it must come back from the server
		// exactly as typed.
		input.append("有的 100% & +1");
		a.findViewById(R.id.set_comment_btn).performClick();
		// The input is cleared at click time, before the server answers.
		assertEquals("", input.getText().toString());
		waitUntil(() -> list(a).getAdapter().getCount() > 0 && row(a, 0).getStrPinglNR().equals("回复@郑大山:有的 100% & +1"));
		// The count stays at one page of ten, with the new post at position 0.
		assertEquals(10, list(a).getAdapter().getCount());
		assertEquals("林小织", row(a, 0).getStrYhMC());
		// 回复里的"@郑大山"标成蓝色
		waitUntil(() -> list(a).getChildCount() > 0
				&& ((TextView) list(a).getChildAt(0).findViewById(R.id.comment_content)).getText().toString().startsWith("回复@郑大山"));
		Spanned content = (Spanned) ((TextView) list(a).getChildAt(0).findViewById(R.id.comment_content)).getText();
		// Exactly one colour span is expected, and it must cover only the @name part, not the word
		// before it or the colon.
		ForegroundColorSpan[] spans = content.getSpans(0, content.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals("@郑大山", content.subSequence(content.getSpanStart(spans[0]), content.getSpanEnd(spans[0])).toString());
		// 服务器存下了：重新打开还在第一条
		CommentActivity again = openFromStyle("1");
		assertEquals("回复@郑大山:有的 100% & +1", row(again, 0).getStrPinglNR());
	}

	/** 发送失败（没登录服务器拒收，或网络出错）：输入的评论留着，页面不关 */
	@Test
	public void failedSendKeepsTheComment() {
		CommentActivity a = openFromStyle("1");
		EditText input = (EditText) a.findViewById(R.id.input_comment_et);
		input.setText("想要同款");
		// There is no login here, so the server refuses the post. The failure toast appears and
		// the typed text stays.
		a.findViewById(R.id.set_comment_btn).performClick();
		waitUntil(() -> "评论失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("想要同款", input.getText().toString());

		// Reset so the next wait sees a new toast instead of the first one, which has the same
		// text.
		ShadowToast.reset();
		// Makes StyleServlet answer 503. The outcome must be the same, and the screen must stay
		// open.
		BackendServer.answer("StyleServlet", 503, "unavailable");
		a.findViewById(R.id.set_comment_btn).performClick();
		waitUntil(() -> "评论失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("想要同款", input.getText().toString());
		assertFalse(a.isFinishing());
	}

	@Test
	public void replyToANamelessCommentUsesTheUserLabel() {
		login(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
		CommentActivity a = openFromStyle("1");
		// 第四条（03-09）没有名字
		assertEquals("", row(a, 3).getStrYhMC());
		// The row shows a fallback label for the empty name, and the reply prefix uses that same
		// label.
		View nameless = list(a).getChildAt(3);
		assertEquals("用户1", ((TextView) nameless.findViewById(R.id.tv_username)).getText().toString());
		nameless.findViewById(R.id.tv_reply_comment).performClick();
		assertEquals("回复@用户1:", ((EditText) a.findViewById(R.id.input_comment_et)).getText().toString());
	}
}
