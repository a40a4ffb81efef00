/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the filter for printer error
 * reports the running task does not act on.
 */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.PrintConstants;

import java.io.ByteArrayOutputStream;

/**
 * 错误过滤：被忽略的错误号，其错误帧在读到应答时即被去掉。
 */
public final class DataProcess {
    private static volatile byte[] ignoredErrors = new byte[0];

    private DataProcess() {
    }

    /**
     * 设置要忽略的错误号，空数组表示不忽略
     */
    public static void setIgnoredErrors(byte[] errors) {
        ignoredErrors = errors == null ? new byte[0] : errors.clone();
    }

    /**
     * 去掉应答中被忽略错误号的错误帧，其余字节原样保留
     */
    public static byte[] filter(byte[] reply) {
        byte[] ignored = ignoredErrors;
        if (reply == null || ignored.length == 0) {
            return reply;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(reply.length);
        int i = 0;
        while (i < reply.length) {
            // 错误帧固定为8字节：55 55 DB 01 错误号 校验 AA AA
            if (i + 8 <= reply.length && reply[i] == 0x55 && reply[i + 1] == 0x55
                    && reply[i + 2] == (byte) PrintConstants.FRAME_ERROR && reply[i + 3] == 0x01
                    && isIgnored(ignored, reply[i + 4])) {
                i += 8;
                continue;
            }
            out.write(reply[i]);
            i++;
        }
        return out.toByteArray();
    }

    private static boolean isIgnored(byte[] ignored, byte error) {
        for (byte b : ignored) {
            if (b == error) {
                return true;
            }
        }
        return false;
    }
}
