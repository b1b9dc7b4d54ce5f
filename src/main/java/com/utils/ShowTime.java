/*
 * Turns a yyyy-MM-dd HH:mm:ss timestamp into relative text: just now, minutes, hours or days ago
 * within 30 days, and a date after that.
 */
package com.utils;

import java.util.Calendar;

public class ShowTime {

	public String getTimeForShowing(String strTime) {
		// 格式: yyyy-MM-dd HH:mm:ss
		int year = Integer.parseInt(strTime.substring(0, 4));
		// Fields are read by fixed character positions, so the string must follow the pattern
		// exactly; a shorter string throws StringIndexOutOfBoundsException and non-digits throw
		// NumberFormatException.
		int month = Integer.parseInt(strTime.substring(5, 7));
		int day = Integer.parseInt(strTime.substring(8, 10));
		int hour = Integer.parseInt(strTime.substring(11, 13));
		int minute = Integer.parseInt(strTime.substring(14, 16));
		int second = Integer.parseInt(strTime.substring(17, 19));
		Calendar now = Calendar.getInstance();
		Calendar dynamicT = Calendar.getInstance();
		dynamicT.set(year, month - 1, day, hour, minute, second);
		// Whole seconds between now and the parsed time in the default time zone; a future time
		// gives a negative value, which falls into the first branch below.
		long intermill = (now.getTimeInMillis() - dynamicT.getTimeInMillis()) / 1000;// 秒
		// 一分钟内:刚刚 一小时内:xx分钟前 一天内:xx小时前 30天内:xx天前 30天外:显示日期
		// 同年:MM-dd 不同年:yyyy-MM-dd
		int nowyear = now.get(Calendar.YEAR);
		String showText = "";
		if (intermill < 60) {
			showText = "刚刚";
		} else if (intermill < 3600) {
			showText = intermill / 60 + "分钟前";
		} else if (intermill < 86400) {
			// Each unit is truncated: 7,199 seconds shows 1 hour ago, and 2,592,000 seconds (30
			// days) moves on to the date branches.
			showText = intermill / 3600 + "小时前";
		} else if (intermill < 2592000) {
			showText = intermill / 86400 + "天前";
		} else if (nowyear - year == 0) {
			showText = getFormatedNumber(month) + "-"
					+ getFormatedNumber(day);
		} else if (nowyear - year > 0) {
			StringBuffer buff = new StringBuffer(year + "-");
			buff.append(getFormatedNumber(month) + "-");
			buff.append(getFormatedNumber(day));
			showText = buff.toString();
		} else {
			StringBuffer buff = new StringBuffer(year + "-");
			buff.append(getFormatedNumber(month) + "-");
			buff.append(getFormatedNumber(day));
			showText = buff.toString();
		}
		return showText;
	}

	/**
	 * One-digit values get a leading zero. Longer numbers keep their last two digits, so 5
	 * gives "05" and 2023 gives "23".
	 */
	private static String getFormatedNumber(int num) {
		String tmp;
		if (num < 10) {
			tmp = "0" + num;
		} else {
			tmp = Integer.toString(num);
			if (tmp.length() > 2) {
				tmp = tmp.substring(tmp.length() - 2);
			}
		}
		return tmp;
	}

}
