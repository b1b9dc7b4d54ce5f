package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.CollectionServlet_COL;
import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.R;
import com.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 款式的收藏列表适配器 收藏界面上的主要列表，只要设置章适配器layoutid
 */
public class StyleCollectionListAdapter extends BaseAdapter {

	/**
	 * 保存收藏的数据
	 */
	private List<CollectionServlet_COL> list;
	private Context context;
	private int itemLayout;

	public StyleCollectionListAdapter(Context context, int itemLayout,
			List<CollectionServlet_COL> list) {
		this.context = context;
		this.itemLayout = itemLayout;
		this.list = list;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
		// list is kept by reference.
		if (this.list == null) {
			this.list = new ArrayList<CollectionServlet_COL>();
		}
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row ID is the style ID parsed as a long, not the position.
		return StringUtils.toLong(list.get(position).getStrKuansID());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;

		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(itemLayout, null);

			// The item layout must contain ImageViewA and TextViewA.
			holder.styleImageView = (ImageView) v
					.findViewById(R.id.ImageViewA);
			holder.styleTitle = (TextView) v.findViewById(R.id.TextViewA);

			v.setTag(holder);
		}

		holder = (ViewHolder) v.getTag();
		CollectionServlet_COL bean = list.get(position);
		// Rows are bound only when the style ID is non-empty; without one the row is emptied as a
		// new row is, so a recycled row keeps nothing of its previous item. The image address
		// itself is not checked here. The image is requested at 230 × 300.
		if (!StringUtils.isEmpty(bean.getStrKuansID())) {
			ImageUtil.showImg(context, holder.styleImageView,
					bean.getStrTupdz(), R.drawable.default_bg_shu, 230, 300,
					IMG_SHOW_TYPE.SHOW_HEAD);
			holder.styleTitle.setText(bean.getStrKuansmc());
		} else {
			holder.styleImageView.setImageResource(R.drawable.default_bg_shu);
			holder.styleTitle.setText(null);
		}
		return v;
	}

	private class ViewHolder {
		ImageView styleImageView;
		TextView styleTitle;
	}
}
