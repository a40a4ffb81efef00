/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the parsers of printer replies.
 */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.PrintConstants;
import com.melbebex.www.jcprintersdk.PrintLog;
import com.melbebex.www.jcprintersdk.bean.PrinterInfo;
import com.melbebex.www.jcprintersdk.bean.PrintingHistoryData;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应答解析。应答中可能夹着打印机主动发出的帧，各方法按指令字找自己的帧。
 */
public final class DataCheck {

    /** RFID应答判定字节：未读到标签 */
    public static final int RFID_NO_TAG = 0;
    /** RFID应答判定字节：正品耗材 */
    public static final int RFID_GENUINE = 1;
    /** RFID应答判定字节：标签无法识别（非正品） */
    public static final int RFID_UNRECOGNIZED = 2;

    private DataCheck() {
    }

    // ---------------- 帧 ----------------

    /**
     * 指令字为cmd的第一帧的起始位置，没有时为-1
     */
    public static int findFrame(byte[] data, int cmd) {
        if (data == null) {
            return -1;
        }
        for (int i = 0; i + 7 <= data.length; i++) {
            if (data[i] == 0x55 && data[i + 1] == 0x55 && data[i + 2] == (byte) cmd) {
                int end = i + (data[i + 3] & 0xFF) + 7;
                if (end <= data.length) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 从index处一帧的数据部分
     */
    public static byte[] frameData(byte[] data, int index) {
        int length = data[index + 3] & 0xFF;
        byte[] value = new byte[length];
        System.arraycopy(data, index + 4, value, 0, length);
        return value;
    }

    /**
     * 从第一个帧头起逐帧检查，最后一帧已收完整
     */
    public static boolean isComplete(byte[] data) {
        int i = 0;
        boolean any = false;
        while (i < data.length) {
            if (data[i] == 0x55 && i + 1 < data.length && data[i + 1] == 0x55) {
                if (i + 3 >= data.length) {
                    return false;
                }
                int length = (data[i + 3] & 0xFF) + 7;
                if (i + length > data.length) {
                    return false;
                }
                i += length;
                any = true;
            } else {
                i++;
            }
        }
        return any;
    }

    public static boolean isContainData(byte[] data, byte[] pattern) {
        return DataResloveUtil.getByteIndexOf(data, pattern) != -1;
    }

    /**
     * 应答至少minLength字节且以head开头
     */
    public static boolean isContainDataHead(byte[] data, byte[] head, int minLength) {
        if (data == null || head == null || data.length < minLength || data.length < head.length) {
            return false;
        }
        for (int i = 0; i < head.length; i++) {
            if (data[i] != head[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取出与指令对应的应答数据；信息查询的应答还须信息键相同，返回的是键之后的值。找不到时为null。
     */
    public static byte[] parseContainHeadData(byte[] reply, byte[] instruction) {
        if (reply == null || instruction == null || instruction.length < 5) {
            return null;
        }
        int cmd = instruction[2] & 0xFF;
        int index = findFrame(reply, cmd + PrintConstants.REPLY_OFFSET);
        if (index == -1) {
            return null;
        }
        byte[] data = frameData(reply, index);
        if (cmd != PrintConstants.CMD_INFO) {
            return data;
        }
        if (data.length < 1 || data[0] != instruction[4]) {
            return null;
        }
        byte[] value = new byte[data.length - 1];
        System.arraycopy(data, 1, value, 0, value.length);
        return value;
    }

    // ---------------- 设置与查询结果 ----------------

    /**
     * 设置类应答：结果1为0，结果0为-4；不支持-3，失败-4，打印机忙（错误9）-2，无应答-1
     */
    public static int checkSetResult(byte[] reply, int cmd) {
        if (isContainData(reply, PrintConstants.UNSUPPORTED_RESPONSE)) {
            return -3;
        }
        if (isContainData(reply, PrintConstants.FAILED_RESPONSE)) {
            return -4;
        }
        int index = findFrame(reply, cmd + PrintConstants.REPLY_OFFSET);
        if (index != -1 && (reply[index + 3] & 0xFF) >= 1) {
            return reply[index + 4] == 1 ? 0 : -4;
        }
        if (isContainData(reply, DataGenerator.generateAbnormalResponse(9))) {
            return -2;
        }
        return -1;
    }

    /**
     * 信息查询应答中信息键为key的值（单字节）；不支持-3，失败-2，无应答-1
     */
    public static int checkPrinterInfo(int key, byte[] reply) {
        if (isContainData(reply, PrintConstants.UNSUPPORTED_RESPONSE)) {
            return -3;
        }
        if (isContainData(reply, PrintConstants.FAILED_RESPONSE)) {
            return -2;
        }
        int index = findFrame(reply, PrintConstants.CMD_INFO + PrintConstants.REPLY_OFFSET);
        if (index == -1) {
            return -1;
        }
        byte[] data = frameData(reply, index);
        if (data.length < 2 || data[0] != (byte) key) {
            return -1;
        }
        return data[1] & 0xFF;
    }

    public static int checkAreaCode(byte[] value) {
        if (value == null || value.length < 2) {
            return -1;
        }
        return ((value[0] & 0xFF) << 8) | (value[1] & 0xFF);
    }

    public static int checkPrinterType(byte[] value) {
        if (value == null || value.length == 0) {
            return -1;
        }
        if (value.length == 1) {
            return value[0] & 0xFF;
        }
        return ((value[0] & 0xFF) << 8) | (value[1] & 0xFF);
    }

    /**
     * 软件版本
     *
     * @param legacy true：两字节为百分之一版本号（0x01F4为"5.00"）；false：主版本、次版本（5、12为"5.12"）
     */
    public static String checkPrinterSoftWareVersion(byte[] value, boolean legacy) {
        return version(value, legacy);
    }

    /**
     * 硬件版本，格式同软件版本
     */
    public static String checkPrinterHardWareVersion(byte[] value, boolean legacy) {
        return version(value, legacy);
    }

    /**
     * 序列号
     *
     * @param legacy true：旧固件按原始字节发送，转为十六进制；false：ASCII
     */
    public static String checkPrinterSn(byte[] value, boolean legacy) {
        if (value == null || value.length == 0) {
            return "-1";
        }
        if (legacy) {
            StringBuilder sb = new StringBuilder();
            for (byte b : value) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        }
        return new String(value, StandardCharsets.US_ASCII).trim();
    }

    /**
     * 蓝牙地址，如"AA:BB:CC:DD:EE:FF"
     */
    public static String checkPrinterMacAddress(byte[] value) {
        if (value == null || value.length < 6) {
            return "-1";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", value[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 打印机信息记录：软件版本2字节、硬件版本2字节、能力标志（位0支持RFID，位1支持写RFID）、型号2字节。
     * 解析成功时isSupportGetPrinterInfo为0，无应答或不完整时为-1。
     */
    public static PrinterInfo checkPrinterInformation(byte[] reply, boolean legacy) {
        PrinterInfo info = new PrinterInfo();
        int index = findFrame(reply, PrintConstants.CMD_PRINTER_INFO + PrintConstants.REPLY_OFFSET);
        if (index == -1) {
            info.setIsSupportGetPrinterInfo(-1);
            return info;
        }
        byte[] data = frameData(reply, index);
        if (data.length < 5) {
            info.setIsSupportGetPrinterInfo(-1);
            return info;
        }
        info.setPrinterSoftwareVersion(version(new byte[]{data[0], data[1]}, legacy));
        info.setPrinterHardwareVersion(version(new byte[]{data[2], data[3]}, legacy));
        info.setSupportRfid((data[4] & 0x01) != 0);
        info.setPrinterSupportrWriteRfid((data[4] & 0x02) != 0);
        info.setIsSupportGetPrinterInfo(0);
        return info;
    }

    /**
     * 标签纸RFID参数
     */
    public static HashMap<String, Object> checkPrinterRfidParameter(byte[] reply) {
        return rfidParameter(reply, PrintConstants.CMD_RFID + PrintConstants.REPLY_OFFSET);
    }

    /**
     * 第二个RFID（碳带）参数，键与标签纸相同
     */
    public static HashMap<String, Object> checkPrinterRfidParameter2(byte[] reply) {
        return rfidParameter(reply, PrintConstants.CMD_RFID2 + PrintConstants.REPLY_OFFSET);
    }

    /**
     * 打印历史：记录数，每条为RFID标识8字节与已用米数
     *
     * @param legacy true：旧固件已用米数为1字节；false：2字节
     */
    public static ArrayList<PrintingHistoryData> printingHistoryData(byte[] reply, Callback callback, boolean legacy) {
        ArrayList<PrintingHistoryData> list = new ArrayList<>();
        int index = findFrame(reply, PrintConstants.CMD_HISTORY + PrintConstants.REPLY_OFFSET);
        if (index == -1) {
            return list;
        }
        byte[] data = frameData(reply, index);
        int recordLength = legacy ? 9 : 10;
        int count = data.length > 0 ? data[0] & 0xFF : 0;
        for (int i = 0; i < count && 1 + (i + 1) * recordLength <= data.length; i++) {
            int off = 1 + i * recordLength;
            String uuid = hex(data, off, 8);
            int metres = legacy ? data[off + 8] & 0xFF : ((data[off + 8] & 0xFF) << 8) | (data[off + 9] & 0xFF);
            list.add(new PrintingHistoryData(uuid, metres));
        }
        return list;
    }

    // ---------------- 打印过程 ----------------

    /**
     * 行号校验：告诉打印机本页已发lines行，打印机答复收到的行数。相等为1，少于为3（需重发该包），
     * 无应答为0。quick为true（任务已停）时只等100毫秒。任务已取消时打印机已丢弃本页，不再校验，返回1让发送循环结束。
     */
    public static int printCheckDataDataResend(OutputStream outputStream, InputStream inputStream, int lines, boolean quick) {
        if (DataSend.sCancelJob) {
            return 1;
        }
        byte[] reply;
        try {
            reply = DataSend.exchange(outputStream, inputStream,
                    DataGenerator.frame(PrintConstants.CMD_CHECK_LINES, lines >> 8, lines), 9,
                    quick ? 100 : 1000);
        } catch (IOException e) {
            return 0;
        }
        int index = findFrame(reply, PrintConstants.CMD_CHECK_LINES + PrintConstants.REPLY_OFFSET);
        if (index == -1 || (reply[index + 3] & 0xFF) < 2) {
            return 0;
        }
        int received = ((reply[index + 4] & 0xFF) << 8) | (reply[index + 5] & 0xFF);
        if (received == lines) {
            return 1;
        }
        return received < lines ? 3 : 0;
    }

    /**
     * 页结束，等打印机确认，最多等retries×100毫秒（任务已取消时只等100毫秒）：0确认，-4打印机拒绝，-1无应答
     */
    public static int checkEndPage(int retries, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        try {
            byte[] reply = DataSend.exchange(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_PAGE_END, 0x01), 8,
                    DataSend.sCancelJob ? 100 : retries * 100);
            return checkSetResult(reply, PrintConstants.CMD_PAGE_END);
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * 心跳上报帧（电量、盒盖、纸张、RFID、忙闲），与上一次不同的项才回调。768～1023型号没有RFID读头，不报RFID。
     */
    public static void parsePrinterAdvancedData(int printerType, int index, byte[] data, Callback callback) {
        int length = data[index + 3] & 0xFF;
        int off = index + 4;
        if (length > 0) {
            int electricity = data[off] & 0xFF;
            if (electricity != PrintConstants.RESET_B) {
                PrintConstants.RESET_B = electricity;
                callback.onElectricityChange(electricity);
            }
        }
        if (length > 1) {
            int cover = data[off + 1] & 0xFF;
            if (cover != PrintConstants.RESET_C) {
                PrintConstants.RESET_C = cover;
                callback.onCoverStatus(cover);
            }
        }
        if (length > 2) {
            int paper = data[off + 2] & 0xFF;
            if (paper != PrintConstants.RESET_D) {
                PrintConstants.RESET_D = paper;
                callback.onPaperStatus(paper);
            }
        }
        if (length > 3 && printerType / 256 != 3) {
            int rfid = data[off + 3] & 0xFF;
            if (rfid != PrintConstants.RESET_E) {
                PrintConstants.RESET_E = rfid;
                callback.onRfidReadStatus(rfid);
            }
        }
        if (length > 4) {
            int busy = data[off + 4] & 0xFF;
            if (busy != PrintConstants.RESET_F) {
                PrintConstants.RESET_F = busy;
                PrintConstants.printerState = busy;
                callback.onPrinterIsFree(busy);
            }
        }
        PrintLog.debug(DataCheck.class.getSimpleName(), "parsePrinterAdvancedData", "length " + length);
    }

    // ---------------- 内部 ----------------

    /**
     * RFID应答：判定字节、标识8字节、条码长度与条码、批次号长度与批次号、总米数2字节、已用米数2字节、耗材类型。
     * 判定为正品时RfidDefaultState为0，无法识别为-2，未读到标签为-1；不支持为-3。
     */
    private static HashMap<String, Object> rfidParameter(byte[] reply, int replyCmd) {
        HashMap<String, Object> map = new HashMap<>(7);
        map.put("RfidUuid", "");
        map.put("RfidBarCode", "");
        map.put("RfidBatchSerialNumber", "");
        int state;
        if (isContainData(reply, PrintConstants.UNSUPPORTED_RESPONSE)) {
            state = -3;
        } else {
            state = -1;
            int index = findFrame(reply, replyCmd);
            if (index != -1) {
                byte[] data = frameData(reply, index);
                if (data.length > 0 && (data[0] & 0xFF) != RFID_NO_TAG && fillRfid(map, data)) {
                    state = (data[0] & 0xFF) == RFID_GENUINE ? 0 : -2;
                }
            }
        }
        if (state != 0 && state != -2) {
            map.put("RfidAllPaperMetres", state);
            map.put("RfidUsedPaperMetres", state);
            map.put("RfidConsumablesType", state);
        }
        map.put("RfidDefaultState", state);
        return map;
    }

    private static boolean fillRfid(HashMap<String, Object> map, byte[] data) {
        try {
            int off = 1;
            String uuid = hex(data, off, 8);
            off += 8;
            int barcodeLength = data[off++] & 0xFF;
            String barcode = new String(data, off, barcodeLength, StandardCharsets.US_ASCII);
            off += barcodeLength;
            int serialLength = data[off++] & 0xFF;
            String serial = new String(data, off, serialLength, StandardCharsets.US_ASCII);
            off += serialLength;
            int all = ((data[off] & 0xFF) << 8) | (data[off + 1] & 0xFF);
            int used = ((data[off + 2] & 0xFF) << 8) | (data[off + 3] & 0xFF);
            int type = data[off + 4] & 0xFF;
            map.put("RfidUuid", uuid);
            map.put("RfidBarCode", barcode);
            map.put("RfidBatchSerialNumber", serial);
            map.put("RfidAllPaperMetres", all);
            map.put("RfidUsedPaperMetres", used);
            map.put("RfidConsumablesType", type);
            return true;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static String version(byte[] value, boolean legacy) {
        if (value == null || value.length < 2) {
            return "-1";
        }
        int high = value[0] & 0xFF;
        int low = value[1] & 0xFF;
        if (legacy) {
            int hundredths = (high << 8) | low;
            return String.format(java.util.Locale.US, "%d.%02d", hundredths / 100, hundredths % 100);
        }
        return String.format(java.util.Locale.US, "%d.%02d", high, low);
    }

    private static String hex(byte[] data, int off, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02X", data[off + i] & 0xFF));
        }
        return sb.toString();
    }
}
