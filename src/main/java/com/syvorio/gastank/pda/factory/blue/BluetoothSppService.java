/*
 * Runs one Bluetooth serial link at a time. connect() starts a thread that opens an RFCOMM socket;
 * on success it hands the socket to a second thread, which reads in a loop and posts what arrives
 * to the Handler. The thread fields and mState are guarded by the service's lock. A thread that
 * finds it is no longer current closes its socket and exits without reporting anything. A failed
 * or lost link posts a toast and moves the state to STATE_LISTEN.
 */
package com.syvorio.gastank.pda.factory.blue;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvorio.gastank.pda.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙终端的SPP串口服务：连接设备，发送指令帧，把收到的数据交给 App 的 Handler。
 * Handler 消息：1 连接状态变化（arg1 为新状态），3 提示（data 中的 "TOAST"），4 收到的数据（obj 为十六进制字符串），
 * 5 已发送的指令（obj 为 byte[]）。
 */
@SuppressLint("MissingPermission")
public class BluetoothSppService {
    /**
     * The standard Serial Port Profile UUID, which the device must offer for the RFCOMM connect to
     * succeed.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;       // 未连接
    public static final int STATE_LISTEN = 1;     // 连接失败或断开
    public static final int STATE_CONNECTING = 2; // 连接中
    public static final int STATE_CONNECTED = 3;  // 已连接

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TOAST = 3;
    public static final int MESSAGE_READ = 4;
    public static final int MESSAGE_WRITE = 5;

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState = STATE_NONE;

    public BluetoothSppService(Context context, Handler handler) {
        mHandler = handler;
    }

    /**
     * Every change is posted this way with the new state in arg1, except in stop().
     */
    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * 连接蓝牙终端，先断开已有连接
     */
    public synchronized void connect(BluetoothDevice device) {
        cancelThreads();
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        // The connect thread may already be running, but it must take this lock to report success
        // or failure. So CONNECTING is always posted before CONNECTED or LISTEN.
        setState(STATE_CONNECTING);
    }

    private synchronized void connected(BluetoothSocket socket) {
        cancelThreads();
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        cancelThreads();
        // Set without setState, so no state-change message reaches the Handler.
        mState = STATE_NONE;
    }

    /**
     * Closing a socket makes its thread's blocked connect() or read() throw. Because that thread
     * must wait for this lock before checking, it then finds the field nulled and stays silent.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    /**
     * 发送指令，未连接时不发送
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED) {
                return;
            }
            // The reference is taken under the lock but the write runs outside it, so a slow
            // stream write does not block connect() or stop(). If the link closes in between, the
            // write fails and only a toast follows.
            r = mConnectedThread;
        }
        r.write(out);
    }

    private void toast(String text) {
        Message msg = mHandler.obtainMessage(MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString("TOAST", text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private void connectionFailed(String text) {
        synchronized (this) {
            // Nulled without calling cancel, because the calling thread has already closed its own
            // socket.
            mConnectThread = null;
            mConnectedThread = null;
        }
        toast(text);
        setState(STATE_LISTEN);
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mDevice;
        private BluetoothSocket mSocket;

        ConnectThread(BluetoothDevice device) {
            mDevice = device;
        }

        @Override
        public void run() {
            try {
                mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                mSocket.connect();
            } catch (IOException | RuntimeException e) {
                cancel();
                synchronized (BluetoothSppService.this) {
                    // Only the current attempt reports a failure. An attempt that connect() or
                    // stop() replaced failed because its socket was closed on purpose.
                    if (mConnectThread == this) {
                        connectionFailed("无法连接设备");
                    }
                }
                return;
            }
            synchronized (BluetoothSppService.this) {
                if (mConnectThread != this) {
                    cancel();
                    return;
                }
                // Cleared first so that cancelThreads() inside connected() does not close the
                // socket just opened.
                mConnectThread = null;
                connected(mSocket);
            }
        }

        void cancel() {
            try {
                if (mSocket != null) {
                    mSocket.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mSocket;
        private InputStream mIn;
        private OutputStream mOut;

        ConnectedThread(BluetoothSocket socket) {
            mSocket = socket;
            try {
                mIn = socket.getInputStream();
                mOut = socket.getOutputStream();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    // Each read call becomes one message with the byte count in arg1, so one
                    // device frame may arrive split over several messages or joined with the next.
                    int n = mIn.read(buffer);
                    if (n < 0) {
                        throw new IOException("closed");
                    }
                    // The copy keeps only the n bytes read, since the buffer is reused by the next
                    // read. For example, n = 3 gives the hex string of those three bytes.
                    mHandler.obtainMessage(MESSAGE_READ, n, -1,
                            StringUtil.bytesToHexString(Arrays.copyOf(buffer, n))).sendToTarget();
                } catch (IOException e) {
                    cancel();
                    synchronized (BluetoothSppService.this) {
                        if (mConnectedThread == this) {
                            connectionFailed("设备连接已断开");
                        }
                    }
                    break;
                }
            }
        }

        void write(byte[] buffer) {
            try {
                mOut.write(buffer);
                // obj is the caller's array itself, not a copy, so the caller should leave it
                // unchanged after write().
                mHandler.obtainMessage(MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
            } catch (IOException e) {
                toast("指令发送失败");
            }
        }

        void cancel() {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
