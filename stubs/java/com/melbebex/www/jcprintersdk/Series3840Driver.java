/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the driver of printer series 3840.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 3840系列：标签纸与碳带两个RFID，设置直接下发，支持音量
 */
public class Series3840Driver extends BasePrinter {

    public Series3840Driver(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public PrinterInfoGetter createPrinterInfoGetter() {
        return new RfidScalingInfoGetter();
    }

    @Override
    public PrinterInfoSetter createPrinterInfoSetter() {
        return new ExtendedInfoSetter();
    }
}
