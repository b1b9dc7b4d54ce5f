package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可以拉动的ListView，放在PullToRefreshLayout里使用
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return canPullDown(this);
	}

	@Override
	public boolean canPullUp() {
		return canPullUp(this);
	}

	/**
	 * 没有item，或者第一个item完全显示在顶部时可以下拉（列表和网格共用）
	 */
	static boolean canPullDown(AbsListView view) {
		if (view.getCount() == 0) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= view.getPaddingTop();
	}

	/**
	 * 没有item，或者最后一个item完全显示在底部时可以上拉（列表和网格共用）
	 */
	static boolean canPullUp(AbsListView view) {
		if (view.getCount() == 0) {
			return true;
		}
		if (view.getLastVisiblePosition() != view.getCount() - 1) {
			return false;
		}
		View last = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
		return last != null && last.getBottom() <= view.getMeasuredHeight() - view.getPaddingBottom();
	}
}
