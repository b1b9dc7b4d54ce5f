/*
 * Fills the detail screen for one record parsed from a JSON array. The constructor keeps only the
 * first element, and every override reads its texts, image URLs and phone number from that one
 * object. initTitleAndBg and showCenterContent work on views found through the activity. makeView
 * fills a row view chosen by its layout id and wires thumbnail taps to open ImageBatchShowActivity
 * with matching thumbnail and full-size URL lists. initPopup makes a view open a popup over the
 * combined lists from getImages and getImageslts.
 */
package com.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.FloatDetailInfoActivity;
import com.activity.ImageBatchShowActivity;
import com.bean.RecommendedServlet_RD;
import com.bean.RecommendedServlet_RD_fangzhen;
import com.bean.RecommendedServlet_RD_zhipian;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.StringUtil;
import com.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RoundImageView;

public class FloatShaxianAdapter extends FloatListAdapterBase {
	/**
	 * The single parsed record, set once in the constructor. Every method and every click listener
	 * reads it, including listeners that run long after makeView returns.
	 */
	private RecommendedServlet_RD data;
	private FloatDetailInfoActivity activity;

	public FloatShaxianAdapter(FloatDetailInfoActivity context, int type,
			String strJson) {
		super(context, type, strJson);
		Gson gson = new Gson();
		// The JSON must be an array with at least one element: an empty array makes get(0) throw,
		// and any element after the first is ignored.
		data = ((List<RecommendedServlet_RD>) gson.fromJson(strJson,
				new TypeToken<ArrayList<RecommendedServlet_RD>>(){}.getType()))
				.get(0);
		this.activity = context;
	}

	@Override
	public void initTitleAndBg() {
		ImageView bg_img = (ImageView) activity.findViewById(R.id.xuanfu_bg);
		// The background is loaded at the full-background size with CENTER_CROP, with a portrait
		// placeholder until the image arrives.
		ImageUtil.showImg(activity, bg_img, data.getStrBeijtpdz(),
				R.drawable.default_bg_shu, Constants.FULL_BG_WIDTH, Constants.FULL_BG_HEIGHT, IMG_SHOW_TYPE.CENTER_CROP);

		ImageView iv = (ImageView) activity
				.findViewById(R.id.normal_title_return);
		// The return arrow only finishes the activity; nothing is saved or passed back.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.finish();
			}
		});
		TextView title = (TextView) activity.findViewById(R.id.title_title);
		title.setText(data.getStrBiaot());

		activity.findViewById(R.id.normal_title)
				.setVisibility(View.VISIBLE);
	}

	@Override
	public void makeView(int layout_id, View view) {

		// Each case fills one row layout. A layout id not listed here leaves the view as inflated.
		switch (layout_id) {
		case R.layout.xuanfu_shaxian_zhipian:
			List<RecommendedServlet_RD_zhipian> zhipians = data
					.getArrZhiptp();
			int[] zhipian_img_ids = { R.id.zhipian_img1, R.id.zhipian_img2,
					R.id.zhipian_img3, R.id.zhipian_img4, R.id.zhipian_img5,
					R.id.zhipian_img6 };
			int zhipian_count;
			// The count is min(size, 6), so only as many slots as the layout has are filled. With
			// 9 images all six slots are used; with 2 only slots one and two get an image and a
			// listener, and the rest stay as the layout defines them.
			if (zhipians.size() < 6) {
				zhipian_count = zhipians.size();
			} else {
				zhipian_count = 6;
			}
			for (int i = 0; i < zhipian_count; i++) {
				// The loop index is copied into a final local so each anonymous listener keeps its
				// own slot number.
				final int j = i;
				ImageView zhipianim = (ImageView) view
						.findViewById(zhipian_img_ids[i]);
				ImageUtil.showImg(activity, zhipianim,
						zhipians.get(i).getStrZhiptpslt(),
						R.drawable.default_bg_rect, Constants.SUOLUETU_SMALL_SIZE, Constants.SUOLUETU_SMALL_SIZE, IMG_SHOW_TYPE.CENTER_CROP);
				zhipianim.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(activity,
								ImageBatchShowActivity.class);
						// The viewer receives the whole list, not just the shown slots, so
						// position j indexes into the full list. The thumbnail and full-size lists
						// must line up index for index.
						intent.putStringArrayListExtra("images_slt", data
								.getZhipianslts());
						intent.putStringArrayListExtra("images",
								data.getZhipians());
						// The tapped thumbnail's index becomes the viewer's start position.
						intent.putExtra("position", j);
						intent.putExtra("needlist", false);
						activity.startActivity(intent);
					}
				});
			}
			break;
		case R.layout.xuanfu_shaxian_seka:
			ImageView sheka_im = (ImageView) view
					.findViewById(R.id.sheka_img);
			// This image uses a fixed 100×100 request with IMG_NONE, unlike the CENTER_CROP
			// thumbnails in the other cases.
			ImageUtil.showImg(activity, sheka_im, data.getStrSekmrtp(),
					R.drawable.default_bg_rect, 100, 100, IMG_SHOW_TYPE.IMG_NONE);
			sheka_im.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(activity,
							ImageBatchShowActivity.class);
					intent.putStringArrayListExtra("images_slt",
							data.getSekslts());
					intent.putStringArrayListExtra("images",
							data.getSeks());
					// Unlike the other two galleries, no position extra is sent and needlist is
					// true.
					intent.putExtra("needlist", true);
					activity.startActivity(intent);
				}
			});
			break;
		case R.layout.xuanfu_shaxian_fangzhen:
			List<RecommendedServlet_RD_fangzhen> fangzhens = data
					.getArrFangzkstp();
			int[] img_ids = { R.id.fangzhen_img1, R.id.fangzhen_img2,
					R.id.fangzhen_img3, R.id.fangzhen_img4, R.id.fangzhen_img5 };
			int fangzhencount;
			// The same clamp as above, with five slots: 8 images fill all five, 3 fill slots one
			// to three.
			if (fangzhens.size() < 5) {
				fangzhencount = fangzhens.size();
			} else {
				fangzhencount = 5;
			}
			for (int i = 0; i < fangzhencount; i++) {
				final int j = i;
				ImageView fangzhen_im = (ImageView) view
						.findViewById(img_ids[i]);
				// the fourth slot is a wide image and gets a landscape placeholder
				if(i == 3) 	{
					ImageUtil.showImg(activity, fangzhen_im,
							fangzhens.get(i).getStrFangzkstpslt(),
						R.drawable.default_bg_heng, Constants.SUOLUETU_BIG_SIZE, Constants.SUOLUETU_BIG_SIZE, IMG_SHOW_TYPE.CENTER_CROP);
				} else {
					ImageUtil.showImg(activity, fangzhen_im,
							fangzhens.get(i).getStrFangzkstpslt(),
						R.drawable.default_bg_rect, Constants.SUOLUETU_BIG_SIZE, Constants.SUOLUETU_BIG_SIZE, IMG_SHOW_TYPE.CENTER_CROP);
				}
				
				fangzhen_im.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(activity,
								ImageBatchShowActivity.class);
						intent.putStringArrayListExtra("images_slt",
								data.getFangzhenslts());
						intent.putStringArrayListExtra("images",
								data.getFangzhens());
						// As in the zhipian gallery, j indexes into the full list returned by
						// getFangzhens.
						intent.putExtra("position", j);
						intent.putExtra("needlist", false);
						activity.startActivity(intent);
					}
				});

			}
			break;
		case R.layout.xuanfu_shaxian_head:
			TextView tv_jieshao = (TextView) view
					.findViewById(R.id.xuanfu_shaxian_head_jieshao);
			TextView tv_xingming = (TextView) view
					.findViewById(R.id.xuanfu_shaxian_head_xingming);
			RoundImageView rv_touxiang = (RoundImageView) view
					.findViewById(R.id.xuanfu_shaxian_head_touxiang);
			TextView tv_zhiwu = (TextView) view
					.findViewById(R.id.xuanfu_shaxian_head_zhiwu);
			ImageView img_telephone = (ImageView) view
					.findViewById(R.id.xuanfu_shaxian_head_telephone);
			LinearLayout ll_prive = (LinearLayout) view
					.findViewById(R.id.xuanfu_shaxian_head_section_price);
			TextView tv_price = (TextView) view
					.findViewById(R.id.xuanfu_shaxian_head_price);
			LinearLayout ll_zhenxing = (LinearLayout) view
					.findViewById(R.id.xuanfu_shaxian_head_section_zhenxing);
			TextView tv_zhenxing = (TextView) view
					.findViewById(R.id.xuanfu_shaxian_head_zhenxing);
			LinearLayout ll_shuixi = (LinearLayout) view
					.findViewById(R.id.xuanfu_shaxian_head_section_shuixi);
			GridView gv_shuixi = (GridView) view
					.findViewById(R.id.xuanfu_shaxian_head_shuixi);
			tv_jieshao.setText(data.getStrCaizjs());
			tv_xingming.setText(data.getStrRenwmz());
			ImageUtil.showImg(activity, rv_touxiang, data.getStrRenwtxdz(),
					R.drawable.default_bg_people, Constants.TOUXIANG_SMALL_SIZE, Constants.TOUXIANG_SMALL_SIZE, IMG_SHOW_TYPE.CENTER_CROP);
			tv_zhiwu.setText(data.getStrRenwzw());
			img_telephone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The number is read from the record at tap time and passed to the dialog
					// helper.
					DialogUtil.callSomebody(activity,
							data.getStrGaojjllxdh());
				}
			});
			String danjia = data.getStrDanj();
			// Each optional section becomes visible only when its value is non-null. A null leaves
			// whatever visibility the layout gives it. An empty string still shows the section,
			// with empty text.
			if (danjia != null) {
				ll_prive.setVisibility(View.VISIBLE);
				tv_price.setText(danjia);
			}
			String zhenxing = data.getStrShiyzx();
			if (zhenxing != null) {
				ll_zhenxing.setVisibility(View.VISIBLE);
				tv_zhenxing.setText(StringUtil.zhenxing2Str(zhenxing));
			}
			String shuixiStr = data.getStrShuixff();
			if (shuixiStr != null) {
				ll_shuixi.setVisibility(View.VISIBLE);
				int[] shuixis = StringUtil.shuixi2arr(shuixiStr);
				// The grid gets one column per parsed entry, so 3 entries give 3 columns in a
				// single row. The height helper runs only after the column count and adapter are
				// in place.
				ViewUtil.setGridviewColume(gv_shuixi, shuixis.length);
				gv_shuixi.setAdapter(new ShuixiAdapter(activity, shuixis));
				ViewUtil.setGridviewHeightBasedOnChildren(gv_shuixi, 4);
			}
			break;
		}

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
		// Both parts are joined with a space by string concatenation, so a null part shows as the
		// text "null".
		tv1.setText(data.getStrGuxszb() + " " + data.getStrCux());
		tv2.setText(data.getStrChengf());

		final ListView lv = (ListView) activity.findViewById(R.id.float_list);
		// A ListView holds one scroll listener, so this replaces any listener set on the list
		// earlier.
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

				View view = lv.getChildAt(0);

				// show the centre block only while the list is near its top
				if (view != null) {
					// The top of the first visible child goes negative as the list scrolls up. A
					// top of -120 with first visible position 0 keeps the block shown; a top of
					// -350, or any first position above 0, hides it. INVISIBLE keeps the block's
					// layout space, so nothing around it moves.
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

	@Override
	public ArrayList<String> getImages() {
		return data.getImages();
	}

	@Override
	public ArrayList<String> getImageslts() {
		return data.getImageslts();
	}

	@Override
	public void initPopup(final View view) {
		super.initPopup(view);
		// A view holds one click listener, so any listener that super.initPopup sets on this view
		// is replaced here.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The lists are fetched at tap time through the overridable getters; the last two
				// arguments are passed as empty strings.
				DialogUtil.popupXuanfu(activity, view, getImages(),
						getImageslts(), "", "");
			}
		});
	}
}
