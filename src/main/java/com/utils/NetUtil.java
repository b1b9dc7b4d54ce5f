/*
 * Wraps every account-related server call (auto login, manual login, logout, register, password
 * recovery, verification codes, nickname and avatar changes, unfollowing) plus a version check and
 * push alias registration, all as static KJHttp requests. Each request builds a fresh HttpConfig,
 * so it carries the session id held in Constants at that moment. Login state lives in two places
 * that must agree: the user id and session id in Constants, and the "userInfo" SharedPreferences
 * (credentials N and PW, nickname, signature, avatar). Successful login paths write both; logout
 * clears both. Register, password recovery and the version check then chain into autoLogin, which
 * replays the stored credentials.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bean.AutoLogin;
import com.bean.Login;
import com.bean.RegistrationServlet_UPLOADIMG;
import com.melsatia.NetCallBack;
import com.melsatia.NetCallBackWithResult;
import com.enums.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * 网络操作工具类
 */
public class NetUtil {
	
	/**
	 * @return 定义默认的HttpConfig，保持全局设置统一
	 */
	public static HttpConfig getDefaultHttpConfig(){
		// Builds a new config on every call instead of sharing one, so the cookie below picks up
		// whatever session id Constants holds right now, including one set by a login that just
		// finished.
		HttpConfig config=new HttpConfig();
        config.cachePath="shs2/cache";
        config.cacheTime=5l;
        config.timeOut=60000;
        config.maxConnections=10;
        config.maxRetries=5;
        config.socketBuffer=8192;
        // The Cookie header is emptied first and then set through setCookieString, so the request
        // carries only the JSESSIONID pair built from Constants.
        config.httpHeader.put("Cookie", "");
        config.setCookieString("JSESSIONID="+Constants.getSEESION_ID());
        // Requests made with this config declare GBK as their charset in the header; the
        // ISO-8859-1 variant below differs only in this header and the timeout.
        config.httpHeader.put("Charset", "GBK");
        return config;
	}
	
	/**
	 * @return 超时较短、字符集为ISO-8859-1的HttpConfig
	 */
	public static HttpConfig getUtf8HttpConfig(){
		// Same cache, connection, retry and cookie settings as getDefaultHttpConfig, but with a
		// timeout of 10000 instead of 60000, one sixth as long.
		HttpConfig config=new HttpConfig();
        config.cachePath="shs2/cache";
        config.cacheTime=5l;
        config.timeOut=10000;
        config.maxConnections=10;
        config.maxRetries=5;
        config.socketBuffer=8192;
        config.httpHeader.put("Cookie", "");
        config.setCookieString("JSESSIONID="+Constants.getSEESION_ID());
        config.httpHeader.put("Charset", "ISO-8859-1");
        return config;
	}
	
	/**
	 * @return 定义默认的BitmapConfig，保持全局设置统一
	 */
	public static BitmapConfig getDefaultBitmapConfig(){
		// Only diskCacheSize is set on the returned instance; the cache path and file prefix are
		// static fields, so assigning them here changes them for every BitmapConfig in the
		// process.
		BitmapConfig config=new BitmapConfig();
		BitmapConfig.CACHEPATH="shs2/image";
		BitmapConfig.CACHE_FILENAME_PREFIX="SHS2IMAGE_";
		// 40 * 1024 * 1024 = 41,943,040 bytes.
		config.diskCacheSize=40 * 1024 * 1024;//最多使用40M的磁盘空间
		return config;
	}
	
	/**
	 * 自动登录。返回登录成功后判断登录结果。
	 * @param context 上下文
	 * @param callback 回调方法
	 */
	public static void autoLogin(final Context context, final NetCallBack callback){
		// The device model and screen size go along with the stored credentials, so the server
		// receives device details on every auto login.
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("SHOUJXH", StringUtil.getShoujixinghao());
		params.put("SHOUJCC", StringUtil.getShoujichicun(context));
		SharedPreferences mySharedPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		// N and PW hold whatever login, register or findPassword last stored (the output of
		// StringUtil.MD5), or empty strings after clearUserInfo; both are sent as they are,
		// without new hashing.
		String N = mySharedPreferences.getString("N", "");
		String PW = mySharedPreferences.getString("PW", "");
		params.put("N", N);
		params.put("PW", PW);
		params.put("P", Constants.AUTO_LOGIN_TYPE);
		HttpConfig config=NetUtil.getDefaultHttpConfig();
		KJHttp kjhttp=new KJHttp(config);
		// The trailing false is passed through to StringUtil.getUrlForMobileVisit; logout and
		// autoLogout pass true for the same argument.
		String url=StringUtil.getUrlForMobileVisit(context,"logon", params, false);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					KJLoger.debug("即将开始http请求");
					System.out.println("start");
				}
				// The loading dialog opened here is closed in onSuccess and in onFailure rather
				// than in onFinish, so each outcome closes it itself.
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				DialogUtil.closeLoading();
				// All parsing and state updates are delegated to saveUserInfo, which also decides
				// whether the caller's callback gets onSucces or onError.
				saveUserInfo(context,t,callback);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				DialogUtil.closeLoading();
				if(callback!=null){
					callback.onError("自动登录请求失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
			}
		});
	}
	
	/**
	 * 检测版本更新
	 * @param context
	 * @param callback
	 */
	public static void checkVersion(final Context context,final NetCallBack callback){
		// The version check always ends by chaining into autoLogin through onFinish, so calling
		// this method performs both steps.
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		// The URL is concatenated by hand instead of going through the StringUtil URL helpers,
		// appending Constants.DEFAULT_PARAMS and the device IMEI.
		String urlStr=Constants.SITE_URL_FOR_COMMENT+"updataVisit"+Constants.DEFAULT_PARAMS+"&IMEI="+StringUtil.getIMEI(context);
		kjhttp.get(urlStr, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				ViewInject.longToast("检测版本中");
				if(Constants.IS_DEBUG){
					KJLoger.debug("检测版本中");
				}
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(Constants.IS_DEBUG){
					KJLoger.debug("请求成功:"+t.toString());
				}
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					// Only result_code 200 is read further; the update flag and download path come
					// from the first object of the "result" array.
					if(result_code==200){
						JSONObject resultJsonObject=jsonObject.getJSONArray("result").getJSONObject(0);
						// An strIsUpdate of 1 offers the update; any other value reports that the
						// app is up to date.
						if(resultJsonObject.getInt("strIsUpdate")==1){
							final String apkUrl=resultJsonObject.getString("path");
							AlertDialog.Builder builder=new AlertDialog.Builder(context);
							builder.setMessage("是否更新到最新版本？");
							// Non-cancelable, so the dialog closes only through one of its two
							// buttons.
							builder.setCancelable(false);
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The path captured from the response is handed to the system
									// DownloadManager; no further dialog or progress handling
									// happens here.
									downloadUpgradePackage(context, apkUrl);
								}
							});
							builder.create();
							builder.show();
							
						} else {
							ViewInject.toast("已经是最新版本了");
						}
					} else {
						ViewInject.toast("没有最新版本");
					}
				} catch (JSONException e) {
					// A malformed response is only printed, with no toast; the chained autoLogin
					// in onFinish still runs.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					KJLoger.debug("出现异常:"+strMsg);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after either onSuccess or onFailure, so auto login happens even
				// when the version check fails. It starts while the update dialog may still be
				// open and does not wait for the user's choice.
				autoLogin(context,callback);
			}
		});
	}
	
	/**
	 * 调用系统的下载服务下载最新apk
	 * @param context
	 * @param url
	 */
	@SuppressLint("NewApi")
	static long downloadUpgradePackage(Context context,String url){
		if(Constants.IS_DEBUG){
			System.out.println("正在下载最新apk");
		}
		// Hands the download to the system service, which keeps running and notifying after this
		// method returns.
		DownloadManager downloadManager=(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request=new DownloadManager.Request(Uri.parse(url));
		// The file name is "shs" followed by the eight yyyyMMdd digits of the current date and
		// ".apk", so two downloads on the same day target the same name in the public directory
		// "shs2downlaod".
		request.setDestinationInExternalPublicDir("shs2downlaod","shs"+SystemTool.getDataTime("yyyyMMdd")+".apk");
		request.setTitle("纱和尚版本更新");
		request.setDescription("纱和尚最新安装包下载中");
		// The notification stays visible after completion, which is where the user can open the
		// downloaded package.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The request is limited to Wi-Fi, so on mobile data only the download stays queued until
		// Wi-Fi is available.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		DownloadManager.getRecommendedMaxBytesOverMobile(context);
		MimeTypeMap mimeTypeMap=MimeTypeMap.getSingleton();
		// The MIME type is looked up from the URL's extension; for a URL ending in ".apk" the
		// extension passed is "apk".
		request.setMimeType(mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
		// Returns the id that enqueue assigns to the download; checkVersion does not use it.
		return downloadManager.enqueue(request);
	}
	
	/**
	 * 自动登录时候的用户信息保存
	 * @param context 上下文
	 * @param jsonStr json字符串
	 */
	private static void saveUserInfo(Context context, String jsonStr,final NetCallBack callback){
		// Reports failure for any result_code other than 200. On 200 it parses the "result" array
		// into AutoLogin objects and stores the first one.
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			int result_code = jsonObject.getInt("result_code");
			if (result_code != 200) {
				if(callback!=null){
					callback.onError("登录失败");
				}
			} else {
				Gson gson = new Gson();
				// Gson needs the TypeToken here because the target is a generic
				// ArrayList<AutoLogin>, whose element type a plain Class cannot express.
				List<AutoLogin> lists = gson.fromJson(jsonObject.getString("result"), new TypeToken<ArrayList<AutoLogin>>() {}.getType());
				AutoLogin user = lists.get(0);
				// Delegates to the overload that updates Constants and preferences before the
				// callback is told of success.
				saveUserInfo(context, user);
				if(callback!=null){
					callback.onSucces();
				}
			}
		} catch (JSONException e) {
			// On a parse error neither onSucces nor onError is called, so a caller waiting on the
			// callback hears nothing.
			e.printStackTrace();
		}
	}

	/**
	 * 自动登录时候的用户信息保存
	 * @param context 上下文
	 * @param user 用户信息
	 */
	private static void saveUserInfo(Context context, AutoLogin user) {
		// Updates only the in-memory ids and the nickname and avatar; N, PW and strQianm in
		// preferences are left as they were.
		Constants.setUSERID(user.getUSERID());
		Constants.setSEESION_ID(user.getJsessionid(), context);
		SharedPreferences mySharedPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("strNic",user.getStrNic());
		editor.putString("strToux",user.getStrToux());
		// commit writes synchronously, so the values are on disk before the caller's onSucces
		// runs.
		editor.commit();
	}
	
	/**
	 * 注销。成功之后直接自动登录。
	 * @param context
	 * @param callback
	 */
	public static void logout(final Context context,final boolean showLoading,final NetCallBack callback){
		//未登录则直接返回失败
		if(!isLogin(context)){
			// isLogin only checks the stored N, so logout is refused without any network call when
			// N is empty.
			if(callback!=null){
				callback.onError("当前用户未登录");
			}
			return ;
		} 
		
		// Only the logout type is sent; the user is identified by the session cookie that
		// getDefaultHttpConfig attaches.
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("P", Constants.LOGOUT_TYPE);
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		String url=StringUtil.getUrlForMobileVisit(context,"logon", params, true);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					System.out.println("start");
				}
				if(showLoading){
					DialogUtil.showLoading(context);
				}
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Local state is cleared before the result code is checked, so the device ends up
				// logged out locally even when the server answers with a non-200 code.
				clearUserInfo(context);
				DialogUtil.closeLoading();
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					// autoLogin now reads the empty N and PW that clearUserInfo just wrote, so the
					// server is asked for a session without user credentials.
					if(result_code==200){
						//登出成功后，需要自动登录游客身份
						autoLogin(context, callback);
					} else {
						if(callback!=null){
							callback.onError("用户登出失败");
						}
					}
				} catch (JSONException e) {
					// A parse failure after clearUserInfo leaves the user logged out locally with
					// no callback invoked.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				if(callback!=null){
					callback.onError("无法获取信息");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
				// When showLoading is true the dialog is closed in onSuccess and again here; the
				// onFailure path relies on this call alone.
				if(showLoading){
					DialogUtil.closeLoading();
				}
			}
		});
	}

	/**
	 * 清除用户信息
	 * @param context
	 */
	private static void clearUserInfo(Context context) {
		// Resets both halves of login state: -1 as the user id, an empty session id in Constants,
		// and empty N and PW so isLogin returns false.
		Constants.setUSERID(-1);
		Constants.setSEESION_ID("", context);
		SharedPreferences mySharedPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("N", "");
		editor.putString("PW", "");
		// Writes the same default nickname that getCurrentUserInfo falls back to.
		editor.putString("strNic", "我是游民");
		editor.putString("strToux", "");
		// Removing strQianm instead of blanking it lets getCurrentUserInfo fall back to its
		// default signature text.
		editor.remove("strQianm");
		editor.commit();
	}
	
	/**
	 * 静默注销，注销后不进行任何处理和回调
	 * @param context
	 */
	public static void autoLogout(final Context context){
		// Sends the same logout request as logout, but without the isLogin check or any loading
		// dialog.
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("P", Constants.LOGOUT_TYPE);
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		String url=StringUtil.getUrlForMobileVisit(context,"logon", params, true);
		// With a null callback nothing is parsed, and neither Constants nor preferences are
		// cleared, so local login state stays as it was.
		kjhttp.get(url, null);
	}
	
	/**
	 * 判断当前用户是否已经登录
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context){
		// The only test is whether N is a non-empty string in preferences; the session id and user
		// id are not consulted.
		SharedPreferences mySharedPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		String N = mySharedPreferences.getString("N", "");
		if("".equals(N)){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 登录
	 * @param context
	 * @param telephone
	 * @param password
	 * @param callback
	 */
	public static void login(final Context context,final String telephone,final String password,final NetCallBack callback){
		// Each validator is expected to leave its reason in StringUtil.errorInfo, which is passed
		// to the callback as the message; the phone number is checked before the password.
		if(!StringUtil.telephoneJudge(telephone)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return;
		}
		if(!StringUtil.passwordJudge(password)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return;
		}
		
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("N",telephone);
		params.put("PW",password);
		params.put("P",Constants.MAN_LOGIN_TYPE);
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		// Uses the three-argument overload of getUrlForMobileVisit, unlike autoLogin and logout,
		// which pass an explicit flag.
		String url=StringUtil.getUrlForMobileVisit(context,"logon", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					System.out.println("start");
				}
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					// Unlike autoLogin, the raw phone number and password are sent here, and their
					// digests are kept only after the server accepts them.
					if(result_code==200){
						//保存登陆信息
						saveUserInfoForManLogin(context,jsonObject.getString("result"),telephone,password,callback);
					} else {
						// Known failure codes each map to their own message (401, 402, 431); any
						// other non-200 code gets the generic message.
						switch (result_code) {
						case 401:
							if(callback!=null){
								callback.onError("密码错误");
							}
							break;
						case 402:
							if(callback!=null){
								callback.onError("用户已经在其他设备上登录");
							}
							break;
						case 431:
							if(callback!=null){
								callback.onError("用户不存在");
							}
							break;

						default:
							if(callback!=null){
								callback.onError("无法获取信息");
							}
							break;
						}
					}
				} catch (JSONException e) {
					// A parse failure reports nothing to the callback, though the dialog still
					// closes in onFinish.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				if(callback!=null){
					callback.onError("无法获取信息");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
				// Closing the dialog in onFinish covers success, the error codes and network
				// failure alike.
				DialogUtil.closeLoading();
			}
		});
	}
	
	/**
	 * 手动登录时的用户信息保存
	 * @param context
	 * @param json json字符串
	 * @param telephone
	 * @param password
	 */
	private static void saveUserInfoForManLogin(Context context, String json,String telephone,String password,final NetCallBack callback) {
		// The response's "result" is a JSON array of Login objects; only the first element is
		// used.
		Gson gson=new Gson();
		List<Login> lists=gson.fromJson(json, new TypeToken<ArrayList<Login>>() {}.getType());
		Login user=lists.get(0);
		
		//保存Jsession和USERID
		Constants.setSEESION_ID(user.getJsessionid(), context);
		Constants.setUSERID(user.getUSERID());
		SharedPreferences mySharedPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		
		//保存用户信息
		editor.putString("N",StringUtil.MD5(telephone));
		editor.putString("PW",StringUtil.MD5(password));
		editor.putString("strNic", user.getStrNic());
		editor.putString("strQianm", user.getStrQianm());
		editor.putString("strToux", user.getStrToux());
		editor.commit();
		
		//登录成功
		if(callback!=null){
			// The callback fires only after commit has written everything, so the caller can read
			// the new profile right away.
			callback.onSucces();
		}
	}
	
	/**
	 * 提供当前用户的信息
	 * @param context 上下文
	 * @return 当前用户信息
	 */
	public static Login getCurrentUserInfo(Context context){
		// Built from preferences only, with no network call; each field falls back to a fixed
		// default when its key is missing.
		Login user=new Login();
		SharedPreferences preferences=context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		user.setStrNic(preferences.getString("strNic", "我是游民"));
		user.setStrQianm(preferences.getString("strQianm", "还木有签名,好口怜!=.="));
		user.setStrToux(preferences.getString("strToux", ""));
		return user;
	}
	
	/**
	 * 用户注册。注册成功，直接自动登录。
	 * @param context
	 * @param telephone
	 * @param password
	 * @param msg
	 * @param callback
	 * @param peopleType 
	 */
	public static void register(final Context context,final String telephone,final String password,String msg,int peopleType,final NetCallBack callback){
		// Validation runs in the order phone, verification code, password, and stops at the first
		// failure with StringUtil.errorInfo as the message.
		if(!StringUtil.telephoneJudge(telephone)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return ;
		}
		if(!StringUtil.messageJudge(msg)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return ;
		}
		if(!StringUtil.passwordJudge(password)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return ;
		}
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("N", telephone);
		params.put("PW", password);
		params.put("VERIFYCODE", msg);
		// "CR" is the registration action on RegistrationServlet; findPassword posts to the same
		// servlet with "FP".
		params.put("P", "CR");//注册
		// The caller's peopleType is sent as JUESID without any check here.
		params.put("JUESID", peopleType);
		params.put("SHOUJXH", StringUtil.getShoujixinghao());
		params.put("SHOUJCC", StringUtil.getShoujichicun(context));
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		// Registration goes through getUrlForCommen and RegistrationServlet rather than the
		// "logon" endpoint used by login.
		String url=StringUtil.getUrlForCommen(context, "RegistrationServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					System.out.println("start");
				}
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The dialog is closed before parsing because a successful registration goes on to
				// autoLogin, which opens its own dialog.
				DialogUtil.closeLoading();
				if(Constants.IS_DEBUG){
					System.out.println(t);
				}
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					if(result_code==200){
						//注册成功
						//保存用户名和密码
						SharedPreferences mySharedPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						// Stores the same kind of digests as a manual login, so the autoLogin
						// below can log in with them.
						editor.putString("N", StringUtil.MD5(telephone));
						editor.putString("PW", StringUtil.MD5(password));
						editor.commit();
						//自动登陆
						autoLogin(context,callback);
					} else {
						// 432 and 433 are verification code errors; every other non-200 code gets
						// the generic message.
						switch (result_code) {
						case 432:
							if(callback!=null){
								callback.onError("验证码错误");
							}
							break;
						case 433:
							if(callback!=null){
								callback.onError("验证码超时");
							}
							break;
						default:
							if(callback!=null){
								callback.onError("无法获取信息");
							}
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				DialogUtil.closeLoading();
				if(callback!=null){
					callback.onError("无法获取信息");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
			}
		});
	}
	
	/**
	 * 找回密码。成功之后直接自动登录。
	 * @param context
	 * @param telephone
	 * @param msg 验证码
	 * @param newPassword 新密码
	 * @param callback
	 */
	public static void findPassword(final Context context,final String telephone,String msg,final String newPassword,final NetCallBack callback){
		// Same flow as register: validate, send the new password with the code, store the
		// credential digests on 200, then auto login.
		if(!StringUtil.telephoneJudge(telephone)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return ;
		}
		if(!StringUtil.messageJudge(msg)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return ;
		}
		if(!StringUtil.passwordJudge(newPassword)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return ;
		}
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("N", telephone);
		params.put("PW", newPassword);
		params.put("VERIFYCODE", msg);
		// "FP" selects password recovery on the shared RegistrationServlet.
		params.put("P", "FP");//找回密码
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		String url=StringUtil.getUrlForCommen(context, "RegistrationServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					System.out.println("start");
				}
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(Constants.IS_DEBUG){
					System.out.println("tttt"+t);
				}
				DialogUtil.closeLoading();
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					if(result_code==200){
						//找回密码成功
						//保存用户名和密码
						SharedPreferences mySharedPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						// The digest of the new password replaces the old PW, so later auto logins
						// use the new password.
						editor.putString("N", StringUtil.MD5(telephone));
						editor.putString("PW", StringUtil.MD5(newPassword));
						editor.commit();
						//自动登陆
						autoLogin(context,callback);
					} else {
						switch (result_code) {
						case 432:
							if(callback!=null){
								callback.onError("验证码错误");
							}
							break;
						case 433:
							if(callback!=null){
								callback.onError("验证码超时");
							}
							break;
						default:
							if(callback!=null){
								callback.onError("无法获取信息");
							}
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				DialogUtil.closeLoading();
				if(callback!=null){
					callback.onError("无法获取信息");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
			}
		});
	}
	
	/**
	 * 获取验证码。
	 * @param context
	 * @param telephone
	 * @param type 1为发送找回密码验证码，2为发送注册验证码
	 * @param callback
	 */
	public static void getMessage(final Context context,String telephone,int type,final NetCallBack callback){
		// The phone number is validated once here before dispatching, so the two private senders
		// skip that check.
		if(!StringUtil.telephoneJudge(telephone)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return ;
		}
		// The type must equal Constants.FIND_PASSWORD_TYPE or Constants.REGISTER_TYPE; anything
		// else is reported without a request.
		switch (type) {
		case Constants.FIND_PASSWORD_TYPE:
			getMessageForFindPassword(context, telephone, callback);
			break;
		case Constants.REGISTER_TYPE:
			getMessageForRegister(context, telephone, callback);
			break;
		default:
			if(callback!=null){
				callback.onError("信息获取类型错误");
			}
			break;
		}
	}
	
	/**
	 * 找回密码发送验证码
	 * @param context
	 * @param telephone
	 * @param callback
	 */
	private static void getMessageForFindPassword(final Context context,String telephone,final NetCallBack callback){
		// Asks RegistrationServlet with action "FPV" to send a recovery code; the server answers
		// 431 for an unknown user.
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("N", telephone);
		params.put("P", "FPV");
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		String url=StringUtil.getUrlForCommen(context, "RegistrationServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					System.out.println("start");
				}
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					// 200 means the code was sent, 431 that the user does not exist, and anything
					// else gets the generic message.
					switch (result_code) {
					case 200:
						if(callback!=null){
							callback.onSucces();
						}
						break;
					case 431:
						if(callback!=null){
							callback.onError("用户不存在");
						}
						break;
					default:
						if(callback!=null){
							callback.onError("无法获取信息");
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				if(callback!=null){
					callback.onError("无法获取信息");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
				DialogUtil.closeLoading();
			}
		});
	}
	
	/**
	 * 用户注册发送验证码
	 * @param context
	 * @param telephone
	 * @param callback
	 */
	private static void getMessageForRegister(final Context context,String telephone,final NetCallBack callback){
		// Same request shape as getMessageForFindPassword, but action "RGV" asks for a
		// registration code.
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("N", telephone);
		params.put("P", "RGV");
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		String url=StringUtil.getUrlForCommen(context, "RegistrationServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					System.out.println("start");
				}
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					// Registration adds its own codes: 434 when the user already exists, 600 when
					// sending failed and 500 for a server error.
					if(result_code==200){
						if(callback!=null){
							callback.onSucces();
						}
					} else if(result_code==434){
						if(callback!=null){
							callback.onError("用户已存在");
						}
					} else  if(result_code==600){
						if(callback!=null){
							callback.onError("验证码发送失败");
						}
					} else  if(result_code==500){
						if(callback!=null){
							callback.onError("服务器内部错误");
						}
					} else {
						if(callback!=null){
							callback.onError("无法获取信息");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				if(callback!=null){
					callback.onError("无法获取信息");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
				DialogUtil.closeLoading();
			}
		});
	}
	
	/**
	 * 修改昵称
	 * @param context
	 * @param nickname 新的昵称
	 * @param callback
	 */
	public static void changeNickname(final Context context,final String nickname,final NetCallBack callback){
		// Only the server change and the local strNic value are touched; the user id and session
		// stay as they are.
		if(!StringUtil.nichnameJudge(nickname)){
			if(callback!=null){
				callback.onError(StringUtil.errorInfo);
			}
			return ;
		}
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("P", "UPNICK");
		try {
			// The nickname is URL-encoded as UTF-8 before it enters the query; if encoding throws,
			// "nick" is left out but the request is still sent.
			params.put("nick", URLEncoder.encode(nickname, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		String url=StringUtil.getUrlForCommen(context,"RegistrationServlet", params);
		kjhttp.get(url,new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					System.out.println("start");
				}
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(Constants.IS_DEBUG){
					System.out.println("修改昵称返回:"+t);
				}
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					if(result_code==200){
						//保存新的昵称
						SharedPreferences mySharedPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						// The unencoded nickname is stored, so getCurrentUserInfo returns it as
						// the user typed it.
						editor.putString("strNic", nickname);
						editor.commit();
						if(callback!=null){
							callback.onSucces();
						}
					} else {
						if(callback!=null){
							callback.onError("昵称更新失败，请稍后再试");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				if(callback!=null){
					callback.onError("昵称更新失败，请稍后再试");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
				DialogUtil.closeLoading();
			}
		});
	}
	
	/**
	 * 更换头像，上传拍摄的图片
	 * @param context
	 * @param callback
	 */
	public static void imageUpdate(final Context context,final NetCallBack callback){
		// Uploads the photo at Constants.SHOOT_IMAGE_PATH and turns a FileNotFoundException from
		// the overload into an onError callback.
		try {
			imageUpdate(context, Constants.SHOOT_IMAGE_PATH, callback);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if(callback!=null){
				callback.onError("图片上传失败");
			}
		}
	}

	/**
	 * 更换头像，上传指定路径的图片
	 * @param context
	 * @param pathAndName
	 * @param callback
	 * @throws FileNotFoundException 
	 */
	public static void imageUpdate(final Context context,String pathAndName,final NetCallBack callback) throws FileNotFoundException{
		File file;
		// Builds its own config instead of getDefaultHttpConfig: no cacheTime or socketBuffer, a
		// 20000 timeout, and a multipart Content-Type header.
		HttpConfig config=new HttpConfig();
        config.cachePath="shs2/cache";
        config.timeOut=20000;
        config.maxConnections=10;
        config.maxRetries=5;
        config.httpHeader.put("Cookie", "");
        config.setCookieString("JSESSIONID="+Constants.getSEESION_ID());
        config.httpHeader.put("Charset", "GBK");
        config.httpHeader.put("Content-Type", "multipart/form-data");
		
        HttpParams params=new HttpParams();
        // Constructing a File does not touch the disk; the path is only read when the params and
        // upload use it.
        file =new File(pathAndName);
        params.put("img", file);
        
		KJHttp kjhttp=new KJHttp(config);
		
		Map<String, Object> getParams=new HashMap<String, Object>();
		// The action "UPLOADIMG" travels in the URL query while the image travels in the POST body
		// under "img".
		getParams.put("P", "UPLOADIMG");
		if(Constants.IS_DEBUG){
			KJLoger.debug("准备上传图片了");
		}
		kjhttp.post(StringUtil.getUrlForCommen(context,"RegistrationServlet", getParams),params, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					KJLoger.debug("start");
				}
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(Constants.IS_DEBUG){
					KJLoger.debug("上传图片返回了:"+t);
				}
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					if(result_code==200){
						//上传成功
						Gson gson=new Gson();
						List<RegistrationServlet_UPLOADIMG> lists=gson.fromJson(jsonObject.getString("result"), new TypeToken<ArrayList<RegistrationServlet_UPLOADIMG>>() {}.getType());
						SharedPreferences mySharedPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						// strToux is updated only when the response list has an entry; otherwise
						// the old avatar value stays.
						if(lists!=null&&lists.size()>0){
							editor.putString("strToux", lists.get(0).getStrTouxdz());
						}
						// commit runs in both cases, and success is reported even when no new
						// avatar address came back.
						editor.commit();
						if(callback!=null){
							callback.onSucces();
						}
					} else {
						//上传失败
						if(callback!=null){
							callback.onError("图片上传失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					KJLoger.debug("出现异常:"+strMsg);
				}
				if(callback!=null){
					callback.onError("图片上传失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					KJLoger.debug("finish");
					System.out.println("finish");
				}
				DialogUtil.closeLoading();
			}
		});
		
	}
	
	/**
	 * 发送注销请求，不处理返回结果
	 * @param context
	 */
	public static void cancel(final Context context){
		// Sends action "0" to the "logon" endpoint and ignores the reply; unlike logout, no local
		// state is cleared.
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("P", "0");
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		String url=StringUtil.getUrlForMobileVisit(context, "logon", params);
		// An empty anonymous callback inherits the base class's do-nothing handlers, so the
		// response is discarded.
		kjhttp.get(url, new HttpCallBack() {
		});
	}
	
	/**
	 * 取消关注
	 * @param context
	 * @param uid
	 * @param callback
	 */
	public static void cancelAttention(final Context context,int uid,final NetCallBack callback){
		// Sends the given id as strShejsID with action "QXGZ"; result_code 200 means success, and
		// any other code reports failure.
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("P", "QXGZ");
		params.put("strShejsID", uid);
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		String url=StringUtil.getUrlForCommen(context, "AttentionDesignerServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					// The callback is called without a null check in this branch, unlike in
					// onFailure.
					if(result_code==200){
						callback.onSucces();
					} else {
						callback.onError("取消关注失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				if(callback!=null){
					callback.onError("取消关注失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
				DialogUtil.closeLoading();
			};
		});
	}
	
	/**
	 * 取消关注（工厂）
	 * @param context
	 * @param uid
	 * @param callback
	 */
	public static void cancelFactoryAttention(final Context context,int uid,final NetCallBack callback){
		// Same flow as cancelAttention, but against FactoryDetailServlet with action "FQXGZ" and
		// the id sent as strFactoryID.
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("P", "FQXGZ");
		params.put("strFactoryID", uid);
		KJHttp kjhttp=new KJHttp(getDefaultHttpConfig());
		String url=StringUtil.getUrlForCommen(context, "FactoryDetailServlet", params);
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject=new JSONObject(t);
					int result_code=jsonObject.getInt("result_code");
					if(result_code==200){
						callback.onSucces();
					} else {
						callback.onError("取消关注失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					System.out.println("出现异常:"+strMsg);
				}
				if(callback!=null){
					callback.onError("取消关注失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					System.out.println("finish");
				}
				DialogUtil.closeLoading();
			};
		});
	}
	
	/**
	 * 发送别名到推送那里。将唯一别名和多个tag别名一并发送。
	 * @param context
	 */
	public static void sendAliasToPush(Context context){
		// Registers the current session id as the push alias, tagged with the app version and the
		// platform, and ignores the push service's result.
		Set<String> tags=new HashSet<String>();
		// Dots become underscores, so a version string "2.1.0" becomes the tag "2_1_0".
		tags.add(StringUtil.getVersion(context).replace(".", "_"));
		tags.add("Android");
		// The alias is whatever session id Constants holds at call time, so calling this before
		// login completes registers the older id.
		JPushInterface.setAliasAndTags(context,Constants.getSEESION_ID(), tags, new TagAliasCallback() {
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
				
			}
		});
	}
	
	/**
	 * 普通的get请求获取数据
	 * @param context
	 * @param method 请求的servlet名称
	 * @param params 请求参数。不能为空
	 * @param callBack 回调函数
	 */
	public static <T> void getDataOfSeka(final Context context,String method,Map<String, Object> params,final Class<T> cls,final NetCallBackWithResult<T> callBack){
		// If any argument is missing the method returns without calling the callback; params must
		// not be empty or null.
		if(context==null||(StringUtils.isEmpty(method))||params.isEmpty()||cls==null){
			//参数为空
			return;
		}
		// Builds the URL with getUrlForServlet, unlike the account calls, which use
		// getUrlForCommen or getUrlForMobileVisit.
		String url=StringUtil.getUrlForServlet(context, method, params);
		KJHttp kjhttp=new KJHttp(NetUtil.getDefaultHttpConfig());
		kjhttp.get(url, new HttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(Constants.IS_DEBUG){
					KJLoger.debug("即将开始http请求");
				}
				DialogUtil.showLoading(context);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(Constants.IS_DEBUG){
					KJLoger.debug("色卡请求成功:"+t.toString());
				}
				try {
					JSONObject jsonObject=new JSONObject(t);
					List<T> lists=new ArrayList<T>();
					int result_code=jsonObject.getInt("result_code");
					// On 200 each element of "result" is turned into a T on its own, because the
					// erased type T cannot build a TypeToken, while cls gives Gson a concrete
					// class.
					if(result_code==200){
						//普通的json数据
						Gson gson=new Gson();
						JSONArray jsonArray=jsonObject.optJSONArray("result");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonObj=jsonArray.optJSONObject(i);
							T tObj=gson.fromJson(jsonObj.toString(), cls);
							lists.add(tObj);
						}
					} else if(result_code==201) {
						//没有符合条件的色卡，返回空列表
						lists=new ArrayList<T>();
					} else {
						//其他情况，数据出现错误
						throw new JSONException("服务器数据错误。");
					}
					if(callBack!=null){
						callBack.onSuccess(lists);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(callBack!=null){
						callBack.onError(e.getMessage());
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(Constants.IS_DEBUG){
					KJLoger.debug("出现异常:"+strMsg);
				}
				if(callBack!=null){
					callBack.onError(strMsg);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(Constants.IS_DEBUG){
					KJLoger.debug("请求完成，不管成功还是失败");
				}
				// The dialog opened in onPreStart is closed here, whatever the outcome.
				DialogUtil.closeLoading();
			}
		});
	}
	
}
