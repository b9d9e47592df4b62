/*
 * Turns server timestamps into date strings, or month numbers into English abbreviations; every
 * method returns an empty string for null or unparsable input.
 */
package com.example.love.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换：服务器的时间是 Unix 时间戳（秒，十进制字符串）。无法解析时返回 ""
 */
public class DateUtils {

	private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	private static String format(String time, String pattern) {
		if (time == null) {
			return "";
		}
		try {
			// Surrounding whitespace is trimmed; anything else that is not a whole number falls to
			// the catch.
			long seconds = Long.parseLong(time.trim());
			// Seconds are multiplied by 1000 because Date takes milliseconds, and the pattern uses
			// the device's default time zone.
			return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** 只有日期，如 2014-03-05 */
	public static String getOnlyDate(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** 日期和时间，如 2014-03-05 14:30 */
	public static String getTime(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** 几号，如 05 */
	public static String getDay(String time) {
		return format(time, "dd");
	}

	/** 月份，如 03 */
	public static String getMonth(String time) {
		return format(time, "MM");
	}

	/** 月份的英文缩写，"3" 和 "03" 都是 Mar */
	public static String getEnglish(String month) {
		if (month == null) {
			return "";
		}
		try {
			int m = Integer.parseInt(month.trim());
			// Months outside 1 to 12, such as 0 or 13, fall through to the empty string.
			if (m >= 1 && m <= 12) {
				return MONTHS[m - 1];
			}
		} catch (NumberFormatException e) {
		}
		return "";
	}
}
