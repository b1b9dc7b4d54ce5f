/*
 * 友盟分享 UMSocialService 的替身（stand-in）：保存应用设置的分享文字与媒体（见 getEntity），
 * openShare 不弹出分享面板，而像一台没有任何已授权账号的手机那样回答：
 * 先 onStart，再 onComplete(平台, -101 没有授权, entity)，都在主线程上异步回调。
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
	/** 未授权时 SDK 给出的状态码 */
	private static final int CODE_NOT_AUTHORIZED = -101;

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	public void setShareContent(String content) {
		entity.setShareContent(content);
	}

	/** 各平台的内容（*ShareContent）按平台保存，其余媒体（UMImage）作为默认媒体 */
	public void setShareMedia(UMediaObject media) {
		if (media instanceof BaseShareContent) {
			BaseShareContent content = (BaseShareContent) media;
			entity.setPlatformContent(content.getTargetPlatform(), content);
		} else {
			entity.setMedia(media);
		}
	}

	public void openShare(Activity activity, final SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		// No panel appears and nothing is shared, unlike the Umeng SDK. The platform reported is
		// the first one configured, or null when setPlatforms was never called.
		final SHARE_MEDIA platform = config.getPlatforms().isEmpty() ? null : config.getPlatforms().get(0);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, CODE_NOT_AUTHORIZED, entity);
			}
		});
	}
}
