/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: byte array search.
 */
package com.melbebex.www.jcprintersdk.util;

/**
 * 字节数组查找
 */
public final class DataResloveUtil {

    private DataResloveUtil() {
    }

    /**
     * pattern在data中第一次出现的位置，没有或任一为空时返回-1
     */
    public static int getByteIndexOf(byte[] data, byte[] pattern) {
        if (data == null || pattern == null || pattern.length == 0) {
            return -1;
        }
        outer:
        for (int i = 0; i + pattern.length <= data.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
