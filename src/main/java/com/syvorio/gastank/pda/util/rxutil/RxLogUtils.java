package com.syvorio.gastank.pda.util.rxutil;

import android.util.Log;

/**
 * 日志输出，LOG_SWITCH 为 false 时不输出。
 */
public class RxLogUtils {

    /**
     * Also read by the OkHttp logging interceptor to decide whether to log requests at all.
     */
    public static boolean LOG_SWITCH = true;

    private static final String TAG = "DLH_PDA";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LOG_SWITCH) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (LOG_SWITCH) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOG_SWITCH) {
            Log.e(tag, msg, tr);
        }
    }
}
