/*
 * Label-setting printer variant: setLabelType accepts types 1, 2, 3 and 5 and sends them through
 * DataSend, and returns -3 without sending for anything else. Positioning calibration passes
 * straight through.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataSend;

import java.io.InputStream;
import java.io.OutputStream;

public class LabelPrinter extends DefaultInfoSetter {
    @Override
    public int setLabelType(int labelType, String labelSN, OutputStream oStream, InputStream iStream, Callback callback) {
        // Type 4 is rejected on its own, although it lies inside the 1 to 5 range checked below.
        if (labelType == 4) {
            return -3;
        }
        if (labelType > 5) {
            return -3;
        } else if (labelType < 1) {
            return -3;
        } else {
            return DataSend.printerLabelSetterInstructionSend(labelType, oStream, iStream, callback, false);
        }
    }

    @Override
    public int setPositioningCalibration(int labelHeight, OutputStream oStream, InputStream iStream, Callback callback) {
        return DataSend.printerLabelPositioningCalibrationSetterInstructionSend(labelHeight, oStream, iStream, callback, false);
    }
}
