/*
 * Holds the app's shared constants: server status codes and messages, login and activity request
 * codes, storage paths, server URLs, size presets and lookup tables, plus some mutable global
 * state. Every static final is set once, when the class is first initialized. ROOT_PATH and the
 * paths built on it therefore reflect external storage at that moment, and SITE_IP reads the
 * shs.site system property only then. In ZHENXINGS and SHUIXIS, index 0 is a blank entry, so real
 * values start at 1. USERID, the session id and the public non-final fields can change at runtime,
 * and setting the session id also triggers a push-alias call through NetUtil.
 */
package com.enums;

import android.content.Context;
import android.os.Environment;

import com.pelsatro.R;
import com.utils.NetUtil;

/**
 * 一些常量
 * 
 */
public class Constants {

	/** 请求成功 **/
	public static final String SUCCESS = "200";

	/** 请求成功，但是没数据 **/
	public static final String NODATA = "201";

	/** 服务器内部错误 **/
	public static final String SERVERERROR = "500";

	/** 版本不匹配 **/
	public static final String VERSIONERROR = "501";

	/** 请求成功，有数据 **/
	public static final String SUCCESS_MSG = "请求成功，有数据";
	
	/** 请求成功，无数据 **/
	public static final String NODATA_MSG = "请求成功，无数据";
	
	/** 服务器内部错误 **/
	public static final String SERVERERROR_MSG = "服务器内部错误";
	
	/** 版本不支持 **/
	public static final String VERSIONERROR_MSG = "版本不支持";

	/** 无法获取信息 **/
	public static final String MESSAGE_GET_ERROR = "无法获取信息";

	/** 取消关注失败 **/
	public static final String CANCEL_ATTENTION_ERROR = "取消关注失败";

	/** 用户登出 **/
	public static final int LOGOUT_TYPE = 0;

	/** 手动登录 **/
	public static final int MAN_LOGIN_TYPE = 1;

	/**
	 * Holds 2, the same value as REGISTER_TYPE, just as FIND_PASSWORD_TYPE shares 1 with
	 * MAN_LOGIN_TYPE. An int comparison cannot tell such a pair apart, and one switch cannot list
	 * both as cases.
	 */
	public static final int KOUZI_TYPE = 2;

	/** 注册 **/
	public static final int REGISTER_TYPE = 2;

	/** 找回密码 **/
	public static final int FIND_PASSWORD_TYPE = 1;

	/** 自动登入 **/
	public static final int AUTO_LOGIN_TYPE = 3;

	/**
	 * Holds 3, equal to AUTO_LOGIN_TYPE, so comparisons and switches treat the two the same way.
	 */
	public static final int MOTE_TYPE = 3;

	/** 下载类型的图片 **/
	public static final int DOWNLOAD_IAMGE_TYPE = 1;

	/** 收藏类型的图片 **/
	public static final int COLLECT_IMAGE_TYPE = 2;

	public static final String KEY_MESSAGE = "message";

	public static final String KEY_EXTRAS = "extras";

	public static final String KEY_TITLE = "title";

	// 文件目录
	public static final String BASE_PATH = "shs2/";

	/**
	 * Each folder segment ends in "/", so segments join by plain concatenation after ROOT_PATH and
	 * BASE_PATH; for example ROOT_PATH + BASE_PATH + IMAGE_PATH + "tx.jpg" gives
	 * <root>/shs2/image/tx.jpg.
	 */
	public static final String IMAGE_PATH = "image/";

	public static final String DOWNLOAD_FILE_NAME = "download/";

	public static final String COLLECT_FILE_NAME = "collect/";

	/**
	 * DOWNLOAD_FILE_NAME, COLLECT_FILE_NAME and this one are folder names despite the "FILE_NAME"
	 * suffix, and they follow the same trailing-slash rule as IMAGE_PATH.
	 */
	public static final String CACHE_FILE_NAME = "cache/";

	public static final String MESSAGE_RECEIVED_ACTION = "com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION";

	/** 第一次进入app停留的时间 **/
	public static final int RELOGIN_WAIT_TIME = 2000;

	/** 默认昵称 **/
	public static final String DEFAULT_NICKNAME = "我是游民";

	/** 默认签名 **/
	public static final String DEFAULT_QIANMING = "还木有签名,好口怜!=.=";

	/** 最小版本号 **/
	public static final String MIN_VERSION = "2.1.0";

	/** 缺省的url的尾巴 **/
	public static final String DEFAULT_PARAMS = "?version=" + MIN_VERSION
			+ "&PALT=2";

	/** 大图的尾巴 **/
	public static final String SEKA_BIG_IMG_TAIL = "?version=123gfhgfh";

	/** 缩略图的大小 **/
	public static final int SUOLUETU_SMALL_SIZE = 60;

	/** 缩略图的大小 **/
	public static final int SUOLUETU_BIG_SIZE = 100;

	/** 头像的大小 **/
	public static final int TOUXIANG_SMALL_SIZE = 100;

	public static final int TOUXIANG_BIG_SIZE = 200;

	/** 设计师详情界面上传作品中瀑布流的宽度 **/
	public static final int SHEJISHI_DETAIL_WIDTH = 230;

	/** 设计师详情界面上传作品中瀑布流的高度 **/
	public static final int SHEJISHI_DETAIL_HEIGHT = 300;

	/** 用户前缀 **/
	public static final String USER_PROFIX = "_";

	/** 用户操作错误 **/
	public static final String USERNAME_ERROR = "用户名有误";

	public static final String PASSWORD_ERROR = "用户密码有误";

	public static final String PASSWORDS_ERROR = "两次密码不一致";

	public static final String MESSAGE_ERROR = "短信信息有误";

	public static final String NICKNAME_ERROR = "昵称信息有误";

	public static final String TELEPHONE_ERROR = "电话信息有误!";

	public static final String LOGOUT_FAIL = "用户登出失败";

	/** weberror **/
	public static final String WEB_ERROR_401 = "密码错误";

	public static final String WEB_ERROR_402 = "用户已经在其他设备上登录";

	public static final String WEB_ERROR_431 = "用户不存在";

	public static final String WEB_ERROR_432 = "验证码错误";

	public static final String WEB_ERROR_433 = "验证码超时";

	public static final String WEB_ERROR_434 = "用户已存在";

	/**
	 * Same text as SERVERERROR_MSG, but the two are separate constants, so editing one leaves the
	 * other unchanged.
	 */
	public static final String WEB_ERROR_500 = "服务器内部错误";

	public static final String WEB_ERROR_600 = "验证码发送失败";

	/** 分享的title **/
	public static final String SHARE_TITLE = "纱和尚";

	public static final String REPLYCOMMENT = "回复@";

	/** 分享的内容 **/
	public static final String SHARE_CONTENT = "纱和尚是示例网络科技有限公司推出的纺织服装行业智慧云服务平台";

	/** 外部存储根目录 **/
	public static final String ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/";

	/** 手机上传时传过去照片的实际路径 **/
	public static final String SHOOT_IMAGE_PATH = ROOT_PATH + BASE_PATH
			+ IMAGE_PATH + "tx.jpg";

	/**
	 * The folder part of SHOOT_IMAGE_PATH without "tx.jpg", ending in "/" so a file name can be
	 * appended directly. It is computed at class initialization and does not follow later storage
	 * changes.
	 */
	public static final String TX_IMAGE_PATH = ROOT_PATH + BASE_PATH
			+ IMAGE_PATH;

	/** 下载的公用URL **/
	public static final String SHARE_DOWNLOADURL = "http://www.forum.example/page.php?id=4";

	/** 用于分享 网站 **/
	public static final String SHARE_WEBSITEURL = "http://www.forum.example/index.php";

	/** 分享用的应用图片 **/
	public static final String SHARE_APPIMAGEURL = "http://192.168.1.65:8080/fileservice/shaheshangfile/style/16414c03-9ff7-473a-9dfe-1b1edc167720.jpg";

	/** 款式列表和款式详情的跳转 **/
	public static final int REQUESTCODE_STYLELIST_TO_STYLE = 101;

	/**
	 * Request and result codes come in pairs that share a hundreds digit, with the request ending
	 * in 1 and the result in 2 (101/102, 201/202, 301/302, 401/402). Each pair therefore stays
	 * distinct from the others and from the codes 10, 12 and 13.
	 */
	public static final int RESULTCODE_STYLE_TO_STYLELIST = 102;

	/** 和图片详情的跳转 **/
	public static final int REQUESTCODE_STYLE_TO_PIC = 201;

	public static final int RESULTCODE_PIC_TO_STYLE = 202;

	/** 和设计师详情的跳转 **/
	public static final int REQUESTCODE_STYLE_TO_DESIGNER = 301;

	public static final int RESULTCODE_DESIGNER_TO_STYLE = 302;

	/** 和其他用户的收藏的跳转 **/
	public static final int REQUESTCODE_COLLECTION_TO_STYLE = 401;

	public static final int RESULTCODE_STYLE_TO_COLLECTION = 402;

	/** 针型 **/
	public static final String[] ZHENXINGS = { "", "1.5G", "3G", "3.5G",
			"3.5.2G", "5G", "7G", "9G", "12G", "14G", "16G", "18G", "手钩", "手编",
			"6G" };

	/** 水系图片 **/
	public static final int[] SHUIXIS = { R.drawable.empty, R.drawable.shuixi_1,
			R.drawable.shuixi_2, R.drawable.shuixi_3, R.drawable.shuixi_4,
			R.drawable.shuixi_5, R.drawable.shuixi_6, R.drawable.shuixi_7,
			R.drawable.shuixi_8, R.drawable.shuixi_9, R.drawable.shuixi_10,
			R.drawable.shuixi_11, R.drawable.shuixi_12, R.drawable.shuixi_13,
			R.drawable.shuixi_14, R.drawable.shuixi_15, R.drawable.shuixi_16,
			R.drawable.shuixi_17, R.drawable.shuixi_18, R.drawable.shuixi_19,
			R.drawable.shuixi_20, R.drawable.shuixi_21, R.drawable.shuixi_22,
			R.drawable.shuixi_23, R.drawable.shuixi_24, R.drawable.shuixi_25,
			R.drawable.shuixi_26 };

	/** 每组水系的个数 **/
	public static final int SHUIXI_COUNT_EACH_C = 4;

	/** 款式瀑布流百分比 **/
	public static final int STYLE_DETAIL_LIANDONG_FENSHU = 10;

	/** 款式查询中的用户类型以及用户类型值 **/
	public static final String[] USER_TYPES = { "设计师", "品牌商", "纱线商", "加工厂",
			"服务贸易商", "不公开" };

	/**
	 * Parallel to USER_TYPES: index i in one array matches index i in the other, e.g. "纱线商" at
	 * index 2 maps to 3 and "不公开" at index 5 maps to 8. Both arrays must keep the same length (6)
	 * and order.
	 */
	public static final int[] USER_TYPE_VALUES = { 2, 6, 3, 1, 7, 8 };

	/** 拍照和选取相册的请求码 **/
	public static final int SHOOT_IMAGE_RESULT_CODE = 12;

	/**
	 * Differs from SHOOT_IMAGE_RESULT_CODE (12), so a single Android onActivityResult handler can
	 * tell a camera result from a gallery pick by this code.
	 */
	public static final int SELECT_IMAGE_RESULT_CODE = 13;

	/** 修改用户昵称的结果编码 **/
	public static final int CHANGE_NICKNAME_RESULT_CODE = 10;

	/**
	 * Base for the SITE_URL_* values below; it ends in "/", so each suffix joins directly, e.g.
	 * SITE_IP + "common/". 系统属性 shs.site 可指向别的服务器（本机的后台替身）。
	 */
	public static final String SITE_IP = System.getProperty("shs.site", "http://203.0.113.10:8120/shs_server/");

	/** 文件地址 **/
	public static final String SITE_URL_FOR_COMMENT = SITE_IP + "common/";

	/** 一般用于手机 **/
	public static final String SITE_URL_FOR_MOBILE = SITE_IP + "mobilevisit/";

	/** 一般用于和网站的衔接 **/
	public static final String SITE_URL_FOR_SERVLET = SITE_IP + "servlet/";

	/** 设计师详情主页作品瀑布流请求参数 **/
	public static final int SEKA_HEIGHT = 400;

	public static final int SEKA_WIDTH = 200;

	/** 全屏背景的尺寸 **/
	public static final int FULL_BG_WIDTH = 320;

	/**
	 * The SEKA request size above and this background size both use a 1:2 width-to-height ratio
	 * (200x400 and 320x640).
	 */
	public static final int FULL_BG_HEIGHT = 640;

	/** 底部切换界面标签 **/
	public static final int SHOUYE_TAB = 0;

	public static final int SEKA_TAB = 1;

	public static final int JIEMA_TAB = 2;

	/** 解码列表的大小 **/
	public static final int JIEMA_LIST_SIZE = 300;

	/** 主页列表中各个界面的类型 **/
	public static final int SHAXIAN_TYPE = 5;// 纱线

	public static final int XUAN_SHAXIAN_TYPE = 6;// 选纱线

	/**
	 * Page-type values in this group are 1, 4, 5, 6 and 7; 2 and 3 are not assigned here.
	 */
	public static final int JIEMA_TYPE = 1;// 解码

	public static final int SHAHESHANG_TYPE = 4;// 纱和尚

	public static final int GONGCHANG_TYPE = 7;// 工厂

	/** 图片比例 **/
	public static final int STYLE_CATEGORY_WIDTH = 400;

	public static final int STYLE_CATEGORY_HEIGHT = 400;

	/** 以下为全局变量 **/
	private static int USERID = -1;

	/**
	 * These two fields are private and change only through their setters below, while the public
	 * statics after them can be written from anywhere.
	 */
	private static String SEESION_ID = "";

	public static boolean IS_DEBUG = false;

	/**
	 * Returns -1 until setUSERID is called; nothing here persists the value, so it resets when the
	 * process restarts.
	 */
	public static int getUSERID() {
		return USERID;
	}

	public static String getSEESION_ID() {
		return SEESION_ID;
	}

	/**
	 * Assigns the field before calling NetUtil.sendAliasToPush, so any read of getSEESION_ID
	 * during that call already sees the new value. Every call triggers the push call, even when
	 * the id is unchanged.
	 */
	public static void setSEESION_ID(String sEESION_ID, Context context) {
		Constants.SEESION_ID = sEESION_ID;
		NetUtil.sendAliasToPush(context);
	}

	/**
	 * Only stores the id; unlike setSEESION_ID, it makes no push call.
	 */
	public static void setUSERID(int uSERID) {
		USERID = uSERID;
	}

	/** 品名一些字段的长度 **/
	public static int LENGTH_ZNAME = 10;

	/**
	 * Public and non-final like LENGTH_ZNAME, so any class can change these limits at runtime and
	 * every later reader sees the change.
	 */
	public static int LENGTH_ENAME = 30;

	public static boolean HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;

	public static String SHOUJICHICUN = "";

	/** 解码查询中表格使用到的参数 **/
	// 数量
	public static int JIEMA_PRICE_SHULIANG_KEY = 1;

	// 克重
	public static int JIEMA_PRICE_KEZHONG_KEY = 2;

	// 原料单价
	public static int JIEMA_PRICE_YUANLIAODANJIA_KEY = 3;

	// 单件毛料报价
	public static int JIEMA_PRICE_DANJIANMAOLIAOBAOJIA_KEY = 4;

	// 织机价格
	public static int JIEMA_PRICE_ZHIJIJIAGE_KEY = 5;

	// 缝合加工
	public static int JIEMA_PRICE_FENGHEJIAGE_KEY = 6;

	// 二次加工
	public static int JIEMA_PRICE_ERCHIJIAGONG_KEY = 7;

	// 后整加工
	public static int JIEMA_PRICE_HOUZHENGJIAGE_KEY = 8;

	// 运费
	public static int JIEMA_PRICE_YUNFEI_KEY = 9;

	// 水电费
	public static int JIEMA_PRICE_SHUIDIAN_KEY = 10;

	// 总价
	public static int JIEMA_PRICE_ZONGJIA_KEY = 11;

	// 辅料价格
	public static int JIEMA_PRICE_FULIAOJIAGE_KEY = 12;

	// 管理费
	public static int JIEMA_PRICE_GUANLIFEI_KEY = 13;

	// 预估克重
	public static int JIEMA_PRICE_YUGUKEZHONG_KEY = 14;

	// 加工费
	public static int JIEMA_PRICE_JIAGONGJIAGE_KEY = 15;

	// 损耗
	public static int JIEMA_PRICE_SUNHAO_KEY = 16;

	/** 其他的常量 **/
	// 出现错误
	public static int JIEMA_PRICE_INDEX_ERROR = 0;

	// 选纱不选型
	public static int JIEMA_PRICE_INDEX_strKuanszb1 = 1;

	// 选型不选纱
	public static int JIEMA_PRICE_INDEX_strKuanszb2 = 2;

	// 选型也选纱
	public static int JIEMA_PRICE_INDEX_strKuanszb3 = 3;

	/**
	 * Package-private, so it is visible only inside com.enums. It shares SHOW_HEAD and CENTER_CROP
	 * with IMG_SHOW_TYPE but has NONE instead of IMG_NONE and lacks SHOW_HEAD2 and IMG_BITMAP, so
	 * the two enums are not interchangeable.
	 */
	enum IMG_SHOW_ENUM {
		// 圆形小头像显示,边缘显示为白色
		SHOW_HEAD,

		// 采用图片中心裁剪的方式显示
		CENTER_CROP,

		// 不采用特殊编辑方式显示图片
		NONE;
	}
}
