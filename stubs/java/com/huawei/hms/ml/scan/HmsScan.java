/*
 * Stand-in for Huawei Scan Kit's HmsScan (no registry reachable here serves the kit): one
 * recognised code.
 */
package com.huawei.hms.ml.scan;

/**
 * 识别结果
 */
public class HmsScan {

    /** 所有码制 */
    public static final int ALL_SCAN_TYPE = 0;
    /** 二维码 */
    public static final int QRCODE_SCAN_TYPE = 1;

    /** 码的原始内容 */
    public final String originalValue;
    /** 码制 */
    public final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }
}
