/*
 * Holds the application Context for helpers that are not given one; getContext throws until init
 * has run.
 */
package com.syvorio.gastank.pda.util.rxutil;

import android.content.Context;

/**
 * 工具初始化：保存应用 Context，供 ToastUtils 等不带 Context 的工具使用。
 */
public class RxUtils {

    private static Context context;

    /**
     * 在 Application.onCreate 中调用一次
     */
    public static void init(Context context) {
        // Storing the application context, not the caller's activity, keeps no screen alive after
        // it is destroyed.
        RxUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new RuntimeException("RxUtils 未初始化");
        }
        return context;
    }
}
