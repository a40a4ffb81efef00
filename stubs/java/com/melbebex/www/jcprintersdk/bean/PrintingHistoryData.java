/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: one printing-history record.
 */
package com.melbebex.www.jcprintersdk.bean;

/**
 * 打印历史：某卷耗材（按RFID标识）已用的米数
 */
public class PrintingHistoryData {
    /** 耗材RFID标识（十六进制） */
    public final String rfidUuid;
    /** 已用米数 */
    public final int usedMetres;

    public PrintingHistoryData(String rfidUuid, int usedMetres) {
        this.rfidUuid = rfidUuid;
        this.usedMetres = usedMetres;
    }
}
