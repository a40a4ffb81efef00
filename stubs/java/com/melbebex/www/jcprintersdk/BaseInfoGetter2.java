/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the query set of printers that
 * report their print mode.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 支持RFID与信息记录的查询器，打印模式向打印机查询
 */
public class BaseInfoGetter2 extends DefaultPrinterInfoGetter {

    @Override
    public int getPrintMode(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataCheck.checkPrinterInfo(PrintConstants.INFO_PRINT_MODE,
                DataSend.sendInstruction(outputStream, inputStream, PrintConstants.PRINT_MODE_INSTRUCTION));
    }
}
