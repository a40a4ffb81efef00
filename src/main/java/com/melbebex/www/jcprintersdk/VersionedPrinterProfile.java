/*
 * Picks the print task from a version string and the shared static JCPrinter.printerType. The
 * getter and setter are new BaseInfoGetter2 and BaseInfoSetter objects on each call.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

public class VersionedPrinterProfile extends BasePrinter {
    /**
     * Parsed on every getPrintTask call, so setVersion must run first for the chosen task to
     * reflect it.
     */
    public String version = "0.0";

    public VersionedPrinterProfile(int i) {
        this.taskType = i;
    }

    @Override // com.melbebex.www.jcprintersdk.BasePrinter
    public PrintTask getPrintTask() {
        double versionNumber;
        try {
            // Any parse failure, including a null string, falls back to 0.0; "abc" is treated as
            // 0.0.
            versionNumber = Double.parseDouble(version);
        } catch (Exception e) {
            versionNumber = 0.0d;
        }
        // Only printerType 775 with a version of at most 33.05 gets NewPrintTaskBase; "33.05"
        // qualifies, while "33.06" and every other printer type get PrintTaskB21C2BZX.
        if (versionNumber <= 33.05d && JCPrinter.printerType == 775) {
            return NewPrintTaskBase.getInstance();
        }
        return PrintTaskB21C2BZX.getInstance();
    }


    @Override // com.melbebex.www.jcprintersdk.BasePrinter
    public PrinterInfoGetter getInfoGetter() {
        return new BaseInfoGetter2();
    }

    @Override // com.melbebex.www.jcprintersdk.BasePrinter
    public PrinterInfoSetter getInfoSetter() {
        return new BaseInfoSetter();
    }

    public void setVersion(String str) {
        this.version = str;
    }
}
