package com.syvorio.gastank.pda.connection;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络带宽等级管理。DeviceBandwidthSampler feeds it byte counts over time; it keeps a moving
 * average of the bandwidth and reports the matching {@link ConnectionQuality} to the registered
 * listeners whenever that quality changes. Listeners are called on the sampling thread.
 */
public class ConnectionClassManager {

    /**
     * Bandwidth limits in kilobits per second: below POOR_LIMIT is POOR, below MODERATE_LIMIT is
     * MODERATE, below GOOD_LIMIT is GOOD, anything higher is EXCELLENT.
     */
    private static final double POOR_LIMIT = 150;
    private static final double MODERATE_LIMIT = 550;
    private static final double GOOD_LIMIT = 2000;

    /**
     * Weight of a new sample in the moving average.
     */
    private static final double SAMPLE_WEIGHT = 0.1;

    /**
     * Samples of fewer bytes than this say nothing about bandwidth and are dropped.
     */
    private static final long MIN_BYTES = 20;

    private static volatile ConnectionClassManager sInstance;

    /**
     * 平均带宽(kbps); negative until the first sample
     */
    private double mAverageKbps = -1;

    private String mCurrentQuality = ConnectionQuality.UNKNOWN;

    private final List<ConnectionClassStateChangeListener> mListeners = new ArrayList<>();

    /**
     * 带宽等级变化监听
     */
    public interface ConnectionClassStateChangeListener {
        void onBandwidthStateChange(String bandwidthState);
    }

    private ConnectionClassManager() {
    }

    public static ConnectionClassManager getInstance() {
        if (sInstance == null) {
            synchronized (ConnectionClassManager.class) {
                if (sInstance == null) {
                    sInstance = new ConnectionClassManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adds one sample: bytes received during timeInMs milliseconds. Too small or empty samples
     * are ignored.
     */
    public void addBandwidth(long bytes, long timeInMs) {
        if (timeInMs <= 0 || bytes < MIN_BYTES) {
            return;
        }
        // bytes per millisecond * 8 is kilobits per second
        double kbps = bytes * 8.0 / timeInMs;
        String newQuality;
        synchronized (this) {
            if (mAverageKbps < 0) {
                mAverageKbps = kbps;
            } else {
                mAverageKbps = mAverageKbps * (1 - SAMPLE_WEIGHT) + kbps * SAMPLE_WEIGHT;
            }
            newQuality = mapQuality(mAverageKbps);
            if (newQuality.equals(mCurrentQuality)) {
                return;
            }
            mCurrentQuality = newQuality;
        }
        notifyListeners(newQuality);
    }

    /**
     * 当前带宽等级，one of the ConnectionQuality values; UNKNOWN before any sample.
     */
    public synchronized String getCurrentBandwidthQuality() {
        return mCurrentQuality;
    }

    /**
     * 注册监听。The listener is not called with the current quality, only with later changes.
     */
    public void register(ConnectionClassStateChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * 移除监听
     */
    public void remove(ConnectionClassStateChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    private void notifyListeners(String quality) {
        List<ConnectionClassStateChangeListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        for (ConnectionClassStateChangeListener listener : listeners) {
            listener.onBandwidthStateChange(quality);
        }
    }

    private static String mapQuality(double kbps) {
        if (kbps < POOR_LIMIT) {
            return ConnectionQuality.POOR;
        } else if (kbps < MODERATE_LIMIT) {
            return ConnectionQuality.MODERATE;
        } else if (kbps < GOOD_LIMIT) {
            return ConnectionQuality.GOOD;
        }
        return ConnectionQuality.EXCELLENT;
    }
}
