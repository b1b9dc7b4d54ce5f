/*
 * Fills the detail screen for one weaving factory on top of FloatListAdapterBase. The constructor
 * parses the JSON into WeavingServlet_WD records and keeps the first, and makeView binds that
 * record into the head and detail layouts that the base class inflates per row. initTitleAndBg
 * sets up the background, the back button and a spinner of other factories. Picking a different
 * factory relaunches the activity's own intent for it and closes the current screen.
 */
package com.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activity.FloatDetailInfoActivity;
import com.bean.WeavingServlet_WD;
import com.bean.WeavingServlet_WL;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 显示详细功能
 */
public class FloatGongchangAdapter extends FloatListAdapterBase {
	private WeavingServlet_WD data;
	private FloatDetailInfoActivity activity;
	private String strBeijtp;
	private List<WeavingServlet_WL> searchItems;
	private boolean first=true;
	private int currentItem=0;
	


	public FloatGongchangAdapter(FloatDetailInfoActivity activity, int type,
			String strJson, String strBeijtp,
			List<WeavingServlet_WL> searchItems,int strGongsID) {
		super(activity, type, strJson);
		Gson gson=new Gson();
		// The JSON must hold at least one element, because an empty array makes lists.get(0)
		// throw.
		List<WeavingServlet_WD> lists=gson.fromJson(strJson, new TypeToken<ArrayList<WeavingServlet_WD>>(){}.getType());
		data=lists.get(0);
		this.activity = activity;
		this.strBeijtp = strBeijtp;
		this.searchItems = searchItems;
		// currentItem becomes the index of the factory whose id equals strGongsID, and stays 0
		// when none matches.
		for (int i = 0; i < searchItems.size(); i++) {
			if (strGongsID==searchItems.get(i).getStrGongsID()) {
				currentItem=i;
				break;
			}
		}
	}

	@Override
	protected void makeView(int layout_id, View view) {
		switch (layout_id) {
		case R.layout.xuanfu_gongchang_detail:
			TextView gongyishuoming = (TextView) view
					.findViewById(R.id.xuanfu_gongchang_detail_gongyishuoming);
			TextView shuixishuoming = (TextView) view
					.findViewById(R.id.xuanfu_gongchang_detail_shuixishuoming);
			ListView lv_canshu = (ListView) view
					.findViewById(R.id.xuanfu_gongchang_detail_chicuncanshu);
			ImageView lianxiwo = (ImageView) view
					.findViewById(R.id.xuanfu_gongchang_detail_lianxiwo);

			gongyishuoming.setText(data
					.getStrTihgy());
			shuixishuoming.setText(StringUtil.getNoSpaceString(data
					.getStrShuixsm()));
			lv_canshu.setAdapter(new GongchangDetailChanshuAdapter(activity, data.getCanshus()));
			// This is called after setAdapter because the height is derived from the rows that the
			// new adapter supplies.
			ViewUtil.setListViewHeightBasedOnChildren(lv_canshu);
			lianxiwo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DialogUtil.callSomebody(activity,data.getStrLianxdh());
				}
			});

			break;
		case R.layout.xuanfu_gongchang_head:
			TextView gongchangshuoming = (TextView) view
					.findViewById(R.id.xuanfu_gongchang_head_gongchangshuoming);
			LinearLayout ll_gonchangzhenxing = (LinearLayout) view
					.findViewById(R.id.xuanfu_gongchang_head_section_gongchangzhenxing);
			TextView gongchangzhenxing = (TextView) view
					.findViewById(R.id.xuanfu_gongchang_head_gongchangzhenxing);

			gongchangshuoming.setText(data.getStrGongcsm());
			List<String> zhenxings = data.getArrGongczx();
			// The section for getArrGongczx is made visible only when that list is non-null.
			// Otherwise it keeps whatever visibility the layout gives it.
			if (zhenxings != null) {
				ll_gonchangzhenxing.setVisibility(View.VISIBLE);
				gongchangzhenxing.setText(StringUtil.zhenxing2Str(zhenxings));
			}
			break;
		}
	}

	@Override
	public void initTitleAndBg() {
		// 设置title背景
		ImageView bg_img = (ImageView) activity.findViewById(R.id.xuanfu_bg);
		ImageUtil.showImg(activity, bg_img, strBeijtp,
				R.drawable.default_bg_shu, Constants.FULL_BG_WIDTH, Constants.FULL_BG_HEIGHT, IMG_SHOW_TYPE.IMG_NONE);
		// 后退按钮
		ImageView iv=(ImageView) activity.findViewById(R.id.search_head_return);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.finish();
			}
		});		
		Spinner sousuo_sp =(Spinner) activity.findViewById(R.id.search_sp);
		GongchangSearchAdapter adapter=new GongchangSearchAdapter(activity, searchItems);
		sousuo_sp.setAdapter(adapter);
		// The listener is attached before setSelection below, so the selection that call makes
		// arrives here. The first call at currentItem is absorbed by the first flag. Any later
		// pick puts the new strGongsID and a rebuilt url into the current intent, starts it and
		// finishes this activity.
		sousuo_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (arg2==currentItem && first) {
					first=false;
				}else {
					Intent intent =activity.getIntent();
					intent.putExtra("strGongsID", searchItems.get(arg2).getStrGongsID());
					// The url is built after strGongsID is put, and getUrlByType receives the same
					// intent, so anything it reads from the intent already holds the new id.
					intent.putExtra("url", FloatDetailUtil.getUrlByType(activity, Constants.GONGCHANG_TYPE, intent));
					activity.startActivity(intent);
					activity.finish();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// The true argument animates the change, and this is the selection that the first flag
		// absorbs.
		sousuo_sp.setSelection(currentItem, true);
		LinearLayout search_title=(LinearLayout) activity.findViewById(R.id.search_title);
		search_title.setVisibility(View.VISIBLE);
	}
}
