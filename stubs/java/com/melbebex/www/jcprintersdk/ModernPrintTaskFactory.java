/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the print task of the newer
 * printer profiles.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;

/**
 * 新协议打印机：协议V3回调取页任务
 */
public final class ModernPrintTaskFactory {

    private ModernPrintTaskFactory() {
    }

    public static PrintTask getInstance() {
        return NewPrintTaskBase.getInstance();
    }
}
