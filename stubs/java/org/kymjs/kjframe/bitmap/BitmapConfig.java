/*
 * KJFrame 的 BitmapConfig 的替身（stand-in）：图片缓存的设置。应用只创建并设置它，
 * 图片实际由 Universal-Image-Loader 与 Picasso 加载，所以这里只记下这些值。
 */
package org.kymjs.kjframe.bitmap;

public class BitmapConfig {
	public static String CACHEPATH = "KJLibrary/image";
	public static String CACHE_FILENAME_PREFIX = "KJLibrary_";
	public int diskCacheSize = 10 * 1024 * 1024;
}
