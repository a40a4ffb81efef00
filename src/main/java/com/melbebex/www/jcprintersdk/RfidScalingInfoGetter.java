/*
 * Extends BaseInfoGetter2 to report print mode 2 and to return two RFID readings. The first comes
 * from the inherited single-record query, and the second from a separate query decoded by
 * DataCheck.checkPrinterRfidParameter2.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RfidScalingInfoGetter extends BaseInfoGetter2 {
    public RfidScalingInfoGetter() {}

    @Override
    public int getPrintMode(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return 2;
    }

    @Override
    public List<HashMap<String, Object>> getPrinterRfidParameters(OutputStream outputStream, InputStream inputStream, Callback callback, String str) {
        List<HashMap<String, Object>> rFidParams = new ArrayList<>();
        rFidParams.add(getPrinterRfidParameter(outputStream, inputStream, callback, str));
        // The second query runs after the first on the same streams, and its map is appended even
        // when its state is not 0.
        byte[] rfidData = DataSend.printerRFID2InfoGetterInstructionSend(outputStream, inputStream, callback, false);
        HashMap<String, Object> paramHashMap = DataCheck.checkPrinterRfidParameter2(rfidData);

        String key = "RfidDefaultState";
        // Only a map whose RfidDefaultState is 0 is rescaled: both metre counts are multiplied by
        // 10, e.g. 12 becomes 120. Each key is scaled only if present, and the first record is
        // never changed.
        if (paramHashMap.containsKey(key) && ((Integer) paramHashMap.get(key)) == 0) {
            String key2 = "RfidAllPaperMetres";
            if (paramHashMap.containsKey(key2)) {
                paramHashMap.put(key2, Integer.valueOf(((Integer) paramHashMap.get(key2)).intValue() * 10));
            }
            String key3 = "RfidUsedPaperMetres";
            if (paramHashMap.containsKey(key3)) {
                paramHashMap.put(key3, Integer.valueOf(((Integer) paramHashMap.get(key3)).intValue() * 10));
            }
        }
        rFidParams.add(paramHashMap);
        return rFidParams;
    }
}
