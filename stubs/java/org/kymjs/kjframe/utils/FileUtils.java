/*
 * KJFrame 的 FileUtils 的替身（stand-in）：外部存储根目录下 folderPath 目录里的文件
 * （目录不存在时创建），供 KJHttp.download 保存。
 */
package org.kymjs.kjframe.utils;

import java.io.File;

import android.os.Environment;

public class FileUtils {

	public static File getSaveFile(String folderPath, String fileName) {
		File folder = new File(Environment.getExternalStorageDirectory(), folderPath);
		folder.mkdirs();
		return new File(folder, fileName);
	}
}
