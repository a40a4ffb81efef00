/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the Bluetooth SPP transport. When
 * a PrinterStandIn is attached for the address it takes the place of the RFCOMM socket (under
 * Robolectric the BluetoothAdapter is a shadow and no real socket exists).
 */
package com.melbebex.www.jcprintersdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙串口（SPP）连接
 */
public class SppConnection implements PrinterConnection {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final String address;
    private BluetoothSocket socket;
    private PrinterStandIn.Link standInLink;
    private volatile InputStream inputStream;
    private volatile OutputStream outputStream;
    private volatile boolean connected;

    /**
     * @param address 打印机蓝牙地址（大写，如"AA:BB:CC:DD:EE:FF"）
     */
    public SppConnection(String address) {
        this.address = address;
    }

    /**
     * 连接：地址上挂了打印机替身时连替身，否则建立RFCOMM连接
     */
    @Override
    public synchronized boolean open() {
        close();
        PrinterStandIn standIn = PrinterStandIn.find(address);
        if (standIn != null) {
            standInLink = standIn.connect();
            inputStream = standInLink.getInputStream();
            outputStream = standInLink.getOutputStream();
            connected = true;
            return true;
        }
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return false;
            }
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            connected = true;
            return true;
        } catch (IOException | RuntimeException e) {
            PrintLog.info(SppConnection.class.getSimpleName(), "open", "connect failed: " + e.getMessage());
            close();
            return false;
        }
    }

    @Override
    public synchronized void close() {
        connected = false;
        if (standInLink != null) {
            standInLink.close();
            standInLink = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                PrintLog.info(SppConnection.class.getSimpleName(), "close", e.getMessage());
            }
            socket = null;
        }
        inputStream = null;
        outputStream = null;
    }

    @Override
    public boolean isConnected() {
        if (!connected) {
            return false;
        }
        PrinterStandIn.Link link = standInLink;
        if (link != null) {
            return link.isOpen();
        }
        BluetoothSocket s = socket;
        return s != null && s.isConnected();
    }

    @Override
    public boolean isAvailable(Context context) {
        if (!isConnected()) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return outputStream;
    }
}
