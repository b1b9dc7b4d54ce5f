package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.WeavingServlet_WL;
import com.pelsatro.R;

import java.util.List;

/**
 * 工厂详情界面标题下拉框的适配器
 */
public class GongchangSearchAdapter extends BaseAdapter {
	private Context context;
	private List<WeavingServlet_WL> data;

	public GongchangSearchAdapter(Context context, List<WeavingServlet_WL> data) {
		this.context = context;
		this.data = data;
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
					R.layout.gongchang_search_item, null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.gongchang_search_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv.setText(data.get(position).getStrGongsmc());
		return convertView;
	}

	class Holder {
		TextView tv;
	}
}
