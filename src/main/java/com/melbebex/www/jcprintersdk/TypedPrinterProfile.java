/*
 * Chooses the print task from the taskType set in the constructor: 1 gives PrintTaskModeOne, 2
 * gives NewPrintTaskBase, and any other value gives DefaultPrintTaskFactory, each through
 * getInstance(). The getter and setter are new DefaultPrinterInfoGetter and DefaultPrinterSetter
 * objects on every call.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

public class TypedPrinterProfile extends BasePrinter {
    public TypedPrinterProfile(int i) {
        this.taskType = i;
    }

    @Override
    public PrintTask getPrintTask() {
        int i = this.taskType;
        if (i == 1) {
            return PrintTaskModeOne.getInstance();
        }
        if (i == 2) {
            return NewPrintTaskBase.getInstance();
        }
        return DefaultPrintTaskFactory.getInstance();
    }

    @Override
    public PrinterInfoGetter getInfoGetter() {
        return new DefaultPrinterInfoGetter();
    }

    @Override
    public PrinterInfoSetter getInfoSetter() {
        return new DefaultPrinterSetter();
    }
}
