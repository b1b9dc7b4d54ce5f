/*
 * SlidingMenu 库的 SlidingFragmentActivity 的替身（stand-in）：support-v4 FragmentActivity 的子类，
 * 带一个 SlidingMenu。setBehindContentView 设置菜单；onPostCreate 时把 setContentView 放进
 * android.R.id.content 的内容移进 SlidingMenu 的上层，再把 SlidingMenu 放进去（onCreate 里不碰窗口，
 * 子类在 super.onCreate 之后还可以 requestWindowFeature）。findViewById 也查找菜单
 * （菜单装进窗口之前，FragmentManager 就要在里面找容器）。菜单打开时按返回键关闭菜单。
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;
	private boolean attached = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (attached) {
			return;
		}
		attached = true;
		ViewGroup content = (ViewGroup) getWindow().findViewById(android.R.id.content);
		View above = content.getChildCount() > 0 ? content.getChildAt(0) : null;
		content.removeAllViews();
		// Missing content is skipped and a menu that was never set goes unchecked, whereas the
		// library's helper throws IllegalStateException in onPostCreate when either one is absent.
		if (above != null) {
			slidingMenu.setContent(above);
		}
		content.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	@Override
	public <T extends View> T findViewById(int id) {
		T view = super.findViewById(id);
		if (view == null && slidingMenu != null && slidingMenu.getMenu() != null) {
			view = slidingMenu.getMenu().findViewById(id);
		}
		return view;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
