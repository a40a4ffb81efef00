/*
 * Stand-in for Tencent Bugly's log (com.tencent.bugly:crashreport): the lines go to the Android log, as
 * the real one also does, and are not uploaded.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
