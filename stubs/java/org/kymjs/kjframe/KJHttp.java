/*
 * KJFrame 的 KJHttp 的替身（stand-in）：用 java.net.HttpURLConnection 真正发出请求。
 * 请求在后台线程上执行，回调投递到主线程（Handler(Looper.getMainLooper())），顺序为
 * onPreStart（在主线程发起的请求在 get/post 返回之前就调用它），然后 onSuccess 或 onFailure，最后 onFinish。
 * - get：GET，响应正文按响应声明的字符集解码（未声明时 UTF-8）；
 * - post：把 HttpParams 里的文件写成 multipart/form-data 请求体（自带 boundary，
 *   替换调用方设置的不带 boundary 的 Content-Type）；
 * - download：GET 并把响应保存到给定文件，期间回调 onLoading。
 * HttpConfig 的请求头都会发出（含 setCookieString 设置的 Cookie），timeOut 用作连接与读取超时。
 * 网址里的空格与非 ASCII 字符按 UTF-8 百分号编码，已有的 %xx 原样保留，单独的 % 编为 %25
 * （与手机上的 HttpURLConnection 一样）。
 * 不缓存响应，也不自动重试。
 */
package org.kymjs.kjframe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

import android.os.Handler;
import android.os.Looper;

public class KJHttp {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "KJHttp");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final HttpConfig config;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public KJHttp() {
		this(new HttpConfig());
	}

	public KJHttp(HttpConfig config) {
		this.config = config;
	}

	public void get(final String url, final HttpCallBack callback) {
		execute(callback, new Task() {
			@Override
			public void run(Result result) throws IOException {
				HttpURLConnection conn = open(url, "GET");
				readText(conn, result);
			}
		});
	}

	public void post(final String url, final HttpParams params, final HttpCallBack callback) {
		execute(callback, new Task() {
			@Override
			public void run(Result result) throws IOException {
				HttpURLConnection conn = open(url, "POST");
				String boundary = "----KJHttp" + UUID.randomUUID().toString().replace("-", "");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				try {
					writeMultipart(out, boundary, params);
				} finally {
					out.close();
				}
				readText(conn, result);
			}
		});
	}

	public void download(final String url, final File saveFile, final HttpCallBack callback) {
		execute(callback, new Task() {
			@Override
			public void run(Result result) throws IOException {
				HttpURLConnection conn = open(url, "GET");
				int code = conn.getResponseCode();
				if (code < 200 || code >= 300) {
					result.fail(new IOException("HTTP " + code), code, conn.getResponseMessage());
					conn.disconnect();
					return;
				}
				final long count = conn.getContentLengthLong();
				File parent = saveFile.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(saveFile);
				long current = 0;
				long lastReport = 0;
				try {
					byte[] buffer = new byte[config.socketBuffer > 0 ? config.socketBuffer : 8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						long now = System.currentTimeMillis();
						if (now - lastReport >= 100) {
							lastReport = now;
							postLoading(result.callback, count, current);
						}
					}
				} catch (IOException e) {
					out.close();
					saveFile.delete();
					throw e;
				} finally {
					in.close();
					conn.disconnect();
				}
				out.close();
				postLoading(result.callback, count, current);
				result.file = saveFile;
			}
		});
	}

	// ---------------------------------------------------------------

	private interface Task {
		void run(Result result) throws IOException;
	}

	/** 一次请求的结果：正文、文件或失败 */
	private static class Result {
		final HttpCallBack callback;
		String text;
		File file;
		Throwable error;
		int errorNo;
		String errorMsg;

		Result(HttpCallBack callback) {
			this.callback = callback;
		}

		void fail(Throwable error, int errorNo, String errorMsg) {
			this.error = error;
			this.errorNo = errorNo;
			this.errorMsg = errorMsg;
		}
	}

	private void execute(final HttpCallBack callback, final Task task) {
		// 在主线程发起时 onPreStart 在 get/post 返回前就调用（调用方在里面设的防重复请求的开关立即生效）
		if (callback != null && Looper.myLooper() == Looper.getMainLooper()) {
			callback.onPreStart();
		} else if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onPreStart();
				}
			});
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Result result = new Result(callback);
				try {
					task.run(result);
				} catch (Throwable e) {
					result.fail(e, -1, String.valueOf(e.getMessage()));
				}
				if (callback == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result.error != null) {
							callback.onFailure(result.error, result.errorNo, result.errorMsg);
						} else if (result.file != null) {
							callback.onSuccess(result.file);
						} else {
							callback.onSuccess(result.text);
						}
						callback.onFinish();
					}
				});
			}
		});
	}

	private void postLoading(final HttpCallBack callback, final long count, final long current) {
		if (callback == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onLoading(count, current);
			}
		});
	}

	private HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(config.timeOut);
		conn.setReadTimeout(config.timeOut);
		conn.setUseCaches(false);
		for (Map.Entry<String, String> header : config.httpHeader.entrySet()) {
			if (header.getKey() != null && header.getValue() != null) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return conn;
	}

	/** 2xx 时把正文放进 result.text，否则记为失败（errorNo 为状态码） */
	private void readText(HttpURLConnection conn, Result result) throws IOException {
		try {
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String body = in == null ? "" : new String(readAll(in), charsetOf(conn));
			if (code >= 200 && code < 300) {
				result.text = body;
			} else {
				result.fail(new IOException("HTTP " + code), code, body.length() > 0 ? body : conn.getResponseMessage());
			}
		} finally {
			conn.disconnect();
		}
	}

	private byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[config.socketBuffer > 0 ? config.socketBuffer : 8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static Charset charsetOf(URLConnection conn) {
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					try {
						return Charset.forName(part.substring(8).trim().replace("\"", ""));
					} catch (RuntimeException e) {
						break;
					}
				}
			}
		}
		return Charset.forName("UTF-8");
	}

	private void writeMultipart(OutputStream out, String boundary, HttpParams params) throws IOException {
		Charset utf8 = Charset.forName("UTF-8");
		if (params != null) {
			// Only file parameters become parts of the body. KJFrame's KJHttp also sends the
			// string parameters put into HttpParams as form fields.
			for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
				File file = entry.getValue();
				String type = URLConnection.guessContentTypeFromName(file.getName());
				if (type == null) {
					type = "application/octet-stream";
				}
				String head = "--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
						+ "Content-Type: " + type + "\r\n\r\n";
				out.write(head.getBytes(utf8));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[config.socketBuffer > 0 ? config.socketBuffer : 8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(utf8));
			}
		}
		out.write(("--" + boundary + "--\r\n").getBytes(utf8));
	}

	/** 空格、非 ASCII、网址里不允许的字符与单独的 % 按 UTF-8 百分号编码，其余（含已编码的 %xx）不变 */
	static String encodeUrl(String url) {
		StringBuilder sb = new StringBuilder(url.length());
		Charset utf8 = Charset.forName("UTF-8");
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c == '%' && !(i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2)))) {
				sb.append("%25");
				continue;
			}
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append(c);
				continue;
			}
			int end = i + 1;
			if (Character.isHighSurrogate(c) && end < url.length()) {
				end++;
			}
			for (byte b : url.substring(i, end).getBytes(utf8)) {
				sb.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
						.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
			}
			i = end - 1;
		}
		return sb.toString();
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}
}
