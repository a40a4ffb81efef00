/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the base of the printer profiles.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/**
 * 打印机配置基类。子类改写以下任一层即可：getPrintTask→createPrintTask；
 * getInfoGetter→createInfoGetter→createPrinterInfoGetter；getInfoSetter→createInfoSetter→createPrinterInfoSetter。
 * 任务类型（连接应答决定）：0逐页查询状态，1打印机逐份上报，2协议V3回调取页。
 */
public abstract class BasePrinter implements PrinterDriver {
    /** 任务类型（PrinterDevice用） */
    public int mDeviceType;
    /** 任务类型（PrinterModelConfig用） */
    public int model;
    /** 任务类型 */
    public int taskType;

    @Override
    public PrintTask getPrintTask() {
        return createPrintTask();
    }

    @Override
    public PrinterInfoGetter getPrinterGetter() {
        return getInfoGetter();
    }

    @Override
    public PrinterInfoSetter getPrinterSetter() {
        return getInfoSetter();
    }

    /**
     * 打印任务是协议V3任务时为2，否则为0
     */
    @Override
    public int getTaskMode() {
        return getPrintTask() instanceof ProtocolV3PrinterTask ? 2 : 0;
    }

    public PrinterInfoGetter getInfoGetter() {
        return createInfoGetter();
    }

    public PrinterInfoSetter getInfoSetter() {
        return createInfoSetter();
    }

    public PrinterInfoGetter createInfoGetter() {
        return createPrinterInfoGetter();
    }

    public PrinterInfoSetter createInfoSetter() {
        return createPrinterInfoSetter();
    }

    public PrinterInfoGetter createPrinterInfoGetter() {
        return new DefaultPrinterInfoGetter();
    }

    public PrinterInfoSetter createPrinterInfoSetter() {
        return new DefaultPrinterSetter();
    }

    /**
     * 按任务类型：2协议V3任务，1逐份上报任务，其它逐页查询任务
     */
    public PrintTask createPrintTask() {
        if (taskType == 2) {
            return NewPrintTaskBase.getInstance();
        }
        if (taskType == 1) {
            return PrintTaskModeOne.getInstance();
        }
        return DefaultPrintTaskFactory.getInstance();
    }
}
