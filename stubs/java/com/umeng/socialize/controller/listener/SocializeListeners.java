/*
 * 友盟分享 SocializeListeners 的替身（stand-in）：只有应用实现的分享回调接口。
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Only SnsPostListener is kept from the Umeng SDK's listener interfaces.
 */
public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** eCode 为 200 表示分享成功 */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
