/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the setting set of printers with a
 * speaker.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataSend;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 各项设置直接下发，另支持音量
 */
public class BaseInfoSetter extends DefaultPrinterSetter {

    @Override
    public int setVolumeLevel(int volumeLevel, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerVolumeSetterSend(volumeLevel, outputStream, inputStream, callback);
    }
}
