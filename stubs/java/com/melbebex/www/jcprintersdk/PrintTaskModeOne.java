/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the print task for task type 1.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;

/**
 * 任务类型1：打印机每打完一份主动上报的任务
 */
public final class PrintTaskModeOne {

    private PrintTaskModeOne() {
    }

    public static PrintTask getInstance() {
        return PrintTaskV1.getInstance();
    }
}
