/*
 * Lazily created singleton job that, before printing, sends a clear instruction to printers whose
 * version is 3.0 or higher and turns certain results into exceptions.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ClearCommandPrintJob extends BasePrintJob {
    public static volatile ClearCommandPrintJob instance;

    public ClearCommandPrintJob() {
        new ArrayList<>();
    }

    public static ClearCommandPrintJob getInstance() {
        if (instance == null) {
            synchronized (ClearCommandPrintJob.class) {
                if (instance == null)
                    instance = new ClearCommandPrintJob();
            }
        }
        return instance;
    }

    @Override
    public int checkVersionAndClear(String version, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        // The version is parsed as a number, so "3.1" sends the clear instruction, "2.9" skips it
        // and returns 0, and a non-numeric string throws.
        if(Double.parseDouble(version)>=3.0){
            return DataSend.allowPrintClearInstructionSend(outputStream, inputStream, callback);
        }
        return 0;
    }

    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        jobStatus = 1;
        return super.endJob(outputStream, inputStream, callback);
    }

    @Override
    public void checkPrinterStatus() {
        int result = checkVersionAndClear(version, outputStream, inputStream, callback);
        // Only -3 and -1 abort with PrinterException; any other result, including a skipped send,
        // lets the job continue.
        if (result == -3||result==-1) {
            throw new JCPrinter.PrinterException(result);
        }
    }
}
