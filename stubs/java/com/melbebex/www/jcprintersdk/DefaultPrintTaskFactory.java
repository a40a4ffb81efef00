/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the print task for task type 0.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;

/**
 * 任务类型0：逐页发送并查询打印状态的任务
 */
public final class DefaultPrintTaskFactory {

    private DefaultPrintTaskFactory() {
    }

    public static PrintTask getInstance() {
        return PrintTaskB21C2BZX.getInstance();
    }
}
