/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the frame builder.
 */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.PrintConstants;

/**
 * 组帧：0x55 0x55 指令 长度 数据… 校验 0xAA 0xAA
 */
public final class DataGenerator {

    private DataGenerator() {
    }

    /**
     * 组一帧，数据按字节取低8位
     */
    public static byte[] frame(int cmd, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        return frame(cmd, bytes);
    }

    /**
     * 组一帧，数据不超过255字节
     */
    public static byte[] frame(int cmd, byte[] data) {
        byte[] frame = new byte[data.length + 7];
        frame[0] = 0x55;
        frame[1] = 0x55;
        frame[2] = (byte) cmd;
        frame[3] = (byte) data.length;
        byte check = (byte) (cmd ^ data.length);
        for (int i = 0; i < data.length; i++) {
            frame[4 + i] = data[i];
            check ^= data[i];
        }
        frame[4 + data.length] = check;
        frame[5 + data.length] = (byte) 0xAA;
        frame[6 + data.length] = (byte) 0xAA;
        return frame;
    }

    /**
     * 打印机上报错误号code时发出的错误帧
     */
    public static byte[] generateAbnormalResponse(int code) {
        return frame(PrintConstants.FRAME_ERROR, code);
    }
}
