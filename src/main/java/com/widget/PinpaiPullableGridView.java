package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 可以拉动的GridView（品牌网格等），放在PullToRefreshLayout里使用
 */
public class PinpaiPullableGridView extends GridView implements Pullable {

	public PinpaiPullableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 没有item，或者第一个item完全显示在顶部时可以下拉
	 */
	@Override
	public boolean canPullDown() {
		if (getCount() == 0) {
			return true;
		}
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= getPaddingTop();
	}

	/**
	 * 没有item，或者最后一个item完全显示在底部时可以上拉
	 */
	@Override
	public boolean canPullUp() {
		if (getCount() == 0) {
			return true;
		}
		if (getLastVisiblePosition() != getCount() - 1) {
			return false;
		}
		View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
		return last != null && last.getBottom() <= getMeasuredHeight() - getPaddingBottom();
	}
}
