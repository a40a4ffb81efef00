/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the printer protocol constants
 * and the global print state.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.data.DataGenerator;

/**
 * 打印机协议常量。每帧为 0x55 0x55 指令 长度 数据… 校验 0xAA 0xAA，校验为指令、长度与各数据字节的异或。
 * 打印机对指令X的应答指令为X+0x10（如0xA3查询状态，应答0xB3）。
 */
public final class PrintConstants {

    private PrintConstants() {
    }

    // ---------------- 指令 ----------------
    /** 打印开始：总份数高、低字节 */
    public static final int CMD_PRINT_START = 0x01;
    /** 页开始：页标志 */
    public static final int CMD_PAGE_START = 0x03;
    /** 页尺寸：行数高低、每行点数高低、份数高低 */
    public static final int CMD_PAGE_SIZE = 0x05;
    /** 行号校验：已发行数高低；应答为打印机收到的行数 */
    public static final int CMD_CHECK_LINES = 0x06;
    /** 读RFID（标签纸） */
    public static final int CMD_RFID = 0x1A;
    /** 读第二个RFID（碳带） */
    public static final int CMD_RFID2 = 0x1C;
    public static final int CMD_SET_LABEL_TYPE = 0x21;
    public static final int CMD_SET_DENSITY = 0x22;
    public static final int CMD_SET_SPEED = 0x23;
    public static final int CMD_SET_LANGUAGE = 0x24;
    public static final int CMD_SET_AUTO_SHUTDOWN = 0x25;
    public static final int CMD_SET_POSITIONING = 0x26;
    public static final int CMD_RESET = 0x27;
    public static final int CMD_SET_VOLUME = 0x28;
    public static final int CMD_ALLOW_PRINT_CLEAR = 0x29;
    /** 信息查询：信息键；应答数据为信息键加值 */
    public static final int CMD_INFO = 0x40;
    /** 打印机信息记录：软件版本、硬件版本、能力标志、型号 */
    public static final int CMD_PRINTER_INFO = 0x46;
    /** 打印历史 */
    public static final int CMD_HISTORY = 0x60;
    /** 空白行：起始行号高低、行数 */
    public static final int CMD_BLANK_LINES = 0x84;
    /** 位图行：起始行号高低、重复次数、点阵字节 */
    public static final int CMD_LINE = 0x85;
    /** 打印状态：应答0xB3 */
    public static final int CMD_STATUS = 0xA3;
    /** 打印机缓存参数：应答0xB5 */
    public static final int CMD_STATUS_DATA = 0xA5;
    public static final int CMD_CANCEL = 0xC0;
    public static final int CMD_CONNECT = 0xC1;
    public static final int CMD_HEARTBEAT = 0xCD;
    public static final int CMD_PAGE_END = 0xE3;
    public static final int CMD_PRINT_END = 0xE4;

    /** 应答指令 = 指令 + REPLY_OFFSET */
    public static final int REPLY_OFFSET = 0x10;

    // ---------------- 打印机主动发出的帧 ----------------
    /** 打印机转为空闲 */
    public static final int FRAME_PRINTER_FREE = 0xC4;
    /** 错误：错误号 */
    public static final int FRAME_ERROR = 0xDB;
    /** 单份打印任务模式下每打完一份上报：累计份数高低 */
    public static final int FRAME_PAGE_PRINTED = 0xE0;
    /** 通用结果：1不支持，2失败 */
    public static final int FRAME_RESULT = 0xEE;

    // ---------------- 信息键 ----------------
    public static final int INFO_DENSITY = 1;
    public static final int INFO_SPEED = 2;
    public static final int INFO_LABEL_TYPE = 3;
    public static final int INFO_PRINT_MODE = 4;
    public static final int INFO_LANGUAGE = 5;
    public static final int INFO_AUTO_SHUTDOWN = 6;
    public static final int INFO_PRINTER_TYPE = 7;
    public static final int INFO_SOFTWARE_VERSION = 8;
    public static final int INFO_ELECTRICITY = 9;
    public static final int INFO_BLUETOOTH_ADDRESS = 10;
    public static final int INFO_SN = 11;
    public static final int INFO_HARDWARE_VERSION = 12;
    public static final int INFO_AREA_CODE = 13;

    // ---------------- 查询指令帧 ----------------
    public static final byte[] DENSITY_CMD = DataGenerator.frame(CMD_INFO, INFO_DENSITY);
    public static final byte[] DENSITY_INSTRUCTION = DENSITY_CMD;
    public static final byte[] SPEED_CMD = DataGenerator.frame(CMD_INFO, INFO_SPEED);
    public static final byte[] LABEL_TYPE_CMD = DataGenerator.frame(CMD_INFO, INFO_LABEL_TYPE);
    public static final byte[] LABEL_TYPE_INSTRUCTION = LABEL_TYPE_CMD;
    public static final byte[] PRINT_MODE_INSTRUCTION = DataGenerator.frame(CMD_INFO, INFO_PRINT_MODE);
    public static final byte[] LANGUAGE_INSTRUCTION = DataGenerator.frame(CMD_INFO, INFO_LANGUAGE);
    public static final byte[] AUTO_SHUTDOWN_TIME_INSTRUCTION = DataGenerator.frame(CMD_INFO, INFO_AUTO_SHUTDOWN);
    public static final byte[] PRINTER_TYPE_QUERY = DataGenerator.frame(CMD_INFO, INFO_PRINTER_TYPE);
    public static final byte[] SOFTWARE_VERSION_INSTRUCTION = DataGenerator.frame(CMD_INFO, INFO_SOFTWARE_VERSION);
    public static final byte[] ELECTRICITY_INSTRUCTION = DataGenerator.frame(CMD_INFO, INFO_ELECTRICITY);
    public static final byte[] BLUETOOTH_ADDRESS_INSTRUCTION = DataGenerator.frame(CMD_INFO, INFO_BLUETOOTH_ADDRESS);
    public static final byte[] SN_INSTRUCTION = DataGenerator.frame(CMD_INFO, INFO_SN);
    public static final byte[] HARDWARE_VERSION_INSTRUCTION = DataGenerator.frame(CMD_INFO, INFO_HARDWARE_VERSION);
    public static final byte[] AREA_CODE_INSTRUCTION = DataGenerator.frame(CMD_INFO, INFO_AREA_CODE);

    /** 复位 */
    public static final byte[] RESET_CMD = DataGenerator.frame(CMD_RESET, 0x01);
    /** 心跳包 */
    public static final byte[] HEARTBEAT_PERIOD = DataGenerator.frame(CMD_HEARTBEAT, 0x01);

    // ---------------- 应答特征 ----------------
    /** 连接应答：空闲，任务模式0 */
    public static final byte[] ACK_A = {0x55, 0x55, (byte) (CMD_CONNECT + REPLY_OFFSET), 0x01, 0x01};
    /** 连接应答：任务模式1（打印机逐份上报） */
    public static final byte[] ACK_B = {0x55, 0x55, (byte) (CMD_CONNECT + REPLY_OFFSET), 0x01, 0x02};
    /** 连接应答：任务模式2（协议V3，回调取页） */
    public static final byte[] ACK_C = {0x55, 0x55, (byte) (CMD_CONNECT + REPLY_OFFSET), 0x01, 0x03};
    /** 连接应答：任务模式0，固件有警告 */
    public static final byte[] ACK_D = {0x55, 0x55, (byte) (CMD_CONNECT + REPLY_OFFSET), 0x01, 0x04};
    /** 连接应答：打印机忙 */
    public static final byte[] BUSY_HEAD = {0x55, 0x55, (byte) (CMD_CONNECT + REPLY_OFFSET), 0x01, 0x00};

    public static final byte[] UNSUPPORTED_RESPONSE = {0x55, 0x55, (byte) FRAME_RESULT, 0x01, 0x01};
    public static final byte[] UNSUPPORTED_DATA = UNSUPPORTED_RESPONSE;
    public static final byte[] FAILED_RESPONSE = {0x55, 0x55, (byte) FRAME_RESULT, 0x01, 0x02};
    public static final byte[] ERROR_DATA = FAILED_RESPONSE;

    public static final byte[] PRINT_STATUS_HEAD = {0x55, 0x55, (byte) (CMD_STATUS + REPLY_OFFSET)};
    public static final byte[] PROGRESS_RESPONSE = PRINT_STATUS_HEAD;
    public static final byte[] ERROR_STATUS_HEAD = {0x55, 0x55, (byte) FRAME_ERROR};
    public static final byte[] ERROR_RESPONSE = ERROR_STATUS_HEAD;
    public static final byte[] PAGE_HEADER = {0x55, 0x55, (byte) FRAME_PAGE_PRINTED};
    public static final byte[] WAIT_HEADER = {0x55, 0x55, (byte) (CMD_CANCEL + REPLY_OFFSET)};
    public static final byte[] END_HEADER = {0x55, 0x55, (byte) (CMD_PRINT_END + REPLY_OFFSET)};

    // ---------------- 全局状态 ----------------
    /** 打印机忙闲：0空闲 */
    public static volatile int printerState = 0;
    /** 当前任务出过错 */
    public static volatile boolean printError = false;
    /** 当前任务出过通讯或打印机错误 */
    public static volatile boolean hasError = false;

    /** 心跳上报的上一次电量、盒盖、纸张、RFID、忙闲，-1为未知；状态变化时才回调 */
    public static volatile int RESET_B = -1;
    public static volatile int RESET_C = -1;
    public static volatile int RESET_D = -1;
    public static volatile int RESET_E = -1;
    public static volatile int RESET_F = -1;

    /**
     * 错误码分类，错误码高8位为对外错误号
     */
    public static final class PrintErrorClassifier {

        private PrintErrorClassifier() {
        }

        /**
         * 通讯异常(22)与连接断开(23)：任务无法继续
         */
        public static boolean isFatalError(int code) {
            int error = code >> 8;
            return error == 22 || error == 23;
        }

        /**
         * 用户处理后可继续的打印机状态：开盖、缺纸、电量低、过热、温度过低、打印头未锁紧、碳带缺失或用完
         */
        public static boolean isRecoverableError(int code) {
            switch (code >> 8) {
                case 1:
                case 2:
                case 3:
                case 7:
                case 11:
                case 12:
                case 13:
                case 15:
                    return true;
                default:
                    return false;
            }
        }
    }
}
