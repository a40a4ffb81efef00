/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 1792.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 1792系列：信息记录与RFID查询，设置直接下发；逐页任务先按固件版本清除打印机缓存
 */
public class Series1792Driver extends BasePrinter {

    public Series1792Driver(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new DefaultPrinterInfoGetter();
    }

    @Override
    public PrinterInfoSetter createPrinterInfoSetter() {
        return new DefaultPrinterSetter();
    }

    /**
     * 任务类型2用协议V3任务，1用逐份上报任务，其它用先清除打印机缓存的逐页任务
     */
    @Override
    public PrintTask createPrintTask() {
        if (taskType == 2) {
            return NewPrintTaskBase.getInstance();
        }
        if (taskType == 1) {
            return PrintTaskModeOne.getInstance();
        }
        return ClearCommandPrintJob.getInstance();
    }
}
