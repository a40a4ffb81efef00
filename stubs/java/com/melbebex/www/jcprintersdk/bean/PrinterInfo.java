/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the cached printer information.
 */
package com.melbebex.www.jcprintersdk.bean;

/**
 * 打印机信息。版本号"-1"表示未读取，"-2"表示读取失败，"-3"表示不支持；
 * isSupportGetPrinterInfo：0已由打印机信息记录填好，-1未读取，-2读取失败，-3打印机不支持信息记录。
 */
public class PrinterInfo {
    private String printerSoftwareVersion = "-1";
    private String printerHardwareVersion = "-1";
    private int isSupportGetPrinterInfo = -1;
    private boolean supportRfid;
    private boolean printerSupportrWriteRfid;

    public String getPrinterSoftwareVersion() {
        return printerSoftwareVersion;
    }

    public void setPrinterSoftwareVersion(String printerSoftwareVersion) {
        this.printerSoftwareVersion = printerSoftwareVersion;
    }

    public String getPrinterHardwareVersion() {
        return printerHardwareVersion;
    }

    public void setPrinterHardwareVersion(String printerHardwareVersion) {
        this.printerHardwareVersion = printerHardwareVersion;
    }

    /**
     * 软件版本数值，如"5.12"得5.12；不是数字时为-1
     */
    public double getPrinterSoftwareVersionNumber() {
        return toNumber(printerSoftwareVersion);
    }

    /**
     * 硬件版本数值，不是数字时为-1
     */
    public double getPrinterHardwareVersionNumber() {
        return toNumber(printerHardwareVersion);
    }

    public int getIsSupportGetPrinterInfo() {
        return isSupportGetPrinterInfo;
    }

    public void setIsSupportGetPrinterInfo(int isSupportGetPrinterInfo) {
        this.isSupportGetPrinterInfo = isSupportGetPrinterInfo;
    }

    public boolean isSupportRfid() {
        return supportRfid;
    }

    public void setSupportRfid(boolean supportRfid) {
        this.supportRfid = supportRfid;
    }

    public boolean isPrinterSupportrWriteRfid() {
        return printerSupportrWriteRfid;
    }

    public void setPrinterSupportrWriteRfid(boolean printerSupportrWriteRfid) {
        this.printerSupportrWriteRfid = printerSupportrWriteRfid;
    }

    /**
     * 复制另一份信息的全部字段
     */
    public void setData(PrinterInfo other) {
        printerSoftwareVersion = other.printerSoftwareVersion;
        printerHardwareVersion = other.printerHardwareVersion;
        isSupportGetPrinterInfo = other.isSupportGetPrinterInfo;
        supportRfid = other.supportRfid;
        printerSupportrWriteRfid = other.printerSupportrWriteRfid;
    }

    /**
     * 恢复为未读取状态
     */
    public void refreshData() {
        printerSoftwareVersion = "-1";
        printerHardwareVersion = "-1";
        isSupportGetPrinterInfo = -1;
        supportRfid = false;
        printerSupportrWriteRfid = false;
    }

    private static double toNumber(String version) {
        if (version == null) {
            return -1;
        }
        try {
            return Double.parseDouble(version.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
