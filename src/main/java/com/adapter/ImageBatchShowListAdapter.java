/*
 * List adapter for thumbnail addresses, one ImageView per row loaded as a SUOLUETU_SMALL_SIZE
 * square with center crop and default_bg_rect_small as fallback. A null list counts as empty. The
 * adapter sets no click handling on its rows.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.R;
import com.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 图片批量查看界面的缩略图列表，点击由界面自己处理
 */
public class ImageBatchShowListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> images_slt;

	public ImageBatchShowListAdapter(Context context,
			ArrayList<String> images_slt) {
		this.context = context;
		this.images_slt = images_slt;
	}

	@Override
	public int getCount() {
		return images_slt == null ? 0 : images_slt.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the address string.
		return position;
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
					R.layout.image_batch_show_list_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.image_batch_show_list_img);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps its holder but is reloaded every time, because it may now stand
			// for a different position.
			holder = (Holder) convertView.getTag();
		}
		ImageUtil.showImg(context, holder.img, images_slt.get(position),
				R.drawable.default_bg_rect_small, Constants.SUOLUETU_SMALL_SIZE, Constants.SUOLUETU_SMALL_SIZE,
				IMG_SHOW_TYPE.CENTER_CROP);
		return convertView;
	}

	class Holder {
		ImageView img;
	}
}
