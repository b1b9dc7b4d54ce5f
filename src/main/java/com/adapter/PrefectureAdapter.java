/*
 * Shows a list of areas as text buttons, and at most one of them is selected at a time. The
 * selection is held in selectPrefecture and compared with equals. A tap on a row's text toggles
 * it: tapping the selected area clears the selection, and tapping another area selects it. The row
 * is restyled at once, and then all rows are redrawn.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enums.Prefecture;
import com.pelsatro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区适配器
 */
public class PrefectureAdapter extends BaseAdapter {
	private Context context;
	private List<Prefecture> prefectures;
	private int itemResourceId;
	/**
	 * The currently selected area, or null when none is selected.
	 */
	private Prefecture selectPrefecture;

	public Prefecture getSelectPrefecture() {
		return selectPrefecture;
	}

	public PrefectureAdapter(Context context, int itemResourceId) {
		this.context = context;
		this.itemResourceId = itemResourceId;
		this.prefectures = new ArrayList<Prefecture>();

	}

	/**
	 * Uses the given list itself, so addAll later also adds to the caller's list.
	 */
	public PrefectureAdapter(Context context, int itemResourceId,
			List<Prefecture> prefectures) {
		this.context = context;
		this.itemResourceId = itemResourceId;
		this.prefectures = prefectures;
	}

	/**
	 * Replaces the list with a new one, so the old list object is left unchanged.
	 */
	public void clearAll() {
		prefectures = new ArrayList<Prefecture>();
		this.notifyDataSetChanged();
	}

	public void addAll(List<Prefecture> items) {
		prefectures.addAll(items);
		this.notifyDataSetChanged();
	}
	
	public void setData(List<Prefecture> items) {
		prefectures = items;
		this.notifyDataSetChanged();
	}

	/**
	 * Unlike setData, this does not notify, so the caller must call notifyDataSetChanged itself.
	 */
	public void replaceAll(List<Prefecture> items) {
		prefectures = items;
	}

	@Override
	public int getCount() {
		return prefectures.size();
	}

	@Override
	public Object getItem(int position) {
		return prefectures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = convertView;
		if (view == null) {
			// The item layout must contain a TextView with android.R.id.text1.
			view = LayoutInflater.from(context).inflate(itemResourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) view.findViewById(android.R.id.text1);
			view.setTag(viewHolder);
		}

		viewHolder = (ViewHolder) view.getTag();
		Prefecture bean = (Prefecture) getItem(position);
		viewHolder.textView.setText(bean.getName());
		// Highlighted background and white text mark the selected area, and every other row is set
		// back to normal. This matters because recycled rows may carry a highlight from before.
		if (bean.equals(selectPrefecture)) {
			viewHolder.textView
					.setBackgroundResource(R.drawable.shape_seka_edit_bg_focus);
			viewHolder.textView.setTextColor(Color.WHITE);
		} else {
			viewHolder.textView
					.setBackgroundResource(R.drawable.shape_seka_edit_bg);
			viewHolder.textView.setTextColor(Color.BLACK);
		}
		
		// The area is stored on the view, so the shared click logic reads the row's current item
		// and not one captured earlier.
		viewHolder.textView.setTag(bean);
		viewHolder.textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Prefecture bean = (Prefecture) v.getTag();
				if (bean.equals(selectPrefecture)) {
					selectPrefecture = null;
				} else {
					selectPrefecture = bean;
				}
				// Styles the tapped view right away; notifyDataSetChanged then removes the
				// highlight from the row that was selected before.
				toggleAreaBtn((TextView) v, selectPrefecture);
				notifyDataSetChanged();
			}
		});

		return view;
	}
	
	/**
	 * Only styles the view and returns its argument unchanged; it does not change the selection.
	 */
	public Prefecture toggleAreaBtn(TextView textView, Prefecture select) {
		if (select != null) {
			textView.setBackgroundResource(R.drawable.shape_seka_edit_bg_focus);
			textView.setTextColor(Color.WHITE);
		} else {
			textView.setBackgroundResource(R.drawable.shape_seka_edit_bg);
			textView.setTextColor(Color.BLACK);
		}

		return select;
	}

	/**
	 * Does not redraw the list; the new highlight shows on the next getView.
	 */
	public void setSelectPrefecture(Prefecture selectPrefecture) {
		this.selectPrefecture = selectPrefecture;
	}

	public class ViewHolder {
		TextView textView;
	}

}
