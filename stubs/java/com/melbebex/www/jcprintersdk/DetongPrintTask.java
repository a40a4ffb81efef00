/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the print task of printers driven
 * through the Detong (德佟) library, which here talks over the DetongDriver's own connection.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataSend;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 德佟打印机打印任务：JCPrinter没有这类打印机的连接，数据流取自DetongDriver；浓度在任务开始时下发。
 */
public class DetongPrintTask extends PrintTaskB21C2BZX {
    /** 德佟打印机为203dpi */
    private static final float DOTS_PER_MM = 8f;

    private final DetongDriver driver;
    private volatile int density = -1;

    public DetongPrintTask(DetongDriver driver) {
        this.driver = driver;
    }

    @Override
    public void startJob(PrintCallback callback, InputStream inputStream, OutputStream outputStream) {
        PrinterConnection connection = driver.getConnection();
        InputStream in = connection != null ? connection.getInputStream() : null;
        OutputStream out = connection != null ? connection.getOutputStream() : null;
        if (density > 0) {
            DataSend.printerDensitySetterInstructionSend(density, out, in, null, false);
        }
        super.startJob(callback, in, out);
    }

    @Override
    public boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        return super.cancelJob(this.outputStream, this.inputStream, callback);
    }

    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        return super.endJob(this.outputStream, this.inputStream, callback);
    }

    /**
     * 浓度，下个任务开始时下发
     */
    public void setDensity(int density) {
        this.density = density;
    }

    /**
     * 设置纸张类型
     *
     * @return 0成功，-1未连接或无应答，-3不支持，-4打印机拒绝
     */
    public int setLabelType(int labelType) {
        PrinterConnection connection = driver.getConnection();
        if (connection == null || !connection.isConnected()) {
            return -1;
        }
        return DataSend.printerLabelSetterInstructionSend(labelType, connection.getOutputStream(), connection.getInputStream(), null, true);
    }

    /**
     * 打印倍率：每毫米点数
     */
    public float getPrintWidth() {
        return DOTS_PER_MM;
    }
}
