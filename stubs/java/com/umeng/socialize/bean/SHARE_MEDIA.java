/*
 * 友盟分享 SHARE_MEDIA 的替身（stand-in）：只列出本应用用到的分享平台。
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * This has fewer constants than the Umeng SDK enum.
	 */
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
