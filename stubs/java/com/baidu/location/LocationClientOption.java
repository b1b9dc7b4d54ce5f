/*
 * 百度定位 LocationClientOption 的替身（stand-in）：LocationClient 用到的两个选项：
 * 是否用 GPS（setOpenGps，否则只用网络位置）与是否要地址（setIsNeedAddress，要时问 Geocoder）。
 */
package com.baidu.location;

/**
 * Only the GPS and address options exist here; Baidu's LocationClientOption has more, such as
 * setCoorType and setScanSpan.
 */
public class LocationClientOption {
	private boolean openGps = false;
	private boolean needAddress = false;

	public boolean isOpenGps() {
		return openGps;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
