/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 2304.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 2304系列：信息记录、RFID与打印模式查询，设置直接下发，支持音量
 */
public class Series2304Driver extends BasePrinter {

    public Series2304Driver(int taskType) {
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
}
