/*
 * Serves a fixed list of page views to a ViewPager and wires up the first two pages, home and the
 * colour-card section, when they are instantiated. Vertical swipes on those pages' lists slide the
 * top bars and the shared bottom bar in or out with TranslateAnimations; each animation's end
 * listener sets a shown flag, and the show and hide methods only start an animation when that flag
 * says the bar is in the other state. The colour-card page switches between a list and a grid. The
 * first switch to the grid requests a page from ColorCardServlet, and each pull-up loads the next
 * page into the same grid adapter. Tapping a grid cell opens the brand detail screen, first asking
 * the user to log in if needed.
 */
package com.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.activity.MainActivity;
import com.activity.PinpaiDetailActivity;
import com.bean.ColorCardServlet_YBL;
import com.melsatia.NetCallBack;
import com.melsatia.NetCallBackWithResult;
import com.pelsatro.R;
import com.utils.DialogUtil;
import com.utils.NetUtil;
import com.widget.PinpaiPullableGridView;
import com.widget.PullToRefreshLayout;
import com.widget.PullableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.widget.KJListView;

/**
 * 主页中间位置显示内容的Adapter
 *
 */
public class MainCenterTabAdapter extends PagerAdapter {
	/**
	 * Page order matters: index 0 must hold main_center_top_block and the home list, and index 1
	 * must hold the colour-card views.
	 */
	public List<View> mListViews;

	private LinearLayout shouye_top_title;
	private LinearLayout bottom_title;

	private MainActivity activity;

	/**
	 * Heights come from measuring with unspecified specs; they are how far the top and bottom bar
	 * animations travel.
	 */
	private int topHeight;
	private int bottomHeight;
	/**
	 * True means the bar is shown. The flag changes only in an animation's onAnimationEnd, not
	 * when the animation starts.
	 */
	private boolean topTitleShowFlag = true;
	private boolean bottomTitleShowFlag = true;
	/**
	 * Y of the last ACTION_DOWN on the home list; stays at -1 until the first touch.
	 */
	private float currentY = -1;
	private TranslateAnimation top_up = null;
	private TranslateAnimation top_down = null;
	private TranslateAnimation bottom_up = null;
	private TranslateAnimation bottom_down = null;

	// SEKA部分的变量
	private LinearLayout seka_top_title;// SEKA中TOP
	private LinearLayout seka_block1;// SEKA中块一
	private LinearLayout seka_block2_1;// SEKA中块二
	private RelativeLayout seka_block2_2;// SEKA中块二
	private LinearLayout seka_change;
	private LinearLayout seka_top_menu;
	private PullableListView lv_data;
	private PinpaiPullableGridView gv_data;
	private PullToRefreshLayout grid_pull;
	private PullToRefreshLayout list_pull;

	/**
	 * Y of the last ACTION_DOWN on the colour-card list, compared on ACTION_UP.
	 */
	private float sekaCurrentY;
	private boolean isSekaMenuShow = true;// seka的TopMenu是否显示
	private int sekaTopMenuHeight;// seka的TopMenu高度
	private TranslateAnimation seka_top_down;
	private TranslateAnimation seka_top_up;

	private MainCenterSekaGridAdapter sekaGridAdapter;// seka的GridAdapter
	/**
	 * Next page number to request. It starts at 1, goes up only after a successful load, and goes
	 * back to 1 when the view returns to list mode.
	 */
	private int sekaGridCurrentPage = 1;
	/**
	 * Sent as pageSize on every grid request.
	 */
	private int sekaGridEachPage = 20;
	/**
	 * Set back to true on returning to list mode, so the next switch to the grid fetches page 1
	 * again.
	 */
	private boolean sekaGridFirst = true;// seka的Grid是否第一次加载
	// =========================

	private int during = 150;// 上下菜单显示和隐藏所需要的时间毫秒

	/**
	 * initAnimate reads both shouye_top_title and bottom_title, so both must be assigned before it
	 * runs.
	 */
	public MainCenterTabAdapter(MainActivity activity,
			List<View> mListViews, LinearLayout bottom_title) {
		this.mListViews = mListViews;
		this.bottom_title = bottom_title;
		shouye_top_title = (LinearLayout) mListViews.get(0).findViewById(
				R.id.main_center_top_block);
		this.activity = activity;

		initAnimate();
	}

	/**
	 * 创建上下菜单显示和隐藏的动画
	 */
	private void initAnimate() {
		// Measuring with UNSPECIFIED gives the bar's natural height even before the first layout
		// pass, when getHeight would still be zero.
		shouye_top_title
				.measure(android.view.View.MeasureSpec.makeMeasureSpec(0,
						android.view.View.MeasureSpec.UNSPECIFIED),
						android.view.View.MeasureSpec.makeMeasureSpec(0,
								android.view.View.MeasureSpec.UNSPECIFIED));
		topHeight = shouye_top_title.getMeasuredHeight();

		bottom_title.measure(android.view.View.MeasureSpec.makeMeasureSpec(0,
				android.view.View.MeasureSpec.UNSPECIFIED),
				android.view.View.MeasureSpec.makeMeasureSpec(0,
						android.view.View.MeasureSpec.UNSPECIFIED));
		bottomHeight = bottom_title.getMeasuredHeight();

		// 显示头部
		top_down = new TranslateAnimation(0, 0, -topHeight, 0);
		top_down.setInterpolator(new LinearInterpolator());
		top_down.setDuration(during);
		// fillAfter keeps the bar drawn at the animation's end offset after it finishes. The
		// view's layout position does not change.
		top_down.setFillAfter(true);
		// The flag flips only when the slide ends, so the bar counts as hidden until it is fully
		// back in view.
		top_down.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				topTitleShowFlag = true;
			}
		});
		// 显示底部标题栏
		bottom_up = new TranslateAnimation(0, 0, bottomHeight, 0);
		// Slides up from bottomHeight below its place back to its resting position.
		bottom_up.setInterpolator(new LinearInterpolator());
		bottom_up.setDuration(during);
		bottom_up.setFillAfter(true);
		bottom_up.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				bottomTitleShowFlag = true;
			}
		});
		// 底部标题隐藏
		bottom_down = new TranslateAnimation(0, 0, 0, bottomHeight);
		// Slides down by bottomHeight, moving the bar off the bottom edge.
		bottom_down.setInterpolator(new LinearInterpolator());
		bottom_down.setDuration(during);
		bottom_down.setFillAfter(true);
		bottom_down.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				bottomTitleShowFlag = false;
			}
		});
		// Moves the bar up by its own height. For example, with topHeight 120 it ends 120 px above
		// its place, out of view.
		top_up = new TranslateAnimation(0, 0, 0, -topHeight);
		top_up.setInterpolator(new LinearInterpolator());
		top_up.setDuration(during);
		top_up.setFillAfter(true);
		top_up.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				topTitleShowFlag = false;
			}
		});
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mListViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// The page count is fixed by the list given to the constructor.
		return mListViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mListViews.get(position), 0);

		// 主界面中首页部分
		if (position == 0) {
			// The home list's gestures drive both the top bar and the shared bottom bar.
			KJListView mainListView = (KJListView) mListViews.get(position)
					.findViewById(R.id.tab1_listview);

			// Looked up again from the page view, so the field points at the view this page shows.
			shouye_top_title = (LinearLayout) mListViews.get(position)
					.findViewById(R.id.main_center_top_block);
			ImageView expanding_btn = (ImageView) mListViews.get(position)
					.findViewById(R.id.expanding_btn);

			// 点击事件
			expanding_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.showMenu();
				}
			});

			// 将滑动显示或隐藏任务栏和底部按钮的方法加到listview的监听事件中
			mainListView.setOnTouchListener(new View.OnTouchListener() {
				// A gesture counts only once the finger lifts: ACTION_DOWN records Y and ACTION_UP
				// compares against it.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						currentY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						// Moves of 20 px or less are ignored. For example, down at 300 and up at
						// 350 gives 50, and since up is lower the bars show; up at 310 gives 10,
						// so nothing happens.
						if (Math.abs(event.getY() - currentY) > 20) {
							if (event.getY() > currentY) {
								showTopTitle();
								showBottomTitle();
							} else {
								hideTopTitle();
								hideBottomTitle();
							}
						}
						break;
					default:
						break;
					}
					// Returning false leaves the event to the list, so scrolling and item clicks
					// still work.
					return false;
				}
			});
		}

		// 主界面中塞卡部分
		if (position == 1) {
			// Every colour-card view is looked up from page 1 each time it is instantiated, and
			// all listeners and animations below are created again.
			seka_top_title = (LinearLayout) mListViews.get(position)
					.findViewById(R.id.main_center_seka_top_menu);
			seka_block1 = (LinearLayout) mListViews.get(position).findViewById(
					R.id.main_center_seka_top_nemu_block1);
			seka_change = (LinearLayout) mListViews.get(position).findViewById(
					R.id.main_center_top_menu_change);
			seka_block2_1 = (LinearLayout) mListViews.get(position)
					.findViewById(R.id.main_center_seka_top_nemu_block2_item1);
			seka_block2_2 = (RelativeLayout) mListViews.get(position)
					.findViewById(R.id.main_center_seka_top_nemu_block2_item2);
			seka_top_menu = (LinearLayout) mListViews.get(position)
					.findViewById(R.id.main_center_seka_top_menu);
			lv_data = (PullableListView) mListViews.get(position).findViewById(
					R.id.main_center_seka_list);
			gv_data = (PinpaiPullableGridView) mListViews.get(position)
					.findViewById(R.id.main_center_seka_grid);

			list_pull = (PullToRefreshLayout) mListViews.get(position)
					.findViewById(R.id.seka_list_refresh_view);
			grid_pull = (PullToRefreshLayout) mListViews.get(position)
					.findViewById(R.id.seka_grid_refresh_view);

			// 选择切换视图点击事件
			seka_change.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeSeka();
				}
			});
			// The change block and the second block both toggle between list and grid.
			seka_block2_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeSeka();
				}
			});

			// seka的顶部菜单显示和隐藏
			seka_block1
					.measure(android.view.View.MeasureSpec.makeMeasureSpec(0,
							android.view.View.MeasureSpec.UNSPECIFIED),
							android.view.View.MeasureSpec.makeMeasureSpec(0,
									android.view.View.MeasureSpec.UNSPECIFIED));
			// Only block one's height is used; it is the offset that hideSekaTopMenu moves the
			// menu by.
			sekaTopMenuHeight = seka_block1.getMeasuredHeight();

			// 显示头部
			seka_top_down = new TranslateAnimation(0, 0, -sekaTopMenuHeight, 0);
			seka_top_down.setInterpolator(new LinearInterpolator());
			// These menu animations take 100 ms, not the shared during value.
			seka_top_down.setDuration(100);
			seka_top_down.setFillAfter(true);
			seka_top_down.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The colour-card menu counts as shown only once its slide-in ends.
					isSekaMenuShow = true;
				}
			});

			// 隐藏头部
			seka_top_up = new TranslateAnimation(0, 0, sekaTopMenuHeight, 0);
			// Starts sekaTopMenuHeight below and ends at 0. It runs after hideSekaTopMenu has
			// already moved the menu up by that height, so the menu appears to slide up from where
			// it was.
			seka_top_up.setInterpolator(new LinearInterpolator());
			seka_top_up.setDuration(100);
			seka_top_up.setFillAfter(true);
			seka_top_up.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isSekaMenuShow = false;
				}
			});

			// Having a click listener makes the menu clickable, so taps on it are consumed there
			// instead of reaching the views behind it.
			seka_top_menu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			// Same 20 px rule as the home list, but it drives the colour-card menu together with
			// the shared bottom bar.
			lv_data.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						sekaCurrentY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						if (Math.abs(event.getY() - sekaCurrentY) > 20) {
							if (event.getY() > sekaCurrentY) {
								showSekaTopMenu();
								showBottomTitle();
							} else {
								hideSekaTopMenu();
								hideBottomTitle();
							}
						}
						break;
					default:
						break;
					}
					return false;
				}
			});

			// The inner position is the tapped cell's index in the grid adapter, not the page
			// index.
			gv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					startPinpaiDetail(position);
				}
			});

			// 刷新监听
			grid_pull.setOnRefreshListener(new SekaGridRefreshListener());

		}

		// Returns the same view that was added, which isViewFromObject then matches by identity.
		return mListViews.get(position);
	}

	/**
	 * 跳转至品牌详情界面
	 * 
	 * @param position
	 *            下标
	 */
	private void startPinpaiDetail(int position) {
		// Final so the login callback can read it later. The grid only has cells after
		// sekaGridAdapter is set, so it is not null here.
		final ColorCardServlet_YBL data = this.sekaGridAdapter
				.getData(position);
		// 判断是否登录
		if (NetUtil.isLogin(this.activity)) {
			Intent intent = new Intent(this.activity,
					PinpaiDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("strPinpID", data.getStrPinpID());
			bundle.putSerializable("strShangbtp", data.getStrShangbtp());
			bundle.putSerializable("strPinpmc", data.getStrPinpmc());
			bundle.putSerializable("strShaxsms", data.getStrShaxsms());
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
		} else {
			DialogUtil.loginDialogFragment(this.activity, null,
					new NetCallBack() {
						@Override
						public void onSucces() {
							Intent intent = new Intent(activity,
									PinpaiDetailActivity.class);
							intent.putExtra("strPinpID", data.getStrPinpID());
							intent.putExtra("strShangbtp", data.getStrShangbtp());
							intent.putExtra("strPinpmc", data.getStrPinpmc());
							intent.putExtra("strShaxsms", data.getStrShaxsms());
							activity.startActivity(intent);
						}

						// If login fails, the user simply stays on this page.
						@Override
						public void onError(String msg) {
						}
					});
		}
	}

	/**
	 * Each of these four methods starts its animation only when the flag shows the bar is in the
	 * opposite state.
	 */
	public void showTopTitle() {
		if (!topTitleShowFlag)
			shouye_top_title.startAnimation(top_down);
	}

	public void showBottomTitle() {
		if (!bottomTitleShowFlag)
			bottom_title.startAnimation(bottom_up);
	}

	public void hideBottomTitle() {
		if (bottomTitleShowFlag)
			bottom_title.startAnimation(bottom_down);
	}

	public void hideTopTitle() {
		if (topTitleShowFlag)
			shouye_top_title.startAnimation(top_up);
	}

	/**
	 * 显示SEKA中TopMenu
	 */
	public void showSekaTopMenu() {
		if (!isSekaMenuShow) {
			RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Zero margin puts the menu back in place before seka_top_down slides it in from
			// sekaTopMenuHeight above.
			labelParams.setMargins(0, 0, 0, 0);
			seka_top_title.setLayoutParams(labelParams);
			seka_top_title.startAnimation(seka_top_down);
		}
	}

	/**
	 * 隐藏SEKA中TopMenu
	 */
	public void hideSekaTopMenu() {
		if (isSekaMenuShow) {
			RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The negative top margin moves the layout up so the list below takes up the space.
			// The animation then draws the menu from its old spot to this new one.
			labelParams.setMargins(0, -sekaTopMenuHeight, 0, 0);
			seka_top_title.setLayoutParams(labelParams);
			seka_top_title.startAnimation(seka_top_up);
		}
	}

	/**
	 * SEKA中列表视图和网格视图切换
	 */
	private void changeSeka() {
		// 如果当前是列表视图
		if (list_pull.getVisibility() == View.VISIBLE) {
			// List mode is detected from list_pull being visible; any other state is treated as
			// grid mode.
			list_pull.setVisibility(View.GONE);
			grid_pull.setVisibility(View.VISIBLE);
			// Only the first switch into grid mode sends a request; later switches keep the grid
			// already loaded.
			if (sekaGridFirst) {
				getSekaGridData();
				sekaGridFirst = false;
			}
			seka_block2_1.setVisibility(View.GONE);
			seka_block2_2.setVisibility(View.VISIBLE);
			hideSekaTopMenu();
		} else {// 如果当前是网格视图
			// The menu is shown before switching back, since grid mode always leaves it hidden.
			showSekaTopMenu();
			list_pull.setVisibility(View.VISIBLE);
			grid_pull.setVisibility(View.GONE);
			seka_block2_1.setVisibility(View.VISIBLE);
			seka_block2_2.setVisibility(View.GONE);
			// Resetting both values makes the next grid switch load page 1 again and replace the
			// current grid adapter.
			sekaGridFirst = true;
			sekaGridCurrentPage = 1;
		}
	}

	/**
	 * 获取SEKA中Grid的数据
	 */
	private void getSekaGridData() {
		// Asks for one page of sekaGridEachPage items at sekaGridCurrentPage; the P value is sent
		// unchanged.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", this.sekaGridEachPage);
		params.put("currentPage", this.sekaGridCurrentPage);
		params.put("P", "YBL");
		NetUtil.getDataOfSeka(this.activity, "ColorCardServlet", params,
				ColorCardServlet_YBL.class,
				new NetCallBackWithResult<ColorCardServlet_YBL>() {

					@Override
					public void onSuccess(List<ColorCardServlet_YBL> resultList) {
						// The page advances only on success, so after a failure the next request
						// asks for the same page again.
						sekaGridCurrentPage++;
						showSekaGridData(resultList);
					}

					@Override
					public void onError(String msg) {
						// 网格还是空的：提示，上拉可以再取这一页
						ViewInject.toast(activity, "色卡数据获取失败，请稍后再试");
					}
				});
	}

	/**
	 * 显示SEKA中Grid的数据
	 * 
	 * @param resultList
	 *            数组对象
	 */
	private void showSekaGridData(List<ColorCardServlet_YBL> resultList) {
		// Builds a new adapter, which replaces whatever the grid showed before; later pages are
		// appended by onLoadMore instead.
		sekaGridAdapter = new MainCenterSekaGridAdapter(activity, resultList);
		gv_data.setAdapter(sekaGridAdapter);
	}

	/**
	 * 刷新监听类 Grid
	 *
	 */
	public class SekaGridRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉不刷新，直接收起，否则一直停在刷新状态，不能再上拉加载
			pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// Uses the same parameters as getSekaGridData, so it fetches the page after the last
			// one loaded.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pageSize", sekaGridEachPage);
			params.put("currentPage", sekaGridCurrentPage);
			params.put("P", "YBL");

			NetUtil.getDataOfSeka(activity, "ColorCardServlet", params,
					ColorCardServlet_YBL.class,
					new NetCallBackWithResult<ColorCardServlet_YBL>() {

						@Override
						public void onSuccess(
								List<ColorCardServlet_YBL> resultList) {
							// The pull state is finished before the data is added. For example,
							// after page 1 loads the counter is 2, this request asks for page 2,
							// and the counter becomes 3.
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
							sekaGridCurrentPage++;
							// Appends to the existing adapter instead of replacing it, so earlier
							// pages stay. If the first load failed there is no adapter yet, and this
							// page becomes the first.
							if (sekaGridAdapter == null) {
								showSekaGridData(resultList);
							} else {
								sekaGridAdapter.add(resultList);
							}
						}

						@Override
						public void onError(String msg) {
							// Reports failure and leaves the counter unchanged, so the next
							// pull-up asks for the same page.
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
						}
					});

		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, and restoreState ignores any state it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
