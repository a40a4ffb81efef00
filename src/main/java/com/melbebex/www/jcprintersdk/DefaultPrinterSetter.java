/*
 * Applies printer settings by forwarding each value to the matching DataSend instruction over the
 * given streams and returning its result code unchanged. paperDetailParameters and token are
 * accepted but not used, and the print mode is decided locally without sending any instruction.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataSend;

import java.io.InputStream;
import java.io.OutputStream;

public class DefaultPrinterSetter extends BasePrinterSetter {

    @Override
    public int setLabelType(int labelType, String paperDetailParameters, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // The label type is sent as given with no range check here, so invalid values are left to
        // DataSend or the printer.
        return DataSend.printerLabelSetterInstructionSend(labelType, outputStream, inputStream, callback,false);
    }

    @Override
    public int setPrinterAutoShutDownTime(int autoTime, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerAutoShutDownTimeSetterInstructionSend(autoTime, outputStream, inputStream, callback,false);
    }

    @Override
    public int setPrinterDensity(String token,int density, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerDensitySetterInstructionSend(density, outputStream, inputStream, callback,false);
    }

    @Override
    public int setPrinterReset(OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerResetSetterInstructionSend(outputStream, inputStream, callback,false);
    }

    @Override
    public int setPositioningCalibration(int positioningCalibration, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerLabelPositioningCalibrationSetterInstructionSend(positioningCalibration, outputStream, inputStream, callback,false);
    }

    @Override
    public int setPrinterSpeed(int speed, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerSpeedSetterInstructionSend(speed, outputStream, inputStream, callback,false);
    }

    @Override
    public int setPrintMode(int mode, OutputStream outputStream, InputStream inputStream, Callback callback) {
        // Only mode 1 is accepted, and it reports 0 without contacting the printer; any other mode
        // returns -3, the not-supported code.
        if(mode==1){
            return 0;
        }
        return -3;
    }
}
