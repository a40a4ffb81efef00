/*
 * Converts between epoch milliseconds and formatted date text, delegating pattern handling to
 * Convert. The one-argument formatter fixes the pattern to yyyy-MM-dd.
 */
package com.syvorio.gastank.pda.util;

import java.util.Date;

/**
 * 时间戳工具。格式化与解析交给 Convert。
 */
public class TimeUtils {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 时间戳转 yyyy-MM-dd
     */
    public static String getDateToString(long millis) {
        return getDateToString(millis, "yyyy-MM-dd");
    }

    /**
     * 时间戳按格式转字符串
     */
    public static String getDateToString(long millis, String format) {
        return Convert.dateFormat(new Date(millis), format);
    }

    /**
     * 按格式解析为时间戳，解析失败时返回 0。
     * Trailing text after the pattern is ignored, so "2024-01-01 00:00:00" parses with
     * "yyyy-MM-dd".
     */
    public static long stringToLong(String dateStr, String format) {
        Date date = Convert.dateParse(dateStr, format);
        // A null from Convert.dateParse becomes 0, which is also the epoch itself, so callers must
        // read 0 as failure.
        return date == null ? 0 : date.getTime();
    }
}
