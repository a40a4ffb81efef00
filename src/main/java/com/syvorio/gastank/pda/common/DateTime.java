/*
 * Static date helpers. now and parse wrap java.util.Date values in JDate, getNULLDate and
 * getMINDate build two fixed dates once and cache them, and compareTo orders two yyyy-MM-dd
 * strings strictly.
 */
package com.syvorio.gastank.pda.common;

import com.syvorio.gastank.pda.util.Convert;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间操作类
 */
public class DateTime {
	
	private static Date NULL_DATE = null;
	
	private static Date MIN_DATE = null;
	
	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static JDate now() {
		return new JDate();
	}
	
	/**
	 * 默认时间 1970-1-1
	 * @return
	 */
	public static Date getNULLDate() {
		// Built on the first call and then cached, so every caller gets the same mutable Date
		// instance, and changing it changes it for all callers.
		if(NULL_DATE == null) {
			NULL_DATE = Convert.toDate("1970-01-01", "yyyy-MM-dd");
		}
		return NULL_DATE;
	}
	
	/**
	 * 最小时间 2000-1-1
	 * @return
	 */
	public static Date getMINDate() {
		if(MIN_DATE == null) {
			MIN_DATE = Convert.toDate("2000-01-01", "yyyy-MM-dd");
		}
		return MIN_DATE;
	}

	/**
	 * 转换日期
	 * 
	 * @param dayStr
	 * @param formatStr
	 * @return
	 */
	public static JDate parse(String dayStr, String formatStr) {
		Date dt = Convert.dateParse(dayStr, formatStr);
		// A null from Convert.dateParse is passed on as null rather than wrapped in a JDate.
		if (dt == null) {
			return null;
		} else {
			return new JDate(dt);
		}
	}

	/**
	 * 转换日期，如果日期为空，返回当前时间
	 * 
	 * @param dayStr
	 * @param formatStr
	 * @return
	 */
	public static JDate parseOrNow(String dayStr, String formatStr) {
		// Null or empty text gives the current time instead of null; any other text goes through
		// parse and can still give null.
		if(dayStr == null || dayStr.equals("")) {
			return now();
		}
		return parse(dayStr, formatStr);
	}
	
	/**
	 * 比较大小
	 * 
	 * @param before
	 * @param after
	 * @return
	 */
	public static long compareTo(String before, String after) {
		SimpleDateFormat dParse = new SimpleDateFormat("yyyy-MM-dd");
		// With strict parsing, a day past the end of the month is an error instead of rolling over
		// into the next month. Any failure, including null input, comes out as
		// IllegalArgumentException.
		dParse.setLenient(false);
		try {
			Date dt1 = dParse.parse(before);
			Date dt2 = dParse.parse(after);
			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			throw new IllegalArgumentException("Invalid date: " + before + ", " + after, exception);
		}
	}

}
