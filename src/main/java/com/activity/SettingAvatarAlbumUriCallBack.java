package com.activity;

import com.melsatia.NetCallBack;

/**
 * Success shows the held avatar bitmap in riv_touxiang; failure shows the message.
 */
class SettingAvatarAlbumUriCallBack implements NetCallBack {

	final SettingActivity activity;
	
	SettingAvatarAlbumUriCallBack(SettingActivity activity) {
		this.activity = activity;
	
	}

	@Override
	public void onSucces() {
		this.activity.riv_touxiang.setImageBitmap(activity.touxiang_bitmap);
	}

	@Override
	public void onError(String msg) {
		this.activity.alert(msg);
	}
	
}
