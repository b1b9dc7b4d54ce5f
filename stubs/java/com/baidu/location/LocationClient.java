/*
 * 百度定位 LocationClient 的替身（stand-in）：不连百度的定位服务，而是交给 Android 自己的
 * LocationManager。start / requestLocation 时读取最近一次的已知位置（setOpenGps(true) 时先 GPS，再网络），
 * 需要地址时再问 Android 的 Geocoder，然后在主线程上把 BDLocation 交给注册的监听器。
 * 没有位置时给出 TypeCriteriaException，与真正的 SDK 没有定位结果时一样。
 */
package com.baidu.location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** 没有 start 时不定位，与真正的 SDK 一样 */
	public void requestLocation() {
		if (!started) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/**
	 * Unlike the Baidu SDK, which works out a fresh position through its own service, this stub
	 * only reads Android's last known fix and never asks for a new one. The coordinates stay as
	 * Android gives them, without the SDK's coordinate conversion.
	 */
	private BDLocation locate() {
		BDLocation result = new BDLocation();
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		try {
			if (option.isOpenGps()) {
				last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (last == null) {
				last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			// 没有定位权限：与没有位置一样
			last = null;
		}
		if (last == null) {
			return result;
		}
		result.setLocType(LocationManager.GPS_PROVIDER.equals(last.getProvider())
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
		result.setLatitude(last.getLatitude());
		result.setLongitude(last.getLongitude());
		if (option.isNeedAddress() && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context, Locale.getDefault())
						.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
					result.setAddrStr(addresses.get(0).getAddressLine(0));
				}
			} catch (IOException e) {
				// 地址服务不可用：地址留空
			}
		}
		return result;
	}
}
