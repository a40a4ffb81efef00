package com.syvorio.gastank.pda.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间：记录服务器与本机的时间差，用本机时间加时间差得到服务器时间。
 */
public class ServerTimeUtils {

    /**
     * Server time minus device time. Stays 0 until a response with a Date header arrives, so
     * getServerTime is the device time until then.
     */
    private static volatile long deltaMillis = 0;

    /**
     * 用响应头 Date（如 "Tue, 18 Feb 2025 08:10:25 GMT"）更新时间差。为空或无法解析时保持原值。
     */
    public static void updateDeltaBetweenServerAndClientTime(String serverDate) {
        if (serverDate == null || serverDate.length() == 0) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            Date date = format.parse(serverDate);
            deltaMillis = date.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前服务器时间
     */
    public static Date getServerTime() {
        return new Date(System.currentTimeMillis() + deltaMillis);
    }
}
