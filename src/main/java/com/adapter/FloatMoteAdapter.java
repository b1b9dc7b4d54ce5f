/*
 * Fills the rows of a floating detail screen for one record parsed from a JSON array, and sets up
 * the screen's background, back button and search spinner. The constructor parses the JSON and
 * finds where the shown record sits in searchItems. makeView fills whichever row layout it is
 * handed, using that parsed record, and initTitleAndBg wires the activity's own views. Picking
 * another spinner entry relaunches the activity with that entry's ID and finishes the current one,
 * so each instance shows a single record.
 */
package com.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activity.FloatDetailInfoActivity;
import com.activity.ImageBatchShowActivity;
import com.bean.ModelServlet_MD;
import com.bean.ModelServlet_MD_pic;
import com.bean.ModelServlet_MT;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.utils.DialogUtil;
import com.utils.FloatDetailUtil;
import com.utils.ImageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FloatMoteAdapter extends FloatListAdapterBase {
	private FloatDetailInfoActivity activity;

	private ModelServlet_MD data;

	/**
	 * Cleared the first time the spinner reports currentItem, so the selection made while setting
	 * up the screen does not relaunch it.
	 */
	private boolean first = true;

	/**
	 * Spinner position of the record being shown; stays 0 when strMotID matches no entry.
	 */
	private int currentItem = 0;

	private List<ModelServlet_MT> searchItems;

	public FloatMoteAdapter(FloatDetailInfoActivity activity, int type,
			String strJson, List<ModelServlet_MT> searchItems, int strMotID) {
		super(activity, type, strJson);

		Gson gson = new Gson();
		List<ModelServlet_MD> lists = gson.fromJson(strJson,
				new TypeToken<ArrayList<ModelServlet_MD>>() {
				}.getType());
		// Only the first element of the parsed array is used; an array with no elements makes
		// get(0) throw.
		data = lists.get(0);
		this.activity = activity;
		this.searchItems = searchItems;

		// The first match wins, so duplicate IDs in searchItems resolve to the lowest position.
		for (int i = 0; i < searchItems.size(); i++) {
			if (strMotID == searchItems.get(i).getStrMotID()) {
				currentItem = i;
				break;
			}
		}
	}

	@Override
	public void makeView(int layout_id, View view) {
		switch (layout_id) {
		case R.layout.xuanfu_mote_head:
			TextView tv_dengji = (TextView) view
					.findViewById(R.id.xuanfu_mote_head_dengji);
			TextView tv_guoji = (TextView) view
					.findViewById(R.id.xuanfu_mote_head_guoji);
			TextView tv_age = (TextView) view
					.findViewById(R.id.xuanfu_mote_head_age);
			TextView tv_city = (TextView) view
					.findViewById(R.id.xuanfu_mote_head_city);
			TextView tv_status = (TextView) view
					.findViewById(R.id.xuanfu_mote_head_status);
			TextView tv_shencai = (TextView) view
					.findViewById(R.id.xuanfu_mote_head_shencai);
			ImageView iv_telephone = (ImageView) view
					.findViewById(R.id.xuanfu_mote_head_telephone);
			tv_dengji.setText(data.getStrMotdj());
			tv_guoji.setText("国籍：" + data.getStrGuoj());
			tv_age.setText("年龄：" + data.getStrNianl());
			tv_city.setText("现在城市：" + data.getStrXianzcs());
			tv_status.setText("状态：" + data.getStrZhuangt());
			tv_shencai.setText(data.getShencai());

			iv_telephone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DialogUtil.callSomebody(activity, data.getStrDianhhm());
				}
			});
			break;

		case R.layout.xuanfu_mote_moka:
			List<ModelServlet_MD_pic> moka = data.getArrTupdz();
			int[] img_ids = { R.id.moka_img1, R.id.moka_img2, R.id.moka_img3,
					R.id.moka_img4, R.id.moka_img5 };
			// There are five picture slots at most; with fewer pictures the remaining ImageViews
			// are left untouched, e.g. 3 pictures fill moka_img1 to moka_img3 only.
			int mokacount = moka.size() < 5 ? moka.size() : 5;
			for (int i = 0; i < mokacount; i++) { // 模卡图片
				// A final copy of the loop index is captured so each click listener opens the
				// viewer at its own picture.
				final int j = i;
				ImageView moka_im = (ImageView) view.findViewById(img_ids[i]);

				// The fourth slot (index 3) uses the default_bg_heng placeholder, and every other
				// slot uses default_bg_rect.
				if (i == 3) {
					ImageUtil.showImg(activity, moka_im, moka.get(i)
							.getStrMotkslpdz(),
							R.drawable.default_bg_heng, 100, 60,IMG_SHOW_TYPE.CENTER_CROP);
				} else {
					ImageUtil.showImg(activity, moka_im, moka.get(i)
							.getStrMotkslpdz(),
							R.drawable.default_bg_rect, 100, 60,IMG_SHOW_TYPE.CENTER_CROP);
				}

				moka_im.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(activity, ImageBatchShowActivity.class);
						// The viewer gets both full lists from data, not just the up to five
						// thumbnails shown here, and starts at index j.
						intent.putStringArrayListExtra("images_slt",
								data.getSekaImageslts());
						intent.putStringArrayListExtra("images",
								data.getSekaImages());
						intent.putExtra("position", j);
						intent.putExtra("needlist", false);
						activity.startActivity(intent);
					}
				});
			}
			break;

		case R.layout.xuanfu_mote_baojia:
			final TextView tv_danjia = (TextView) view
					.findViewById(R.id.xuanfu_mote_baojia_each_price);
			final Spinner sp_xiaoshi = (Spinner) view
					.findViewById(R.id.xuanfu_mote_baojia_time);
			final TextView tv_zongjia = (TextView) view
					.findViewById(R.id.xuanfu_mote_baojia_zongjia);

			tv_danjia.setText(data.getSimpleDanj());
			final List<Integer> xiaoshi = data.getQibuTime();
			sp_xiaoshi.setAdapter(new SimpleSpinnerAdapter(activity, xiaoshi, "时"));
			sp_xiaoshi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The total is the hours at the selected spinner position times the unit
					// price, multiplied as ints and then widened to double; e.g. 4 hours at 150
					// gives 600, shown as "600.00元" by the ###.00 pattern.
					int strDanj = data.getStrDanj();
					double zj = xiaoshi.get(arg2) * strDanj;
					DecimalFormat df = new DecimalFormat("###.00");
					tv_zongjia.setText(df.format(zj) + "元");
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			break;
		}
	}

	@Override
	public void initTitleAndBg() {
		ImageView bg_img = (ImageView) activity
				.findViewById(R.id.xuanfu_bg);
		ImageUtil.showImg(activity, bg_img, data.getStrBeijtpdz(),
				R.drawable.default_bg_shu, Constants.FULL_BG_WIDTH, Constants.FULL_BG_HEIGHT, IMG_SHOW_TYPE.IMG_NONE);

		ImageView iv = (ImageView) activity
				.findViewById(R.id.search_head_return);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.finish();
			}
		});

		Spinner sousuo_sp = (Spinner) activity.findViewById(R.id.search_sp);
		sousuo_sp.setAdapter(new MoteSearchAdapter(activity, searchItems));
		sousuo_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Skips the one callback for the record already shown, then clears first so that
				// later selections relaunch.
				if (arg2 == currentItem && first) {
					first = false;
					return;
				}
				// Reuses the activity's own intent so its other extras carry over; the new ID is
				// put in before the intent is passed to getUrlByType.
				Intent intent = activity.getIntent();
				intent.putExtra("strMotID", searchItems.get(arg2).getStrMotID());
				intent.putExtra(
						"url",
						FloatDetailUtil.getUrlByType(
								activity, Constants.MOTE_TYPE, intent));
				// Starting the new instance and finishing this one replaces the screen rather than
				// stacking a second copy.
				activity.startActivity(intent);
				activity.finish();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Any callback this selection causes for currentItem is the one the first flag absorbs.
		sousuo_sp.setSelection(currentItem, true);

		activity.findViewById(R.id.search_title)
				.setVisibility(View.VISIBLE);
	}

	/**
	 * Left empty; this adapter adds no center content.
	 */
	@Override
	public void showCenterContent() {
	}
}
