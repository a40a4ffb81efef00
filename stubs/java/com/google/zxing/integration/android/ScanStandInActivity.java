/*
 * Stand-in for the ZXing integrator fork's camera scanning screen (the camera is a device this
 * build does not have): it answers at once with the code given in its starting intent under
 * EXTRA_CODE, or finishes cancelled when there is none.
 */
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 扫码界面替身：返回启动intent中EXTRA_CODE给出的码，没有时以取消结束
 */
public class ScanStandInActivity extends Activity {

    /** 启动intent中要“扫到”的码 */
    public static final String EXTRA_CODE = "SCAN_STAND_IN_CODE";
    /** 返回intent的action，用来认出扫码结果 */
    public static final String ACTION_RESULT = "com.google.zxing.integration.android.SCAN_RESULT";
    /** 返回intent中扫到的码 */
    public static final String EXTRA_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        Intent result = new Intent(ACTION_RESULT);
        if (!TextUtils.isEmpty(code)) {
            result.putExtra(EXTRA_RESULT, code);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
