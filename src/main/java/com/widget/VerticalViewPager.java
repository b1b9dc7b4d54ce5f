package com.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.adapter.VerticalPagerAdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向翻页的ViewPager（推荐界面用）
 * 
 * 页面上下排列，每页和控件一样大；上下拖动翻页，松手后用Scroller滚到整页。
 * 和ViewPager一样通过适配器的instantiateItem/destroyItem增删页面（适配器自己addView/removeView），
 * 只保留当前页和上下各一页；适配器notifyDataSetChanged后页面全部重建。
 */
public class VerticalViewPager extends ViewGroup {
	// 翻页动画最长时间
	private static final int MAX_SETTLE_DURATION = 600;

	private VerticalPagerAdapterBase mAdapter;
	private OnPageChangeListener mOnPageChangeListener;
	private int mCurItem;
	// 已经创建的页面
	private final List<ItemInfo> mItems = new ArrayList<ItemInfo>();
	// 监听适配器的notifyDataSetChanged
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataSetChanged();
		}
	};

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private boolean mIsBeingDragged;
	private float mInitialMotionY;
	private float mLastMotionX;
	private float mLastMotionY;

	/* 一个已经创建的页面 */
	private static class ItemInfo {
		Object object;
		int position;
	}

	/**
	 * 翻页监听
	 */
	public interface OnPageChangeListener {
		/**
		 * 翻到了position页
		 */
		void onPageSelected(int position);
	}

	public VerticalViewPager(Context context) {
		super(context);
		initViewPager(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPager(context);
	}

	private void initViewPager(Context context) {
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setAdapter(VerticalPagerAdapterBase adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
			for (ItemInfo ii : mItems) {
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
			mItems.clear();
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mCurItem = 0;
		mScroller.abortAnimation();
		scrollTo(0, 0);
		populate();
		requestLayout();
	}

	public VerticalPagerAdapterBase getAdapter() {
		return mAdapter;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	/**
	 * 直接跳到item页（没有动画）
	 */
	public void setCurrentItem(int item) {
		mScroller.abortAnimation();
		setCurrentItemInternal(item);
		scrollTo(0, mCurItem * getHeight());
	}

	/* 改当前页，建好当前页上下的页面，页码变了通知监听 */
	private void setCurrentItemInternal(int item) {
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		item = Math.max(0, Math.min(count - 1, item));
		boolean changed = item != mCurItem;
		mCurItem = item;
		populate();
		requestLayout();
		if (changed && mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(mCurItem);
		}
	}

	/* 数据变了：适配器没有getItemPosition，所有页面重建 */
	private void dataSetChanged() {
		for (ItemInfo ii : mItems) {
			mAdapter.destroyItem(this, ii.position, ii.object);
		}
		mItems.clear();
		int count = mAdapter.getCount();
		if (mCurItem >= count) {
			mCurItem = Math.max(0, count - 1);
		}
		populate();
		requestLayout();
	}

	/* 只保留当前页和上下各一页：多的销毁，缺的创建 */
	private void populate() {
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		int first = Math.max(0, mCurItem - 1);
		int last = Math.min(count - 1, mCurItem + 1);
		for (int i = mItems.size() - 1; i >= 0; i--) {
			ItemInfo ii = mItems.get(i);
			if (ii.position < first || ii.position > last) {
				mAdapter.destroyItem(this, ii.position, ii.object);
				mItems.remove(i);
			}
		}
		for (int position = first; position <= last; position++) {
			if (infoForPosition(position) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = position;
				ii.object = mAdapter.instantiateItem(this, position);
				mItems.add(ii);
			}
		}
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : mItems) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : mItems) {
			if (mAdapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			if (ii != null) {
				int top = ii.position * height;
				child.layout(0, top, width, top + height);
			}
		}
		if (mScroller.isFinished() && !mIsBeingDragged) {
			scrollTo(0, mCurItem * height);
		}
	}

	@Override
	public void computeScroll() {
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = mInitialMotionY = ev.getY();
			// 正在翻页时按下，接着拖
			mIsBeingDragged = !mScroller.isFinished();
			if (mIsBeingDragged) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mLastMotionX);
			float dy = Math.abs(ev.getY() - mInitialMotionY);
			if (dy > mTouchSlop && dy > dx) {
				mIsBeingDragged = true;
				mLastMotionY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mLastMotionY = mInitialMotionY = ev.getY();
			mIsBeingDragged = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged) {
				float deltaY = mLastMotionY - ev.getY();
				mLastMotionY = ev.getY();
				int maxY = (mAdapter.getCount() - 1) * getHeight();
				int y = (int) Math.max(0, Math.min(maxY, getScrollY() + deltaY));
				scrollTo(0, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				float velocity = mVelocityTracker.getYVelocity();
				int height = Math.max(1, getHeight());
				int page = getScrollY() / height;
				float offset = (float) (getScrollY() - page * height) / height;
				int target;
				if (Math.abs(velocity) > mMinimumVelocity
						&& Math.abs(ev.getY() - mInitialMotionY) > mTouchSlop) {
					// 快速滑动：往滑动的方向翻一页
					target = velocity < 0 ? page + 1 : page;
				} else {
					target = offset > 0.5f ? page + 1 : page;
				}
				smoothScrollToItem(target);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				smoothScrollToItem(mCurItem);
			}
			endDrag();
			break;
		default:
			break;
		}
		return true;
	}

	private void endDrag() {
		mIsBeingDragged = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/* 滚到item页 */
	private void smoothScrollToItem(int item) {
		setCurrentItemInternal(item);
		int dy = mCurItem * getHeight() - getScrollY();
		if (dy != 0) {
			int duration = Math.min(MAX_SETTLE_DURATION,
					Math.abs(dy) * MAX_SETTLE_DURATION / Math.max(1, getHeight()) + 100);
			mScroller.startScroll(0, getScrollY(), 0, dy, duration);
			postInvalidate();
		}
	}
}
