/*
 * Turns an integer detail type from Constants into what a floating detail screen needs: an ordered
 * list of layout resources, the URL for its detail request, and a header drawable.
 * startFloatActivity is the entry point. It points the given intent at FloatDetailInfoActivity
 * and, for most types, first fetches a list from the matching servlet. It then writes the first
 * item's id and the whole list into the intent, asks getUrlByType for the detail URL, and starts
 * the activity. getUrlByType reads its ids only from intent extras, so those extras must be set
 * before it runs. getViewListByType takes a JSON array string and chooses optional sections from
 * its first element.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.activity.FloatDetailInfoActivity;
import com.bean.BaseObject;
import com.bean.ClothListServlet;
import com.bean.ModelServlet_MD;
import com.bean.ModelServlet_MT;
import com.bean.RecommendedServlet_RD;
import com.bean.ShsServlet_SHSD;
import com.bean.ShsServlet_SHSL;
import com.bean.TextureServlet_CT;
import com.bean.TextureServlet_TD;
import com.bean.WeavingServlet_WL;
import com.enums.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * All members are static and the class holds no fields, so each call depends only on its arguments
 * and on the intent it is handed.
 */
public class FloatDetailUtil {
	/**
	 * Builds the list of layout ids in display order: xuanfu_top is always first, and the type's
	 * head layout follows when the type has one. For MOTE, SHAHESHANG, SHAXIAN and XUAN_SHAXIAN,
	 * strJson must decode to an array with at least one element, because only element 0 is read
	 * and get(0) on an empty list throws. Example: MOTE_TYPE with strDanj 0 and a three-element
	 * arrTupdz gives [xuanfu_top, xuanfu_mote_head, xuanfu_mote_baojia, xuanfu_mote_moka]; with
	 * strDanj -1 and a null arrTupdz it gives just the first two.
	 */
	public static List<Integer> getViewListByType(int type,String strJson){
		List<Integer> result = new ArrayList<Integer>();
		// One Gson instance per call; only the cases that parse strJson use it.
		Gson gson = new Gson();
		result.add(R.layout.xuanfu_top);
		switch (type) {
			// JIEMA, KOUZI and GONGCHANG never read strJson; their layouts are fixed, so any JSON,
			// valid or not, gives the same result.
			case Constants.JIEMA_TYPE:
				result.add(R.layout.xuanfu_jiema_head);
				result.add(R.layout.xuanfu_jiema_price);
				break;
			// KOUZI adds nothing, so the result is only [xuanfu_top].
			case Constants.KOUZI_TYPE:
				break;
			case Constants.MOTE_TYPE:
				result.add(R.layout.xuanfu_mote_head);
                List<ModelServlet_MD> mote_lists = 
                gson.fromJson(strJson,
                        new TypeToken<ArrayList<ModelServlet_MD>>(){}.getType());
                ModelServlet_MD mote_data = mote_lists.get(0);
                // The test is >= 0, so a strDanj of exactly 0 still adds the baojia section; only
                // negative values leave it out.
                if(mote_data.getStrDanj()>=0)result.add(R.layout.xuanfu_mote_baojia);
                // A null list and an empty list are treated alike: both skip the moka section.
                if(mote_data.getArrTupdz()!=null && mote_data.getArrTupdz().size()>0)result.add(R.layout.xuanfu_mote_moka);
				break;
			case Constants.SHAHESHANG_TYPE:
				result.add(R.layout.xuanfu_shaheshang_head);
				List<ShsServlet_SHSD> shaheshang_lists = 
		        gson.fromJson(strJson, 
		                new TypeToken<ArrayList<ShsServlet_SHSD>>(){}.getType());
				ShsServlet_SHSD shaheshang_data = shaheshang_lists.get(0);
				// Each optional section is checked on its own. Example: a null arrHejy with a
				// non-empty strPinzy gives [xuanfu_top, xuanfu_shaheshang_head,
				// xuanfu_shaheshang_pinzhiyi].
				if(shaheshang_data.getArrHejy()!=null && shaheshang_data.getArrHejy().size()>0)result.add(R.layout.xuanfu_shaheshang_hejiayi);
				// A null strPinzy or one of zero length leaves out the pinzhiyi section.
				if(shaheshang_data.getStrPinzy()!=null && !"".equals(shaheshang_data.getStrPinzy()))result.add(R.layout.xuanfu_shaheshang_pinzhiyi);
				break;
			case Constants.SHAXIAN_TYPE:
				result.add(R.layout.xuanfu_shaxian_head);
				List<RecommendedServlet_RD> shaxian_lists = 
		        gson.fromJson(strJson, 
		                new TypeToken<ArrayList<RecommendedServlet_RD>>(){}.getType());
				RecommendedServlet_RD shaxian_data = shaxian_lists.get(0);
				// The three checks are independent, and the sections always appear in the order
				// seka, zhipian, fangzhen. Example: only a non-empty arrFangzkstp gives
				// [xuanfu_top, xuanfu_shaxian_head, xuanfu_shaxian_fangzhen].
				if(shaxian_data.getArrSektp()!=null && shaxian_data.getArrSektp().size()>0)result.add(R.layout.xuanfu_shaxian_seka);
				if(shaxian_data.getArrZhiptp()!=null && shaxian_data.getArrZhiptp().size()>0)result.add(R.layout.xuanfu_shaxian_zhipian);
				if(shaxian_data.getArrFangzkstp()!=null && shaxian_data.getArrFangzkstp().size()>0)result.add(R.layout.xuanfu_shaxian_fangzhen);
				break;
			case Constants.XUAN_SHAXIAN_TYPE:
				result.add(R.layout.xuanfu_xuanshaxian_head);
				List<TextureServlet_TD> xuanshaxian_lists = 
		        gson.fromJson(strJson, 
		                new TypeToken<ArrayList<TextureServlet_TD>>(){}.getType());
				TextureServlet_TD xuanshaxian_data = xuanshaxian_lists.get(0);
                // Both conditions must hold. A negative strKez, or a null or empty jians, leaves
                // only [xuanfu_top, xuanfu_xuanshaxian_head].
                if(xuanshaxian_data.getStrKez()>=0 && xuanshaxian_data.getJians()!=null && xuanshaxian_data.getJians().size()>0){
                    result.add(R.layout.xuanfu_xuanshaxian_hejia);
                }
                break;
			case Constants.GONGCHANG_TYPE:
				// GONGCHANG always gets exactly two sections after the top, whatever the data.
				result.add(R.layout.xuanfu_gongchang_head);
				result.add(R.layout.xuanfu_gongchang_detail);
				break;
		}
		// A type matching no case returns only [xuanfu_top].
		return result;
	}
	
	/**
	 * Reads each id from the intent with getIntExtra and a default of 0, so a missing extra is
	 * sent as 0 instead of failing. Each type maps to one servlet name and, except JIEMA, a P
	 * selector; the map and the name go to StringUtil.getUrlForCommen. Example: SHAXIAN_TYPE with
	 * strCaizID 5 fills {strCaizID=5, P=RD} for RecommendedServlet.
	 */
	public static String getUrlByType(Context context, int type,
			Intent intent){
	    String result = "";
	    // A new map on every call, so no parameters carry over between calls.
	    Map<String, Object> params = new HashMap<String, Object>();
        switch (type) {
            case Constants.JIEMA_TYPE:
                // JIEMA uses uppercase extra names and sends no P key, unlike every other case
                // here.
                params.put("CLOTHKUANSID", intent.getIntExtra("CLOTHKUANSID", 0));
                params.put("CLOTHSHAXID", intent.getIntExtra("CLOTHSHAXID", 0));
                result = StringUtil.getUrlForCommen(context, "ClothDetailServlet", params);
                break;
            // KOUZI, and any type not listed, skips getUrlForCommen and returns result unchanged
            // from its initial value.
            case Constants.KOUZI_TYPE:
                break;
            case Constants.MOTE_TYPE:
                params.put("strKuansID", intent.getIntExtra("strKuansID", 0));
                // In startFloatActivity, strMotID is written by the ML list callback just before
                // this method is called, so it comes from the first model in that list.
                params.put("strMotID", intent.getIntExtra("strMotID", 0));
                params.put("P", "MD");
                result = StringUtil.getUrlForCommen(context, "ModelServlet", params);
                break;
            case Constants.SHAHESHANG_TYPE:
                params.put("strKuansID", intent.getIntExtra("strKuansID", 0));
                // In startFloatActivity, strShsID is put on the intent from the first SHSL list
                // item just before this runs.
                params.put("strShsID", intent.getIntExtra("strShsID", 0));
                params.put("P", "SHSD");
                result = StringUtil.getUrlForCommen(context, "ShsServlet", params);
                break;
            case Constants.SHAXIAN_TYPE:
                // This id comes straight from the caller's intent, because startFloatActivity
                // makes no list request for SHAXIAN_TYPE.
                params.put("strCaizID", intent.getIntExtra("strCaizID", 0));
                params.put("P", "RD");
                result = StringUtil.getUrlForCommen(context, "RecommendedServlet", params);
                break;
            case Constants.XUAN_SHAXIAN_TYPE:
                // In startFloatActivity, strCaizID is overwritten from the first CT list item just
                // before this runs, while strKuansID keeps the caller's value.
                params.put("strCaizID", intent.getIntExtra("strCaizID", 0));
                params.put("strKuansID", intent.getIntExtra("strKuansID", 0));
                params.put("P", "TD");
                result = StringUtil.getUrlForCommen(context, "TextureServlet", params);
                break;
            case Constants.GONGCHANG_TYPE:
                params.put("strKuansID", intent.getIntExtra("strKuansID", 0));
                // strGongsID is filled from the first WL list item in startFloatActivity before
                // this runs.
                params.put("strGongsID", intent.getIntExtra("strGongsID", 0));
                params.put("P", "WD");
                result = StringUtil.getUrlForCommen(context, "WeavingServlet", params);
                break;
        }
		return result;
	}
	
	/**
	 * SHAXIAN_TYPE and XUAN_SHAXIAN_TYPE share the i_shaxian drawable. Each other listed type has
	 * its own image.
	 */
	public static int getHeadPictureByType(int type){
		int result = R.drawable.i_shaxian;
        switch (type) {
            case Constants.JIEMA_TYPE:
                result = R.drawable.i_jiema;
                break;
            case Constants.KOUZI_TYPE:
                result = R.drawable.i_kouzi;
                break;
            case Constants.MOTE_TYPE:
                result = R.drawable.i_mote;
                break;
            case Constants.SHAHESHANG_TYPE:
                result = R.drawable.i_shaheshang;
                break;
            case Constants.SHAXIAN_TYPE:
                result = R.drawable.i_shaxian;
                break;
            case Constants.XUAN_SHAXIAN_TYPE:
                result = R.drawable.i_shaxian;
                break;
            case Constants.GONGCHANG_TYPE:
                result = R.drawable.i_gongchang;
                break;
            // Any type not listed above gets i_kongtou.
            default:
                result = R.drawable.i_kongtou;
                break;
        }
		return result;
	}
	
	public static void dataToView(int layout_id,BaseObject baseObject,View view){
		
	}
	
	// Loads the item list for the type first, then opens the detail page for its first item.
	public static void startFloatActivity(Context context,Intent intent){
        // setClass runs first, so every startActivity below, whether direct or from a callback,
        // opens FloatDetailInfoActivity whatever component the intent held before.
        intent.setClass(context, FloatDetailInfoActivity.class);
        // A missing "type" extra reads as 0. Unless some Constants value is 0, the switch then
        // matches nothing and the method returns without a request or an activity.
        int type = intent.getIntExtra("type", 0);
        // Each call builds its own KJHttp client from NetUtil's default config.
        KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
        // This map holds only the list request's query; the detail URL is built later by
        // getUrlByType with its own map.
        Map<String, Object> params = new HashMap<String, Object>();
        // In every case that makes a request, the method returns as soon as kjhttp.get is issued,
        // and the activity is started later from onSuccess, if at all.
        switch (type) {
            case Constants.JIEMA_TYPE:
                // The list request sends the caller's CLOTHKUANSID value under the key
                // CLOTHINFOID, with no P selector.
                params.put("CLOTHINFOID", intent.getIntExtra("CLOTHKUANSID", 0));
                kjhttp.get(StringUtil.getUrlForCommen(context, "ClothListServlet", params),
                        new HttpCallBack() {
                            @Override
                            public void onPreStart() {
                                super.onPreStart();
                                System.out.println("start");
                                // The loading dialog is shown with the captured context; the early
                                // returns in onSuccess and the onFinish handler both close it.
                                DialogUtil.showLoading(context);
                            }

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                // Only org.json failures, such as a missing result_code or result
                                // key, are handled by this block; exceptions from Gson are not
                                // JSONException.
                                try {
                                    JSONObject jsonObject = new JSONObject(t);
                                    int result_code = jsonObject
                                            .getInt("result_code");
                                    // Any code other than 200 shows the message from
                                    // StringUtil.getRtnMsgByRtnCode, closes the dialog and returns
                                    // before the intent is changed.
                                    if (result_code != 200) {
                                        ViewInject.longToast(StringUtil
                                                .getRtnMsgByRtnCode(result_code));
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    // getString hands the "result" value to Gson as text;
                                    // getString throws JSONException when the key is absent, and
                                    // that is caught below.
                                    ArrayList<ClothListServlet> searchItems = gson
                                            .fromJson(
                                                    jsonObject.getString("result"),
                                                    new TypeToken<ArrayList<ClothListServlet>>() {
                                                    }.getType());
                                    // Only the first item drives the detail URL; an empty list
                                    // is told like code 201 and opens nothing.
                                    if (searchItems.isEmpty()) {
                                        ViewInject.longToast(Constants.NODATA_MSG);
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    ClothListServlet firstItem = searchItems
                                            .get(0);
                                    // This must come before getUrlByType, which reads CLOTHSHAXID
                                    // back from this same intent. Otherwise it would send whatever
                                    // value was already there, or 0.
                                    intent.putExtra("CLOTHSHAXID",
                                            firstItem.getStrShaxID());
                                    // putParcelableArrayListExtra takes an ArrayList of
                                    // Parcelable, so the whole list, not just the first item,
                                    // travels to the detail activity.
                                    intent.putParcelableArrayListExtra(
                                            "searchItems", searchItems);
                                    intent.putExtra("url",
                                            getUrlByType(context, type, intent));
                                    // The intent is the caller's own object, so the extras added
                                    // above remain on it after the activity starts.
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                    String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                // onFailure only logs; the dialog opened in onPreStart is closed
                                // in onFinish.
                                System.out.println("error:" + strMsg);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                System.out.println("finish");
                                // onFinish also closes the dialog, which covers the failure path,
                                // where nothing else does.
                                DialogUtil.closeLoading();
                            }

                        });
                break;
            case Constants.MOTE_TYPE:
                // P=ML selects the model list, filtered only by the caller's strKuansID.
                params.put("P", "ML");
                params.put("strKuansID", intent.getIntExtra("strKuansID", 0));//款式ID
                kjhttp.get(StringUtil.getUrlForCommen(context, "ModelServlet", params),
                        new HttpCallBack() {
                            @Override
                            public void onPreStart() {
                                super.onPreStart();
                                System.out.println("start");
                                DialogUtil.showLoading(context);
                            }

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                try {
                                    JSONObject jsonObject = new JSONObject(t);
                                    int result_code = jsonObject
                                            .getInt("result_code");
                                    // Unlike the other cases, MOTE_TYPE prints the server message
                                    // to standard output instead of a toast, so the user sees only
                                    // the dialog closing.
                                    if (result_code != 200) {
                                        System.out.println(StringUtil
                                                .getRtnMsgByRtnCode(result_code));
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    ArrayList<ModelServlet_MT> searchItems = gson
                                            .fromJson(
                                                    jsonObject.getString("result"),
                                                    new TypeToken<ArrayList<ModelServlet_MT>>() {
                                                    }.getType());
                                    if (searchItems.isEmpty()) {
                                        // An empty model list is likewise only printed, and no
                                        // activity opens.
                                        System.out.println(Constants.NODATA_MSG);
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    ModelServlet_MT firstItem = searchItems
                                            .get(0);
                                    // Writing strMotID before getUrlByType is what puts the first
                                    // model's id into the MD detail URL.
                                    intent.putExtra("strMotID",
                                            firstItem.getStrMotID());
                                    intent.putParcelableArrayListExtra(
                                            "searchItems", searchItems);
                                    intent.putExtra("url",
                                            getUrlByType(context, type, intent));
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                    String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                System.out.println("error:" + strMsg);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                System.out.println("finish");
                                DialogUtil.closeLoading();
                            }
                        });
                break;
            case Constants.SHAHESHANG_TYPE:
                // P=SHSL selects the list for the caller's strKuansID; the rest follows the same
                // steps as JIEMA.
                params.put("P", "SHSL");
                params.put("strKuansID", intent.getIntExtra("strKuansID", 0));//款式ID
                kjhttp.get(StringUtil.getUrlForCommen(context, "ShsServlet", params),
                        new HttpCallBack() {
                            @Override
                            public void onPreStart() {
                                super.onPreStart();
                                System.out.println("start");
                                DialogUtil.showLoading(context);
                            }

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                try {
                                    JSONObject jsonObject = new JSONObject(t);
                                    int result_code = jsonObject
                                            .getInt("result_code");
                                    // A non-200 code shows a toast and stops before the intent is
                                    // touched.
                                    if (result_code != 200) {
                                        ViewInject.longToast(StringUtil
                                                .getRtnMsgByRtnCode(result_code));
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    ArrayList<ShsServlet_SHSL> searchItems = gson
                                            .fromJson(
                                                    jsonObject.getString("result"),
                                                    new TypeToken<ArrayList<ShsServlet_SHSL>>() {
                                                    }.getType());
                                    // An empty list shows Constants.NODATA_MSG, and no activity
                                    // opens.
                                    if (searchItems.isEmpty()) {
                                        ViewInject.longToast(Constants.NODATA_MSG);
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    ShsServlet_SHSL firstItem = searchItems
                                            .get(0);
                                    // strShsID must be on the intent before getUrlByType reads it
                                    // for the SHSD detail request.
                                    intent.putExtra("strShsID",
                                            firstItem.getStrShsID());
                                    intent.putParcelableArrayListExtra(
                                            "searchItems", searchItems);
                                    intent.putExtra("url",
                                            getUrlByType(context, type, intent));
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                    String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                System.out.println("error:" + strMsg);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                System.out.println("finish");
                                DialogUtil.closeLoading();
                            }
                        });
                break;
            case Constants.SHAXIAN_TYPE:
                // SHAXIAN_TYPE makes no list request and shows no loading dialog; it opens at once
                // with a URL built from the caller's strCaizID, and no searchItems extra is added.
                intent.putExtra("url",
                        getUrlByType(context, type, intent));
                context.startActivity(intent);
                break;
            case Constants.XUAN_SHAXIAN_TYPE:
                // P=CT selects the list for the caller's strKuansID.
                params.put("P", "CT");
                params.put("strKuansID", intent.getIntExtra("strKuansID", 0));//款式ID
                kjhttp.get(StringUtil.getUrlForCommen(context, "TextureServlet", params),
                        new HttpCallBack() {
                            @Override
                            public void onPreStart() {
                                super.onPreStart();
                                System.out.println("start");
                                DialogUtil.showLoading(context);
                            }

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                try {
                                    JSONObject jsonObject = new JSONObject(t);
                                    int result_code = jsonObject
                                            .getInt("result_code");
                                    // A non-200 code shows the mapped message and returns, leaving
                                    // the intent unchanged.
                                    if (result_code != 200) {
                                        ViewInject.longToast(StringUtil
                                                .getRtnMsgByRtnCode(result_code));
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    ArrayList<TextureServlet_CT> searchItems = gson
                                            .fromJson(
                                                    jsonObject.getString("result"),
                                                    new TypeToken<ArrayList<TextureServlet_CT>>() {
                                                    }.getType());
                                    if (searchItems.isEmpty()) {
                                        ViewInject.longToast(Constants.NODATA_MSG);
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    TextureServlet_CT firstItem = searchItems
                                            .get(0);
                                    // putExtra replaces any strCaizID the caller supplied, so the
                                    // detail request uses the first list item's id.
                                    intent.putExtra("strCaizID",
                                            firstItem.getStrCaizID());
                                    intent.putParcelableArrayListExtra(
                                            "searchItems", searchItems);
                                    intent.putExtra("url",
                                            getUrlByType(context, type, intent));
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                    String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                System.out.println("error:" + strMsg);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                System.out.println("finish");
                                DialogUtil.closeLoading();
                            }
                        });
                break;
            case Constants.GONGCHANG_TYPE:
                // P=WL selects the list for the caller's strKuansID.
                params.put("P", "WL");
                params.put("strKuansID", intent.getIntExtra("strKuansID", 0));//款式ID
                kjhttp.get(StringUtil.getUrlForCommen(context, "WeavingServlet", params),
                        new HttpCallBack() {
                            @Override
                            public void onPreStart() {
                                super.onPreStart();
                                System.out.println("start");
                                DialogUtil.showLoading(context);
                            }

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                try {
                                    JSONObject jsonObject = new JSONObject(t);
                                    int result_code = jsonObject
                                            .getInt("result_code");
                                    // A non-200 code toasts the mapped message and stops here.
                                    if (result_code != 200) {
                                        ViewInject.longToast(StringUtil
                                                .getRtnMsgByRtnCode(result_code));
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    ArrayList<WeavingServlet_WL> searchItems = gson
                                            .fromJson(
                                                    jsonObject.getString("result"),
                                                    new TypeToken<ArrayList<WeavingServlet_WL>>() {
                                                    }.getType());
                                    if (searchItems.isEmpty()) {
                                        ViewInject.longToast(Constants.NODATA_MSG);
                                        DialogUtil.closeLoading();
                                        return;
                                    }
                                    WeavingServlet_WL firstItem = searchItems
                                            .get(0);
                                    // strGongsID is set before getUrlByType so the WD detail URL
                                    // carries the first list item's id.
                                    intent.putExtra("strGongsID",
                                            firstItem.getStrGongsID());
                                    intent.putParcelableArrayListExtra(
                                            "searchItems", searchItems);
                                    intent.putExtra("url",
                                            getUrlByType(context, type, intent));
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                    String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                System.out.println("error:" + strMsg);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                System.out.println("finish");
                                DialogUtil.closeLoading();
                            }
                        });
                break;
            // KOUZI_TYPE makes no request and starts nothing, so the call has no visible effect
            // apart from setClass on the intent.
            case Constants.KOUZI_TYPE:
                break;
        }
    }
}
