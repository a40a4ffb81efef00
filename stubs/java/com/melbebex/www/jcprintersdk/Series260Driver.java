/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 260.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 260系列：单项查询，标签纸设置只接受类型1、3、5，支持音量
 */
public class Series260Driver extends BasePrinter {

    public Series260Driver(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new DefaultInfoGetter();
    }

    @Override
    public PrinterInfoSetter createPrinterInfoSetter() {
        return new LabelTypeVolumePrinter();
    }
}
