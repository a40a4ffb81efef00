/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 4352.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 4352系列：信息记录、RFID与打印模式查询，设置直接下发，支持音量；逐页任务整包写出
 */
public class Series4352Driver extends BasePrinter {

    public Series4352Driver(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new BaseInfoGetter2();
    }

    @Override
    public PrinterInfoSetter createPrinterInfoSetter() {
        return new BaseInfoSetter();
    }

    /**
     * 任务类型2用协议V3任务，1用逐份上报任务，其它用整包写出的逐页任务
     */
    @Override
    public PrintTask createPrintTask() {
        if (taskType == 2) {
            return NewPrintTaskBase.getInstance();
        }
        if (taskType == 1) {
            return PrintTaskModeOne.getInstance();
        }
        return SingletonPrintTask.getInstance2();
    }
}
