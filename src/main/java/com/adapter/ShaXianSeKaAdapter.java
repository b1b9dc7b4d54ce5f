/*
 * Shows the colour-card swatches on the yarn detail screen, each as a card number and an image
 * requested at 100 × 100. The list passed to the constructor is used as it is. Every getView
 * inflates a new row and ignores convertView.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.ShaXianDetailServlet_CCL_R;
import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.R;
import com.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 纱线明细界面中色卡图片展示Adapter
 */
public class ShaXianSeKaAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShaXianDetailServlet_CCL_R> seKaList;

	public ShaXianSeKaAdapter(Context context,
			ArrayList<ShaXianDetailServlet_CCL_R> seKaList) {
		this.context = context;
		this.seKaList = seKaList;
	}

	@Override
	public int getCount() {
		return seKaList.size();
	}

	/**
	 * Returns the position, not the swatch object.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// convertView is overwritten here, so a row is never recycled and the Holder lives only
		// for this call.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.shaxian_detail_item, null);
		Holder holder = new Holder();
		holder.seKaText = (TextView) convertView.findViewById(R.id.seKaText);
		holder.seKaiImg = (ImageView) convertView.findViewById(R.id.seKaiImg);
		holder.seKaText.setText(seKaList.get(index).getStrSekbh());
		ImageUtil.showImg(context, holder.seKaiImg,
				seKaList.get(index).getStrTupdz(),
				R.drawable.default_bg_rect_small, 100, 100, IMG_SHOW_TYPE.IMG_NONE);

		return convertView;
	}

	class Holder {
		private TextView seKaText;
		private ImageView seKaiImg;
	}

}
