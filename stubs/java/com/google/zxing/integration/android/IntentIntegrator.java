/*
 * Stand-in for the ZXing integrator fork's IntentIntegrator (no registry serves the fork): starts
 * the scanning screen for a result and reads that result back. The camera is a device this
 * build does not have, so the screen started is ScanStandInActivity.
 */
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

/**
 * 启动扫码界面并解析返回结果
 */
public class IntentIntegrator {

    /** initiateScan()使用的请求码 */
    public static final int REQUEST_CODE = 0x5CA1;

    public static final String EXTRA_ORIENTATION_LOCKED = "SCAN_ORIENTATION_LOCKED";
    public static final String EXTRA_CAMERA_ID = "SCAN_CAMERA_ID";
    public static final String EXTRA_BEEP_ENABLED = "SCAN_BEEP_ENABLED";
    public static final String EXTRA_SCANNER_TYPE = "SCAN_SCANNER_TYPE";

    private final Activity activity;
    private final Intent scanIntent;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
        this.scanIntent = new Intent(activity, ScanStandInActivity.class);
    }

    /**
     * 是否锁定屏幕方向
     */
    public IntentIntegrator setOrientationLocked(boolean locked) {
        scanIntent.putExtra(EXTRA_ORIENTATION_LOCKED, locked);
        return this;
    }

    /**
     * 使用的相机，0为后置
     */
    public IntentIntegrator setCameraId(int cameraId) {
        scanIntent.putExtra(EXTRA_CAMERA_ID, cameraId);
        return this;
    }

    /**
     * 识别成功时是否提示音
     */
    public IntentIntegrator setBeepEnabled(boolean enabled) {
        scanIntent.putExtra(EXTRA_BEEP_ENABLED, enabled);
        return this;
    }

    /**
     * 识别的码类型
     */
    public IntentIntegrator setDefaultScannerType(ScannerType scannerType) {
        scanIntent.putExtra(EXTRA_SCANNER_TYPE, scannerType.name());
        return this;
    }

    /**
     * 以REQUEST_CODE启动扫码
     */
    public void initiateScan() {
        initiateScan(REQUEST_CODE);
    }

    /**
     * 以指定请求码启动扫码，结果回到activity的onActivityResult
     */
    public void initiateScan(int requestCode) {
        activity.startActivityForResult(new Intent(scanIntent), requestCode);
    }

    /**
     * 解析onActivityResult的参数。不是扫码界面返回的结果时返回null；
     * 扫码取消时返回内容为null的结果。
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent data) {
        boolean fromScanner = requestCode == REQUEST_CODE
                || (data != null && ScanStandInActivity.ACTION_RESULT.equals(data.getAction()));
        if (!fromScanner) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            return new IntentResult(data.getStringExtra(ScanStandInActivity.EXTRA_RESULT));
        }
        return new IntentResult(null);
    }
}
