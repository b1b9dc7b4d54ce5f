/*
 * 友盟分享 SocializeConfig 的替身（stand-in）：记下分享面板的平台；
 * 本机没有任何已授权的 SSO 平台，所以 getSsoHandler 总是返回 null。
 */
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

	public void setPlatforms(SHARE_MEDIA... medias) {
		platforms.clear();
		platforms.addAll(Arrays.asList(medias));
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		// Always null here, whereas the Umeng SDK returns the SSO handler registered for that
		// request code.
		return null;
	}
}
