/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of Zicox (芝柯)
 * printers, which print pages through the Zicox SDK (zpBluetoothPrinter) over their own Bluetooth
 * link.
 */
package com.melbebex.www.jcprintersdk;

import android.app.Application;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

import zpSDK.zpSDK.zpBluetoothPrinter;

/**
 * 芝柯打印机驱动。整页由BluetoothPageRenderer经zpBluetoothPrinter绘制；
 * 查询与设置JCPrinter对芝柯打印机一律返回-3，这里给出单项查询与按范围检查的设置。
 */
public class ZicoxDriver extends BasePrinter {
    /** getState：已连接 */
    public static final int STATE_CONNECTED = 3;
    /** getState：未连接 */
    public static final int STATE_DISCONNECTED = 0;

    private final zpBluetoothPrinter printerApi;
    private final BluetoothPageRenderer renderer;
    private volatile SppConnection connection;

    public ZicoxDriver(Application application) {
        this.printerApi = new zpBluetoothPrinter(application);
        this.renderer = new BluetoothPageRenderer(printerApi, application);
    }

    /**
     * 连接打印机
     *
     * @param address 蓝牙地址
     */
    public synchronized boolean connect(String address) {
        close();
        SppConnection spp = new SppConnection(address);
        if (!spp.open()) {
            return false;
        }
        connection = spp;
        return true;
    }

    public synchronized void close() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    /**
     * 连接状态：STATE_CONNECTED或STATE_DISCONNECTED
     */
    public int getState() {
        SppConnection spp = connection;
        return spp != null && spp.isConnected() ? STATE_CONNECTED : STATE_DISCONNECTED;
    }

    /**
     * 芝柯SDK的打印机对象
     */
    public zpBluetoothPrinter getPrinterApi() {
        return printerApi;
    }

    @Override
    public PrintTask getPrintTask() {
        return renderer;
    }

    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new DefaultInfoGetter();
    }

    @Override
    public PrinterInfoSetter createPrinterInfoSetter() {
        return new DefaultInfoSetter();
    }
}
