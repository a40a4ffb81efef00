/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: byte helpers.
 */
package com.melbebex.www.jcprintersdk.util;

/**
 * 字节工具
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /**
     * 无符号值，0xFF得255
     */
    public static int byte2int(byte b) {
        return b & 0xFF;
    }

    /**
     * 十六进制日志文本，如"55 55 A3"
     */
    public static String toHexLog(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * RFID（EPC）十六进制串转字节，如"E2801160"得4字节；空白忽略。
     *
     * @throws NumberFormatException 长度为奇数或含非十六进制字符
     */
    public static byte[] convertRFIDStringToBytes(String hex) {
        String s = hex.replaceAll("\\s", "");
        if (s.length() % 2 != 0) {
            throw new NumberFormatException("odd length: " + hex);
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
