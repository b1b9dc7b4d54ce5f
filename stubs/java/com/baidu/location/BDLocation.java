/*
 * 百度定位 BDLocation 的替身（stand-in）：一次定位结果。LocationClient 用 Android 自己的
 * LocationManager 的最近位置填它；没有位置时与真正的 SDK 一样为 TypeCriteriaException、
 * 经纬度 4.9E-324、没有地址；Android（Geocoder）给不出地址时 getAddrStr 为 null。
 */
package com.baidu.location;

public class BDLocation {
	/** GPS 定位结果 */
	public static final int TypeGpsLocation = 61;
	/** 无法定位 */
	public static final int TypeCriteriaException = 62;
	/** 网络定位结果 */
	public static final int TypeNetWorkLocation = 161;

	private int locType = TypeCriteriaException;
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private String addrStr;

	public int getLocType() {
		return locType;
	}

	void setLocType(int locType) {
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}
}
