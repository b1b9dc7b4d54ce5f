/*
 * KJFrame 的 HttpParams 的替身（stand-in）：POST 请求要上传的文件，
 * KJHttp.post 把它们写成 multipart/form-data 请求体。
 */
package org.kymjs.kjframe.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
	/**
	 * Holds files only, whereas the KJFrame class also takes text fields through put(String,
	 * String).
	 */
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	/** 与真正的库一样，文件不存在时抛出 FileNotFoundException */
	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		fileParams.put(key, file);
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}
}
