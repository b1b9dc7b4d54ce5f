/*
 * 友盟分享 SocializeEntity 的替身（stand-in）：保存应用交给分享服务的内容
 * （默认文字、默认媒体、各平台的分享内容），以便原样读回；不发往任何服务器。
 */
package com.umeng.socialize.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {
	private String shareContent;
	private UMediaObject media;
	private final Map<SHARE_MEDIA, BaseShareContent> platformContents = new LinkedHashMap<SHARE_MEDIA, BaseShareContent>();

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public UMediaObject getMedia() {
		return media;
	}

	public void setMedia(UMediaObject media) {
		this.media = media;
	}

	/** 某个平台的分享内容，没有设置过则为 null */
	public BaseShareContent getPlatformContent(SHARE_MEDIA platform) {
		return platformContents.get(platform);
	}

	public void setPlatformContent(SHARE_MEDIA platform, BaseShareContent content) {
		platformContents.put(platform, content);
	}
}
