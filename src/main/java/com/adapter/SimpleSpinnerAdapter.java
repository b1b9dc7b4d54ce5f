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
 * 简单下拉框适配器，显示数值加后缀（如“4时”）
 */
public class SimpleSpinnerAdapter extends BaseAdapter {
	private Context context;
	private List<Integer> data;
	private String suffix;

	public SimpleSpinnerAdapter(Context context, List<Integer> data,
			String suffix) {
		this.context = context;
		this.data = data;
		this.suffix = suffix;
	}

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
					R.layout.simple_spinner_item, null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.simple_spinner_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv.setText(data.get(position) + suffix);
		return convertView;
	}

	class Holder {
		TextView tv;
	}
}
