/*
 * Stand-in for the ZXing integrator fork's ScannerType (no registry serves the fork): what the
 * scanning screen is asked to recognise.
 */
package com.google.zxing.integration.android;

/**
 * 扫码类型
 */
public enum ScannerType {
    /** 只识别12位统一编码 */
    UnifiedCoding_12,
    /** 条形码和二维码 */
    BarcodeAndQrcode
}
