package com.activity;

import com.melsatia.NetCallBack;

/**
 * Avatar callback: success displays touxiang_bitmap, error passes msg to the activity's alert.
 */
class SettingAvatarAlbumBitmapCallBack implements NetCallBack {

	final SettingActivity activity;
	
	SettingAvatarAlbumBitmapCallBack(SettingActivity activity) {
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
