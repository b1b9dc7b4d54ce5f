/*
 * 友盟分享 UMImage 的替身（stand-in）：只记住给它的图片（Bitmap 或网址），供读回。
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {
	private Bitmap bitmap;
	private String url;

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public Bitmap asBitmap() {
		return bitmap;
	}

	public String toUrl() {
		return url;
	}
}
