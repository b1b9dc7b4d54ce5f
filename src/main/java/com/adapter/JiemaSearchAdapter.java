package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.ClothListServlet;
import com.pelsatro.R;

import java.util.List;

/**
 * 解码详情界面标题下拉框（面料）的适配器
 */
public class JiemaSearchAdapter extends BaseAdapter {
	private Context context;
	private List<ClothListServlet> data;

	public JiemaSearchAdapter(Context context, List<ClothListServlet> data) {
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
					R.layout.jiema_search_item, null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.jiema_search_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv.setText(data.get(position).getStrShaxbt());
		return convertView;
	}

	class Holder {
		TextView tv;
	}
}
