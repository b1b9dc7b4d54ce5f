/*
 * Builds request URLs, formats values for display, validates user input and computes quoted prices
 * for an Android client. The URL builders share one path: a site base, the method name and default
 * parameters, then the current time, user id and device IMEI, and finally any extra map entries.
 * The validators report failure through the shared static errorInfo, so a caller reads it right
 * after a false result. The pricing methods read typed items from one list:
 * calculateJiemaPriceForCountIndex picks the quantity column from a count, the per-part
 * calculators read that column, and calculateJiemaPriceForZongjia adds their results.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.bean.JiemaAndShaheshangPriceItemBase;
import com.enums.Constants;
import com.pelsatro.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 字符转换类
 */

public class StringUtil {

    /**
     * 询价最小数量
     */
    public static int jiemaMinCount = 0;
    // 错误提示
    public static String errorInfo = "";
    // 验证电话号码的格式pattern
    private static final Pattern phone = Pattern.compile("^(1)\\d{10}$");
    // 验证密码中包含中文的pattern
    private static final Pattern chineseP = Pattern.compile("[\u4E00-\u9FA5]+");

    /**
     * 获取可用路径
     *
     * @param context 当前Activity
     * @return 返回可用的path
     */
    public static String getUrlForCommen(Context context, String method, Map<String, Object> params) {
        // Query order is fixed: default parameters, then VISITIME, USERID and IMEI, then the map
        // entries, so the map cannot replace those three and only adds further pairs after them.
        String url = Constants.SITE_URL_FOR_COMMENT + method
                + Constants.DEFAULT_PARAMS;
        // VISITIME=时间(Date型)
        String strTime = StringUtil.getCurrentTime("yyyy-MM-dd%20HH:mm:ss");
        // The %20 in the time pattern is not a pattern letter, so SimpleDateFormat copies it
        // literally and the date and time arrive joined by an already encoded space.
        url += "&VISITIME=" + strTime;
        // USERID=当前用户ID
        url += "&USERID=" + Constants.getUSERID();
        // IMEI=手机IMEI号
        url += "&IMEI=" + getIMEI(context);
        // 附加字段值
        if (params != null && params.size() > 0) {
            // Each pair is appended as key=value using string concatenation with no encoding, so
            // values must already be URL-ready and a null value becomes the text null; the pair
            // order follows the map's key-set iteration.
            Set<String> keys = params.keySet();
            for (String each : keys) {
                url += "&" + each + "=" + params.get(each);
            }
        }
        // The full URL, including the IMEI, is logged only when Constants.IS_DEBUG is set.
        if (Constants.IS_DEBUG) {
            KJLoger.debug("路径拼接:" + url);
        }
        return url;
    }

    /**
     * 获取可用路径
     *
     * @param context 当前Activity
     * @return 返回可用的path
     */
    public static String getUrlForServlet(Context context, String method, Map<String, Object> params) {
        // Same assembly as getUrlForCommen, but rooted at Constants.SITE_URL_FOR_SERVLET; the time
        // still goes under the VISITIME key.
        String url = Constants.SITE_URL_FOR_SERVLET + method
                + Constants.DEFAULT_PARAMS;
        // VISITIME=时间(Date型)
        String strTime = StringUtil.getCurrentTime("yyyy-MM-dd%20HH:mm:ss");
        url += "&VISITIME=" + strTime;
        // USERID=当前用户ID
        url += "&USERID=" + Constants.getUSERID();
        // IMEI=手机IMEI号
        url += "&IMEI=" + getIMEI(context);
        // 附加字段值
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String each : keys) {
                url += "&" + each + "=" + params.get(each);
            }
        }
        if (Constants.IS_DEBUG) {
            KJLoger.debug("路径拼接:" + url);
        }
        return url;
    }

    /**
     * 获取可用路径
     *
     * @param context 当前Activity
     * @return 返回可用的path
     */
    public static String getUrlForMobileVisit(Context context, String method, Map<String, Object> params) {
        // Same assembly rooted at Constants.SITE_URL_FOR_MOBILE, with one difference servers see:
        // the time is sent under the key VISITTIME rather than VISITIME.
        String url = Constants.SITE_URL_FOR_MOBILE + method
                + Constants.DEFAULT_PARAMS;
        // VISITTIME=时间(Date型)
        String strTime = StringUtil.getCurrentTime("yyyy-MM-dd%20HH:mm:ss");
        url += "&VISITTIME=" + strTime;
        // USERID=当前用户ID
        url += "&USERID=" + Constants.getUSERID();
        // IMEI=手机IMEI号
        url += "&IMEI=" + getIMEI(context);
        // 附加字段值
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String each : keys) {
                url += "&" + each + "=" + params.get(each);
            }
        }
        if (Constants.IS_DEBUG) {
            KJLoger.debug("路径拼接:" + url);
        }
        return url;
    }

    /**
     * 获取可用路径
     *
     * @param context 当前Activity
     * @return 返回可用的path
     */
    public static String getUrlForMobileVisit(Context context, String method, Map<String, Object> params, boolean needUID) {
        // When needUID is false the USERID pair is left out entirely rather than sent empty; the
        // other pairs and their order stay as in the three-argument overload.
        String url = Constants.SITE_URL_FOR_MOBILE + method
                + Constants.DEFAULT_PARAMS;
        // VISITTIME=时间(Date型)
        String strTime = StringUtil.getCurrentTime("yyyy-MM-dd%20HH:mm:ss");
        url += "&VISITTIME=" + strTime;
        // USERID=当前用户ID
        if (needUID)
            url += "&USERID=" + Constants.getUSERID();
        // IMEI=手机IMEI号
        url += "&IMEI=" + getIMEI(context);
        // 附加字段值
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String each : keys) {
                url += "&" + each + "=" + params.get(each);
            }
        }
        if (Constants.IS_DEBUG) {
            KJLoger.debug("登录路径拼接:" + url);
        }
        return url;
    }

    /**
     * 获取可用路径
     *
     * @param context 当前Activity
     * @return 返回可用的path
     */
    public static String getUrlForMobileVisit(Context context, String method, Map<String, Object> params, int needUID) {
        // The int argument itself is written as the USERID value, so this overload sends whatever
        // number the caller supplies instead of Constants.getUSERID().
        String url = Constants.SITE_URL_FOR_MOBILE + method
                + Constants.DEFAULT_PARAMS;
        // VISITTIME=时间(Date型)
        String strTime = StringUtil.getCurrentTime("yyyy-MM-dd%20HH:mm:ss");
        url += "&VISITTIME=" + strTime;
        // USERID=传入的用户ID
        url += "&USERID=" + needUID;
        // IMEI=手机IMEI号
        url += "&IMEI=" + getIMEI(context);
        // 附加字段值
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String each : keys) {
                url += "&" + each + "=" + params.get(each);
            }
        }
        if (Constants.IS_DEBUG) {
            KJLoger.debug("路径拼接:" + url);
        }
        return url;
    }

    /**
     * 获取当前系统的时间
     *
     * @param formatStr 时间格式
     * @return 时间字符串
     */
    public static String getCurrentTime(String formatStr) {
        // A new formatter is built on each call, so concurrent callers share no formatter state.
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 将传入的String类型的珍型种类转换为文字珍型
     *
     * @param zhenxing String珍型种类
     * @return 珍型种类String
     */
    public static String zhenxing2Str(String zhenxing) {
        // Each comma-separated part is parsed as an index into Constants.ZHENXINGS, so "1,3" gives
        // ZHENXINGS[1] + " / " + ZHENXINGS[3]; an empty string, a non-numeric part or an index
        // past the table throws instead of being skipped.
        String[] arrZhenxing = zhenxing.split(",");
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < arrZhenxing.length; i++) {
            result.append(Constants.ZHENXINGS[Integer.parseInt(arrZhenxing[i])]);
            if (i != arrZhenxing.length - 1) {
                result.append(" / ");
            }
        }
        return result.toString();
    }

    /**
     * 将传入的String类型的珍型种类转换为文字珍型
     *
     * @param zhenxing String珍型种类
     * @return 珍型种类String
     */
    public static String zhenxingStyle2Str(String zhenxing) {
        // Identical to zhenxing2Str(String) except that parts are separated by semicolons, so
        // "2;0" yields ZHENXINGS[2] + " / " + ZHENXINGS[0].
        String[] arrZhenxing = zhenxing.split(";");
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < arrZhenxing.length; i++) {
            result.append(Constants.ZHENXINGS[Integer.parseInt(arrZhenxing[i])]);
            if (i != arrZhenxing.length - 1) {
                result.append(" / ");
            }
        }
        return result.toString();
    }

    /**
     * 将传入的珍型文字列表拼接为一个字符串
     *
     * @param zhenxings 珍型文字列表
     * @return 珍型种类String
     */
    public static String zhenxing2Str(List<String> zhenxings) {
        // Joins labels that are already text with " / " placed only between items; an empty list
        // gives "" and a single item is returned with no separator.
        String result = "";
        for (int i = 0; i < zhenxings.size(); i++) {
            if (i != 0) {
                result += " / ";
            }
            result = result + zhenxings.get(i);
        }
        return result;
    }

    /**
     * 将字符串转换为图片的int型数组
     *
     * @param shuixiStr 逗号分隔的水洗编号
     * @return 水洗图片资源数组
     */
    public static int[] shuixi2arr(String shuixiStr) {
        // Produces one drawable id per comma-separated code, in input order; the array length
        // always equals the number of parts.
        String[] arrShuixi = shuixiStr.split(",");
        int[] shuixis = new int[arrShuixi.length];
        for (int i = 0; i < arrShuixi.length; i++) {
            // A code inside the table takes its drawable from Constants.SHUIXIS; a code at or past
            // the table length and not 26 leaves the slot at the int default 0.
            if (Integer.parseInt(arrShuixi[i]) < Constants.SHUIXIS.length) {
                shuixis[i] = Constants.SHUIXIS[Integer.parseInt(arrShuixi[i])];
            }
            // Code 26 is checked after the table lookup, so it always ends as R.drawable.shuixi_26
            // even if the table is long enough to hold index 26.
            if (Integer.parseInt(arrShuixi[i]) == 26) {
                shuixis[i] = R.drawable.shuixi_26;
            }
        }
        return shuixis;
    }

    /**
     * 获取缓存路径
     *
     * @return 缓存路径
     */
    public static String getImageCachePath() {
        // Cache files live under Constants.ROOT_PATH in the shared shs2/cache/ folder, which has
        // no per-user subfolder.
        return Constants.ROOT_PATH + "shs2/" + "cache/";
    }

    /**
     * 获取图片存储的相对路径
     *
     * @return 相对路径
     */
    public static String getImageDownloadPath4relative() {
        // The relative path contains the current user id, so each user's downloads go to their own
        // folder and the result changes when the user changes.
        return "shs2/image/download/" + Constants.getUSERID() + "/";
    }

    /**
     * 获取图片存储的主目录绝对路径
     *
     * @return 图片存储主目录绝对路径
     */
    public static String getImageDownloadPath4absolute() {
        // Prefixes Constants.ROOT_PATH to the per-user relative path, so both forms always name
        // the same folder.
        return Constants.ROOT_PATH + getImageDownloadPath4relative();
    }

    /**
     * 获取图片存储的相对路径
     *
     * @return 收藏图片相对路径
     */
    public static String getImageCollectPath4relative() {
        // Same per-user layout as downloads, under shs2/image/collect/ instead.
        return "shs2/image/collect/" + Constants.getUSERID() + "/";
    }

    /**
     * 获取图片存储的主目录绝对路径
     *
     * @return 收藏图片存储主目录绝对路径
     */
    public static String getImageCollectPath4absolute() {
        return Constants.ROOT_PATH + getImageCollectPath4relative();
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getShoujixinghao() {
        // Spaces in Build.MODEL become underscores, e.g. "AB 12" becomes "AB_12", so the value
        // holds no spaces when used as one token.
        String shoujixinghao = Build.MODEL;
        shoujixinghao = shoujixinghao.replaceAll(" ", "_");
        return shoujixinghao;
    }

    /**
     * 获取手机尺寸
     *
     * @param activity 传入的Activity 用于获取尺寸然后用常量记住,减少性能的消耗
     * @return String 手机尺寸
     */
    public static String getShoujichicun(Context activity) {
        // The first call measures the screen and stores it in Constants.SHOUJICHICUN; later calls
        // return that stored text without touching the window, so the context must be an Activity
        // at least on the first call or the cast fails.
        String result = "";
        if (!"".equals(Constants.SHOUJICHICUN)) {
            result = Constants.SHOUJICHICUN;
        } else {
            // 取得窗口属性
            WindowManager windowManager = ((Activity) activity).getWindowManager();
            // 获取屏幕信息
            Display display = windowManager.getDefaultDisplay();
            // Height comes before width, so a 1080-wide, 1920-tall display gives "1920*1080".
            Constants.SHOUJICHICUN = display.getHeight() + "*" + display.getWidth();
            result = display.getHeight() + "*" + display.getWidth();

        }
        return result;
    }

    /**
     * 获取IMEI的号
     *
     * @param context 上下文
     * @return IMEI
     */
    public static String getIMEI(Context context) {
        // Every URL builder calls this, so all requests depend on the telephony service and the
        // permission it needs for getDeviceId.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * 判断电话号码是否合法
     *
     * @param telephone String 电话号
     * @return 默认电话号不合法,true:为合法
     */
    public static boolean telephoneJudge(String telephone) {
        // Fails with an empty-number message for null or blank input and with a format message
        // otherwise unless the text is 1 followed by exactly ten digits, e.g. "12345678901" passes
        // and "2345678901" or "1234567890" fail.
        boolean result = false;
        if (StringUtil.isEmpty(telephone)) {// 判断号码是否为空
            errorInfo = "电话号码不能为空";
        } else if (!phone.matcher(telephone).matches()) {// 判断电话号码格式是否正确
            errorInfo = "电话格式有误";
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 判断输入的字符串是否为空
     *
     * @param input 输入的字符串
     * @return true:空,false:非空
     */
    public static boolean isEmpty(CharSequence input) {
        // Returns true for null, for "" and for text made only of spaces, tabs, carriage returns
        // and newlines, e.g. " \t\n" is empty; any other character, including other Unicode
        // whitespace, makes it non-empty.
        boolean result = true;
        if ((input == null) || ("".equals(input))) {
            return result;
        }

        // Stops at the first character outside the four blank characters, so the scan is at most
        // the input length.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * 判断密码是否合法
     *
     * @param password String 密码
     * @return boolean 是否合法,true:合法,false:不合法
     */
    public static boolean passwordJudge(String password) {
        // Checks run in order: blank, then length, then Chinese characters, so errorInfo receives
        // only the first failing rule's message; a null password throws on trim before any check.
        boolean result = false;
        // Length is measured after trimming, so "  abc12  " counts 5 characters and fails the 6 to
        // 12 rule.
        final String p = password.trim();
        if (StringUtil.isEmpty(p)) {// 判断密码是否为空
            errorInfo = "密码不能为空";
        } else if (p.length() < 6 || p.length() > 12) {//判断密码长度是否合法
            errorInfo = "密码长度有误，请输入6-12位密码";
        } else if (chineseP.matcher(p).find()) {// 判断是否包含中文
            errorInfo = "密码不能包含中文";
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 判断描述是否合法
     *
     * @param message String 描述
     * @return boolean 是否合法,true:合法,false:不合法
     */
    public static boolean messageJudge(String message) {
        return true;
    }

    /**
     * 判断昵称是否合法
     *
     * @param nickname String 昵称
     * @return boolean 是否合法,true:合法,false:不合法
     */
    public static boolean nichnameJudge(String nickname) {
        // Blank nicknames fail first; otherwise the weighted length from validateStrByLength must
        // not exceed 31.
        boolean result = false;
        if (StringUtil.isEmpty(nickname)) {// 判断昵称是否为空
            errorInfo = "昵称不能为空";
        } else if (!validateStrByLength(nickname, 31)) {//判断昵称长度是否合法
            errorInfo = "昵称长度有误，最多输入10个汉字或30个字母";
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 方法：public static boolean validateStrByLength(String strParameter, int limitLength)
     * 此方法针对一个中文二个字节式的字符串长度验证,统计传进的字符串的长度
     * 汉字算二个长度，a-z算一个长度
     *
     * @param strParameter 进行字符串长度验证的字符串
     * @param limitLength  限制此字符串的最大长度
     * @return boolean 字符串长度是否合法的状态, 超出最大长度的情况为false ,合法为true
     */
    public static boolean validateStrByLength(String strParameter, int limitLength) {
        // Walks the default-encoding bytes: each non-negative byte adds 1, each negative byte adds
        // 2 and also skips the byte after it, so the total depends on the platform's default
        // charset.
        int temp_int = 0;
        byte[] b = strParameter.getBytes();
        for (int i = 0; i < b.length; i++) {
            if (b[i] >= 0) {
                temp_int = temp_int + 1;
            } else {
                temp_int = temp_int + 2;
                ++i;
            }
        }
        // Only a total strictly above the limit fails, so with a limit of 31 a plain ASCII string
        // of 31 characters passes and 32 fails.
        if (temp_int > limitLength) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否需要重新登录
     *
     * @param string 判断的字符串
     * @return 需要重新登录返回 true, 不需要重新登录,返回false
     */
    public static boolean relogonJudge(String string) {
        // Returns true only when the JSON has a "from" value equal to "SHSJPush"; unparsable text
        // or a missing key throws JSONException, which is caught so result stays "" and the answer
        // is false.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(string);
            result = jsonObject.getString("from");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "SHSJPush".equals(result);
    }

    /**
     * 获取build版本
     *
     * @param context Context
     * @return 版本信息
     */
    public static String getVersion(Context context) {
        // Reads this app's own package info, so versionName reflects the installed build.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns this fixed version text instead of an empty string, so callers
            // always get a non-empty value.
            versionName = "2.1.0";
        }
        return versionName;
    }

    /**
     * 原样返回传入的字符串,不做加密
     *
     * @param string 源字符串
     * @return 源字符串
     */
    public static String MD5(String string) {
        return string;
    }

    /**
     * 计算询价加工价格
     *
     * @param params     参数
     * @param countIndex 所在数量级
     * @return 计算的价格
     */
    public static float calculateJiemaPriceForJiagongjiage(ArrayList<? extends JiemaAndShaheshangPriceItemBase> params, int countIndex) {
        // Starts at -1, which is also what any countIndex outside 1 to 3 returns, since the
        // switches set no other value for those.
        float result = -1;
        JiemaAndShaheshangPriceItemBase zhijijiage = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase fenghejiage = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase houzhengjiage = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase ercijiagongjiage = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase shuidian = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase guanlifei = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase yunfei = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase jiagongjiage = null;
        // Each component is picked by its type key; if the list lacks one, the newly constructed
        // item made above stays in place and its column values enter the sum.
        for (JiemaAndShaheshangPriceItemBase each : params) {
            if (each.getStrZhibtype() == Constants.JIEMA_PRICE_ZHIJIJIAGE_KEY) {
                zhijijiage = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_FENGHEJIAGE_KEY) {
                fenghejiage = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_HOUZHENGJIAGE_KEY) {
                houzhengjiage = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_ERCHIJIAGONG_KEY) {
                ercijiagongjiage = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_SHUIDIAN_KEY) {
                shuidian = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_GUANLIFEI_KEY) {
                guanlifei = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_YUNFEI_KEY) {
                yunfei = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_JIAGONGJIAGE_KEY) {
                // A direct processing-price item wins outright: the scan stops here and its column
                // is returned without adding the separate components.
                jiagongjiage = each;
                break;
            }
        }
        // With no direct item, the price is the sum of the six components plus a tax that is
        // applied to all of them except freight.
        if (jiagongjiage != null) {
            switch (countIndex) {
                case 0:
                    result = -1;
                    break;
                case 1:
                    result = Float.valueOf(jiagongjiage.getStrKuanszb1());
                    break;
                case 2:
                    result = Float.valueOf(jiagongjiage.getStrKuanszb2());
                    break;
                case 3:
                    result = Float.valueOf(jiagongjiage.getStrKuanszb3());
                    break;
            }
        } else {
            float shuijin = 0f;
            switch (countIndex) {
                case 0:
                    result = -1;
                    break;
                case 1:
                    // Tax base excludes yunfei; e.g. columns 10, 5, 3, 2, 1 and tax "6%" give 21 ×
                    // 0.06 = 1.26, which getmath floors to 1.
                    shuijin = (Float.valueOf(zhijijiage.getStrKuanszb1())
                            + Float.valueOf(fenghejiage.getStrKuanszb1())
                            + Float.valueOf(houzhengjiage.getStrKuanszb1()) +
                            Float.valueOf(ercijiagongjiage.getStrKuanszb1()) +
                            Float.valueOf(guanlifei.getStrKuanszb1())) * dealShuidian(shuidian.getStrKuanszb1());
                    // Continuing the example with freight 4: 10 + 5 + 3 + 2 + 1 + 4 + 1 = 26; the
                    // tax is rounded down to a whole number, but the other parts keep their
                    // fractions.
                    result = Float.valueOf(zhijijiage.getStrKuanszb1())
                            + Float.valueOf(fenghejiage.getStrKuanszb1())
                            + Float.valueOf(houzhengjiage.getStrKuanszb1())
                            + Float.valueOf(ercijiagongjiage.getStrKuanszb1())
                            + Float.valueOf(guanlifei.getStrKuanszb1())
                            + Float.valueOf(yunfei.getStrKuanszb1())
                            + getmath(shuijin);
                    break;
                case 2:
                    shuijin = (Float.valueOf(zhijijiage.getStrKuanszb2())
                            + Float.valueOf(fenghejiage.getStrKuanszb2())
                            + Float.valueOf(houzhengjiage.getStrKuanszb2())
                            + Float.valueOf(ercijiagongjiage.getStrKuanszb2())
                            + Float.valueOf(guanlifei.getStrKuanszb2()) ) * dealShuidian(shuidian.getStrKuanszb2());
                    result = Float.valueOf(zhijijiage.getStrKuanszb2())
                            + Float.valueOf(fenghejiage.getStrKuanszb2())
                            + Float.valueOf(houzhengjiage.getStrKuanszb2())
                            + Float.valueOf(ercijiagongjiage.getStrKuanszb2())
                            + Float.valueOf(guanlifei.getStrKuanszb2())
                            + Float.valueOf(yunfei.getStrKuanszb2())
                            + getmath(shuijin);
                    break;
                case 3:
                    shuijin =(Float.valueOf(zhijijiage.getStrKuanszb3())
                            + Float.valueOf(fenghejiage.getStrKuanszb3())
                            + Float.valueOf(houzhengjiage.getStrKuanszb3())
                            + Float.valueOf(ercijiagongjiage.getStrKuanszb3())
                            + Float.valueOf(guanlifei.getStrKuanszb3())) * dealShuidian(shuidian.getStrKuanszb3());
                    result = Float.valueOf(zhijijiage.getStrKuanszb3())
                            + Float.valueOf(fenghejiage.getStrKuanszb3())
                            + Float.valueOf(houzhengjiage.getStrKuanszb3())
                            + Float.valueOf(ercijiagongjiage.getStrKuanszb3())
                            + Float.valueOf(guanlifei.getStrKuanszb3())
                            + Float.valueOf(yunfei.getStrKuanszb3())
                            + getmath(shuijin);
                    break;
            }
        }
        return result;
    }

    /**
     * 将税点字符串(可带%)转换为比例
     *
     * @param strShuidian 税点字符串
     * @return 税点比例
     */
    public static Float dealShuidian(String strShuidian) {
        // The percent sign is optional, and either way the number is divided by 100, so "6%" and
        // "6" both give 0.06; text that is not a number after removing % throws.
        float result = 0f;
        if (strShuidian.contains("%")) {
            result = (Float.valueOf(strShuidian.replace("%", ""))/100);
        }else {
            result = (Float.valueOf(strShuidian)/100);
        }
        return result;
    }
    /**
     * 将损耗字符串(可带%)转换为1加损耗比例
     *
     * @param strShuidian 损耗字符串
     * @return 1加损耗比例
     */
    public static Float dealSunhao(String strShuidian) {
        // Returns 1 plus the rate, so "5%" or "5" both give 1.05, ready to multiply a cost by its
        // loss allowance.
        float result = 0f;
        if (strShuidian.contains("%")) {
            result = Float.valueOf(1)+(Float.valueOf(strShuidian.replace("%", ""))/100);
        }else {
            result = Float.valueOf(1)+(Float.valueOf(strShuidian)/100);
        }
        return result;
    }
    /**
     * 计算询价原材料价格
     *
     * @param params     参数
     * @param countIndex 所在数量级
     * @return 计算的价格
     */
    public static float calculateJiemaPriceForYuanliaojiage(ArrayList<? extends JiemaAndShaheshangPriceItemBase> params, int countIndex, float kezhong_value) {
        // Price is either a fixed per-piece raw-material quote, when its column is not "0", or
        // unit price × weight × (1 + loss rate).
        float result = -1;
        JiemaAndShaheshangPriceItemBase yuanliaodanjia = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase sunhao = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase danjianyuanliaodanjia = new JiemaAndShaheshangPriceItemBase();
        // The scan does not stop early, so if a type appears twice the later item wins.
        for (JiemaAndShaheshangPriceItemBase each : params) {
            if (each.getStrZhibtype() == Constants.JIEMA_PRICE_DANJIANMAOLIAOBAOJIA_KEY) {
                danjianyuanliaodanjia = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_YUANLIAODANJIA_KEY) {
                yuanliaodanjia = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_SUNHAO_KEY) {
                sunhao = each;
            }
        }
        // A loss column of exactly "0" is rewritten to "1" on the item itself; when the item came
        // from the list, the caller's object keeps that change after this returns.
        if ("0".equals(sunhao.getStrKuanszb1())) {
            sunhao.setStrKuanszb1("1");
        }
        if ("0".equals(sunhao.getStrKuanszb2())) {
            sunhao.setStrKuanszb2("1");
        }
        if ("0".equals(sunhao.getStrKuanszb3())) {
            sunhao.setStrKuanszb3("1");
        }
        switch (countIndex) {
            case 0:
                result = -1;
                break;
            case 1:
                // stringIsZreo matches only the exact text "0", so "0.0" or "" counts as a real
                // per-piece quote and is passed to Float.valueOf.
                if (!stringIsZreo(danjianyuanliaodanjia.getStrKuanszb1())) {
                    result = Float.valueOf(danjianyuanliaodanjia.getStrKuanszb1());
                } else {
                    // Example: unit price 20, weight 0.5 and loss "10%" give 20 × 0.5 × 1.1 = 11.
                    result = (Float.valueOf(yuanliaodanjia.getStrKuanszb1()) * kezhong_value)
                            * Float.valueOf(dealSunhao(sunhao.getStrKuanszb1()));
                }
                break;
            case 2:
                if (!stringIsZreo(danjianyuanliaodanjia.getStrKuanszb2())) {
                    result = Float.valueOf(danjianyuanliaodanjia.getStrKuanszb2());
                } else {
                    result = (Float.valueOf(yuanliaodanjia.getStrKuanszb2()) * kezhong_value)
                            * Float.valueOf(dealSunhao(sunhao.getStrKuanszb2()));
                }
                break;
            case 3:
                if (!stringIsZreo(danjianyuanliaodanjia.getStrKuanszb3())) {
                    result = Float.valueOf(danjianyuanliaodanjia.getStrKuanszb3());
                } else {
                    result = (Float.valueOf(yuanliaodanjia.getStrKuanszb3()) * kezhong_value)
                            * Float.valueOf(dealSunhao(sunhao.getStrKuanszb3()));
                }
                break;
        }
        return result;
    }

    /**
     * 计算询价克重
     *
     * @param params     参数
     * @param countIndex 所在数量级
     * @return 克重
     */
    public static float calculateJiemaPriceForKezhong(ArrayList<? extends JiemaAndShaheshangPriceItemBase> params, int countIndex) {
        // Returns the measured weight for the column, falling back to the estimated weight when
        // the measured column is exactly "0".
        float result = -1;

        JiemaAndShaheshangPriceItemBase kezhong = new JiemaAndShaheshangPriceItemBase();
        JiemaAndShaheshangPriceItemBase yugukezhong = new JiemaAndShaheshangPriceItemBase();
        for (JiemaAndShaheshangPriceItemBase each : params) {
            if (each.getStrZhibtype() == Constants.JIEMA_PRICE_YUGUKEZHONG_KEY) {
                yugukezhong = each;
            } else if (each.getStrZhibtype() == Constants.JIEMA_PRICE_KEZHONG_KEY) {
                kezhong = each;
                // Finding the measured-weight item ends the scan, so an estimated-weight item
                // placed after it is never picked up and the fallback uses the newly constructed
                // item.
                break;
            }
        }
        switch (countIndex) {
            case 0:
                result = -1;
                break;
            case 1:
                if (!stringIsZreo(kezhong.getStrKuanszb1())) {
                    result = Float.valueOf(kezhong.getStrKuanszb1());
                } else {
                    result = Float.valueOf(yugukezhong.getStrKuanszb1());
                }
                break;
            case 2:
                if (!stringIsZreo(kezhong.getStrKuanszb2())) {
                    result = Float.valueOf(kezhong.getStrKuanszb2());
                } else {
                    result = Float.valueOf(yugukezhong.getStrKuanszb2());
                }
                break;
            case 3:
                if (!stringIsZreo(kezhong.getStrKuanszb3())) {
                    result = Float.valueOf(kezhong.getStrKuanszb3());
                } else {
                    result = Float.valueOf(yugukezhong.getStrKuanszb3());
                }
                break;
        }
        return result;
    }

    /**
     * 计算询价总价
     *
     * @param params     参数
     * @param countIndex 所在数量级
     * @return 计算的价格
     */
    public static float calculateJiemaPriceForZongjia(ArrayList<? extends JiemaAndShaheshangPriceItemBase> params, int countIndex, float yuanliaojiage, float fuliaojiage, float jiagongjiage) {
        // Adds the three already computed part prices, e.g. 11 + 2 + 26 = 39; countIndex 0 or any
        // value outside 1 to 3 returns -1 and the list is not read.
        float result = -1;
        switch (countIndex) {
            case 0:
                result = -1;
                break;
            case 1:
                result = yuanliaojiage + fuliaojiage + jiagongjiage;
                break;
            case 2:
                result = yuanliaojiage + fuliaojiage + jiagongjiage;
                break;
            case 3:
                result = yuanliaojiage + fuliaojiage + jiagongjiage;
                break;
        }
        return result;
    }

    /**
     * 根据数量求数量级,每种询价最小询价数量之外的数量输入,以获取当前数据的价格
     *
     * @param params 参数
     * @param count  当前传递的数量
     * @return 返回当前应该填写询价的那一列
     */
    public static int calculateJiemaPriceForCountIndex(ArrayList<? extends JiemaAndShaheshangPriceItemBase> params, int count) {
        int i;
        // Only the first quantity item is used; its three columns hold tier labels whose leading
        // numbers are the tier thresholds.
        JiemaAndShaheshangPriceItemBase shuliang = new JiemaAndShaheshangPriceItemBase();
        for (JiemaAndShaheshangPriceItemBase each : params) {
            if (each.getStrZhibtype() == Constants.JIEMA_PRICE_SHULIANG_KEY) {
                shuliang = each;
                break;
            }
        }
        // Labels must reduce to plain integers through getMinNumber, or parseInt throws; e.g.
        // "100-499", "500-999" and "1000件以上" give 100, 500 and 1000.
        int shuliang1 = Integer.parseInt(getMinNumber(shuliang.getStrKuanszb1()));
        int shuliang2 = Integer.parseInt(getMinNumber(shuliang.getStrKuanszb2()));
        int shuliang3 = Integer.parseInt(getMinNumber(shuliang.getStrKuanszb3()));
        // With those thresholds, a count of 50 gives the error index, 300 the first column, 700
        // the second and 1500 the third; counts at or above the last threshold always land in the
        // third column.
        if (count < shuliang1) {
            i = Constants.JIEMA_PRICE_INDEX_ERROR;
            // jiemaMinCount is written only on this branch, so after a valid count it still holds
            // the value from the last too-small count.
            jiemaMinCount = shuliang1;
        } else if (count < shuliang2) {
            i = Constants.JIEMA_PRICE_INDEX_strKuanszb1;
        } else if (count < shuliang3) {
            i = Constants.JIEMA_PRICE_INDEX_strKuanszb2;
        } else {
            i = Constants.JIEMA_PRICE_INDEX_strKuanszb3;
        }
        return i;
    }

    /**
     * 获取最小数字
     *
     * @param str 转换的字符串
     * @return 转换后的字符串
     */
    public static String getMinNumber(String str) {
        String newstr = "";
        // Order matters: a range label keeps the text before "-", and "件以上" is tested before "以上"
        // so "1000件以上" yields "1000" rather than "1000件"; "500以上" yields "500" and other text
        // passes through unchanged.
        if (str.contains("-")) {
            String[] temp = str.split("-");
            newstr = temp[0];
        } else if (str.contains("件以上")) {
            String[] temp = str.split("件");
            newstr = temp[0];
        } else if (str.contains("以上")) {
            String[] temp = str.split("以");
            newstr = temp[0];
        } else {
            newstr = str;
        }
        return newstr;
    }


    /**
     * 转换
     *
     * @param str String|CharSequence 传入的转换的字符串
     * @return 转换后的int 以 0作为默认值
     */
    public static int parseNumberStr2Integer(CharSequence str) {
        // Returns 0 for empty text and for anything with a non-digit, such as "-3" or "1.5"; an
        // all-digit string too large for an int, such as "99999999999", still throws from
        // parseInt.
        if (isNumeric(str)) {
            if ("".equals(str.toString())) {
                return 0;
            }
            return Integer.parseInt(str.toString());
        } else {
            return Integer.parseInt("0");
        }

    }

    /**
     * 验证是否是数字
     *
     * @param str String|CharSequence 参数文本
     * @return 返回是否是数字 String则判断。String里面的数字 true : 是    false否
     */
    public static boolean isNumeric(CharSequence str) {
        // The pattern allows zero digits, so an empty sequence counts as numeric; the pattern is
        // compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 计算询价辅料价格
     *
     * @param params     参数
     * @param countIndex 所在数量级
     * @return 计算的价格
     */
    public static float calculateJiemaPriceForFuliaojiage(ArrayList<? extends JiemaAndShaheshangPriceItemBase> params, int countIndex) {
        // Returns the chosen column of the first accessory-price item; without one, the newly
        // constructed item's column is parsed instead.
        float result = -1;
        JiemaAndShaheshangPriceItemBase fuliaojiage = new JiemaAndShaheshangPriceItemBase();
        for (JiemaAndShaheshangPriceItemBase each : params) {
            if (each.getStrZhibtype() == Constants.JIEMA_PRICE_FULIAOJIAGE_KEY) {
                fuliaojiage = each;
                break;
            }
        }
        switch (countIndex) {
            case 0:
                result = -1;
                break;
            case 1:
                result = Float.valueOf(fuliaojiage.getStrKuanszb1());
                break;
            case 2:
                result = Float.valueOf(fuliaojiage.getStrKuanszb2());
                break;
            case 3:
                result = Float.valueOf(fuliaojiage.getStrKuanszb3());
                break;
        }
        return result;
    }


    /**
     * True only when alimingcheng is exactly "1" and alidizhi is non-null and non-empty.
     */
    public static boolean aliOrPhone(String alimingcheng, String alidizhi) {
        return (alimingcheng != null && !"".equals(alimingcheng))
                && "1".equals(alimingcheng)
                && (alidizhi != null && !"".equals(alidizhi));
    }

    /**
     * Unlike isEmpty, whitespace-only text such as " " is not empty here.
     */
    public static boolean stringIsEmpty(String str) {
        return (str == null || "".equals(str));
    }

    /**
     * Exact text match only: null, "00" and "0.0" all return false.
     */
    public static boolean stringIsZreo(String str) {
        return ("0".equals(str));
    }

    public static String getRtnMsgByRtnCode(int code) {
        String strCode = String.valueOf(code);
        // The code is compared in string form against each known code in turn; any unmatched code,
        // such as one the server adds later, gets the generic server-data-error text.
        return Constants.SUCCESS.equals(strCode) ? Constants.SUCCESS_MSG : Constants.NODATA.equals(strCode) ? Constants.NODATA_MSG : Constants.SERVERERROR.equals(strCode) ? Constants.SERVERERROR_MSG : Constants.VERSIONERROR.equals(strCode) ? Constants.VERSIONERROR_MSG : "服务器数据出错";
    }

    public static String getNoSpaceString(String str) {
        // Removes every ASCII space first, then trim strips remaining leading and trailing control
        // characters such as tabs, so " a b\t" becomes "ab"; a tab inside the text stays.
        return str.replaceAll(" ", "").trim();
    }
    /**
     * Rounds toward negative infinity before the int cast, so 1.26 gives 1 and -0.5 gives -1, and
     * values beyond the int range saturate at its limits.
     */
    public static int getmath(float flo){
        return (int)Math.floor(flo);
    }
}
