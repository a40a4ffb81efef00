/*
 * Wires the Modern info getter, info setter and print task into BasePrinter. Each getter or setter
 * call builds a new instance, so no instance state carries over between calls, while the print
 * task is fetched through ModernPrintTaskFactory.getInstance().
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

public class DefaultPrinterProfile extends BasePrinter {
    public DefaultPrinterProfile() {
    }

    @Override // com.melbebex.www.jcprintersdk.BasePrinter
    public PrinterInfoGetter getInfoGetter() {
        return new ModernInfoGetter();
    }

    @Override // com.melbebex.www.jcprintersdk.BasePrinter
    public PrinterInfoSetter getInfoSetter() {
        return new ModernInfoSetter();
    }

    @Override // com.melbebex.www.jcprintersdk.BasePrinter
    public PrintTask getPrintTask() {
        return ModernPrintTaskFactory.getInstance();
    }
}
