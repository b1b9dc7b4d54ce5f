/*
 * Feeds an Area array to a list or spinner, one row per element, showing getName() in the item
 * layout's android.R.id.text1. Rows are reused through a ViewHolder kept as the view tag.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enums.Area;

/**
 * 大区域适配器
 */
public class AreaAdapter extends BaseAdapter {
	private Context context;
	private Area[] areas;
	private int itemResourceId;

	public AreaAdapter(Context context, int itemResourceId, Area[] areas) {
		this.context = context;
		this.itemResourceId = itemResourceId;
		this.areas = areas;
	}

	@Override
	public int getCount() {
		return areas.length;
	}

	@Override
	public Object getItem(int position) {
		return areas[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = convertView;
		// Only a fresh inflate creates a holder. A recycled convertView already carries one in its
		// tag, which is read back below in both cases.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(itemResourceId, null);
			viewHolder = new ViewHolder();
			// 条目布局中需有android.R.id.text1的TextView
			viewHolder.textView = (TextView) view.findViewById(android.R.id.text1);
			view.setTag(viewHolder);
		}

		viewHolder = (ViewHolder) view.getTag();
		Area bean = (Area) getItem(position);
		viewHolder.textView.setText(bean.getName());

		return view;
	}

	public class ViewHolder {
		TextView textView;
	}

}
