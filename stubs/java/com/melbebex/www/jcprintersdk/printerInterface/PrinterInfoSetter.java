/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the printer settings contract.
 */
package com.melbebex.www.jcprintersdk.printerInterface;

import com.melbebex.www.jcprintersdk.callback.Callback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 打印机设置。结果：0成功，-1无应答，-2打印机忙，-3不支持，-4打印机拒绝该设置。
 */
public interface PrinterInfoSetter {

    int setLabelMaterial(int material, OutputStream outputStream, InputStream inputStream, Callback callback);

    /**
     * @param softwareVersion 打印机软件版本，部分实现据此判断是否支持
     */
    int setLabelType(int labelType, String softwareVersion, OutputStream outputStream, InputStream inputStream, Callback callback);

    int setPositioningCalibration(int labelHeight, OutputStream outputStream, InputStream inputStream, Callback callback);

    int setPrinterAutoShutDownTime(int autoTime, OutputStream outputStream, InputStream inputStream, Callback callback);

    /**
     * @param hardwareVersion 打印机硬件版本
     */
    int setPrinterDensity(String hardwareVersion, int density, OutputStream outputStream, InputStream inputStream, Callback callback);

    int setPrinterLanguage(int language, OutputStream outputStream, InputStream inputStream, Callback callback);

    int setPrinterReset(OutputStream outputStream, InputStream inputStream, Callback callback);

    int setPrinterSpeed(int speed, OutputStream outputStream, InputStream inputStream, Callback callback);

    int setVolumeLevel(int volumeLevel, OutputStream outputStream, InputStream inputStream, Callback callback);

    int setPrintMode(int mode, OutputStream outputStream, InputStream inputStream, Callback callback);
}
