/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the public printer API that
 * JCPrintApi extends.
 */
package com.melbebex.www.jcprintersdk;

import android.app.Application;
import android.content.Context;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 打印机对外接口：连接、关闭、任务开始/提交/结束/取消，均转给JCPrinter。
 */
public class PrinterApiBase {
    protected final JCPrinter jcPrinter;
    /** 开始任务与提交位图在这个单线程池里执行 */
    protected final ExecutorService executorService = ThreadUtil.getSingleThreadPool("PrinterApi");

    public PrinterApiBase(Callback callback) {
        this.jcPrinter = new JCPrinter(callback);
    }

    /**
     * SDK初始化：记下context（连接可用性据此判断蓝牙开关），把字体复制到应用目录
     */
    public void init(Context context) {
        jcPrinter.context = context;
        jcPrinter.initFontDirectory((Application) context.getApplicationContext());
    }

    /**
     * 图像处理初始化；fontPath为空时使用init复制的字体目录
     *
     * @return 0成功
     */
    public int initImageProcessingDefault(String key, String fontPath) {
        return jcPrinter.initImageProcessing(key, fontPath);
    }

    /**
     * 连接打印机
     *
     * @param address 蓝牙地址
     * @return 0成功，-1失败，-3打印机忙
     */
    public int openPrinterByAddress(String address) {
        return jcPrinter.connect(address);
    }

    /**
     * 连接状态：0已连接，-1未连接
     */
    public int isConnection() {
        return jcPrinter.checkConnection();
    }

    public void close() {
        jcPrinter.close();
    }

    public boolean isSupportRFID() {
        return jcPrinter.supportsRfid();
    }

    /**
     * RFID耗材参数（见JCPrinter.getRfidParameters）
     */
    public HashMap getPrinterRfidParameter() {
        return jcPrinter.getRfidParameters();
    }

    /**
     * 本次任务的总份数（页数×每页份数），须在startJob前设置
     */
    public void setTotalQuantityOfPrints(int totalQuantity) {
        jcPrinter.setTotalQuantity(totalQuantity);
    }

    /**
     * 开始任务（在线程池中执行，结果经回调返回）
     *
     * @param density   浓度
     * @param labelType 纸张类型
     * @param printMode 打印模式
     */
    public void startJob(final int density, final int labelType, final int printMode, final PrintCallback printCallback) {
        executorService.execute(() -> jcPrinter.startJob2(density, labelType, printMode, true, printCallback));
    }

    /**
     * 提交页数据：每页一条标签JSON与一条页面参数
     */
    public void commitData(List<String> jsonList, List<String> pageInfoList) {
        jcPrinter.commitData2(jsonList, pageInfoList, new ArrayList<String>());
    }

    /**
     * 结束任务，打印机打完后返回true
     */
    public boolean endJob() {
        return jcPrinter.endPrint();
    }

    public boolean cancelJob() {
        return jcPrinter.cancelPrint();
    }
}
