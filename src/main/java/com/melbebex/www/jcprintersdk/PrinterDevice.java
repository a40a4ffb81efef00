/*
 * Keeps a device type and supplies the printer's helpers: print tasks come from PrintTaskFactory,
 * and each call creates a new RfidScalingInfoGetter for reading printer information or a new
 * ExtendedInfoSetter for writing it.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

public class PrinterDevice extends BasePrinter {

    public PrinterDevice(int mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    @Override
    public PrintTask createPrintTask() {
        return PrintTaskFactory.create();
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
