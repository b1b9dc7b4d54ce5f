/*
 * 友盟分享 QQShareContent 的替身（stand-in）：QQ 平台的分享内容，只保存不发送。
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQShareContent extends BaseShareContent {

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.QQ;
	}
}
