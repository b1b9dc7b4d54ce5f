/*
 * SlidingMenu 库的 SlidingMenu 的替身（stand-in）：一个 FrameLayout，下层是菜单（behind view，
 * 宽 setBehindWidth），上层是内容（above view）。showMenu 把内容向右移开菜单宽度并显示菜单，
 * showContent 移回并隐藏菜单。手势：TOUCHMODE_MARGIN 时从左边缘（48dp 内）向右拖、
 * TOUCHMODE_FULLSCREEN 时在任意处向右拖，菜单随手指拉出，松手过半即打开；菜单打开时
 * 点按或向左拖露出的内容即关闭。setBehindScrollScale 为菜单随内容移动的比例，
 * setFadeDegree 为菜单未完全拉出时的淡出程度。只实现 LEFT（菜单在左边）。
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	/** 菜单在左边 */
	public static final int LEFT = 0;

	/** 从屏幕边缘拖出菜单 */
	public static final int TOUCHMODE_MARGIN = 0;
	/** 在屏幕任意处拖出菜单 */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout behindFrame;
	private final FrameLayout aboveFrame;
	private final int touchSlop;
	private final int marginThreshold;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindWidth = 0;
	private float behindScrollScale = 0.33f;
	private float fadeDegree = 0.33f;
	private boolean menuShowing = false;

	private boolean tracking = false;
	private boolean dragging = false;
	private float downX;
	private float downY;
	private int offset = 0;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());
		behindFrame = new FrameLayout(context);
		behindFrame.setVisibility(View.INVISIBLE);
		addView(behindFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		aboveFrame = new FrameLayout(context);
		addView(aboveFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** 菜单（behind view） */
	public void setMenu(View view) {
		behindFrame.removeAllViews();
		behindFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getMenu() {
		return behindFrame.getChildCount() > 0 ? behindFrame.getChildAt(0) : null;
	}

	/** 内容（above view） */
	public void setContent(View view) {
		aboveFrame.removeAllViews();
		aboveFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		// The mode is only stored and never read, so the menu always opens from the left, whereas
		// the SlidingMenu library also lays out a right-hand menu for RIGHT and LEFT_RIGHT.
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		ViewGroup.LayoutParams lp = behindFrame.getLayoutParams();
		lp.width = width;
		behindFrame.setLayoutParams(lp);
		applyOffset(menuShowing ? width : 0);
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		applyOffset(offset);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		applyOffset(offset);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		// Jumps to the open position at once, whereas the library's showMenu() scrolls there with
		// an animation.
		applyOffset(menuWidth());
	}

	public void showContent() {
		menuShowing = false;
		// Closes at once too, where the library animates the scroll back.
		applyOffset(0);
	}

	/** 菜单宽度：没有设置时为本身宽度的 4/5 */
	private int menuWidth() {
		return behindWidth > 0 ? behindWidth : getWidth() * 4 / 5;
	}

	/** 内容向右移 offset，菜单按比例显示 */
	private void applyOffset(int newOffset) {
		offset = newOffset;
		int width = menuWidth();
		float fraction = width > 0 ? Math.min(1f, (float) newOffset / width) : (menuShowing ? 1f : 0f);
		aboveFrame.setTranslationX(newOffset);
		behindFrame.setVisibility(newOffset > 0 || menuShowing ? View.VISIBLE : View.INVISIBLE);
		behindFrame.setTranslationX(-(1 - fraction) * width * behindScrollScale);
		behindFrame.setAlpha(1 - fadeDegree * (1 - fraction));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (behindWidth <= 0) {
			ViewGroup.LayoutParams lp = behindFrame.getLayoutParams();
			lp.width = menuWidth();
			behindFrame.setLayoutParams(lp);
		}
		applyOffset(menuShowing ? menuWidth() : 0);
	}

	// ---------------- 手势 ----------------

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			if (menuShowing) {
				// 菜单打开时，按在露出的内容上就由本类处理（点按或左拖关闭）
				tracking = ev.getX() >= offset;
				return tracking;
			}
			tracking = touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && ev.getX() <= marginThreshold);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (tracking && !menuShowing) {
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				if (dx > touchSlop && Math.abs(dx) > Math.abs(dy)) {
					dragging = true;
					return true;
				}
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return false;
		}
		float dx = ev.getX() - downX;
		int start = menuShowing ? menuWidth() : 0;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				applyOffset((int) Math.max(0, Math.min(menuWidth(), start + dx)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (offset > menuWidth() / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing) {
				showContent();
			}
			tracking = false;
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (menuShowing) {
				showMenu();
			} else {
				showContent();
			}
			tracking = false;
			dragging = false;
			return true;
		default:
			return true;
		}
	}
}
