/*
 * Answers printer queries for a basic printer profile by writing a per-query instruction from
 * PrintConstants through DataSend and decoding the reply into an int, String or PrinterInfo,
 * mostly with DataCheck. Several queries first read the shared static JCPrinter.cachedPrinterInfo
 * and answer with no I/O when the cached version is below a threshold. String queries share one
 * code scheme: "-3" when gated off or the reply contains PrintConstants.UNSUPPORTED_RESPONSE, "-2"
 * for FAILED_RESPONSE where that is checked, and "-1" when DataCheck.parseContainHeadData returns
 * null. Speed, network state, RFID and history queries are built locally with -3 in place of every
 * numeric value.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.bean.PrinterInfo;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultInfoGetter implements PrinterInfoGetter {
    public DefaultInfoGetter() {
    }

    @Override
    public int getAreaCode(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // The same instruction array is given to both the send and the parse step, so the parse
        // works on the reply to this exact instruction.
        byte[] instruction = PrintConstants.AREA_CODE_INSTRUCTION;
        byte[] data = DataCheck.parseContainHeadData(DataSend.printerAreaGetterInstructionSend(outputStream, inputStream, instruction, 9, callback, true), instruction);
        return DataCheck.checkAreaCode(data);
    }

    @Override
    public int getAutoShutDownTime(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // The raw reply goes straight to DataCheck.checkPrinterInfo with first argument 6;
        // electricity and language take the same path with 9 and 5.
        return DataCheck.checkPrinterInfo(6, DataSend.printerAutoShutDownTimeGetterInstructionSend(outputStream, inputStream, PrintConstants.AUTO_SHUTDOWN_TIME_INSTRUCTION, 8, callback, false));
    }

    @Override
    public int getLabelType(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Label type is decoded entirely inside DataSend, with no DataCheck step; density below
        // works the same way.
        return DataSend.printerLabelGetterInstructionSend(outputStream, inputStream, PrintConstants.LABEL_TYPE_INSTRUCTION, 8, callback, false);
    }

    @Override
    public String getPrinterBluetoothAddress(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // This is gated on the hardware version, while getPrinterInformation gates on the software
        // version; a cached hardware version below 4.01, e.g. 3.9, yields "-3" without touching
        // either stream.
        if (JCPrinter.cachedPrinterInfo.getPrinterHardwareVersionNumber() < 4.01) {

            return "-3";
        }
        byte[] instruction = PrintConstants.BLUETOOTH_ADDRESS_INSTRUCTION;
        byte[] response = DataSend.getPrinterBluetoothAddress(outputStream, inputStream, instruction, 13, callback, false);
        // The marker checks run on the raw reply before parsing, so a marker reply maps to "-3" or
        // "-2" rather than falling through to "-1".
        if (DataCheck.isContainData(response, PrintConstants.UNSUPPORTED_RESPONSE)) {
            return "-3";
        }
        if (DataCheck.isContainData(response, PrintConstants.FAILED_RESPONSE)) {
            return "-2";
        }
        byte[] data = DataCheck.parseContainHeadData(response, instruction);
        if (data == null) {
            return "-1";
        }
        return DataCheck.checkPrinterMacAddress(data);
    }

    @Override
    public int getPrinterDensity(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerDensityGetterInstructionSend(outputStream, inputStream, PrintConstants.DENSITY_INSTRUCTION, 8, callback, false);
    }

    @Override
    public int getPrinterElectricity(OutputStream outputStream, InputStream inputStream, Callback callback) {
        byte[] instruction = PrintConstants.ELECTRICITY_INSTRUCTION;
        return DataCheck.checkPrinterInfo(9, DataSend.printerElectricityGetterInstructionSend(outputStream, inputStream, instruction, 8, callback, false));
    }

    @Override
    public String getPrinterHardWareVersion(OutputStream outputStream, InputStream inputStream, Callback callback) {
        byte[] instruction = PrintConstants.HARDWARE_VERSION_INSTRUCTION;
        // No marker checks here: any reply that fails to parse comes back as "-1".
        byte[] data = DataCheck.parseContainHeadData(DataSend.printerHardWareVersionGetterInstructionSend(outputStream, inputStream, instruction, 9, callback, false), instruction);
        if (data == null) {
            return "-1";
        }
        return DataCheck.checkPrinterHardWareVersion(data, false);
    }

    @Override
    public PrinterInfo getPrinterInformation(OutputStream outputStream, InputStream inputStream, Callback callback) {

        // A cached software version of 4.01 or more sends the query; anything lower returns a
        // PrinterInfo whose only set value is isSupportGetPrinterInfo = -3.
        if (JCPrinter.cachedPrinterInfo.getPrinterSoftwareVersionNumber() >= 4.01) {
            PrinterInfo mPrinterInfo = new PrinterInfo();
            byte[] response = DataSend.getPrinterInformation(outputStream, inputStream, callback, false);
            if (DataCheck.isContainData(response, PrintConstants.UNSUPPORTED_RESPONSE)) {
                mPrinterInfo.setIsSupportGetPrinterInfo(-3);
                return mPrinterInfo;
            } else if (DataCheck.isContainData(response, PrintConstants.FAILED_RESPONSE)) {
                mPrinterInfo.setIsSupportGetPrinterInfo(-2);
                return mPrinterInfo;
            } else {
                // Any reply without either marker is handed whole to
                // DataCheck.checkPrinterInformation, which builds the PrinterInfo returned.
                return DataCheck.checkPrinterInformation(response, false);
            }
        } else {
            PrinterInfo mPrinterInfo = new PrinterInfo();
            mPrinterInfo.setIsSupportGetPrinterInfo(-3);
            return mPrinterInfo;
        }
    }

    @Override
    public int getPrinterLanguage(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataCheck.checkPrinterInfo(5, DataSend.printerLanguageGetterInstructionSend(outputStream, inputStream, PrintConstants.LANGUAGE_INSTRUCTION, 8, callback, false));
    }

    /**
     * All four capability flags in this getter report false, so callers relying on them skip
     * history, RFID success counts, material setting and RFID writing.
     */
    @Override
    public boolean isSupportGetPrinterHistory() {
        return false;
    }

    @Override
    public int getPrinterNetworkState(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Network state is never queried; -3 is a constant answer.
        return -3;
    }

    @Override
    public boolean isSupportGetPrinterSuccessRfid() {
        return false;
    }

    @Override
    public boolean isSupportSetMaterial() {
        return false;
    }

    @Override
    public boolean isPrinterSupportrWriteRfid() {
        return false;
    }

    @Override
    public String getPrinterSn(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // The cached software version is read twice: first to gate the query, where below 2.0
        // gives "-3", then to choose the decoder flag.
        if (JCPrinter.cachedPrinterInfo.getPrinterSoftwareVersionNumber() < 2.0) {
            return "-3";
        }
        byte[] instruction = PrintConstants.SN_INSTRUCTION;
        byte[] response = DataSend.printerSnGetterInstructionSend(outputStream, inputStream, instruction, 12, callback, false);
        if (DataCheck.isContainData(response, PrintConstants.UNSUPPORTED_RESPONSE)) {
            return "-3";
        }
        byte[] data = DataCheck.parseContainHeadData(response, instruction);
        if (data == null) {
            return "-1";
        }
        // Versions from 2.0 up to but not including 5.0, e.g. 4.8, decode with the flag true; 5.0
        // and later decode with false.
        if (JCPrinter.cachedPrinterInfo.getPrinterSoftwareVersionNumber() < 5.0) {
            return DataCheck.checkPrinterSn(data, true);
        }
        return DataCheck.checkPrinterSn(data, false);
    }

    @Override
    public String getPrinterSoftWareVersion(OutputStream outputStream, InputStream inputStream, Callback callback) {

        byte[] instruction = PrintConstants.SOFTWARE_VERSION_INSTRUCTION;
        // No version gate; the unsupported marker is honoured, but no failed-marker check exists
        // here, so such a reply ends as "-1" only if it does not parse.
        byte[] response = DataSend.printerSoftWareVersionGetterInstructionSend(outputStream, inputStream, instruction, 9, callback, false);
        if (DataCheck.isContainData(response, PrintConstants.UNSUPPORTED_RESPONSE)) {
            return "-3";
        }
        byte[] data = DataCheck.parseContainHeadData(response, instruction);
        if (data == null) {
            return "-1";
        }
        return DataCheck.checkPrinterSoftWareVersion(data, false);
    }

    @Override
    public int getPrinterSpeed(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -3;
    }

    @Override
    public int getPrintMode(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Print mode is fixed at 1, the only value DefaultInfoSetter.setPrintMode accepts.
        return 1;
    }

    @Override
    public HashMap<String, Object> getPrintingHistory(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // History is reported as unavailable: status -3 plus an empty list under
        // "rfidHistoryMetres", so callers can iterate the list without a null check.
        List<HashMap<String, Object>> rfidHistoryRecords = new ArrayList<>();
        HashMap<String, Object> rfidHistoryRecord = new HashMap<>(2);
        rfidHistoryRecord.put("rfidHistoryMetresStatusCode", -3);
        rfidHistoryRecord.put("rfidHistoryMetres", rfidHistoryRecords);
        return rfidHistoryRecord;
    }

    @Override
    public HashMap<String, Object> getPrinterRfidSuccessTimes(OutputStream outputStream, InputStream inputStream, Callback callback) {
        HashMap<String, Object> rfidSuccessTimes = new HashMap<>(3);
        rfidSuccessTimes.put("RfidDefaultState", -3);
        rfidSuccessTimes.put("RfidReadTotalNumber", -3);
        rfidSuccessTimes.put("RfidReadSuccessNumber", -3);
        return rfidSuccessTimes;
    }

    @Override
    public HashMap<String, Object> getPrinterRfidParameter(OutputStream outputStream, InputStream inputStream, Callback callback, String str) {
        // Seven-key placeholder RFID record: text fields empty, numeric fields -3; str is not
        // used.
        HashMap<String, Object> rfidInfo = new HashMap<>(7);

        rfidInfo.put("RfidUuid", "");
        rfidInfo.put("RfidBarCode", "");
        rfidInfo.put("RfidBatchSerialNumber", "");
        rfidInfo.put("RfidAllPaperMetres", -3);
        rfidInfo.put("RfidUsedPaperMetres", -3);
        rfidInfo.put("RfidConsumablesType", -3);
        rfidInfo.put("RfidDefaultState", -3);
        return rfidInfo;
    }

    @Override
    public List<HashMap<String, Object>> getPrinterRfidParameters(OutputStream outputStream, InputStream inputStream, Callback callback, String str) {
        // Wraps the single placeholder record in a one-element list; RfidScalingInfoGetter
        // overrides this to append a second reading.
        List<HashMap<String, Object>> list = new ArrayList<>();
        list.add(getPrinterRfidParameter(outputStream, inputStream, callback, str));
        return list;
    }
}
