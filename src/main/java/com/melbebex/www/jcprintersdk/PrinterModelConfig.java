/*
 * Printer configuration for a given model number that supplies the print task, info getter and
 * setter used for that printer.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

public class PrinterModelConfig extends BasePrinter {

    public PrinterModelConfig(int model) {
        this.model = model;
    }

    @Override
    public PrintTask createPrintTask() {
        // Every config returns whatever getInstance2 yields, while the getter and setter below are
        // new objects on each call.
        return SingletonPrintTask.getInstance2();
    }

    @Override
    public PrinterInfoGetter createInfoGetter() {
        return new SimplePrinterInfoGetter();
    }

    @Override
    public PrinterInfoSetter createInfoSetter() {
        return new DefaultPrinter();
    }
}
