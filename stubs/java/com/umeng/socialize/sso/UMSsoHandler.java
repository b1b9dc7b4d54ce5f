/*
 * 友盟分享 UMSsoHandler 的替身（stand-in）：某个平台的 SSO 授权回调；
 * 本机没有已授权的平台，SocializeConfig 不会给出任何实例。
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
