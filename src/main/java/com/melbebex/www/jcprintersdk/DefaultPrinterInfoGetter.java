/*
 * Queries printer settings and records over the given streams, with each method sending one
 * DataSend instruction and, where needed, parsing the reply with DataCheck. Replies that contain
 * the unsupported or error markers from PrintConstants are reported as -3 or -2 instead of being
 * parsed. RFID support and RFID write support are read from the static
 * JCPrinter.cachedPrinterInfo, so these answers reflect whatever printer information was cached
 * last rather than a fresh query.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.bean.PrinterInfo;
import com.melbebex.www.jcprintersdk.bean.PrintingHistoryData;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DefaultPrinterInfoGetter extends BaseInfoGetter {
    @Override
    public int getLabelType(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerLabelGetterInstructionSend(outputStream, inputStream, PrintConstants.LABEL_TYPE_CMD, 8,callback,false);
    }

    @Override
    public int getPrinterDensity(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerDensityGetterInstructionSend(outputStream, inputStream, PrintConstants.DENSITY_CMD, 8,callback,false);
    }

    @Override
    public PrinterInfo getPrinterInformation(OutputStream outputStream, InputStream inputStream, Callback callback) {
        PrinterInfo info = new PrinterInfo();
        byte[] temp = DataSend.getPrinterInformation(outputStream, inputStream, callback,false);
        // Unsupported is checked before error, so a reply containing both markers reports -3, and
        // in either case parsing is skipped.
        if (DataCheck.isContainData(temp, PrintConstants.UNSUPPORTED_DATA)) {
            info.setIsSupportGetPrinterInfo(-3);
            return info;//该打印机固件不支持该指令
        } else {
            if (DataCheck.isContainData(temp, PrintConstants.ERROR_DATA)) {
                info.setIsSupportGetPrinterInfo(-2);
                return info;//获取打印机类型、固件版本号信息失败
            } else {
                return DataCheck.checkPrinterInformation(temp,false);
            }
        }
    }

    @Override
    public HashMap<String,Object> getPrinterRfidParameter(OutputStream outputStream, InputStream inputStream, Callback callback, String token) {
        // A printer without RFID gets a placeholder map with the same seven keys, holding empty
        // strings and -3 codes, and no instruction is sent.
        if(!JCPrinter.cachedPrinterInfo.isSupportRfid()){
            HashMap<String,Object> rfidParamMap=new HashMap<>(7);
            rfidParamMap.put("RfidUuid", "");
            rfidParamMap.put("RfidBarCode", "");
            rfidParamMap.put("RfidBatchSerialNumber", "");
            rfidParamMap.put("RfidAllPaperMetres", -3);
            rfidParamMap.put("RfidUsedPaperMetres", -3);
            rfidParamMap.put("RfidConsumablesType", -3);
            rfidParamMap.put("RfidDefaultState", -3);
            return rfidParamMap;
        }else{
            byte[] rfidParam= DataSend.printerRFIDInfoGetterInstructionSend(outputStream, inputStream, callback,false);
            return DataCheck.checkPrinterRfidParameter(rfidParam);
        }
    }

    @Override
    public int getPrinterSpeed(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerSpeedGetterInstructionSend(outputStream, inputStream, PrintConstants.SPEED_CMD, 8,callback,false);
    }

    @Override
    public int getPrinterNetworkState(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Network state is never queried; -3 is the same not-supported code used elsewhere in this
        // class.
        return -3;
    }

    @Override
    public HashMap<String, Object> getPrintingHistory(OutputStream outputStream, InputStream inputStream, Callback callback) {
        ArrayList<PrintingHistoryData> printingHistoryDataList=new ArrayList<>();
        HashMap<String,Object> data=new HashMap<>(2);
        byte[] rfidInfo= DataSend.printerPrintingHistorySend(outputStream, inputStream, callback,false);
        // Here the error marker is checked first, the reverse of getPrinterInformation; every
        // outcome still puts a list under rfidHistoryMetres, which stays empty unless parsing ran.
        if(DataCheck.isContainData(rfidInfo,PrintConstants.ERROR_DATA)){
            data.put("rfidHistoryMetresStatusCode", -2);//获取历史记录失败
            data.put("rfidHistoryMetres", printingHistoryDataList);
            return data;
        }else if (DataCheck.isContainData(rfidInfo,PrintConstants.UNSUPPORTED_DATA)){
            data.put("rfidHistoryMetresStatusCode", -3); //该打印机固件不支持该指令
            data.put("rfidHistoryMetres", printingHistoryDataList);
            return data;
        }else{
            // A reply with no markers and no bytes counts as an empty history (-1) rather than a
            // failure.
            if (rfidInfo.length > 0) {
                printingHistoryDataList=  DataCheck.printingHistoryData(rfidInfo,callback,false);
                data.put("rfidHistoryMetresStatusCode", 0);//获取历史记录成功
            }else{
                data.put("rfidHistoryMetresStatusCode", -1);//历史记录为空
            }
            data.put("rfidHistoryMetres", printingHistoryDataList);
            return data;
        }
    }


    @Override
    public boolean isSupportGetPrinterSuccessRfid() {
        return true;
    }

    @Override
    public boolean isPrinterSupportrWriteRfid() {
        return JCPrinter.cachedPrinterInfo.isPrinterSupportrWriteRfid();
    }

    @Override
    public boolean isSupportGetPrinterHistory() {
        return true;
    }
}
