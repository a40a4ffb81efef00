/*
 * Stands in for the Detong (德佟) printer library's IDzPrinter, a vendor library no registry serves:
 * only the printer object JCPrinter drives through DetongDriver (open by address, state, device
 * information, close) and the nested types it names.
 */
package com.syrovia.printer;

/**
 * 德佟打印机
 */
public interface IDzPrinter {

    /**
     * 打开打印机，成功后状态为Connected
     */
    boolean openPrinterByAddress(PrinterAddress address);

    void closePrinter();

    boolean isPrinterOpened();

    PrinterState getPrinterState();

    /**
     * 已打开打印机的信息，未打开时各项为空串
     */
    PrinterInfo getPrinterInfo();

    /**
     * 地址类型
     */
    enum AddressType {
        /** 蓝牙串口 */
        SPP
    }

    /**
     * 打印机状态
     */
    enum PrinterState {
        Disconnected,
        Connecting,
        Connected,
        Printing
    }

    /**
     * 打印机地址
     */
    final class PrinterAddress {
        public final String macAddress;
        public final AddressType addressType;

        public PrinterAddress(String macAddress, AddressType addressType) {
            this.macAddress = macAddress;
            this.addressType = addressType;
        }
    }

    /**
     * 打印机信息
     */
    final class PrinterInfo {
        /** 蓝牙名称 */
        public String deviceName = "";
        /** 蓝牙地址 */
        public String deviceAddress = "";
        /** 软件版本 */
        public String softwareVersion = "";
        /** 硬件版本 */
        public String deviceVersion = "";
    }
}
