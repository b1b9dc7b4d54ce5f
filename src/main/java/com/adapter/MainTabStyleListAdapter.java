/*
 * Feeds the home screen's list of styles: each row shows a style image scaled to a square of
 * screen width, a "series - title" caption, a red text line and a round designer avatar. Items are
 * 0-based for getView but 1-based for setItem. Tapping the avatar opens DesignerDetailsActivity
 * through showDetail, after a login dialog when the user is not logged in. clearAllItems and
 * getMoreItems change the list without notifying, so the caller must call notifyDataSetChanged
 * afterwards; setItem notifies by itself.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.DesignerDetailsActivity;
import com.bean.StyleServlet_SL;
import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.R;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.RoundImageView;

/**
 * 款式的列表适配器 首页界面上的主要列表，只要设置章适配器layoutid
 */
public class MainTabStyleListAdapter extends BaseAdapter {

	/**
	 * 保存设计的数据
	 */
	private List<StyleServlet_SL> list = new ArrayList<StyleServlet_SL>();
	private Context context;
	/**
	 * Layout resource inflated for every row; it must contain the four view IDs that getView looks
	 * up.
	 */
	private int itemLayout;

	public MainTabStyleListAdapter(Context context, int itemLayout) {
		this.context = context;
		this.itemLayout = itemLayout;
	}

	/**
	 * Swaps in a new empty list instead of clearing the old one.
	 */
	public void clearAllItems() {
		list = new ArrayList<StyleServlet_SL>();
	}

	/**
	 * Appends to the end of the list. A null argument throws, as ArrayList.addAll does.
	 */
	public void getMoreItems(List<StyleServlet_SL> datas) {
		list.addAll(datas);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	/**
	 * Accepts positions 1 to size. With three items, position 1 replaces index 0 and position 3
	 * replaces index 2, while 0 or 4 is ignored. A null obj is also ignored.
	 */
	public void setItem(int position, StyleServlet_SL obj) {
		if (position > 0 && position <= list.size() && obj != null) {
			// 由于数据从1开始，因此这里应将数据减1
			list.set(position - 1, obj);
			if (Constants.IS_DEBUG) {
				System.out.println("setItem at position:" + position
						+ "with object:" + obj);
			}
			this.notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row ID comes from the style ID string, not from the position.
		return StringUtils.toLong(list.get(position).getStrKuansID());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StyleServlet_SL bean = list.get(position);
		ViewHolder holder;
		View v = convertView;

		// The border is set only here, once per inflated row, because recycled rows keep it.
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(itemLayout, null);

			holder.styleImageView = (ImageView) v
					.findViewById(R.id.styleImageView);
			holder.styleTitle = (TextView) v.findViewById(R.id.strBiaot);
			holder.designerImageView = (RoundImageView) v
					.findViewById(R.id.designerImageView);
			holder.designerImageView.setBorderThickness(2);
			holder.designerImageView.setBorderOutsideColor(Color.WHITE);
			holder.styleRed = (TextView) v.findViewById(R.id.strRed);

			v.setTag(holder);
		}

		// Read back from the tag on both paths, so new and recycled rows are handled the same way.
		holder = (ViewHolder) v.getTag();
		// The image, title, red text and avatar click handler are bound only when the row has an
		// image address. Without one the row is emptied as a new row is, so a recycled row keeps
		// nothing of its previous item.
		if (!StringUtils.isEmpty(bean.getStrTupdz())) {
			// 动态修改图片比例
			LayoutParams params = holder.styleImageView.getLayoutParams();
			// Height is set equal to width, so on a 1080-pixel-wide screen the image is 1080 ×
			// 1080.
			params.width = DensityUtils.getScreenW(context);
			params.height = params.width;
			holder.styleImageView.setLayoutParams(params);

			ImageUtil.showImg(context, holder.styleImageView,
					bean.getStrTupdz(), R.drawable.default_bg_rect, 400, 400,
					IMG_SHOW_TYPE.SHOW_HEAD);

			ImageUtil.showImg(context, holder.designerImageView,
					bean.getStrShejstxdz(), R.drawable.default_bg_people, Constants.TOUXIANG_SMALL_SIZE,
					Constants.TOUXIANG_SMALL_SIZE, IMG_SHOW_TYPE.CENTER_CROP);

			holder.styleTitle.setText(new StringBuilder().append(
					bean.getStrXil()).append(" - ").append(bean.getStrBiaot())
					.toString());
			holder.styleRed.setText(bean.getStrRed());
			// A new listener on every bind replaces the one from the row's previous item, and it
			// captures this row's bean.
			holder.designerImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// 判断是否已经登陆，若为否，则弹出登陆框
					if (NetUtil.isLogin(context)) {
						showDetail(bean.getStrShejsID(), bean.getStrKuansxlx(),
								bean.getStrBianh());

					} else {
						// The adapter's context must be an Activity for this cast. After a
						// successful login, the same detail page opens.
						DialogUtil.loginDialogFragment((Activity) context, null,new NetCallBack() {

							@Override
							public void onSucces() {
								showDetail(bean.getStrShejsID(),
										bean.getStrKuansxlx(),
										bean.getStrBianh());
							}

							@Override
							public void onError(String msg) {
								KJLoger.debug(msg);
							}
						});

					}
				}
			});
		} else {
			holder.styleImageView.setImageResource(R.drawable.default_bg_rect);
			holder.designerImageView.setImageResource(R.drawable.default_bg_people);
			holder.styleTitle.setText(null);
			holder.styleRed.setText(null);
			holder.designerImageView.setOnClickListener(null);
		}
		return v;
	}

	/**
	 * A type of 1 sends the ID under "strShejsID"; any other type sends the same ID under
	 * "strFactoryID". The type itself is always passed, so the detail screen can tell which key to
	 * read.
	 */
	private void showDetail(String strShejsID, int strKuansxlx, String strBianh) {
		Bundle designerBundle = new Bundle();
		if (strKuansxlx == 1) {
			designerBundle.putString("strShejsID", strShejsID);
		} else {
			designerBundle.putString("strFactoryID", strShejsID);
		}
		designerBundle.putInt("type", strKuansxlx);
		designerBundle.putString("strBianh", strBianh);

		Intent intent = new Intent();
		intent.setClass(context, DesignerDetailsActivity.class);

		intent.putExtras(designerBundle);
		context.startActivity(intent);
	}

	private class ViewHolder {
		ImageView styleImageView;
		TextView styleTitle;
		RoundImageView designerImageView;
		TextView styleRed;
	}
}
