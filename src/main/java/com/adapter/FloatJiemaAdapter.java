/*
 * Fills the detail screen for one cloth item, the first ClothDetailServlet in the parsed JSON, on
 * top of FloatListAdapterBase. makeView binds a head row with title, parameters, features and unit
 * price, and a price row where a typed quantity recomputes the cost breakdown. initTitleAndBg
 * builds the background, the back button and a spinner of other items whose selection relaunches
 * the activity for that item. showCenterContent shows a center title that hides once the list
 * scrolls past the top, and initPopup makes each row open an image popup. currentCount keeps the
 * typed quantity across row re-inflation.
 */
package com.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activity.FloatDetailInfoActivity;
import com.bean.ClothDetailServlet;
import com.bean.ClothListServlet;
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
public class FloatJiemaAdapter extends FloatListAdapterBase {
	private ClothDetailServlet data;
	private String strBeijtp;
	private FloatDetailInfoActivity activity;
	private boolean first=true;
	private int currentItem=0;
	private List<ClothListServlet> searchItems;
	/**
	 * Holds the last quantity typed in the price row. It is kept here because each getView builds
	 * a new EditText.
	 */
	private int currentCount;
	private String strFuzbt;

	public FloatJiemaAdapter(FloatDetailInfoActivity activity, int type,
			String strJson, List<ClothListServlet> jiemaSearchItems, String strBeijtp, int strShaxID,String strFuzbt) {
		super(activity, type, strJson);
		this.activity = activity;
		this.strBeijtp = strBeijtp;
		this.strFuzbt=strFuzbt;
		Gson gson=new Gson();
		List<ClothDetailServlet> lists=gson.fromJson(strJson, new TypeToken<ArrayList<ClothDetailServlet>>(){}.getType());
		 // An empty JSON array makes get(0) throw, and only the first element is used.
		 data=lists.get(0);
		searchItems = jiemaSearchItems;
		// currentItem is the index whose getStrShaxID equals strShaxID, or 0 when none does.
		for (int i = 0; i < searchItems.size(); i++) {
			if (strShaxID==searchItems.get(i).getStrShaxID()) {
				currentItem=i;
				break;
			}
		}
	}

	@Override
	protected void makeView(int layout_id, View view) {
		switch (layout_id) {
		case R.layout.xuanfu_jiema_head:
			TextView biaoti = (TextView) view
					.findViewById(R.id.xuanfu_jiema_head_biaoti);
			TextView canshu = (TextView) view
					.findViewById(R.id.xuanfu_jiema_head_canshu);
			TextView tedian = (TextView) view
					.findViewById(R.id.xuanfu_jiema_head_tedian);
			TextView danjia = (TextView) view
					.findViewById(R.id.xuanfu_jiema_head_danjia);
			
			
			biaoti.setText(data
					.getStrBiaot1());
			canshu.setText(data.getCanshu());
			tedian.setText(data.getStrShaxtd());
			danjia.setText(data.getStrJiag());
			break;
		case R.layout.xuanfu_jiema_price:
			
			/*
			 * 价格计算区
			 */
			final TextView kezhong = (TextView) view
					.findViewById(R.id.xuanfu_jiema_price_kezhong);
			final TextView yuanliaojiage = (TextView) view
					.findViewById(R.id.xuanfu_jiema_price_yuanliaojiage);
			final TextView jiagongjiage = (TextView) view
					.findViewById(R.id.xuanfu_jiema_price_jiagongjiage);
			final TextView fuliaojiage = (TextView) view
					.findViewById(R.id.xuanfu_jiema_price_fuliaojiage);
			final EditText count = (EditText) view
					.findViewById(R.id.xuanfu_jiema_price_count);
			final TextView account = (TextView) view
					.findViewById(R.id.xuanfu_jiema_price_account);
			TextView min = (TextView) view
					.findViewById(R.id.xuanfu_jiema_price_min);
			
			// DialerKeyListener also accepts dialer symbols such as '+' and '*', so
			// StringUtil.parseNumberStr2Integer is left to turn the text into the quantity.
			count.setKeyListener(DialerKeyListener.getInstance());// 设置只能输入数字
			// 重新生成的行显示保留的数量，和下面按它算出的价格一致
			if (currentCount > 0) {
				count.setText(String.valueOf(currentCount));
			}
			// The text is restored before this watcher is attached, so the restore does not
			// trigger it. Each later edit stores the parsed number in currentCount and then
			// redraws all five price fields from it and getStrJiagjms.
			count.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					currentCount=StringUtil.parseNumberStr2Integer(s);
					ViewUtil.showPriceInfo(kezhong, yuanliaojiage,
							fuliaojiage, jiagongjiage,
							account, currentCount, data.getStrJiagjms());
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			// The base getView inflates a fresh row each time; the field above gets the kept count
			// back, so this initial render matches it. A new adapter starts at 0.
			ViewUtil.showPriceInfo(kezhong, yuanliaojiage,
					fuliaojiage, jiagongjiage,
					account, currentCount, data.getStrJiagjms());
			min.setText("* "+StringUtil.jiemaMinCount+"件起订");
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
			public void onClick(View v) {
				activity.finish();
			}
		});		
		Spinner sousuo_sp =(Spinner) activity.findViewById(R.id.search_sp);
		JiemaSearchAdapter adapter=new JiemaSearchAdapter(activity, searchItems);
		sousuo_sp.setAdapter(adapter);
		sousuo_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The first callback, from setSelection below, is swallowed. Any other pick
				// reloads with the chosen CLOTHSHAXID and a type-1 url.
				if (position==currentItem && first) {
					first=false;
				}else {
					// The activity's own intent is reused, so its other extras carry over to the
					// new launch. The url is built after the id is put, so getUrlByType sees the
					// new CLOTHSHAXID in the intent.
					Intent intent =activity.getIntent();
					intent.putExtra("CLOTHSHAXID", searchItems.get(position).getStrShaxID());
					intent.putExtra("url", FloatDetailUtil.getUrlByType(activity, Constants.JIEMA_TYPE, intent));
					activity.startActivity(intent);
					activity.finish();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sousuo_sp.setSelection(currentItem, true);
		LinearLayout search_title=(LinearLayout) activity.findViewById(R.id.search_title);
		search_title.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showCenterContent() {
		// Runs the base hook, which is empty there, before filling the two center titles from
		// strFuzbt and the item title.
		super.showCenterContent();
		final LinearLayout ll=(LinearLayout) activity.findViewById(R.id.jiema_center_bg);
		TextView tv1=(TextView) activity.findViewById(R.id.jiema_center_title1);
		TextView tv2=(TextView) activity.findViewById(R.id.jiema_center_title2);
		tv1.setText(strFuzbt);
		tv2.setText(data.getStrBiaot1()+"解码");
		final ListView lv=(ListView) activity.findViewById(R.id.float_list);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// When no child is laid out yet, the visibility is left as it is. The panel shows
				// only while row 0 is the first visible row and its top is above -300 px: a top of
				// -120 keeps it shown, while -350 or any later first row hides it. INVISIBLE keeps
				// the panel's space in the layout.
				View c = lv.getChildAt(0); 
				if (c!=null) {
					int top = c.getTop(); 
					if(top>-300 && firstVisibleItem==0){
						ll.setVisibility(View.VISIBLE);
					}else{
						ll.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		// The panel is shown right away, whatever the scroll position, and later onScroll calls
		// keep it in step.
		ll.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void initPopup(final View view) {
		super.initPopup(view);
		// The base getView calls initPopup on every inflated row, so each row, including the head
		// and price rows, opens the popup when tapped. The popup gets the item's images and
		// thumbnails with strBeijtp appended.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.popupXuanfu(activity, view, getImages(data.getImages()),
						getImageslts(data.getImageslts()),
						data.getStrLianxdh(), strBeijtp);
			}
		});
	}
	
	/**
	 * Adds the background image only if it is absent, so repeated taps do not duplicate it. The
	 * list from data is changed in place and returned. This private overload is separate from the
	 * base class's no-argument getImages.
	 */
	private ArrayList<String> getImages(ArrayList<String> dataImages) {
		if (!dataImages.contains(strBeijtp)) {
			dataImages.add(strBeijtp);
		}
		return dataImages;
	}
	
	/**
	 * Applies the same rule as getImages to the thumbnail list from getImageslts.
	 */
	private ArrayList<String> getImageslts(ArrayList<String> dataImages) {
		if (!dataImages.contains(strBeijtp)) {
			dataImages.add(strBeijtp);
		}
		return dataImages;
	}
}
