/*
 * 友盟分享 SinaShareContent 的替身（stand-in）：SINA 平台的分享内容，只保存不发送。
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.SINA;
	}
}
