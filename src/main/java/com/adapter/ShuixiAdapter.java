/*
 * Shows a fixed set of drawable resources as image rows, one per array entry. Every getView
 * inflates a new row, and each image is 200 pixels high.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelsatro.R;

/**
 * 水系图片适配器
 */
public class ShuixiAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Drawable resource IDs, one for each row.
	 */
	private int[] shuixis;

	public ShuixiAdapter(Context context, int[] shuixis) {
		this.context = context;
		this.shuixis = shuixis;
	}

	@Override
	public int getCount() {
		return shuixis.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the resource ID.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.tupian_item, null);
		ImageView im = (ImageView) convertView.findViewById(R.id.image_item);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				shuixis[index]);
		im.setImageBitmap(bitmap);
		im.setImageResource(shuixis[index]);
		LayoutParams params = im.getLayoutParams();
		// Layout params are in pixels, so the height does not scale with screen density; the width
		// is left as the layout sets it.
		params.height = 200;
		im.setLayoutParams(params);
		return convertView;
	}

}
