/*
 * Lists yarn products for a brand detail page, showing name, price, spec, composition and view
 * count in each row. Rows come only from the yarn list of the first element passed to add, and
 * each call appends to the existing rows.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.ColorCardServlet_YLBB;
import com.bean.ColorCardServlet_YLBB_R;
import com.pelsatro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表适配器
 */
public class PinpaiDetialListAdapter extends BaseAdapter {

	private Context context;
	private List<ColorCardServlet_YLBB_R> listData;

	public PinpaiDetialListAdapter(Context context) {
		this.context = context;
		listData = new ArrayList<ColorCardServlet_YLBB_R>();
	}

	/**
	 * Reads only lists.get(0), so an empty list throws; any later elements are ignored. Notifies
	 * the view after appending.
	 */
	public void add(List<ColorCardServlet_YLBB> lists) {

		listData.addAll(lists.get(0).getYarnList());
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new Holder is made on every call, but it is kept only when a row is inflated. On
		// recycled rows it is replaced by the tagged holder.
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_pinpai_detial_list_item, null);
			holder.strShaxmc = (TextView) convertView.findViewById(R.id.product_name);
			holder.strDanj = (TextView) convertView.findViewById(R.id.product_price);
			holder.strCux = (TextView) convertView.findViewById(R.id.product_spec);
			holder.strChengf = (TextView) convertView.findViewById(R.id.product_detial);
			holder.strLiulcs = (TextView) convertView.findViewById(R.id.browse_number);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.strShaxmc.setText(listData.get(position).getStrShaxmc());
		holder.strDanj.setText(listData.get(position).getStrDanj());
		holder.strCux.setText(listData.get(position).getStrCux());
		holder.strChengf.setText(listData.get(position).getStrChengf());
		holder.strLiulcs.setText(listData.get(position).getStrLiulcs());

		return convertView;
	}

	/**
	 * Same element as getItem, but typed, so callers don't need a cast.
	 */
	public ColorCardServlet_YLBB_R getData(int position) {
		return listData.get(position);
	}

	class Holder {
		TextView strShaxmc;// 纱线名称
		TextView strDanj;// 价格
		TextView strCux;
		TextView strChengf;// 成份
		TextView strLiulcs;// 浏览次数

	}

}
