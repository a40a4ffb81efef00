package com.syvorio.gastank.pda.util;

import com.syvorio.gastank.pda.common.Constants;

/**
 * 字符串工具（判空、十六进制、二维码来源判断）。字节转换交给 Convert。
 */
public class StringUtil {

    /**
     * null 或长度为 0 时为空。Blank text is not empty; callers trim first.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String bytesToHexString(byte[] bytes) {
        return Convert.bytesToHexString(bytes);
    }

    public static String bytesToDecString(byte[] bytes) {
        return Convert.bytesToDecString(bytes);
    }

    public static String getASCIIString(byte[] bytes) {
        return Convert.getASCIIString(bytes);
    }

    /**
     * 十六进制字符串转字节数组，"06a1" 和 "06A1" 都得到 {0x06, 0xA1}。
     * Two characters make one byte; an odd last character is dropped.
     */
    public static byte[] hexStringToByte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * 十六进制字符串按ASCII转字符串，例如 "4142" 得到 "AB"；零字节跳过。
     */
    public static String hexStringtoASCIIString(String hex) {
        return Convert.getASCIIString(hexStringToByte(hex));
    }

    /**
     * 去掉多余的换行：连续的空行只留一个换行，开头的换行去掉。
     * "\n1----a" gives "1----a", and "a\n\n\nb" gives "a\nb".
     */
    public static String deleteCRLFOnce(String input) {
        return input.replaceAll("((\r\n)|\n)[\\s\t ]*(\\1)+", "$1").replaceAll("^((\r\n)|\n)", "");
    }

    /**
     * 多利恒二维码：以 Constants.DUOLIHENG 开头。
     */
    public static boolean isQRduoliheng(String code) {
        return code != null && code.startsWith(Constants.DUOLIHENG);
    }

    /**
     * 祥康二维码：以 Constants.XIANGKANG 开头。
     */
    public static boolean isQRxiangkang(String code) {
        return code != null && code.startsWith(Constants.XIANGKANG);
    }

    /**
     * 中特二维码：以 Constants.ZHONGTE 开头。
     */
    public static boolean isQRzhongte(String code) {
        return code != null && code.startsWith(Constants.ZHONGTE);
    }

    /**
     * 浙江安全码：以 Constants.zheJiangAQCodePath 开头，码值在 "id=" 之后。
     */
    public static boolean isZheJiangCode(String code) {
        return code != null && code.startsWith(Constants.zheJiangAQCodePath);
    }

    /**
     * 阀门编码（0-9、A-Z 组成的36进制字符）转为4字节整数，低位在前写入 out。
     * This is the reverse of getVaCode: "00010" gives 36, written as {36, 0, 0, 0}. Letters may
     * be lower case. out must hold at least 4 bytes.
     */
    public static void valveToint(byte[] valveCode, byte[] out) {
        int value = 0;
        for (byte b : valveCode) {
            value = value * 36 + Character.digit((char) (b & 0xFF), 36);
        }
        out[0] = (byte) (value & 0xFF);
        out[1] = (byte) ((value >> 8) & 0xFF);
        out[2] = (byte) ((value >> 16) & 0xFF);
        out[3] = (byte) ((value >> 24) & 0xFF);
    }
}
