/*
 * 友盟分享 WXCallbackActivity 的替身（stand-in）：微信回调应用的入口 Activity；
 * 这里没有微信，它只是一个普通的 Activity。
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * The body is empty, whereas the Umeng SDK class handles the results WeChat sends back.
 */
public class WXCallbackActivity extends Activity {
}
