/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the base of the printer setting
 * sets.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 设置器基类：语言直接下发；耗材与音量默认不支持，由子类改写
 */
public abstract class BasePrinterSetter implements PrinterInfoSetter {

    @Override
    public int setLabelMaterial(int material, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -3;
    }

    @Override
    public int setPrinterLanguage(int language, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return DataSend.printerLanguageSetterInstructionSend(language, outputStream, inputStream, callback, false);
    }

    @Override
    public int setVolumeLevel(int volumeLevel, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return -3;
    }
}
