package com.activity;

import com.melsatia.NetCallBack;

/**
 * On success puts touxiang_bitmap into the avatar view; on error alerts msg.
 */
class SettingAvatarCameraUriCallBack implements NetCallBack {

	final SettingActivity activity;
	
	SettingAvatarCameraUriCallBack(SettingActivity activity) {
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
