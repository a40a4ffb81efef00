package com.syvorio.gastank.pda.exception;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.syvorio.gastank.pda.util.log.LogFileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理：writes the crash (time, device, app version and stack trace) to the crash
 * log that MainActivity uploads, then hands the exception to the handler that was installed
 * before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static volatile CrashHandler sInstance;

    private Context mContext;

    /**
     * 系统默认的异常处理
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册为默认异常处理。Calling it again does not install the handler twice.
     */
    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            LogFileUtils.writeCrashHandlerFile(mContext, buildCrashInfo(thread, ex));
        } catch (Throwable e) {
            // Writing the log must not hide the original crash.
            android.util.Log.e(TAG, "writeCrashHandlerFile", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 收集崩溃信息
     */
    private String buildCrashInfo(Thread thread, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("时间：").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())).append("\n");
        sb.append(String.format("设备：%s  Android：%s  APP版本：%s", Build.MODEL, Build.VERSION.RELEASE, AppUtils.getAppVersionName())).append("\n");
        sb.append("线程：").append(thread.getName()).append("\n");
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        sb.append(writer.toString());
        return sb.toString();
    }
}
