/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: its logger.
 */
package com.melbebex.www.jcprintersdk;

import android.util.Log;

/**
 * SDK日志，统一写到"JCPrinterSdk"标签下，格式为"类名#方法: 内容"。
 */
public final class PrintLog {
    private static final String TAG = "JCPrinterSdk";

    private PrintLog() {
    }

    /**
     * 调试日志，内容可以是文字、数字或异常
     */
    public static void debug(String className, String method, Object message) {
        Log.d(TAG, format(className, method, message));
    }

    public static void info(String className, String method, String message) {
        Log.i(TAG, format(className, method, message));
    }

    public static void error(String className, String method, String message) {
        Log.e(TAG, format(className, method, message));
    }

    /**
     * 详细日志（逐页绘制等高频内容）
     */
    public static void log(String className, String method, String message) {
        Log.v(TAG, format(className, method, message));
    }

    private static String format(String className, String method, Object message) {
        return className + "#" + method + ": " + message;
    }
}
