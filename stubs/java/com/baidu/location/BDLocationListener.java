/*
 * 百度定位 BDLocationListener 的替身（stand-in）：LocationClient 定位后回调它（主线程）。
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
