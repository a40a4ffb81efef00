/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the print task of PrinterDevice.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;

/**
 * PrinterDevice（4608系列）的打印任务：协议V3回调取页任务（共用实例）
 */
public final class PrintTaskFactory {

    private PrintTaskFactory() {
    }

    public static PrintTask create() {
        return NewPrintTaskBase.getInstance();
    }
}
