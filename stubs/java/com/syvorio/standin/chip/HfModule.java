/*
 * Stand-in for the HF RFID module on the serial port of the h941 and ax6737_65_n PDAs (a device
 * this build does not have): as the peer of cn.lanletix.serialport.SerialPort it answers the
 * frames cn.lanletix.rfid.hf.HfReader941 sends (55 AA 44, length, response code, sub-command and
 * data, AA 55) from the card in the field, StandInCard.inField().
 */
package com.syvorio.standin.chip;

import cn.lanletix.serialport.SerialPort;

import java.util.Arrays;

/**
 * 串口读卡模块：寻卡、MIFARE 认证、读块、写块，其余初始化类指令只回成功
 */
final class HfModule implements SerialPort.Peer {

    static final HfModule INSTANCE = new HfModule();

    private static final byte CMD_TYPE_APPL = 0x44;
    private static final byte FIND_CARD = (byte) 0xA1;
    private static final byte AUTH_A = (byte) 0xE1;
    private static final byte AUTH_B = (byte) 0xE2;
    private static final byte READ = (byte) 0xE5;
    private static final byte WRITE = (byte) 0xE6;
    private static final byte WRITE_15693 = (byte) 0xD8;
    /** 模块状态：0 成功，1 无卡或失败 */
    private static final int OK = 0;
    private static final int FAIL = 1;

    /** 已认证的扇区，-1 为未认证 */
    private int authSector = -1;

    private HfModule() {
    }

    /**
     * 请求帧：0-1 帧头，2 指令类型，3-4 长度，5-6 响应码，7 子命令，8 起数据，最后 AA 55
     */
    @Override
    public synchronized byte[] answer(byte[] frame) {
        if (frame.length < 10 || frame[2] != CMD_TYPE_APPL) {
            return null;
        }
        StandInCard card = StandInCard.inField();
        byte[] data = Arrays.copyOfRange(frame, 8, frame.length - 2);
        switch (frame[7]) {
            case FIND_CARD:
                authSector = -1;
                if (card == null) {
                    return reply(FAIL, new byte[0]);
                }
                // 第 3 字节为卡号长度类型（1：4字节，2：7字节），卡号从第 7 字节起，其余字节驱动不读
                byte[] uid = card.uid();
                byte[] found = new byte[7 + uid.length];
                found[3] = (byte) (uid.length == 4 ? 1 : 2);
                System.arraycopy(uid, 0, found, 7, uid.length);
                return reply(OK, found);
            case AUTH_A:
            case AUTH_B:
                // 块号、6字节密钥、卡号长度、卡号
                int block = data[0] & 0xFF;
                byte[] key = Arrays.copyOfRange(data, 1, 7);
                byte[] authUid = Arrays.copyOfRange(data, 8, 8 + data[7]);
                boolean ok = card != null && Arrays.equals(authUid, card.uid())
                        && card.keyMatches(block / 4, frame[7] == AUTH_B, key);
                authSector = ok ? block / 4 : -1;
                return reply(ok ? OK : FAIL, new byte[0]);
            case READ:
                if (card == null || authSector != (data[0] & 0xFF) / 4) {
                    return reply(FAIL, new byte[0]);
                }
                return reply(OK, card.block(data[0] & 0xFF));
            case WRITE:
                if (card == null || authSector != (data[0] & 0xFF) / 4) {
                    return reply(FAIL, new byte[0]);
                }
                card.setBlock(data[0] & 0xFF, Arrays.copyOfRange(data, 1, 1 + StandInCard.BLOCK_SIZE));
                return reply(OK, new byte[0]);
            case WRITE_15693:
                // 此卡不是 15693 卡
                return reply(FAIL, new byte[0]);
            default:
                return reply(OK, new byte[0]);
        }
    }

    /**
     * 应答帧：55 AA 44，2字节状态，2字节数据长度，数据，AA 55
     */
    private static byte[] reply(int status, byte[] data) {
        byte[] frame = new byte[9 + data.length];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = CMD_TYPE_APPL;
        frame[3] = (byte) (status >> 8);
        frame[4] = (byte) status;
        frame[5] = (byte) (data.length >> 8);
        frame[6] = (byte) data.length;
        System.arraycopy(data, 0, frame, 7, data.length);
        frame[7 + data.length] = (byte) 0xAA;
        frame[8 + data.length] = 0x55;
        return frame;
    }
}
