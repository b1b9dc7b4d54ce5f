package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.ShsServlet_SHSL;
import com.pelsatro.R;

import java.util.List;

/**
 * 收货商详情界面标题下拉框的适配器
 */
public class ShaheshangSearchAdapter extends BaseAdapter {
	private Context context;
	private List<ShsServlet_SHSL> data;

	public ShaheshangSearchAdapter(Context context, List<ShsServlet_SHSL> data) {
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
					R.layout.shaheshang_search_item, null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.shaheshang_search_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv.setText(data.get(position).getStrShsmc());
		return convertView;
	}

	class Holder {
		TextView tv;
	}
}
