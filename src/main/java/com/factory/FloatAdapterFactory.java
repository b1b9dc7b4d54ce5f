/*
 * Builds the list adapter for the float detail screen from the Intent that launched it. The
 * integer "type" extra picks one adapter subclass. The matching extras are read from the same
 * Intent and passed to that adapter's constructor, together with the activity, the type and the
 * JSON string. These extras are "searchItems", an item ID and, for some types, the "strBeijtp"
 * string.
 */
package com.factory;

import android.content.Intent;

import com.activity.FloatDetailInfoActivity;
import com.adapter.FloatGongchangAdapter;
import com.adapter.FloatJiemaAdapter;
import com.adapter.FloatListAdapterBase;
import com.adapter.FloatMoteAdapter;
import com.adapter.FloatShaheshangAdapter;
import com.adapter.FloatShaxianAdapter;
import com.adapter.FloatXuanshaxianAdapter;
import com.bean.ClothListServlet;
import com.bean.ModelServlet_MT;
import com.bean.ShsServlet_SHSL;
import com.bean.TextureServlet_CT;
import com.bean.WeavingServlet_WL;
import com.enums.Constants;

import java.util.List;

public class FloatAdapterFactory {
	
	/**
	 * Returns null for KOUZI_TYPE and for any type value without a case. That includes 0, the
	 * value read when the "type" extra is absent, so callers must check the result before using
	 * it. Missing int extras arrive as 0 and missing string or list extras as null, and they are
	 * passed on unchanged.
	 */
	public static FloatListAdapterBase getFloatAdapter(FloatDetailInfoActivity fdia,
			Intent intent, String jsonStr) {
		FloatListAdapterBase floatListAdapter = null;
		int flag = intent.getIntExtra("type", 0);
		switch (flag) {
		case Constants.JIEMA_TYPE:
			//接码
			List<ClothListServlet> clsses_jm = intent.getParcelableArrayListExtra("searchItems");
			// Only this case reads a "CLOTHSHAXID" ID and a second string, "strFuzbt", besides the
			// background string.
			int shaxbmID = intent.getIntExtra("CLOTHSHAXID", 0);
			String beijtp_jm = intent.getStringExtra("strBeijtp");
			String fuzbt_jm = intent.getStringExtra("strFuzbt");
			floatListAdapter = new FloatJiemaAdapter(fdia,flag,jsonStr,clsses_jm,beijtp_jm,shaxbmID,fuzbt_jm);
			break;
		case Constants.KOUZI_TYPE:
			floatListAdapter = null;
			break;
		case Constants.MOTE_TYPE:
			//模特
			List<ModelServlet_MT> classes_mt = intent.getParcelableArrayListExtra("searchItems");
			int strMotID = intent.getIntExtra("strMotID", 0);
			floatListAdapter = new FloatMoteAdapter(fdia, flag, jsonStr, classes_mt,strMotID);
			break;
		case Constants.SHAHESHANG_TYPE:
			List<ShsServlet_SHSL> classes_shs = intent.getParcelableArrayListExtra("searchItems");
			int strShsID = intent.getIntExtra("strShsID", 0);
			String beijtp_shaheshang = intent.getStringExtra("strBeijtp");
			floatListAdapter = new FloatShaheshangAdapter(fdia, flag, jsonStr,beijtp_shaheshang, classes_shs, strShsID);
			break;
		// Only this type builds its adapter from the JSON string alone; no list, ID or string
		// extra is read.
		case Constants.SHAXIAN_TYPE:
			//纱线
			floatListAdapter = new FloatShaxianAdapter(fdia, flag, jsonStr);
			break;
		case Constants.XUAN_SHAXIAN_TYPE:
			//选纱线
			List<TextureServlet_CT> classes_ct = intent.getParcelableArrayListExtra("searchItems");
			int strCaizID = intent.getIntExtra("strCaizID", 0);
			String beijtp_xuanshaxian = intent.getStringExtra("strBeijtp");
			floatListAdapter = new FloatXuanshaxianAdapter(fdia, flag, jsonStr, beijtp_xuanshaxian, classes_ct,strCaizID);
			break;
		case Constants.GONGCHANG_TYPE:
			//工厂
			int strGongsID = intent.getIntExtra("strGongsID", 0);
			String beijtp_gonchang = intent.getStringExtra("strBeijtp");
			List<WeavingServlet_WL> classes_wl = intent.getParcelableArrayListExtra("searchItems");
			floatListAdapter = new FloatGongchangAdapter(fdia, flag, jsonStr, beijtp_gonchang, classes_wl, strGongsID);
			break;
		}
		return floatListAdapter;
	}
}
