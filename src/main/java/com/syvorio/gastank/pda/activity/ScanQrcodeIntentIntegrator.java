/*
 * Builds and launches the QR scanning screen (ScanQrcodeActivity) and reads its result back. A
 * caller makes an integrator from an Activity, or through forFragment or forSupportFragment. It
 * may queue extras with addExtra or setPrompt, then calls initiateScan. Extras are copied into the
 * Intent only at launch, so they must be added before that call. The component that launched the
 * scan gets the result in its onActivityResult and passes the three arguments to
 * parseActivityResult to get the scanned text.
 */
package com.syvorio.gastank.pda.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 华为扫码功能封装
 */
public class ScanQrcodeIntentIntegrator {

    /**
     * Activity启动码
     */
    public static int REQUEST_CODE = 0xC1DE;

    /**
     * Key of the string extra that carries the scanned text; parseActivityResult reads it.
     */
    public static final String RESULT = "HUAWEI_SCAN_RESULT";
    public static final String PROMPT = "prompt";
    private static final String TAG = ScanQrcodeIntentIntegrator.class.getSimpleName();
    private final Activity activity;
    /**
     * Extras queued for the next scan Intent; adding the same key again replaces the earlier
     * value.
     */
    private final Map<String, Object> moreExtras = new HashMap<>(3);
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public ScanQrcodeIntentIntegrator(final Activity activity) {
        this.activity = activity;
    }

    /**
     * The Activity is taken from the fragment so createScanIntent has a Context, while the
     * fragment itself starts the scan so the result comes back to the fragment's onActivityResult.
     */
    public static ScanQrcodeIntentIntegrator forSupportFragment(androidx.fragment.app.Fragment fragment) {
        ScanQrcodeIntentIntegrator integrator = new ScanQrcodeIntentIntegrator(fragment.getActivity());
        integrator.supportFragment = fragment;
        return integrator;
    }

    public static ScanQrcodeIntentIntegrator forFragment(Fragment fragment) {
        ScanQrcodeIntentIntegrator integrator = new ScanQrcodeIntentIntegrator(fragment.getActivity());
        integrator.fragment = fragment;
        return integrator;
    }

    public final ScanQrcodeIntentIntegrator addExtra(String key, Object value) {
        moreExtras.put(key, value);
        return this;
    }

    public final ScanQrcodeIntentIntegrator setPrompt(String prompt) {
        // A null prompt is ignored rather than stored, so an earlier prompt stays in place.
        if (prompt != null) {
            addExtra(PROMPT, prompt);
        }
        return this;
    }

    public final void initiateScan() {
        startActivityForResult(createScanIntent(), REQUEST_CODE);
    }

    /**
     * Launch target priority is platform fragment, then support fragment, then activity; with a
     * platform fragment below API 11 nothing is started at all.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public Intent createScanIntent() {
        Intent intentScan = new Intent(activity, ScanQrcodeActivity.class);
        // If a scan screen is already in the task, CLEAR_TOP finishes the activities above it
        // instead of stacking a second one.
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        attachMoreExtras(intentScan);
        return intentScan;
    }

    private void attachMoreExtras(Intent intent) {
        for (Map.Entry<String, Object> entry : moreExtras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Boxed numbers and booleans go to their primitive putExtra overloads so the receiver
            // can read them with getIntExtra, getLongExtra and so on; any other type, String
            // included, is stored as its toString() text.
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else {
                intent.putExtra(key, value.toString());
            }
        }
    }

    public static String parseActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null for another request code or for any result other than RESULT_OK, such as a
        // cancelled scan, so callers must check for null.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                return intent.getStringExtra(RESULT);
            }
        }
        return null;
    }


}
