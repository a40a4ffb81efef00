/*
 * Stand-in for the Bluetooth RFID terminal of the BLUETOOTH_READER mode (a device this build does
 * not have): the peer at the other end of BluetoothSppService's SPP socket. It reads the frames
 * factory/blue/BlueReaderTools sends and answers them from the card in the field,
 * StandInCard.inField(); with no card in the field it does not answer. A run attaches it to the
 * two ends of the socket with attach(fromApp, toApp); under Robolectric these are
 * ShadowBluetoothSocket's getOutputStreamSink() and getInputStreamFeeder() of the socket that
 * BluetoothDevice.createRfcommSocketToServiceRecord hands to the app.
 */
package com.syvorio.standin.chip;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 蓝牙终端：收到的帧为 AA、长度 n、命令、n 字节数据、校验和。
 * <p>
 * 查询 0x21（0x24 为12位统一编码）回 A1（A4）：AA、命令、4字节芯片号、芯片内容、校验和；
 * 芯片内容与建档帧第 7 字节起相同：授权码8、状态1、气瓶编码11（12）、站点4、生产年月6、规格1、检验日期3、皮重2、编码方式1。
 * 建档 0x20（0x23）把帧中时间和芯片内容写入芯片，回 A0（A3）：AA、命令、4字节芯片号、9字节日期码、4字节阀门码、校验和。
 */
public final class BluetoothTerminal {

    private static final int QUERY = 0x21;
    private static final int QUERY_UNIFIED = 0x24;
    private static final int WRITE = 0x20;
    private static final int WRITE_UNIFIED = 0x23;
    /** 用户码区 */
    private static final int USER = -1;

    /**
     * 芯片内容各字段：内容中的位置、块类型（USER 为用户码区）、块号、块内位置、长度
     */
    private static final int[][] FIELDS = {
            {0, USER, 0, 0, 8},     // 授权码
            {8, 1, 0, 0, 1},        // 状态
            {9, 3, 0, 0, 8},        // 气瓶编码前8位
            {17, 3, 1, 12, 3},      // 气瓶编码后3位
            {20, 3, 0, 12, 4},      // 站点编码
            {24, 3, 1, 4, 6},       // 生产年月
            {30, 3, 1, 10, 1},      // 规格型号
            {31, 3, 2, 0, 3},       // 检验日期
            {34, 3, 2, 14, 2},      // 皮重
            {36, 3, 1, 15, 1},      // 编码方式
    };
    private static final int[][] FIELDS_UNIFIED = {
            {0, USER, 0, 0, 8},
            {8, 1, 0, 0, 1},
            {9, 3, 0, 0, 12},       // 统一编码
            {21, 3, 0, 12, 4},
            {25, 3, 1, 4, 6},
            {31, 3, 1, 10, 1},
            {32, 3, 2, 0, 3},
            {35, 3, 2, 14, 2},
            {37, 3, 1, 15, 1},
    };

    private BluetoothTerminal() {
    }

    /**
     * 接上终端：在后台线程读 fromApp 中应用发来的帧，把应答写到 toApp，流关闭时结束
     */
    public static Thread attach(InputStream fromApp, OutputStream toApp) {
        Thread thread = new Thread(() -> {
            DataInputStream in = new DataInputStream(fromApp);
            try {
                while (true) {
                    if (in.readUnsignedByte() != 0xAA) {
                        continue;
                    }
                    int length = in.readUnsignedByte();
                    byte[] frame = new byte[length + 4];
                    frame[0] = (byte) 0xAA;
                    frame[1] = (byte) length;
                    in.readFully(frame, 2, length + 2);
                    byte[] reply = answer(frame);
                    if (reply != null) {
                        toApp.write(reply);
                        toApp.flush();
                    }
                }
            } catch (IOException e) {
                // 连接已断开
            }
        }, "StandInBluetoothTerminal");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * 对一帧的应答，不认识的命令或无卡时为 null
     */
    static byte[] answer(byte[] frame) {
        StandInCard card = StandInCard.inField();
        int cmd = frame[2] & 0xFF;
        if (card == null) {
            return null;
        }
        switch (cmd) {
            case QUERY:
            case QUERY_UNIFIED: {
                int[][] fields = cmd == QUERY ? FIELDS : FIELDS_UNIFIED;
                byte[] content = new byte[cmd == QUERY ? 37 : 38];
                for (int[] f : fields) {
                    System.arraycopy(block(card, f), f[3], content, f[0], f[4]);
                }
                return reply(0xA0 + cmd - WRITE, card, content);
            }
            case WRITE:
            case WRITE_UNIFIED: {
                int[][] fields = cmd == WRITE ? FIELDS : FIELDS_UNIFIED;
                // 3-6 为本次操作时间（年-2000、月、日、时），写在状态之后
                byte[] block10 = card.block(1, 0);
                System.arraycopy(frame, 3, block10, 1, 4);
                card.setBlock(1, 0, block10);
                for (int[] f : fields) {
                    byte[] data = block(card, f);
                    System.arraycopy(frame, 7 + f[0], data, f[3], f[4]);
                    if (f[1] == USER) {
                        card.setUserCode(data);
                    } else {
                        card.setBlock(f[1], f[2], data);
                    }
                }
                byte[] result = new byte[13];
                System.arraycopy(card.block(2, 2), 0, result, 0, 9);
                System.arraycopy(card.block(2, 0), 0, result, 9, 4);
                return reply(0xA0 + cmd - WRITE, card, result);
            }
            default:
                return null;
        }
    }

    private static byte[] block(StandInCard card, int[] field) {
        return field[1] == USER ? card.userCode() : card.block(field[1], field[2]);
    }

    /**
     * 应答帧：AA、应答命令、4字节芯片号、数据、校验和（第 1 字节起到数据末尾之和的低8位）
     */
    private static byte[] reply(int cmd, StandInCard card, byte[] data) {
        byte[] reply = new byte[7 + data.length];
        reply[0] = (byte) 0xAA;
        reply[1] = (byte) cmd;
        System.arraycopy(card.uid(), 0, reply, 2, 4);
        System.arraycopy(data, 0, reply, 6, data.length);
        int sum = 0;
        for (int i = 1; i < reply.length - 1; i++) {
            sum += reply[i];
        }
        reply[reply.length - 1] = (byte) sum;
        return reply;
    }
}
