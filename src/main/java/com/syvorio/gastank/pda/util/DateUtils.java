/*
 * Date helpers that use Convert for formatting and parsing and the system clock for the current
 * time. The now-based methods format a new Date, so each call reads the clock again.
 */
package com.syvorio.gastank.pda.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。格式化与解析交给 Convert。
 */
public class DateUtils {

    /**
     * One 24-hour day in milliseconds, 86,400,000.
     */
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    /**
     * 日期转字符串，date 为空时返回 ""。
     */
    public static String date2Str(Date date, String format) {
        return Convert.dateFormat(date, format);
    }

    /**
     * 日期减一天后转字符串，例如 2030-05-17 得到 "2030-05-16"；date 为空时返回 ""。
     * Used to show a scrap or next-inspection date as the last valid day.
     */
    public static String date2StrBeforeDay(Date date, String format) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls back across month and year ends: 2030-03-01 gives 2030-02-28, and
        // 2030-01-01 gives 2029-12-31.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return Convert.dateFormat(calendar.getTime(), format);
    }

    /**
     * 字符串转日期，空串或解析失败时返回 null。
     */
    public static Date str2Date(String dateStr, String format) {
        return Convert.dateParse(dateStr, format);
    }

    /**
     * 两个日期相差的整天数（date2 - date1），不足一天的部分舍去。
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Integer division truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1,
        // not -2. Both dates must be non-null.
        return (int) ((date2.getTime() - date1.getTime()) / MILLIS_PER_DAY);
    }

    /**
     * 当前时间
     */
    public static Date nowDateTime() {
        return new Date();
    }

    /**
     * 当前时间按格式转字符串
     */
    public static String nowStrDate(String format) {
        return Convert.dateFormat(nowDateTime(), format);
    }

    /**
     * 当前时间，yyyyMMddHHmmss，用于文件名。
     */
    public static String getCurrentTime() {
        return nowStrDate("yyyyMMddHHmmss");
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getYMDHMS() {
        return nowStrDate("yyyy-MM-dd HH:mm:ss");
    }
}
