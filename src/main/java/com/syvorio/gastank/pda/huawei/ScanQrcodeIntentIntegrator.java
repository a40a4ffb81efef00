package com.syvorio.gastank.pda.huawei;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvorio.gastank.pda.activity.ScanQrcodeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the intent for ScanQrcodeActivity, launches it from an activity or fragment, and reads
 * the scan back in onActivityResult. Values from the setters travel as intent extras.
 */
public class ScanQrcodeIntentIntegrator {

    public static final String RESULT = "HUAWEI_SCAN_RESULT";
    public static final String SCAN_TYPE = "scanTypes";
    public static final String SCAN_QRCODE_ACTION = "SCAN_QRCODE_ACTION";
    public static final String PROMPT = "prompt";
    /**
     * This is static and mutable, so the launch and both parse methods compare against one shared
     * value. Changing it affects every instance.
     */
    public static int REQUEST_CODE = 49630;
    private static final String TAG = ScanQrcodeIntentIntegrator.class.getSimpleName();
    private final Activity activity;
    /**
     * Extras are keyed by name, so setting the same key twice keeps only the last value.
     */
    private final Map<String, Object> moreExtras = new HashMap(3);
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;


    public ScanQrcodeIntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    /**
     * The support fragment then receives the result instead of its host. The host activity is read
     * at this call and used as the intent's context.
     */
    public static ScanQrcodeIntentIntegrator forSupportFragment(androidx.fragment.app.Fragment fragment) {
        ScanQrcodeIntentIntegrator integrator = new ScanQrcodeIntentIntegrator(fragment.getActivity());
        integrator.supportFragment = fragment;
        return integrator;
    }

    /**
     * Same as forSupportFragment, but for a platform fragment.
     */
    public static ScanQrcodeIntentIntegrator forFragment(Fragment fragment) {
        ScanQrcodeIntentIntegrator integrator = new ScanQrcodeIntentIntegrator(fragment.getActivity());
        integrator.fragment = fragment;
        return integrator;
    }

    /**
     * Add extra params （Optional）
     *
     * @param key   the name of the extra params
     * @param value the value of the extra params
     */
    public final ScanQrcodeIntentIntegrator addExtra(String key, Object value) {
        moreExtras.put(key, value);
        return this;
    }

    /**
     * Set the tips displayed on the interface
     *
     * @param prompt the display tips
     * @return this
     */
    public final ScanQrcodeIntentIntegrator setPrompt(String prompt) {
        // A null prompt is skipped, leaving any earlier prompt in place.
        if (prompt != null) {
            addExtra(PROMPT, prompt);
        }
        return this;
    }

    /**
     * Set a subset of the barcode format to be scanned.
     *
     * @param scanTypes the scan types; negative values are ignored
     * @return this
     */
    public final ScanQrcodeIntentIntegrator setScanTypes(int scanTypes) {
        // Zero is kept as a value. Only negatives are dropped, so an earlier value stays.
        if (scanTypes >= 0) {
            addExtra(SCAN_TYPE, scanTypes);
        }
        return this;
    }

    /**
     * @param action Actions, such as operation flags
     * @return this
     */
    public final ScanQrcodeIntentIntegrator setAction(String action) {
        // Null and empty actions are skipped, so no action extra is sent for them.
        if (!TextUtils.isEmpty(action)) {
            addExtra(SCAN_QRCODE_ACTION, action);
        }
        return this;
    }

    /**
     * Calling this method starts scanning and activities
     */
    public final void initiateScan() {
        Intent intent = createScanIntent();
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Starts the scan activity from the fragment, support fragment or activity
     *
     * @param intent      {@link Intent}
     * @param requestCode An integer code that needs to be returned when the method returns
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        // The platform fragment takes precedence over the support fragment, which takes precedence
        // over the activity. This order decides whose onActivityResult gets the result.
        if (fragment != null) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Construct an intent
     *
     * @return the specified Intent
     */
    public Intent createScanIntent() {
        Intent intentScan = new Intent(activity, ScanQrcodeActivity.class);
        // If a ScanQrcodeActivity is already in the task, the activities above it are finished
        // instead of stacking a second scanner.
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When the task is reset from the launcher, the scanner and anything above it are cleared.
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        attachMoreExtras(intentScan);

        return intentScan;
    }

    /**
     * Boxed numbers, booleans and bundles go to their typed putExtra overloads, so the receiver
     * can read them with getIntExtra and the like. Any other value is sent as its toString(). For
     * example, setScanTypes(3) arrives as int 3 under "scanTypes".
     */
    private void attachMoreExtras(Intent intent) {
        for (Map.Entry<String, Object> entry : moreExtras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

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

    /**
     * Returns the raw scan text. Returns null when the request code differs or the result is not
     * RESULT_OK, which includes cancel.
     */
    public static String parseActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                return data.getStringExtra(RESULT);
            }
        }
        return null;
    }

    /**
     * Get the results of the scan
     *
     * @param requestCode {@link Activity#onActivityResult(int, int, Intent)}  the value of requestCode in
     * @param resultCode  {@link Activity#onActivityResult(int, int, Intent)}  the value of resultCode in
     * @param data        {@link Activity#onActivityResult(int, int, Intent)}  the value of data in
     * @return the scan result, or null if the request or result code does not match
     */
    public static ScanQrcodeIntentResult parseActivityResult2(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String contents = data.getStringExtra(RESULT);
                String action = data.getStringExtra(SCAN_QRCODE_ACTION);
                // Contents are trimmed. The action may be absent, and the result's getter turns
                // that into "".
                return new ScanQrcodeIntentResult(contents.trim(), action);
            }
        }
        return null;
    }

}
