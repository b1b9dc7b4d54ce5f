/*
 * Fills the rows of a floating detail screen for one record parsed from a JSON array: a header
 * with portrait, name, role and call button, a text row, and a price row that recomputes as a
 * quantity is typed. The background image comes from the separate strBeijtp argument, not from the
 * parsed record. initTitleAndBg wires the back button and a search spinner that relaunches the
 * activity with another record's ID. The typed quantity is kept in currentCount, so a price row
 * that is built again shows the same quantity and prices.
 */
package com.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activity.FloatDetailInfoActivity;
import com.bean.ShsServlet_SHSD;
import com.bean.ShsServlet_SHSL;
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

import org.kymjs.kjframe.widget.RoundImageView;

public class FloatShaheshangAdapter extends FloatListAdapterBase {

	private FloatDetailInfoActivity activity;

	private ShsServlet_SHSD data;

	/**
	 * Cleared on the first spinner callback for currentItem, so the selection made during setup
	 * does not relaunch the screen.
	 */
	private boolean first = true;

	private int currentItem = 0;

	/**
	 * Last parsed quantity. It outlives the row's views and stays 0 until something is typed.
	 */
	private int currentCount = 0;

	private String strBeijtp;

	private List<ShsServlet_SHSL> searchItems;

	public FloatShaheshangAdapter(FloatDetailInfoActivity activity, int type,
			String strJson, String strBeijtp,
			List<ShsServlet_SHSL> searchItems, int strShsID) {
		super(activity, type, strJson);

		Gson gson = new Gson();
		List<ShsServlet_SHSD> lists = gson.fromJson(strJson,
				new TypeToken<ArrayList<ShsServlet_SHSD>>() {
				}.getType());
		// Only the first record of the array is used; an empty array makes get(0) throw.
		data = lists.get(0);
		this.activity = activity;
		this.strBeijtp = strBeijtp;
		this.searchItems = searchItems;

		// The first matching ID wins; with no match, currentItem stays 0.
		for (int i = 0; i < searchItems.size(); i++) {
			if (strShsID == searchItems.get(i).getStrShsID()) {
				currentItem = i;
				break;
			}
		}
	}

	@Override
	protected void makeView(int layout_id, View view) {
		switch (layout_id) {
		case R.layout.xuanfu_shaheshang_head:
			RoundImageView touxiang = (RoundImageView) view
					.findViewById(R.id.xuanfu_shaheshang_head_touxiang);
			TextView xingming = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_head_xingming);
			TextView zhiwu = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_head_zhiwu);
			ImageView telephone = (ImageView) view
					.findViewById(R.id.xuanfu_shaxian_head_telephone);
			TextView xuanshaxian = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_head_xuanshaxian);
			TextView xuangongchang = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_head_xuangongchang);

			// The portrait is requested square at the small portrait size, with default_bg_people
			// as its placeholder.
			ImageUtil.showImg(activity, touxiang, data.getStrShejstxdz(),
					R.drawable.default_bg_people, Constants.TOUXIANG_SMALL_SIZE, Constants.TOUXIANG_SMALL_SIZE, IMG_SHOW_TYPE.CENTER_CROP);
			xingming.setText(data.getStrShejsmc());
			zhiwu.setText(data.getStrShejszw());
			telephone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DialogUtil.callSomebody(activity, data.getStrLianxdh());
				}
			});

			xuanshaxian.setText(data.getStrXuansx());
			xuangongchang.setText(data.getStrXuangc());
			break;

		case R.layout.xuanfu_shaheshang_pinzhiyi:
			TextView pinzhiyi = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_pinzhiyi);
			pinzhiyi.setText(data.getStrPinzy());
			break;

		case R.layout.xuanfu_shaheshang_hejiayi:
			final TextView kezhong = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_price_kezhong);
			final TextView yuanliaojiage = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_price_yuanliaojiage);
			final TextView jiagongjiage = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_price_jiagongjiage);
			final TextView fuliaojiage = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_price_fuliaojiage);
			final EditText count = (EditText) view
					.findViewById(R.id.xuanfu_shaheshang_price_count);
			final TextView account = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_price_account);
			TextView min = (TextView) view
					.findViewById(R.id.xuanfu_shaheshang_price_min);

			// DialerKeyListener limits typing to dialer characters, and the parse in the watcher
			// below turns that text into currentCount.
			count.setKeyListener(DialerKeyListener.getInstance());
			// 重新生成的行显示保留的数量，和下面按它算出的价格一致
			if (currentCount > 0) {
				count.setText(String.valueOf(currentCount));
			}

			// The watcher is attached after the restored text is set, so restoring the text does
			// not fire it. Inside onTextChanged, the name count refers to the int parameter, not
			// this EditText.
			count.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Each edit overwrites currentCount before the price fields are refreshed,
					// which keeps the stored quantity and the shown prices in step.
					currentCount = StringUtil.parseNumberStr2Integer(s);
					ViewUtil.showPriceInfo(kezhong, yuanliaojiage,
							fuliaojiage, jiagongjiage, account, currentCount,
							data.getArrHejy());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}

			});
			// Fills the price fields once right away from the restored quantity, or from 0,
			// because no text change has happened yet.
			ViewUtil.showPriceInfo(kezhong, yuanliaojiage,
					fuliaojiage, jiagongjiage, account, currentCount,
					data.getArrHejy());
			// The minimum-order line reads the static StringUtil.jiemaMinCount at the moment the
			// row is built.
			min.setText("* " + StringUtil.jiemaMinCount + "件起订");
			count.setSelected(true);
			break;
		}
	}

	@Override
	public void initTitleAndBg() {
		ImageView bg_img = (ImageView) activity
				.findViewById(R.id.xuanfu_bg);
		ImageUtil.showImg(activity, bg_img, strBeijtp,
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
		sousuo_sp.setAdapter(new ShaheshangSearchAdapter(activity,
				searchItems));
		sousuo_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Swallows only the first callback at the current record; after that, a selection
				// relaunches the screen with the chosen ID.
				if (arg2 == currentItem && first) {
					first = false;
					return;
				}

				// The activity's own intent is reused, and the new strShsID is already in it when
				// the intent is passed to getUrlByType.
				Intent intent = activity.getIntent();
				intent.putExtra("strShsID", searchItems.get(arg2)
						.getStrShsID());
				intent.putExtra(
						"url",
						FloatDetailUtil.getUrlByType(
								activity, Constants.SHAHESHANG_TYPE, intent));
				// Launching the new copy and finishing this one replaces the screen instead of
				// adding another.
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

}
