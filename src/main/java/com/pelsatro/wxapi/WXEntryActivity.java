package com.pelsatro.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 处理微信发出的向第三方应用请求app message
 */
public class WXEntryActivity extends WXCallbackActivity {
}
