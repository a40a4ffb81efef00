/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the printer transport.
 */
package com.melbebex.www.jcprintersdk;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 打印机连接
 */
public interface PrinterConnection {

    /**
     * 建立连接
     *
     * @return 是否连上
     */
    boolean open();

    /**
     * 断开连接，关闭数据流
     */
    void close();

    boolean isConnected();

    /**
     * 连接可用：已连上且系统蓝牙开着
     */
    boolean isAvailable(Context context);

    /**
     * 打印机发来的数据，未连接时为null
     */
    InputStream getInputStream();

    /**
     * 发往打印机的数据，未连接时为null
     */
    OutputStream getOutputStream();
}
