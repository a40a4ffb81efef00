/*
 * Receives barcode results that a scanner sends as a broadcast and forwards non-empty results to a
 * callback. The constructor reads the broadcast action and extra key, then attaches itself to a
 * Lifecycle so the receiver is unregistered on ON_DESTROY. Callers set the callback and call
 * initBroadcastReceiver to start listening; setEnable(false) drops scans without unregistering.
 */
package com.syvorio.gastank.pda.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.syvorio.gastank.pda.common.DeviceSupportTools;

import org.apache.commons.lang3.StringUtils;

/**
 * 监听扫码广播结果类
 */
public class ScanBroadcastUtils implements LifecycleEventObserver {
    private Context mContext;
    private OnScannerDataCallback callback;
    private boolean isInitBroadcastReceiver = false;//广播是否已注册
    private String scanAction;//广播的标识Action
    private String data;//条码数据的Extra键
    private String broadcastAndKey;
    private boolean isEnable = true;//标记是否可以接收数据

    /**
     * 构造器
     *
     * @param context   界面上下文
     * @param lifecycle 请添加 getLifecycle()
     */
    public ScanBroadcastUtils(Context context, Lifecycle lifecycle) {
        mContext = context;
        // The setting has the form action:key, with a per-device default. For example,
        // "a.SCAN:code" gives scanAction "a.SCAN" and the extra key "code". The value must contain
        // a colon for index [1] to exist.
        broadcastAndKey = SPUtil.getString(mContext, "BROADCAST", DeviceSupportTools.accordingPdaModelGetBarcode());
        scanAction = broadcastAndKey.split(":")[0];
        data = broadcastAndKey.split(":")[1];

        //绑定生命周期
        lifecycle.addObserver(this);
    }

    /**
     * 返回是否可接收标识
     */
    public boolean isEnable() {
        return isEnable;
    }

    /**
     * 设置是否可接收数据
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    /**
     * 初始化广播
     */
    public void initBroadcastReceiver() {
        // The flag stops the same receiver from being registered twice; unregisterReceiver clears
        // it, so listening can be started again.
        if (!isInitBroadcastReceiver) {
            IntentFilter scanFilter = new IntentFilter(scanAction);  //定义一个过滤器
            scanFilter.setPriority(Integer.MAX_VALUE);  //设置最高优先级
            mContext.registerReceiver(scanReceiver, scanFilter);
            isInitBroadcastReceiver = true;
        }
    }

    /**
     * 解绑广播
     */
    public void unregisterReceiver() {
        if (!isInitBroadcastReceiver) {
            return;
        }
        mContext.unregisterReceiver(scanReceiver);
        isInitBroadcastReceiver = false;
    }

    BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A scan passes only if this flag is set, the action matches and the extra is
            // non-empty. The callback must already be set when such a scan arrives.
            if (!isEnable) return;

            if (scanAction.equals(intent.getAction())) {
                String scanData = intent.getStringExtra(data);
                if (!StringUtils.isEmpty(scanData)) {
                    callback.onScannerData(scanData);
                }
            }
        }

    };

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                unregisterReceiver();
                break;
        }
    }

    public void setOnScannerDataCallback(OnScannerDataCallback callback) {
        this.callback = callback;
    }

    public interface OnScannerDataCallback {
        void onScannerData(String scannerData);
    }
}
