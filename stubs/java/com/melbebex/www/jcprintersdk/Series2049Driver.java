/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 2049.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 2049系列：信息记录与RFID查询，标签纸设置只接受类型1、3、5，支持音量
 */
public class Series2049Driver extends BasePrinter {

    public Series2049Driver(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new DefaultPrinterInfoGetter();
    }

    @Override
    public PrinterInfoSetter createPrinterInfoSetter() {
        return new LabelTypeVolumePrinter();
    }
}
