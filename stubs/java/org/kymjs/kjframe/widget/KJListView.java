/*
 * KJFrame 的 KJListView 的替身（stand-in）：带下拉刷新与加载更多的 ListView。
 * - 恰好一个头部（列表位置 0）：在列表顶部往下拉时随手指展开，显示 setNormalText / setReady /
 *   setRefreshingText 给的文字（和 setRefreshTime 的时间）；拉过头部高度再松手就回调 onRefresh；
 * - 一个底部：setPullLoadEnable(true) 时显示 setLoadMoreText 的文字，点击它、在列表底部往上拉、
 *   或者用户把列表滚动到底停下时回调 onLoadMore（加载中不重复回调，一次手势只回调一次）；
 * - stopRefreshData 结束刷新与加载，收起头部。
 * 外面的 setOnScrollListener 照常收到滚动事件（本类先用它们判断是否到底）。
 */
package org.kymjs.kjframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class KJListView extends ListView implements AbsListView.OnScrollListener {
	/** 手指移动距离与头部展开高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;

	private LinearLayout headerView;
	private TextView headerText;
	private TextView headerTime;
	private int headerContentHeight;
	private int headerState = STATE_NORMAL;

	private LinearLayout footerView;
	private TextView footerText;

	private String normalText = "下拉刷新";
	private String readyText = "松开刷新";
	private String refreshingText = "正在刷新...";
	private String loadMoreText = "查看更多";
	private String loadingText = "正在加载...";

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loading = false;

	private KJRefreshListener refreshListener;
	private OnScrollListener userScrollListener;
	private int scrollState = SCROLL_STATE_IDLE;
	private int touchSlop;
	private float lastY = -1;
	private float downY = -1;
	/** 这次手势已经加载过更多（手指抬起时加载了，列表停下时就不再加载） */
	private boolean loadedThisGesture = false;

	public KJListView(Context context) {
		super(context);
		init(context);
	}

	public KJListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public KJListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerContentHeight = dp(60);

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setText(normalText);
		headerText.setVisibility(View.GONE);
		headerView.addView(headerText);
		headerTime = new TextView(context);
		headerTime.setGravity(Gravity.CENTER);
		headerTime.setVisibility(View.GONE);
		headerView.addView(headerTime);
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, dp(12), 0, dp(12));
		footerText.setText(loadMoreText);
		footerText.setVisibility(View.GONE);
		footerView.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);

		super.setOnScrollListener(this);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	// ---------------- 应用调用的设置 ----------------

	public void setOnRefreshListener(KJRefreshListener listener) {
		refreshListener = listener;
	}

	/** 头部在普通状态（继续下拉）时的文字 */
	public void setNormalText(String text) {
		normalText = text;
		updateHeaderText();
	}

	/** 头部拉够、松手即刷新时的文字 */
	public void setReady(String text) {
		readyText = text;
		updateHeaderText();
	}

	/** 刷新进行中时头部的文字 */
	public void setRefreshingText(String text) {
		refreshingText = text;
		updateHeaderText();
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void setLoadMoreText(String text) {
		loadMoreText = text;
		if (!loading) {
			footerText.setText(text);
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	/** 打开时显示底部（并结束加载中状态），关闭时隐藏底部且不再加载更多 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		loading = false;
		footerText.setText(loadMoreText);
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 结束刷新与加载，收起头部 */
	public void stopRefreshData() {
		refreshing = false;
		headerState = STATE_NORMAL;
		updateHeaderText();
		setHeaderHeight(0);
		if (loading) {
			loading = false;
			footerText.setText(loadMoreText);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	// ---------------- 刷新与加载 ----------------

	private void startRefresh() {
		refreshing = true;
		headerState = STATE_REFRESHING;
		updateHeaderText();
		setHeaderHeight(headerContentHeight);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading || refreshing || refreshListener == null) {
			return;
		}
		loading = true;
		loadedThisGesture = true;
		footerText.setText(loadingText);
		refreshListener.onLoadMore();
	}

	private void updateHeaderText() {
		switch (headerState) {
		case STATE_READY:
			headerText.setText(readyText);
			break;
		case STATE_REFRESHING:
			headerText.setText(refreshingText);
			break;
		default:
			headerText.setText(normalText);
			break;
		}
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		lp.height = Math.max(0, height);
		// ListView 把高度 0 当作按内容量，所以收起时连文字一起藏起来
		headerText.setVisibility(lp.height > 0 ? View.VISIBLE : View.GONE);
		headerTime.setVisibility(lp.height > 0 && headerTime.length() > 0 ? View.VISIBLE : View.GONE);
		headerView.setLayoutParams(lp);
	}

	// ---------------- 手势与滚动 ----------------

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			downY = lastY;
			loadedThisGesture = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
				downY = lastY;
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				headerState = getHeaderHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL;
				updateHeaderText();
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
			boolean pulledUp = downY != -1 && downY - ev.getRawY() > touchSlop;
			lastY = -1;
			downY = -1;
			if (!refreshing && getHeaderHeight() > 0) {
				if (release && pullRefreshEnable && getHeaderHeight() > headerContentHeight) {
					startRefresh();
				} else {
					headerState = STATE_NORMAL;
					updateHeaderText();
					setHeaderHeight(0);
				}
			} else if (release && pulledUp && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {
		// 用户滚动（拖动或甩动）后停在底部：加载更多
		if (newState == SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_IDLE && !loadedThisGesture
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		scrollState = newState;
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, newState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
