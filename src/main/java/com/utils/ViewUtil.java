/*
 * Sizes list and grid views to the full height of their content, sets a grid's column count, and
 * fills five price fields for a chosen quantity. The height methods measure item views from the
 * adapter and write the total into the view's existing layout params. showPriceInfo asks
 * StringUtil for a tier index, then for each price, feeding the weight into the raw material price
 * and the three prices into the total.
 */
package com.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bean.JiemaAndShaheshangPriceItemBase;
import com.enums.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ViewUtil {

	/**
	 * @param gridview
	 *            GridView
	 * @param each_per_max
	 *            每行最多显示多少个item
	 * @desc 动态计算GridView的高度
	 */
	public static void setGridviewHeightBasedOnChildren(GridView gridview,
			int each_per_max) {
		int allHeight = 0;
		// each_per_max should be at least 1, since it becomes the divisor for the row count
		// whenever there are items.
		int allItemnum = gridview.getAdapter().getCount();
		int itemnum_per_colume = 0;// 一行最多显示多少个项
		// 计算行数
		if (allItemnum < each_per_max) {
			itemnum_per_colume = allItemnum;
		} else {
			itemnum_per_colume = each_per_max;
		}
		// lines may be fractional and the loop runs once per started row, so 7 items at 3 per row
		// gives 2.33 and 3 rows.
		double lines = 1.0 * allItemnum / itemnum_per_colume;// 总共多少行(不足一行按一行算)

		int tempHeight = 0;
		// 获取Item的高度(每个Item高度一致)；没有项时高度为0
		if (allItemnum > 0) {
			View eachItem = gridview.getAdapter().getView(0, null, gridview);
			float i = 0;
			for (; i < lines; i++) {
				// measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural height;
				// only the first item is measured, and no spacing between rows is added.
				eachItem.measure(0, 0);
				tempHeight = tempHeight + eachItem.getMeasuredHeight();
			}
		}
		allHeight = tempHeight;

		// GridView中设置了高度 需要重新计算 且重新给布局参数赋值
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.height = allHeight;
		gridview.setLayoutParams(params);
	}

	/**
	 * 动态设置ListView高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		int tempHeight = 0;
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			// A new item view is built from the adapter for every position, so sizing costs one
			// getView call per item.
			View item = listView.getAdapter().getView(i, null, listView);
			item.measure(0, 0);
			tempHeight = tempHeight + item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between items. For example, 3 items of 50 px with a 2 px divider gives
		// 154, and no items give 0.
		params.height = tempHeight
				+ (listView.getDividerHeight() * Math.max(0, listView.getAdapter()
						.getCount() - 1));
		listView.setLayoutParams(params);
	}

	public static void setGridviewColume(GridView gv_shuixi, int size) {
		// At most 4 columns; a smaller size gives one column per item.
		if (size < 4) {
			gv_shuixi.setNumColumns(size);
		} else {
			gv_shuixi.setNumColumns(4);
		}
	}

	public static void showPriceInfo(final TextView kezhong,
			final TextView yuanliaojiage, final TextView fuliaojiage,
			final TextView jiagongjiage, final TextView danjianzongjia,
			int currenrCount,
			ArrayList<? extends JiemaAndShaheshangPriceItemBase> params) {
		// 数量
		int currentCountIndex = StringUtil.calculateJiemaPriceForCountIndex(
				params, currenrCount);
		// An error index sets all five fields to a bare 0, without the kg or currency formatting
		// of the normal path.
		if (currentCountIndex == Constants.JIEMA_PRICE_INDEX_ERROR) {
			// 输入数量有误
			yuanliaojiage.setText("0");
			jiagongjiage.setText("0");
			kezhong.setText("0");
			fuliaojiage.setText("0");
			danjianzongjia.setText("0");
		} else {
			// ##0.00 always prints two decimals and at least one integer digit, so 0.5 shows as
			// 0.50 and 1234.567 as 1234.57.
			DecimalFormat fnum = new DecimalFormat("##0.00");
			// 克重
			float kezhong_value = StringUtil.calculateJiemaPriceForKezhong(
					params, currentCountIndex);
			kezhong.setText(" " + fnum.format(kezhong_value)+"kg");
			// 原料价格
			float yuanliaojiage_value = StringUtil
					.calculateJiemaPriceForYuanliaojiage(params,
							currentCountIndex, kezhong_value);
			yuanliaojiage.setText("\uffe5" + fnum.format(yuanliaojiage_value));
			// 辅料价格
			float fuliaojiage_value = StringUtil
					.calculateJiemaPriceForFuliaojiage(params,
							currentCountIndex);
			fuliaojiage.setText("\uffe5" + fnum.format(fuliaojiage_value));
			// 加工价格
			float jiagongjiage_value = StringUtil
					.calculateJiemaPriceForJiagongjiage(params,
							currentCountIndex);
			jiagongjiage.setText("\uffe5" + fnum.format(jiagongjiage_value));
			// 单件总价
			float danjianzongjia_value = StringUtil
					.calculateJiemaPriceForZongjia(params, currentCountIndex,
							yuanliaojiage_value, fuliaojiage_value,
							jiagongjiage_value);
			danjianzongjia
					.setText("\uffe5" + fnum.format(danjianzongjia_value));
		}
	}
	
}
