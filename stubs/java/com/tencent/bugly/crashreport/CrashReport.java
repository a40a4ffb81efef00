/*
 * Stand-in for Tencent Bugly's crash report service (com.tencent.bugly:crashreport). The real SDK uploads
 * to its own servers as soon as it starts, and they can't be reached from here: this logs what the app
 * tells it and uploads nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "started for app " + appId);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user " + userId);
    }

    public static void setDeviceModel(Context context, String model) {
        Log.i(TAG, "device " + model);
    }
}
