/*
 * Base list adapter that inflates R.layout.search_item and reuses rows through a holder kept in
 * the view tag. It fills search_item_tv with whatever the subclass's getText returns for the item
 * at that position. Subclasses only choose the label.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatro.R;

import java.util.List;

/**
 * 各详情界面标题下拉框适配器的共同部分：每项显示一行文字
 */
public abstract class SearchAdapterBase<T> extends BaseAdapter {
	private Context context;
	private List<T> data;

	public SearchAdapterBase(Context context, List<T> data) {
		this.context = context;
		this.data = data;
	}

	/** 这一项显示的文字 */
	protected abstract String getText(T item);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_item, null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.search_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// getText runs on every bind, recycled rows included, so it must accept every element of
		// the list and stay cheap.
		holder.tv.setText(getText(data.get(position)));
		return convertView;
	}

	class Holder {
		TextView tv;
	}
}
