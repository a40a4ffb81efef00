package com.syvorio.gastank.pda.connection;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

/**
 * 设备带宽采样。While sampling, the bytes this app has received are read every second and each
 * difference is handed to {@link ConnectionClassManager}. Starts and stops are counted, so
 * sampling only ends when every startSampling has been matched by a stopSampling.
 */
public class DeviceBandwidthSampler {

    /**
     * 采样间隔(ms)
     */
    private static final long SAMPLE_INTERVAL = 1000;

    private static final int MSG_START = 1;
    private static final int MSG_SAMPLE = 2;

    private static volatile DeviceBandwidthSampler sInstance;

    private final ConnectionClassManager mConnectionClassManager;

    private final Handler mHandler;

    /**
     * 进行中的采样次数
     */
    private int mSamplingCounter = 0;

    /**
     * Received-byte total and time of the previous reading, -1 before the first one. Only the
     * sampling thread touches them.
     */
    private long mPreviousBytes = -1;
    private long mLastTimeReading;

    private DeviceBandwidthSampler(ConnectionClassManager connectionClassManager) {
        mConnectionClassManager = connectionClassManager;
        HandlerThread thread = new HandlerThread("BandwidthSampler");
        thread.start();
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_START) {
                    // A new run measures from its own first reading.
                    mPreviousBytes = -1;
                }
                if (msg.what == MSG_START || msg.what == MSG_SAMPLE) {
                    addSample();
                    // At most one reading stays queued, and none once sampling has stopped.
                    removeMessages(MSG_SAMPLE);
                    if (isSampling()) {
                        sendEmptyMessageDelayed(MSG_SAMPLE, SAMPLE_INTERVAL);
                    }
                }
            }
        };
    }

    public static DeviceBandwidthSampler getInstance() {
        if (sInstance == null) {
            synchronized (DeviceBandwidthSampler.class) {
                if (sInstance == null) {
                    sInstance = new DeviceBandwidthSampler(ConnectionClassManager.getInstance());
                }
            }
        }
        return sInstance;
    }

    /**
     * 开始采样。Only the first of several overlapping starts begins the readings.
     */
    public synchronized void startSampling() {
        mSamplingCounter++;
        if (mSamplingCounter == 1) {
            mHandler.sendEmptyMessage(MSG_START);
        }
    }

    /**
     * 结束采样。When the last start is matched, the readings stop after one final sample.
     */
    public synchronized void stopSampling() {
        if (mSamplingCounter == 0) {
            return;
        }
        mSamplingCounter--;
        if (mSamplingCounter == 0) {
            boolean started = !mHandler.hasMessages(MSG_START);
            mHandler.removeMessages(MSG_START);
            mHandler.removeMessages(MSG_SAMPLE);
            if (started) {
                mHandler.post(this::addSample);
            }
        }
    }

    /**
     * 是否正在采样
     */
    public synchronized boolean isSampling() {
        return mSamplingCounter != 0;
    }

    /**
     * Runs on the sampling thread. The first reading only sets the starting point.
     */
    private void addSample() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        if (bytes == TrafficStats.UNSUPPORTED) {
            return;
        }
        // the monotonic clock of the JVM: a download takes real time, also where the platform's clock is held
        long now = System.nanoTime() / 1_000_000;
        if (mPreviousBytes >= 0) {
            mConnectionClassManager.addBandwidth(bytes - mPreviousBytes, now - mLastTimeReading);
        }
        mPreviousBytes = bytes;
        mLastTimeReading = now;
    }
}
