/*
 * List adapter for ClothInfoServlet items, showing the picture from getStrFuztpdz at 160x320 with
 * center crop and the title from getStrFuzbt. Tapping a row builds an Intent with type JIEMA_TYPE
 * plus the item's id, title and picture address, and hands it to
 * FloatDetailUtil.startFloatActivity. refresh replaces the backing list with a parsed JSON array
 * and add appends one; both then call notifyDataSetChanged.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.ClothInfoServlet;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.utils.FloatDetailUtil;
import com.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 解码衣服式样列表的适配器，点击进入解码详情（悬浮窗类型1）
 */
public class JiemaListAdapter extends BaseAdapter {
	private Context context;
	private List<ClothInfoServlet> data;

	public JiemaListAdapter(Context context, List<ClothInfoServlet> data) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jiema_list_item, null);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.jiema_list_item_iv);
			holder.tv = (TextView) convertView
					.findViewById(R.id.jiema_list_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ClothInfoServlet item = data.get(position);
		ImageUtil.showImg(context, holder.iv, item.getStrFuztpdz(),
				R.drawable.default_bg_shu, 160, 320, IMG_SHOW_TYPE.CENTER_CROP);
		holder.tv.setText(item.getStrFuzbt());
		// A new listener is set on every bind, replacing the one left from the row's previous
		// position. It looks up data at click time, so after refresh it reads the current list.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 解码详情：款式ID、标题和背景图
				ClothInfoServlet item = data.get(position);
				Intent intent = new Intent();
				intent.putExtra("type", Constants.JIEMA_TYPE);
				intent.putExtra("CLOTHKUANSID", item.getStrFuzID());
				intent.putExtra("strFuzbt", item.getStrFuzbt());
				intent.putExtra("strBeijtp", item.getStrFuztpdz());
				FloatDetailUtil.startFloatActivity(context, intent);
			}
		});
		return convertView;
	}

	/**
	 * 刷新，用第一页数据替换
	 * 
	 * @param strJson
	 */
	public void refresh(String strJson) {
		Gson gson = new Gson();
		// The TypeToken subclass keeps the element type ClothInfoServlet at runtime; parsing
		// against a plain ArrayList class would not.
		data = gson.fromJson(strJson,
				new TypeToken<ArrayList<ClothInfoServlet>>() {
				}.getType());
		notifyDataSetChanged();
	}

	/**
	 * 加载更多，追加数据
	 * 
	 * @param strJson
	 */
	public void add(String strJson) {
		Gson gson = new Gson();
		List<ClothInfoServlet> lists = gson.fromJson(strJson,
				new TypeToken<ArrayList<ClothInfoServlet>>() {
				}.getType());
		// Appends in received order after the existing items. This needs the current list to
		// support addAll, which Gson's ArrayList does, but a list passed to the constructor must
		// also allow it.
		data.addAll(lists);
		notifyDataSetChanged();
	}

	class Holder {
		ImageView iv;
		TextView tv;
	}
}
