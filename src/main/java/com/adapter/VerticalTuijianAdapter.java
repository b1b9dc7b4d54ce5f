/*
 * Pages recommended yarns in a vertical pager. Each page shows a full-screen background image and,
 * when tapped, opens the yarn's floating detail view; the user must be logged in for this, or logs
 * in first through a dialog. views holds one inflated page for each entry in data at the same
 * index, and add and refresh rebuild every page. The xuanfu overlay view sits outside the pager;
 * reloadXuanfu fills it with one item's title and second text, and refresh sets it to item 0.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.RecommendedServlet_RL;
import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.utils.DialogUtil;
import com.utils.FloatDetailUtil;
import com.utils.ImageUtil;
import com.utils.NetUtil;
import com.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐界面竖向viewpager的适配器
 */
public class VerticalTuijianAdapter extends VerticalPagerAdapterBase {
	private Context context;
	/**
	 * Kept the same length as data, so instantiateItem can index both with one position.
	 */
	private List<View> views = new ArrayList<View>();
	private List<RecommendedServlet_RL> data;
	/**
	 * Must contain main_tuijian_xuanfu_tv1 and tv2.
	 */
	private View xuanfu;

	public VerticalTuijianAdapter(Context context,
			List<RecommendedServlet_RL> data, View xuanfu) {
		this.context = context;
		this.data = data;
		this.xuanfu = xuanfu;
		initViewAndData(data);
	}

	/**
	 * 初始化数据和控件
	 * 
	 * @param data
	 * 
	 */
	private void initViewAndData(List<RecommendedServlet_RL> data) {
		// Holds the given list itself, so later appends also change the caller's list.
		this.data = data;
		int count = this.data.size();
		views = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			views.add(LayoutInflater.from(context).inflate(
					R.layout.main_tuijian_list_item, null));
		}
	}

	/**
	 * Appends and then inflates fresh pages for the whole list. With 10 items and 5 new ones, 15
	 * new views replace the old 10.
	 */
	private void addViewAndData(List<RecommendedServlet_RL> data) {
		this.data.addAll(data);
		int count = this.data.size();
		views = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			views.add(LayoutInflater.from(context).inflate(
					R.layout.main_tuijian_list_item, null));
		}
	}

	/**
	 * 获取view的数量
	 */
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return data == null ? 0 : data.size();
	}

	/**
	 * 销毁view
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		// object is the view instantiateItem attached; add and refresh re-inflate views, so
		// views.get(position) may no longer be it.
		((VerticalViewPager) container).removeView((View) object);
	}

	/**
	 * 创建一个view
	 * 
	 */
	@Override
	public Object instantiateItem(View container, final int position) {
		// The page is taken from views, not inflated here, so the same view comes back for a
		// position until add or refresh rebuilds the list.
		View v = views.get(position);
		final ImageView bg = (ImageView) v
				.findViewById(R.id.tuijian_list_item_bg);
		ImageUtil.showImg(context, bg, data.get(position).getStrBeijtpdz(),
				R.drawable.default_bg_shu, Constants.FULL_BG_WIDTH, Constants.FULL_BG_HEIGHT, IMG_SHOW_TYPE.IMG_NONE);
		((VerticalViewPager) container).addView(v, 0);
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// data.get(position) is read when the tap happens, so after a refresh it reads the
				// current list at that index.
				if (NetUtil.isLogin(context)) {
					Intent i = new Intent();
					i.putExtra("type", Constants.SHAXIAN_TYPE);
					i.putExtra("strCaizID", data.get(position).getStrCaizID());
					FloatDetailUtil.startFloatActivity(context, i);
				} else {
					// The adapter's context must be an Activity. After a successful login, the
					// same detail view opens; errors are ignored.
					DialogUtil.loginDialogFragment((Activity) context, null,
							new NetCallBack() {

						@Override
						public void onSucces() {
							Intent i = new Intent();
							i.putExtra("type", Constants.SHAXIAN_TYPE);
							i.putExtra("strCaizID", data.get(position).getStrCaizID());
							FloatDetailUtil.startFloatActivity(context, i);
						}

						@Override
						public void onError(String msg) {
							
						}

					});
				}
			}
		});
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity, because instantiateItem returns the page view itself.
		return view == object;
	}

	/**
	 * 增加数据源
	 * 
	 */
	public void add(String strJson) {
		Gson gs = new Gson();
		List<RecommendedServlet_RL> lists = gs.fromJson(strJson,
				new TypeToken<ArrayList<RecommendedServlet_RL>>() {
				}.getType());
		this.addViewAndData(lists);
		this.notifyDataSetChanged();
	}

	/**
	 * 刷新
	 * 
	 */
	public void refresh(String strJson) {
		Gson gs = new Gson();
		List<RecommendedServlet_RL> lists = gs.fromJson(strJson,
				new TypeToken<ArrayList<RecommendedServlet_RL>>() {
				}.getType());
		this.initViewAndData(lists);
		this.reloadXuanfu(0);
		this.notifyDataSetChanged();
	}

	/**
	 * 改变悬浮窗内容
	 * 
	 * @param position
	 */
	public void reloadXuanfu(int position) {
		TextView tv1 = (TextView) xuanfu
				.findViewById(R.id.main_tuijian_xuanfu_tv1);
		TextView tv2 = (TextView) xuanfu
				.findViewById(R.id.main_tuijian_xuanfu_tv2);
		tv1.setText(data.get(position).getStrBiaot());
		tv2.setText(data.get(position).getStrShaxs());
	}

}
