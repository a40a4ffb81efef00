/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the printer driver JCPrinter picks
 * by printer type.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 打印机驱动：打印任务、信息查询、设置
 */
public interface PrinterDriver {

    /**
     * 打印任务；同一驱动每次返回同一个任务
     */
    PrintTask getPrintTask();

    PrinterInfoGetter getPrinterGetter();

    PrinterInfoSetter getPrinterSetter();

    /**
     * 任务模式：2为协议V3回调取页（JCPrinter用waitDataCommitNew），其它为逐页提交
     */
    int getTaskMode();
}
