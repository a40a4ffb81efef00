/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 513.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 513系列：信息记录与RFID查询，标签纸设置只接受类型1、2、3、5
 */
public class Series513Driver extends BasePrinter {

    public Series513Driver(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new DefaultPrinterInfoGetter();
    }

    @Override
    public PrinterInfoSetter createPrinterInfoSetter() {
        return new LabelPrinter();
    }
}
