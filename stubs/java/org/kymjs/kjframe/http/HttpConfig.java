/*
 * KJFrame 的 HttpConfig 的替身（stand-in）：一次 KJHttp 请求的设置。KJHttp 用到的是
 * httpHeader（每个请求头都会发出，Cookie 由 setCookieString 设置）、timeOut（连接与读取超时，毫秒）
 * 和 socketBuffer（读写缓冲大小）。cachePath、cacheTime、maxConnections、maxRetries 只是记下：
 * 这个替身不缓存响应，也不自动重试（注册、发短信验证码之类的请求不能重复发）。
 */
package org.kymjs.kjframe.http;

import java.util.HashMap;
import java.util.Map;

public class HttpConfig {
	public String cachePath = "KJLibrary/cache";
	public long cacheTime = 5;
	public int timeOut = 5000;
	public int maxConnections = 10;
	public int maxRetries = 5;
	public int socketBuffer = 8192;
	public Map<String, String> httpHeader = new HashMap<String, String>();

	public void setCookieString(String cookie) {
		httpHeader.put("Cookie", cookie);
	}
}
