/*
 * Holds a SettingActivity and reads its package-private riv_touxiang and touxiang_bitmap, so it
 * depends on saveTouxiang having set the bitmap before imageUpdate is called.
 */
package com.activity;

import com.melsatia.NetCallBack;

/**
 * After the avatar call succeeds, shows the activity's stored bitmap; errors go to alert.
 */
class SettingAvatarCallBack implements NetCallBack {

	final SettingActivity activity;
	
	SettingAvatarCallBack(SettingActivity activity) {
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
