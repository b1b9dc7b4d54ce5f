/*
 * Accepts only regular files whose lowercased name ends in one of POSIFIXS. Locale.US keeps the
 * lowercasing independent of the device language, so PHOTO.JPG matches but a.jpg.txt and
 * directories don't.
 */
package com.fileFilter;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * 图片文件过滤器：按后缀（不分大小写）只留下图片文件
 */
public class ImageFilePosifixFilter implements FileFilter {
	private static final String[] POSIFIXS = { ".jpg", ".jpeg", ".png", ".gif", ".bmp" };

	@Override
	public boolean accept(File file) {
		if (!file.isFile()) {
			return false;
		}
		String name = file.getName().toLowerCase(Locale.US);
		for (String posifix : POSIFIXS) {
			if (name.endsWith(posifix)) {
				return true;
			}
		}
		return false;
	}
}
