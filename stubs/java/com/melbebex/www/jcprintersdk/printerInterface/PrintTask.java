/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the print task contract every
 * printer driver hands to JCPrinter.
 */
package com.melbebex.www.jcprintersdk.printerInterface;

import android.graphics.Bitmap;

import com.melbebex.www.jcprintersdk.PagePrintTask;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 打印任务
 */
public interface PrintTask {

    /**
     * 开始任务，记下回调与连接的数据流
     */
    void startJob(PrintCallback callback, InputStream inputStream, OutputStream outputStream);

    /**
     * 取消任务
     *
     * @return 打印机是否确认取消
     */
    boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback);

    /**
     * 结束任务
     *
     * @return 打印机是否确认结束
     */
    boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback);

    /**
     * 打印一页（可能只发出一部分，由page.isFinished()判断）
     *
     * @param softwareVersion 打印机软件版本
     * @param hardwareVersion 打印机硬件版本
     */
    void commitData(PagePrintTask page, String softwareVersion, String hardwareVersion);

    /**
     * 由标签JSON与页面参数生成页数据
     *
     * @param labelType 纸张类型
     */
    Object generatePageData(String json, String pageInfo, int labelType);

    /**
     * 由位图生成页数据
     */
    Object generatePageData(int rotation, Bitmap bitmap, int width, int height, int widthDPI, int bleed,
                            int top, int right, int bottom);

    /**
     * 本次任务的总份数
     */
    void setTotalQuantityOfPrints(int quantityOfPrints);
}
