/*
 * Binds a list of SekaList_itemBean to rows inflated from main_center_seka_list_item, each row
 * showing one image and six text fields. Data comes in through the constructor, add (append) or
 * refresh (replace), either as a ready list or as a JSON array that Gson parses into beans. Every
 * add and refresh calls notifyDataSetChanged so the attached list redraws. getView reuses row
 * views by keeping their child views in a Holder stored as the row's tag.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.SekaList_itemBean;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;

/**
 * 主页中SEKA商品显示列表的Adapter
 *
 */
public class MainCenterSekaListAdapter extends BaseAdapter {
	/**
	 * add calls addAll on whichever list is held here, so that list must accept additions. A null
	 * list gives getCount zero rows, but add would throw on it.
	 */
	private List<SekaList_itemBean> lists;
	private Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param lists
	 *            数据集合
	 */
	public MainCenterSekaListAdapter(Context context,
			List<SekaList_itemBean> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}

	/**
	 * 添加数据
	 * 
	 * @param strJson
	 *            json字符串
	 */
	public void add(String strJson) {
		Gson gs = new Gson();
		// The anonymous TypeToken subclass keeps the generic type ArrayList<SekaList_itemBean>, so
		// Gson builds beans instead of plain maps.
		List<SekaList_itemBean> lists = gs.fromJson(strJson,
				new TypeToken<ArrayList<SekaList_itemBean>>() {
				}.getType());
		// Appends in place, so rows already shown keep their positions and new rows come after
		// them.
		this.lists.addAll(lists);
		this.notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 *            集合
	 */
	public void add(List<SekaList_itemBean> list) {
		this.lists.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * 重新设置数据
	 * 
	 * @param strJson
	 *            json字符串
	 */
	public void refresh(String strJson) {
		Gson gs = new Gson();
		List<SekaList_itemBean> lists = gs.fromJson(strJson,
				new TypeToken<ArrayList<SekaList_itemBean>>() {
				}.getType());
		// Swaps the reference instead of copying, so the previously held list is no longer read or
		// changed.
		this.lists = lists;
		this.notifyDataSetChanged();
	}

	/**
	 * 重新设置数据
	 * 
	 * @param list
	 *            集合
	 */
	public void refresh(List<SekaList_itemBean> list) {
		this.lists = list;
		this.notifyDataSetChanged();
	}

	/**
	 * 根据下标获取单个数据
	 * 
	 * @param postion
	 *            下标
	 * @return SekaList_itemBean类
	 */
	public SekaList_itemBean getData(int postion) {
		KJLoger.debug("当前" + postion);
		// Returns the bean itself, unlike getItem, which only returns the position.
		return this.lists.get(postion);
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean; callers that need the data use getData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When a row is reused, this fresh Holder is thrown away and replaced by the one in the
		// tag.
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_center_seka_list_item, null);
			holder.iv_logo = (ImageView) convertView
					.findViewById(R.id.main_center_seka_list_item_logo);
			holder.tv_caizhi = (TextView) convertView
					.findViewById(R.id.main_center_seka_list_item_caizhi);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.main_center_seka_list_item_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.main_center_seka_list_item_price);
			holder.tv_mingcheng = (TextView) convertView
					.findViewById(R.id.main_center_seka_list_item_mingcheng);
			holder.tv_see = (TextView) convertView
					.findViewById(R.id.main_center_seka_list_item_see);
			holder.tv_canshu = (TextView) convertView
					.findViewById(R.id.main_center_seka_list_item_canshu);

			// Storing the holder lets reused rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Loads the image URL into the logo at 80 by 80, with default_bg_rect_small as the
		// placeholder.
		ImageUtil.showImg(context, holder.iv_logo, lists.get(position)
				.getStrPinptpdz(), R.drawable.default_bg_rect_small, 80, 80,
				IMG_SHOW_TYPE.IMG_NONE);

		// Every field is set on every call because a reused row still shows the previous item's
		// text.
		holder.tv_mingcheng.setText(lists.get(position).getStrShaxmc());
		holder.tv_name.setText(lists.get(position).getStrPinpmc());
		holder.tv_canshu.setText(lists.get(position).getStrCux());
		holder.tv_price.setText(lists.get(position).getStrDanjFormate());
		holder.tv_caizhi.setText(lists.get(position).getStrChengf());
		holder.tv_see.setText(lists.get(position).getStrLiulcs());

		return convertView;
	}

	class Holder {
		ImageView iv_logo;
		TextView tv_caizhi;
		TextView tv_name;
		TextView tv_price;
		TextView tv_canshu;
		TextView tv_mingcheng;
		TextView tv_see;
	}
}
