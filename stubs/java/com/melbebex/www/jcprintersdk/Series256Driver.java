/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 256.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 256系列：单项查询（按固件版本判断是否支持），标签纸设置只接受类型1、2、3、5
 */
public class Series256Driver extends BasePrinter {

    public Series256Driver(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new DefaultInfoGetter();
    }

    @Override
    public PrinterInfoSetter createPrinterInfoSetter() {
        return new LabelPrinter();
    }
}
