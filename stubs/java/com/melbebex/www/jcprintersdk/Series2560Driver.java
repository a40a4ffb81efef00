/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 2560.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 2560系列：信息记录与RFID查询，设置直接下发
 */
public class Series2560Driver extends BasePrinter {

    public Series2560Driver(int taskType) {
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
}
