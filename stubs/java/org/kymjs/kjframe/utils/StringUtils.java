/*
 * KJFrame 的 StringUtils 的替身（stand-in）：应用调用的几个字符串判断与转换，按调用处的用法写成。
 */
package org.kymjs.kjframe.utils;

import java.util.regex.Pattern;

public class StringUtils {
	/** 手机号：1 开头共 11 位数字（与应用自己的 StringUtil.telephoneJudge 一致） */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	/** null、空串或只由空格、制表符、回车、换行组成时为 true */
	public static boolean isEmpty(CharSequence input) {
		if (input == null) {
			return true;
		}
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	public static boolean isPhone(CharSequence phoneNum) {
		if (isEmpty(phoneNum)) {
			return false;
		}
		return PHONE.matcher(phoneNum).matches();
	}

	/** 转换失败时为 0 */
	public static long toLong(String str) {
		try {
			return Long.parseLong(str);
		} catch (Exception e) {
			return 0;
		}
	}
}
