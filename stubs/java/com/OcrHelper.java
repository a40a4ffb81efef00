/*
 * Stand-in for the vendor OCR SDK's OcrHelper (no registry serves it, and the OCR engine is not
 * had here): init only records the application context.
 */
package com;

import android.content.Context;

/**
 * OCR初始化入口
 */
public class OcrHelper {

    private static Context appContext;

    private OcrHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
