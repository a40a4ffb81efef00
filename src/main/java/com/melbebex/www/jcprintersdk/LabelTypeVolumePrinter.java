/*
 * Restricts VolumePrinter's label-type setting to types 1, 3 and 5, returning -3 for any other
 * type without writing.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataSend;

import java.io.InputStream;
import java.io.OutputStream;

public class LabelTypeVolumePrinter extends VolumePrinter {
    public LabelTypeVolumePrinter() {
    }

    @Override
    public int setLabelType(int i, String str, OutputStream outputStream, InputStream inputStream, Callback callback) {
        if (i == 1 || i == 5 || i == 3) {
            // str is ignored, and the last DataSend argument is true here, where DefaultInfoSetter
            // passes false.
            return DataSend.printerLabelSetterInstructionSend(i, outputStream, inputStream, callback, true);
        }
        return -3;
    }
}
