/*
 * Application subclass that, once per process, configures the shared image loader and builds a
 * location client with GPS and address lookup enabled. Location results arrive in
 * MyLocationListener, which turns each fix into one line of text and passes it to logMsg. That
 * text only appears when some screen has assigned mLocationResult; otherwise it is dropped.
 */
package com.application;

import android.app.Application;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 应用入口：初始化图片加载和定位
 */
public class ShsApplication extends Application {

	/** 定位客户端，MainActivity的筛选中使用 **/
	public LocationClient mLocationClient;

	/** 定位监听 **/
	public MyLocationListener mMyLocationListener;

	/** 定位结果显示的位置，由MainActivity设置 **/
	public TextView mLocationResult;

	@Override
	public void onCreate() {
		super.onCreate();

		// 初始化图片加载
		initImageLoader();

		// 初始化定位
		mLocationClient = new LocationClient(this.getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		// The listener is registered and options are set, but nothing in this method starts the
		// client.
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开GPS
		option.setIsNeedAddress(true);// 需要地址信息
		mLocationClient.setLocOption(option);
	}

	/**
	 * 初始化Universal Image Loader，所有图片的显示都需要它
	 */
	private void initImageLoader() {
		// Decoding threads run at NORM_PRIORITY - 2, which is 3. Memory keeps only one size per
		// image, and disk files are named by the MD5 of the image URI. The disk cache is capped at
		// 40*1024*1024 = 41,943,040 bytes, and LIFO means the most recently queued load runs
		// first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(40 * 1024 * 1024)// 最多使用40M的磁盘空间
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 定位结果回调，把定位到的地址显示出来
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer();
			// Only GPS and network fixes count as success; any other location type shows 定位失败. A
			// successful fix without an address text falls back to latitude and longitude.
			if (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
				if (!StringUtils.isEmpty(location.getAddrStr())) {
					sb.append(location.getAddrStr());
				} else {
					// 没有地址时显示经纬度
					sb.append("纬度：").append(location.getLatitude());
					sb.append(" 经度：").append(location.getLongitude());
				}
			} else {
				sb.append("定位失败");
			}
			logMsg(sb.toString());
		}
	}

	/**
	 * 显示定位结果
	 * @param str 定位结果
	 */
	public void logMsg(String str) {
		if (mLocationResult != null) {
			mLocationResult.setText(str);
		}
	}
}
