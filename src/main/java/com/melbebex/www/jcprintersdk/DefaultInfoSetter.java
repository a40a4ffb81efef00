/*
 * Validates setting requests for a basic printer profile and forwards only accepted values to the
 * matching DataSend setter. It returns -3 without any I/O for out-of-range values, for cached
 * software versions below a threshold and for settings this profile lacks. Each DataSend result is
 * returned unchanged, and every send here passes false as the last argument.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

import java.io.InputStream;
import java.io.OutputStream;

public class DefaultInfoSetter implements PrinterInfoSetter{
    public DefaultInfoSetter() {
    }

    @Override
    public int setLabelMaterial(int i, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -3;
    }

    @Override
    public int setLabelType(int i, String str, OutputStream outputStream, InputStream inputStream, Callback callback) {

        // Accepted label types are 1, 2, 3 and 5; type 5 also needs str to parse to at least 2.01,
        // so "2.0" gives -3 and "2.01" sends. Because of the short-circuit, str is parsed only
        // when i is 5, and a non-numeric str then throws NumberFormatException.
        if (i == 4) {
            return -3;
        } else if (i > 5) {
            return -3;
        } else if (i < 1) {
            return -3;
        } else if (i == 5 && Double.parseDouble(str) < 2.01d) {
            return -3;
        } else {
            return DataSend.printerLabelSetterInstructionSend(i, outputStream, inputStream, callback, false);
        }
    }

    @Override
    public int setPositioningCalibration(int i, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Reads the shared JCPrinter.cachedPrinterInfo; a cached software version below 1.14 gives
        // -3, otherwise i is forwarded with no range check.
        if (JCPrinter.cachedPrinterInfo.getPrinterSoftwareVersionNumber() < 1.14) {

            return -3;
        }
        return DataSend.printerLabelPositioningCalibrationSetterInstructionSend(i, outputStream, inputStream, callback, false);
    }

    @Override
    public int setPrinterAutoShutDownTime(int i, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Accepted range is 1 to 4 inclusive.
        if (i > 4 || i < 1) {

            return -3;
        }
        return DataSend.printerAutoShutDownTimeSetterInstructionSend(i, outputStream, inputStream, callback, false);
    }

    @Override
    public int setPrinterDensity(String str, int i, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Accepted range is 1 to 5 inclusive; str is ignored.
        if (i > 5 || i < 1) {

            return -3;
        }
        return DataSend.printerDensitySetterInstructionSend(i, outputStream, inputStream, callback, false);
    }

    @Override
    public int setPrinterLanguage(int i, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Only 1 and 2 are accepted.
        if (i > 2 || i < 1) {

            return -3;
        }
        return DataSend.printerLanguageSetterInstructionSend(i, outputStream, inputStream, callback, false);
    }

    @Override
    public int setPrinterReset(OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Reset has no gate and is sent on every call.
        return DataSend.printerResetSetterInstructionSend(outputStream, inputStream, callback, false);
    }

    @Override
    public int setPrinterSpeed(int i, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -3;
    }

    @Override
    public int setVolumeLevel(int i, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -3;
    }

    @Override
    public int setPrintMode(int i, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Mode 1 is acknowledged with 0 without sending anything, matching
        // DefaultInfoGetter.getPrintMode's fixed 1; any other mode gives -3.
        if (i == 1) {
            return 0;
        }
        return -3;
    }
}
