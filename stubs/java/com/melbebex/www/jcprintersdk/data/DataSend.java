/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the senders of printer commands.
 */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.PrintConstants;
import com.melbebex.www.jcprintersdk.PrintLog;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 发送指令并读取应答。每次收发都在sendDataLock内完成，心跳、查询与打印数据不会交错。
 * 各方法最后的boolean参数为true时等待应答3秒（纸张类型等需要打印机走纸定位的设置），否则1秒。
 * 设置类结果：0成功，-1无应答或写入失败，-2打印机忙，-3不支持，-4打印机拒绝。
 * 查询类整数结果：值，-1无应答，-2打印机返回失败，-3不支持。写入失败时通知callback.onDisConnect。
 */
public final class DataSend {

    /** 连接收发锁 */
    public static final Object sendDataLock = new Object();
    /** 任务已取消，行号与页结束校验不再等待应答 */
    public static volatile boolean sCancelJob = false;

    private static final int TIMEOUT = 1000;
    private static final int LONG_TIMEOUT = 3000;
    /** 最短的帧：一个数据字节 */
    private static final int MIN_FRAME = 8;
    /** 打印状态应答帧长度 */
    private static final int STATUS_FRAME = 15;
    /** 打印状态应答缓冲长度，收不到应答时为全零 */
    private static final int STATUS_BUFFER = 30;

    private DataSend() {
    }

    // ---------------- 连接与心跳 ----------------

    /**
     * 发连接指令，返回应答原文
     *
     * @throws JCPrinter.PrinterException 写入失败（5632）
     */
    public static byte[] getConnectData(OutputStream outputStream, InputStream inputStream) {
        try {
            return exchange(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_CONNECT, 0x01), MIN_FRAME, TIMEOUT);
        } catch (IOException e) {
            throw new JCPrinter.PrinterException(5632);
        }
    }

    /**
     * 连接确认：打印机有任何连接应答即为0，否则-1
     */
    public static int printerConnectInstructionSend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        byte[] reply = query(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_CONNECT, 0x01), MIN_FRAME, callback, longWait);
        return DataCheck.findFrame(reply, PrintConstants.CMD_CONNECT + PrintConstants.REPLY_OFFSET) != -1 ? 0 : -1;
    }

    /**
     * 心跳：最多发三次，把应答写进result（多出的截去）并返回result；三次都无应答时result保持全零
     *
     * @throws IOException 写入失败
     */
    public static byte[] repeatRequestAndTimeoutProcessingForHeart(OutputStream outputStream, InputStream inputStream, byte[] result, byte[] heartbeatPacket) throws IOException {
        for (int i = 0; i < 3; i++) {
            byte[] reply = exchange(outputStream, inputStream, heartbeatPacket, MIN_FRAME, TIMEOUT);
            if (reply.length > 0) {
                System.arraycopy(reply, 0, result, 0, Math.min(reply.length, result.length));
                return result;
            }
        }
        return result;
    }

    // ---------------- 查询 ----------------

    public static byte[] printerTypeGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static byte[] printerSoftWareVersionGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static byte[] printerHardWareVersionGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static byte[] printerSnGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static byte[] getPrinterBluetoothAddress(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static byte[] printerAreaGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static byte[] printerAutoShutDownTimeGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static byte[] printerElectricityGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static byte[] printerLanguageGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static int printerLabelGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return queryInt(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static int printerDensityGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return queryInt(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    public static int printerSpeedGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        return queryInt(outputStream, inputStream, instruction, minLength, callback, longWait);
    }

    /**
     * 打印机信息记录（版本、能力标志、型号）
     */
    public static byte[] getPrinterInformation(OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_PRINTER_INFO, 0x01), MIN_FRAME, callback, longWait);
    }

    /**
     * 标签纸RFID
     */
    public static byte[] printerRFIDInfoGetterInstructionSend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_RFID, 0x01), MIN_FRAME, callback, longWait);
    }

    /**
     * 第二个RFID（碳带）
     */
    public static byte[] printerRFID2InfoGetterInstructionSend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_RFID2, 0x01), MIN_FRAME, callback, longWait);
    }

    public static byte[] printerPrintingHistorySend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return query(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_HISTORY, 0x01), MIN_FRAME, callback, longWait);
    }

    /**
     * 打印机缓存参数（最大缓存行数、每包行数、分包设置），写入失败时为空数组
     */
    public static byte[] getPrinterStatusData(OutputStream outputStream, InputStream inputStream) {
        try {
            return exchange(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_STATUS_DATA, 0x01), MIN_FRAME, TIMEOUT);
        } catch (IOException e) {
            return new byte[0];
        }
    }

    // ---------------- 设置 ----------------

    public static int printerLabelSetterInstructionSend(int labelType, OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return set(PrintConstants.CMD_SET_LABEL_TYPE, labelType, outputStream, inputStream, callback, longWait);
    }

    public static int printerDensitySetterInstructionSend(int density, OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return set(PrintConstants.CMD_SET_DENSITY, density, outputStream, inputStream, callback, longWait);
    }

    public static int printerSpeedSetterInstructionSend(int speed, OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return set(PrintConstants.CMD_SET_SPEED, speed, outputStream, inputStream, callback, longWait);
    }

    public static int printerLanguageSetterInstructionSend(int language, OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return set(PrintConstants.CMD_SET_LANGUAGE, language, outputStream, inputStream, callback, longWait);
    }

    public static int printerAutoShutDownTimeSetterInstructionSend(int autoTime, OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return set(PrintConstants.CMD_SET_AUTO_SHUTDOWN, autoTime, outputStream, inputStream, callback, longWait);
    }

    public static int printerLabelPositioningCalibrationSetterInstructionSend(int labelHeight, OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return set(PrintConstants.CMD_SET_POSITIONING, labelHeight, outputStream, inputStream, callback, longWait);
    }

    public static int printerResetSetterInstructionSend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        return set(PrintConstants.CMD_RESET, 0x01, outputStream, inputStream, callback, longWait);
    }

    public static int printerVolumeSetterSend(int volumeLevel, OutputStream outputStream, InputStream inputStream, Callback callback) {
        return set(PrintConstants.CMD_SET_VOLUME, volumeLevel, outputStream, inputStream, callback, false);
    }

    // ---------------- 打印 ----------------

    /**
     * 允许打印并清除打印机缓存：0成功，-3不支持，-1无应答
     */
    public static int allowPrintClearInstructionSend(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        return printCommand(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_ALLOW_PRINT_CLEAR, 0x01), PrintConstants.CMD_ALLOW_PRINT_CLEAR);
    }

    /**
     * 打印开始，带本次任务的总份数（0为未知）
     */
    public static int printStartInstructionSendV3(OutputStream outputStream, InputStream inputStream, int totalQuantity) {
        return printCommand(outputStream, inputStream,
                DataGenerator.frame(PrintConstants.CMD_PRINT_START, totalQuantity >> 8, totalQuantity), PrintConstants.CMD_PRINT_START);
    }

    public static int printPageStartInstructionSend(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        return printPageStartInstructionSend(outputStream, inputStream, 0, callback);
    }

    /**
     * 页开始
     *
     * @param pageFlags 页标志（单份打印任务用0x10）
     */
    public static int printPageStartInstructionSend(OutputStream outputStream, InputStream inputStream, int pageFlags, PrintCallback callback) {
        return printCommand(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_PAGE_START, pageFlags), PrintConstants.CMD_PAGE_START);
    }

    /**
     * 页尺寸
     *
     * @param lines  行数（走纸方向）
     * @param dots   每行点数
     * @param copies 份数
     */
    public static int sendPageSize(int lines, int dots, int copies, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        return printCommand(outputStream, inputStream,
                DataGenerator.frame(PrintConstants.CMD_PAGE_SIZE, lines >> 8, lines, dots >> 8, dots, copies >> 8, copies),
                PrintConstants.CMD_PAGE_SIZE);
    }

    /**
     * 查询打印状态。应答放在至少30字节的缓冲里，无应答时为30个零字节；写入失败返回null。
     */
    public static byte[] printWaitPageNumber(OutputStream outputStream, InputStream inputStream) {
        try {
            byte[] reply = exchange(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_STATUS, 0x01), STATUS_FRAME, TIMEOUT);
            byte[] result = new byte[Math.max(STATUS_BUFFER, reply.length)];
            System.arraycopy(reply, 0, result, 0, reply.length);
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 取消打印，返回应答原文（其中可能还有逐份上报帧）；写入失败返回null
     */
    public static byte[] printCancelInstructionSendWaitPageNumber(OutputStream outputStream, InputStream inputStream) {
        try {
            return exchange(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_CANCEL, 0x01), MIN_FRAME, TIMEOUT);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 结束打印，返回应答原文；应答数据为1表示打印机已打完全部内容。写入失败返回null
     */
    public static byte[] printEndInstructionSendWaitPageNumber(OutputStream outputStream, InputStream inputStream) {
        try {
            return exchange(outputStream, inputStream, DataGenerator.frame(PrintConstants.CMD_PRINT_END, 0x01), MIN_FRAME, TIMEOUT);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 读满buffer
     */
    public static void readData(InputStream inputStream, byte[] buffer) throws IOException {
        int off = 0;
        while (off < buffer.length) {
            int n = inputStream.read(buffer, off, buffer.length - off);
            if (n < 0) {
                throw new IOException("stream closed");
            }
            off += n;
        }
    }

    /**
     * 发一条已组好的指令帧，返回应答原文；写入失败返回null
     */
    public static byte[] sendInstruction(OutputStream outputStream, InputStream inputStream, byte[] instruction) {
        try {
            return exchange(outputStream, inputStream, instruction, MIN_FRAME, TIMEOUT);
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------- 内部 ----------------

    /**
     * 发一帧并读应答
     */
    static byte[] exchange(OutputStream outputStream, InputStream inputStream, byte[] frame, int minLength, int timeoutMs) throws IOException {
        if (outputStream == null || inputStream == null) {
            throw new IOException("no connection");
        }
        synchronized (sendDataLock) {
            outputStream.write(frame);
            outputStream.flush();
            byte[] reply = readReply(inputStream, minLength, timeoutMs);
            PrintLog.log(DataSend.class.getSimpleName(), "exchange", ByteUtil.toHexLog(frame) + " -> " + ByteUtil.toHexLog(reply));
            return reply;
        }
    }

    /**
     * 读到至少minLength字节且最后一帧完整，或超时为止；被中断时返回已读内容并保留中断标志
     */
    static byte[] readReply(InputStream inputStream, int minLength, int timeoutMs) throws IOException {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        long deadline = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            int n = inputStream.available();
            if (n > 0) {
                byte[] chunk = new byte[n];
                int read = inputStream.read(chunk, 0, n);
                if (read > 0) {
                    reply.write(chunk, 0, read);
                }
            }
            byte[] bytes = reply.toByteArray();
            if (bytes.length >= minLength && DataCheck.isComplete(bytes)) {
                break;
            }
            if (System.nanoTime() > deadline) {
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return DataProcess.filter(reply.toByteArray());
    }

    private static byte[] query(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        try {
            return exchange(outputStream, inputStream, instruction, minLength, longWait ? LONG_TIMEOUT : TIMEOUT);
        } catch (IOException e) {
            disconnected(callback, e);
            return new byte[0];
        }
    }

    private static int queryInt(OutputStream outputStream, InputStream inputStream, byte[] instruction, int minLength, Callback callback, boolean longWait) {
        byte[] reply = query(outputStream, inputStream, instruction, minLength, callback, longWait);
        return DataCheck.checkPrinterInfo(instruction[4], reply);
    }

    private static int set(int cmd, int value, OutputStream outputStream, InputStream inputStream, Callback callback, boolean longWait) {
        byte[] reply = query(outputStream, inputStream, DataGenerator.frame(cmd, value), MIN_FRAME, callback, longWait);
        return DataCheck.checkSetResult(reply, cmd);
    }

    private static int printCommand(OutputStream outputStream, InputStream inputStream, byte[] frame, int cmd) {
        try {
            return DataCheck.checkSetResult(exchange(outputStream, inputStream, frame, MIN_FRAME, TIMEOUT), cmd);
        } catch (IOException e) {
            PrintLog.info(DataSend.class.getSimpleName(), "printCommand", "write failed: " + e.getMessage());
            return -1;
        }
    }

    private static void disconnected(Callback callback, IOException e) {
        PrintLog.info(DataSend.class.getSimpleName(), "query", "write failed: " + e.getMessage());
        if (callback != null) {
            callback.onDisConnect();
        }
    }
}
