/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 512.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 512系列：信息记录与RFID查询，设置按范围检查
 */
public class Series512Driver extends BasePrinter {

    public Series512Driver(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new DefaultPrinterInfoGetter();
    }

    @Override
    public PrinterInfoSetter createPrinterInfoSetter() {
        return new DefaultInfoSetter();
    }
}
