/*
 * Stand-in for Huawei Scan Kit's RemoteView camera view (no registry reachable here serves the
 * kit, and the camera is a device this build does not have): a plain dark FrameLayout that
 * follows its activity's lifecycle. A run supplies a code with RemoteView.deliver(code), which
 * hands it to the result callback of the view that is currently scanning.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * 相机扫码视图替身
 */
public class RemoteView extends FrameLayout {

    /**
     * 识别结果回调
     */
    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    /** 当前处于扫码状态（onResume之后、onPause之前）的视图 */
    private static RemoteView current;

    private final Rect boundingBox;
    private final int format;
    private final boolean continuouslyScan;

    private OnResultCallback resultCallback;
    private boolean scanPaused;
    private boolean lightOn;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    private RemoteView(Activity context, Rect boundingBox, int format, boolean continuouslyScan) {
        super(context);
        this.boundingBox = boundingBox;
        this.format = format;
        this.continuouslyScan = continuouslyScan;
        // The view is only a black box with no camera preview and no frame decoding. Results come
        // only through deliver, unlike Scan Kit's RemoteView, which decodes codes from the live
        // camera image.
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * 把一个码交给当前扫码视图的回调（主线程）。
     * 没有正在扫码的视图时返回false；非连续扫码的视图识别一次后不再接收。
     */
    public static boolean deliver(final String code) {
        final RemoteView view = current;
        if (view == null || view.scanPaused || view.resultCallback == null) {
            return false;
        }
        if (!view.continuouslyScan) {
            view.scanPaused = true;
        }
        final HmsScan[] result = {new HmsScan(code, view.format == HmsScan.ALL_SCAN_TYPE ? HmsScan.QRCODE_SCAN_TYPE : view.format)};
        Runnable hand = () -> {
            if (view.resultCallback != null) {
                view.resultCallback.onResult(result);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hand.run();
        } else {
            new Handler(Looper.getMainLooper()).post(hand);
        }
        return true;
    }

    /**
     * 画出扫码框（boundingBox为屏幕坐标）
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boundingBox == null) {
            return;
        }
        getLocationOnScreen(location);
        canvas.drawRect(boundingBox.left - location[0], boundingBox.top - location[1],
                boundingBox.right - location[0], boundingBox.bottom - location[1], framePaint);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        scanPaused = false;
    }

    public void onStart() {
    }

    public void onResume() {
        current = this;
    }

    public void onPause() {
        if (current == this) {
            current = null;
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        resultCallback = null;
        if (current == this) {
            current = null;
        }
    }

    /**
     * 暂停识别，之后不再回调结果
     */
    public void pauseContinuouslyScan() {
        scanPaused = true;
    }

    /**
     * 闪光灯是否打开
     */
    public boolean getLightStatus() {
        return lightOn;
    }

    /**
     * 切换闪光灯
     */
    public void switchLight() {
        // Only the flag flips here, so getLightStatus reports the toggle. Scan Kit's RemoteView
        // switches the camera's flashlight itself.
        lightOn = !lightOn;
    }

    /**
     * RemoteView构建器
     */
    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private int format = HmsScan.ALL_SCAN_TYPE;
        private boolean continuouslyScan = true;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        /**
         * 识别的码制，0为全部
         */
        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        /**
         * 是否连续扫码；为false时识别一次后停止
         */
        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, format, continuouslyScan);
        }
    }
}
