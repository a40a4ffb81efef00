/*
 * Volume-setting printer variant that passes the requested level straight to
 * DataSend.printerVolumeSetterSend and returns its result, with no range check here.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataSend;

import java.io.InputStream;
import java.io.OutputStream;

public class VolumePrinter extends VolumePrinterBase {
    @Override
    public int setVolumeLevel(int volumeLevel, OutputStream oStream, InputStream iStream, Callback callback) {
        return DataSend.printerVolumeSetterSend(volumeLevel, oStream, iStream, callback);
    }
}
