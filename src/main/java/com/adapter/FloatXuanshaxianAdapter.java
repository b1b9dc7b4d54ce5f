/*
 * Fills the detail screen for one record chosen from a list of search items. The constructor
 * parses the first element of a JSON array and finds the index of the search item whose id matches
 * strCaizID. initTitleAndBg puts the items in a title spinner preselected at that index. Picking a
 * different item relaunches the activity's own intent with the new id and URL and finishes the
 * current screen. makeView fills a header row and a pricing row, where a spinner of piece counts
 * recomputes the unit and total price. showCenterContent shows a centre block only while the list
 * is near its top.
 */
package com.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activity.FloatDetailInfoActivity;
import com.bean.TextureServlet_CT;
import com.bean.TextureServlet_TD;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.utils.DialogUtil;
import com.utils.FloatDetailUtil;
import com.utils.ImageUtil;
import com.utils.StringUtil;
import com.utils.ViewUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.widget.RoundImageView;

public class FloatXuanshaxianAdapter extends FloatListAdapterBase {
	private FloatDetailInfoActivity activity;
	private List<TextureServlet_CT> searchItems;
	/**
	 * The first element of the parsed JSON array; an empty array makes the constructor's get(0)
	 * throw.
	 */
	private TextureServlet_TD data;
	/**
	 * The background URL is passed in separately rather than read from the record.
	 */
	private String strBeijtp;
	/**
	 * Cleared by the first selection callback that lands on currentItem, so that one callback does
	 * not relaunch the screen.
	 */
	private boolean first = true;
	/**
	 * Stays 0 when no search item matches, so the first item is preselected.
	 */
	private int currentItem = 0;

	public FloatXuanshaxianAdapter(FloatDetailInfoActivity activity, int type,
			String strJson, String strBeijtp,
			List<TextureServlet_CT> searchItems, int strCaizID) {
		super(activity, type, strJson);
		Gson gson = new Gson();
		List<TextureServlet_TD> lists = gson.fromJson(strJson,
				new TypeToken<ArrayList<TextureServlet_TD>>(){}.getType());
		data = lists.get(0);
		this.activity = activity;
		this.strBeijtp = strBeijtp;
		this.searchItems = searchItems;
		// A linear search where the first match wins. With ids 7, 12, 9 and strCaizID 12,
		// currentItem becomes 1.
		for (int i = 0; i < searchItems.size(); i++) {
			if (strCaizID == searchItems.get(i).getStrCaizID()) {
				currentItem = i;
				break;
			}
		}
	}

	@Override
	public void makeView(int layout_id, View view) {
		switch (layout_id) {
		case R.layout.xuanfu_xuanshaxian_head:
			TextView tv_jieshao = (TextView) view
					.findViewById(R.id.xuanfu_xuanshaxian_head_jieshao);
			TextView tv_xingming = (TextView) view
					.findViewById(R.id.xuanfu_xuanshaxian_head_xingming);
			RoundImageView rv_touxiang = (RoundImageView) view
					.findViewById(R.id.xuanfu_xuanshaxian_head_touxiang);
			TextView tv_zhiwu = (TextView) view
					.findViewById(R.id.xuanfu_xuanshaxian_head_zhiwu);
			LinearLayout ll_zhenxing = (LinearLayout) view
					.findViewById(R.id.xuanfu_xuanshaxian_head_section_zhenxing);
			TextView tv_zhenxing = (TextView) view
					.findViewById(R.id.xuanfu_xuanshaxian_head_zhenxing);
			LinearLayout ll_shuixi = (LinearLayout) view
					.findViewById(R.id.xuanfu_xuanshaxian_head_section_shuixi);
			GridView gv_shuixi = (GridView) view
					.findViewById(R.id.xuanfu_xuanshaxian_head_shuixi);
			tv_jieshao.setText(data.getStrCaizjs());
			tv_xingming.setText(data.getStrRenwmz());
			ImageUtil.showImg(activity, rv_touxiang, data.getStrRenwtxdz(),
					R.drawable.default_bg_people, Constants.TOUXIANG_SMALL_SIZE, Constants.TOUXIANG_SMALL_SIZE, IMG_SHOW_TYPE.CENTER_CROP);
			tv_zhiwu.setText(data.getStrRenwzw());
			String zhenxing = data.getStrShiyzx();
			if (zhenxing != null) {
				ll_zhenxing.setVisibility(View.VISIBLE);
				tv_zhenxing.setText(StringUtil.zhenxing2Str(zhenxing));
			}
			String shuixiStr = data.getStrShuixff();
			if (shuixiStr != null) {
				ll_shuixi.setVisibility(View.VISIBLE);
				int[] shuixis = StringUtil.shuixi2arr(shuixiStr);
				ViewUtil.setGridviewColume(gv_shuixi, shuixis.length);
				gv_shuixi.setAdapter(new ShuixiAdapter(activity, shuixis));
				ViewUtil.setGridviewHeightBasedOnChildren(gv_shuixi, 4);
			}
			break;
		case R.layout.xuanfu_xuanshaxian_hejia:
			final TextView tv_danjia = (TextView) view
					.findViewById(R.id.xuanfu_xuanshaxian_hejia_danjia);
			TextView tv_kezhong = (TextView) view
					.findViewById(R.id.xuanfu_xuanshaxian_hejia_kezhong);
			Spinner sp_jianshu = (Spinner) view
					.findViewById(R.id.xuanfu_xuanshaxian_hejia_jianshu);
			ImageView bottom_btn = (ImageView) view
					.findViewById(R.id.xuanfu_xuanshaxian_hejia_btn);
			TextView bottom_text = (TextView) view
					.findViewById(R.id.xuanfu_xuanshaxian_hejia_btn_text);
			// When the helper returns true, the button gets the alternate label and icon and opens
			// the record's link. Otherwise the layout's default button is kept and a tap dials
			// getStrLianxdh.
			if (StringUtil.aliOrPhone(data.getStrAlimc(), data.getStrAlidz())) {
				bottom_text.setText("去阿里");
				bottom_btn.setImageResource(R.drawable.i_quali);
				bottom_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The link is parsed at tap time. If no installed app handles ACTION_VIEW
						// for it, startActivity throws ActivityNotFoundException.
						Uri uri = Uri.parse(data.getStrAlidz());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(intent);
					}
				});
			} else {
				bottom_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogUtil.callSomebody(activity,
								data.getStrLianxdh());
					}
				});
			}
			final TextView tv_zongjia = (TextView) view
					.findViewById(R.id.xuanfu_xuanshaxian_hejia_zongjia);
			tv_kezhong.setText(data.getStrKezWithKg());
			// The total shows the default text until the spinner reports a selection.
			tv_zongjia.setText(activity.getResources().getString(
					R.string.default_text));
			final List<Integer> jianshu = data.getJians();
			// The spinner gets an adapter only when there is at least one piece count. Otherwise
			// the spinner stays empty and neither price is set.
			if (jianshu != null && jianshu.size() >= 1) {
				sp_jianshu.setAdapter(new SimpleSpinnerAdapter(activity,
						jianshu, ""));
				final Map<Integer, Double> danjia = data.getDanjs();
				// The map must hold a price for every piece count; a missing key makes get return
				// null and toString throw.
				tv_danjia.setText(danjia.get(jianshu.get(0)).toString() + "元");
				sp_jianshu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							// total = unit price * weight * piece count
							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// With unit price 2.5, weight 0.3 and 10 pieces, zj is 7.5 and
								// shows as "7.50元". The "##0.00" pattern always gives two decimals
								// and at least one integer digit, so 0.456 shows as "0.46".
								double zj = danjia.get(jianshu.get(arg2))
										* data.getStrKez()
										* jianshu.get(arg2);
								DecimalFormat df = new DecimalFormat(
										"##0.00");
								// The unit price is refreshed on every selection because each
								// piece count can have its own price.
								tv_danjia.setText(danjia.get(
										jianshu.get(arg2)).toString() + "元");
								tv_zongjia.setText(df.format(zj) + "元");

							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
			}
			break;
		}
	}

	@Override
	public void initTitleAndBg() {
		ImageView bg_img = (ImageView) activity.findViewById(R.id.xuanfu_bg);
		ImageUtil.showImg(activity, bg_img, strBeijtp,
				R.drawable.default_bg_shu, Constants.FULL_BG_WIDTH, Constants.FULL_BG_HEIGHT, IMG_SHOW_TYPE.IMG_NONE);

		ImageView iv = (ImageView) activity.findViewById(R.id.search_head_return);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.finish();
			}
		});
		Spinner sousuo_sp = (Spinner)activity.findViewById(R.id.search_sp);
		sousuo_sp.setAdapter(new XuanshaxianSearchAdapter(activity, searchItems));
		// Choosing another item relaunches the detail screen instead of updating views in place.
		sousuo_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// the initial setSelection call below fires once and is ignored
				if (arg2 == currentItem && first) {
					first = false;
				} else {
					// The activity's own intent is reused, so its other extras carry over. The new
					// id is put in before getUrlByType receives the intent, so the URL is built
					// for the new id.
					Intent intent = activity.getIntent();
					intent.putExtra("strCaizID", searchItems.get(arg2).getStrCaizID());
					intent.putExtra("url",FloatDetailUtil.getUrlByType(activity, Constants.XUAN_SHAXIAN_TYPE, intent));
					activity.startActivity(intent);
					// Finishing after the start keeps only the newly chosen record's screen on the
					// back stack.
					activity.finish();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// Must run after the listener is set, because the callback this triggers is the one that
		// clears first.
		sousuo_sp.setSelection(currentItem, true);
		// The search title bar is shown only after its spinner and return arrow are wired.
		activity.findViewById(R.id.search_title).setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("static-access")
	@Override
	public void showCenterContent() {
		final LinearLayout ll = (LinearLayout) activity
				.findViewById(R.id.shaxian_center_bg);
		ImageView iv = (ImageView) activity
				.findViewById(R.id.shaxian_center_image);
		TextView tv1 = (TextView) activity
				.findViewById(R.id.shaxian_center_title1);
		TextView tv2 = (TextView) activity
				.findViewById(R.id.shaxian_center_title2);
		tv1.setText(data.getStrGuxszb() + " " + data.getStrCux());
		tv2.setText(data.getStrChengf());

		final ListView lv = (ListView) activity.findViewById(R.id.float_list);
		// This is the same near-top visibility rule as in FloatShaxianAdapter: a first child whose
		// top is above -300 at position 0 keeps the block visible.
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

				View view = lv.getChildAt(0);

				// show the centre block only while the list is near its top
				if (view != null) {
					if (view.getTop() > -300 && arg1 == 0) {
						ll.setVisibility(ll.VISIBLE);

					} else {
						ll.setVisibility(ll.INVISIBLE);
					}
				}
			}

		});
		// This sets the starting state before any scroll callback has run.
		ll.setVisibility(View.VISIBLE);
		ImageUtil.showImg(activity, iv, data.getStrLogotpdz(),
				R.drawable.default_bg_rect, 200, 100, IMG_SHOW_TYPE.IMG_NONE);
	}
}
