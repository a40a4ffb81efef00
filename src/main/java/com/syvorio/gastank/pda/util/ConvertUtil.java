/*
 * Second entry point for conversions. Most methods pass straight through to Convert or StringUtil,
 * so their behaviour lives there. Only the byte-integer methods are its own, and they round-trip
 * each other for values 0 to 65535.
 */
package com.syvorio.gastank.pda.util;

import java.util.Date;

/**
 * 数据转换。与 Convert 同名的方法都交给 Convert；这里只多出新国标日期码用到的整数与字节互转。
 */
public class ConvertUtil {

    public static String bytesToHexString(byte[] bytes) {
        return Convert.bytesToHexString(bytes);
    }

    public static String bytesToDecString(byte[] bytes) {
        return Convert.bytesToDecString(bytes);
    }

    public static String getASCIIString(byte[] bytes) {
        return Convert.getASCIIString(bytes);
    }

    public static String dateFormat(Date date, String format) {
        return Convert.dateFormat(date, format);
    }

    public static int toInt(String str) {
        return Convert.toInt(str);
    }

    public static double toFloat(String str, int scale) {
        return Convert.toFloat(str, scale);
    }

    /**
     * 十六进制字符串转字节数组，与 StringUtil.hexStringToByte 相同。
     */
    public static byte[] hexStringToBytes(String hex) {
        return StringUtil.hexStringToByte(hex);
    }

    /**
     * 字节数组转无符号整数，高位在前：{0x01, 0x2C} 得到 300。
     */
    public static int byteArray2Int(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Each byte shifts the total left 8 bits and ORs in its unsigned value: {0x01, 0x2C}
            // gives 1, then (1 << 8) | 0x2C = 300. Beyond four bytes, early bytes are shifted out
            // of the int.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * 整数取低 8 位，转为 1 个字节。
     */
    public static byte[] intTo1Bytes(int value) {
        return new byte[]{(byte) (value & 0xFF)};
    }

    /**
     * 整数取低 16 位，转为 2 个字节，高位在前，与 byteArray2Int 对应：300 得到 {0x01, 0x2C}。
     */
    public static byte[] intTo2Bytes(int value) {
        // Higher bits are dropped: 65836 also gives {0x01, 0x2C} and reads back as 300.
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }
}
