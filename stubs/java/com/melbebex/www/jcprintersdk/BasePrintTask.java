/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the base of the print tasks that
 * send pages over the printer connection (ProtocolV3PrinterTask, PrintTaskV1, BasePrintJob).
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;

import com.jingchen.jcimagesdk.ImageParam;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataGenerator;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.util.BitmapFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 打印任务基类。打印状态：0未开始，1打印中，2暂停，3取消或结束中，4出错。
 * 同一对象有两套字段名（outputStream/printHandle、inputStream/printerId、printCallback/callback、
 * printState/state、currentTask/currentPage），startJob同时设置。
 */
public abstract class BasePrintTask implements PrintTask {
    /** 每包行数（协议V3任务改写parseResponse，用打印机给的包大小） */
    private static final int DEFAULT_PACKET_LINES = 200;
    /** 打印头宽度（mm） */
    private static final int PRINT_HEAD_WIDTH_MM = 72;

    public OutputStream outputStream;
    public OutputStream printHandle;
    public InputStream inputStream;
    public InputStream printerId;
    public PrintCallback printCallback;
    public PrintCallback callback;

    public final AtomicInteger printState = new AtomicInteger(0);
    public final AtomicInteger state = printState;
    public final Object printLock = new Object();

    /** 为true时进度轮询间隔放长到2秒 */
    public volatile boolean polling;
    /** 正在打印的页（协议V3任务用） */
    public volatile PagePrintTask currentTask;
    /** 正在打印的页（逐页任务用） */
    public volatile PagePrintTask currentPage;
    /** 当前页的数据 */
    public PrintDataHolder dataHolder;
    /** 每页开始前确认打印机可以接收的指令 */
    public byte[] printData = DataGenerator.frame(PrintConstants.CMD_ALLOW_PRINT_CLEAR, 0x01);
    /** 进度无变化的最大轮询次数，超出报5644 */
    public int maxIdleCount = 600;
    /** 1表示任务正在正常结束，此后到达的错误不再上报 */
    public int endState;
    /** 为true时逐份记录进度日志 */
    public boolean taskFlag;

    @Override
    public void startJob(PrintCallback callback, InputStream inputStream, OutputStream outputStream) {
        this.printCallback = callback;
        this.callback = callback;
        this.inputStream = inputStream;
        this.printerId = inputStream;
        this.outputStream = outputStream;
        this.printHandle = outputStream;
        currentTask = null;
        currentPage = null;
        endState = 0;
        DataSend.sCancelJob = false;
        PrintConstants.printError = false;
        PrintConstants.hasError = false;
        printState.set(0);
    }

    /**
     * 发取消指令，打印机确认后返回true
     */
    @Override
    public boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        printState.set(3);
        DataSend.sCancelJob = true;
        synchronized (printLock) {
            // 状态留在3，迟到的错误不再上报；下个任务开始时回到0
            boolean cancelled = stopTask();
            currentTask = null;
            currentPage = null;
            return cancelled;
        }
    }

    /**
     * 发结束指令，等打印机打完已收的全部内容（最多约10秒），打印机确认后返回true
     */
    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        boolean finished = false;
        try {
            for (int i = 0; i < 100 && !finished; i++) {
                byte[] reply = DataSend.printEndInstructionSendWaitPageNumber(outputStream, inputStream);
                if (reply == null) {
                    break;
                }
                int index = DataCheck.findFrame(reply, PrintConstants.CMD_PRINT_END + PrintConstants.REPLY_OFFSET);
                if (index != -1 && reply[index + 4] == 1) {
                    finished = true;
                } else {
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // currentTask、currentPage留到下个任务开始时清空：结束可能发生在进度回调里，进度循环随后还要读它们
        printState.set(0);
        NetworkMonitor.getInstance().setMonitoring(true);
        NetworkMonitor.getInstance().setEnabled(true);
        return finished;
    }

    /**
     * 逐页打印：记下页与页数据后打印该页
     */
    @Override
    public void commitData(PagePrintTask page, String softwareVersion, String hardwareVersion) {
        currentPage = page;
        currentTask = page;
        dataHolder = (PrintDataHolder) page.page;
        printPage();
    }

    /**
     * 打印currentPage
     */
    public abstract void printPage();

    @Override
    public Object generatePageData(String json, String pageInfo, int labelType) {
        float multiple = PageDataEncoder.getMultiple(pageInfo, getPrintDensity());
        ImageParam page = trimToHead(PageDataEncoder.renderPage(json, pageInfo, getPrintDensity()), labelType, multiple);
        PrintDataHolder holder = parseResponse(page.data, page.width, page.height, false, true);
        holder.labelType = labelType;
        return holder;
    }

    /**
     * 由位图生成页数据
     *
     * @param width    标签宽（mm）
     * @param height   标签高（mm）
     * @param widthDPI 未使用，每毫米点数取getPrintDensity()
     * @param bleed    左边距（mm）
     */
    @Override
    public Object generatePageData(int rotation, Bitmap bitmap, int width, int height, int widthDPI, int bleed,
                                   int top, int right, int bottom) {
        if (bitmap == null) {
            return null;
        }
        ImageParam page = PageDataEncoder.fromBitmap(rotation, bitmap, width, height, getPrintDensity(), bleed, top, right, bottom);
        page = trimToHead(page, 0, getPrintDensity());
        return parseResponse(page.data, page.width, page.height, false, true);
    }

    /**
     * 把页图像编码成行指令
     *
     * @param inp        灰度页图像
     * @param off        每行点数
     * @param len        行数
     * @param isLineData 白行也按位图行发送
     * @param secondFlag 合并连续相同的行
     */
    public PrintDataHolder parseResponse(byte[] inp, int off, int len, boolean isLineData, boolean secondFlag) {
        return PageDataEncoder.encode(inp, off, len, DEFAULT_PACKET_LINES, getPrintMode(), isLineData, secondFlag);
    }

    /**
     * 打印模式：1热敏（本SDK的设置器只接受模式1）
     */
    public int getPrintMode() {
        return 1;
    }

    /**
     * 两侧裁切量（mm）：{上, 左, 下, 右}，页面沿打印头方向超出getPrintWidth()时两侧各裁一半
     *
     * @param loadMode 页面旋转角度
     */
    public int[] getCuttingArea(int labelType, int loadMode, double paperWidth, double paperLen) {
        int trim = BitmapFileUtils.getTrimming(loadMode, (int) paperWidth, (int) paperLen,
                BitmapFileUtils.CUTTING_POSITION_BOTH_SIDES, getPrintWidth());
        return trim > 0 ? new int[]{0, trim, 0, trim} : new int[]{0, 0, 0, 0};
    }

    /**
     * 最大打印宽度（mm）
     */
    public int getPrintWidth() {
        return PRINT_HEAD_WIDTH_MM;
    }

    /**
     * 打印倍率：每毫米点数
     */
    public float getPrintDensity() {
        return JCPrinter.printWidth;
    }

    public void setPolling(boolean polling) {
        this.polling = polling;
    }

    public void setTaskFlag(boolean logFlag) {
        this.taskFlag = logFlag;
    }

    /**
     * 上一个任务被取消时心跳被暂停，需要在新任务开始时恢复
     */
    public boolean needsRestart() {
        return NetworkMonitor.getInstance().isStopped();
    }

    /**
     * 发任务开始，打印机确认后进入状态1
     *
     * @throws JCPrinter.PrinterException 打印机未确认（2306）
     */
    public void startPrint() {
        sendJobStart();
    }

    public void sendJobStart() {
        if (DataSend.printStartInstructionSendV3(outputStream, inputStream, 0) != 0) {
            throw new JCPrinter.PrinterException(2306);
        }
        printState.set(1);
    }

    public void sendPageStart() {
        if (DataSend.printPageStartInstructionSend(outputStream, inputStream, printCallback) != 0) {
            throw new JCPrinter.PrinterException(5637);
        }
    }

    /**
     * 页开始前的准备：页数据尚未发出
     */
    public void prepareData(PrintDataHolder holder) {
        holder.finished = false;
    }

    /**
     * 发页尺寸
     *
     * @param copies 本次要打印的份数
     * @throws JCPrinter.PrinterException 打印机未确认（5642）
     */
    public void startPage(int copies) {
        int result;
        synchronized (DataSend.sendDataLock) {
            result = DataSend.sendPageSize(dataHolder.width, dataHolder.height, copies, outputStream, inputStream, printCallback);
        }
        if (result != 0) {
            throw new JCPrinter.PrinterException(5642);
        }
    }

    /**
     * 一次发出整页的行指令
     *
     * @throws JCPrinter.PrinterException 写入失败（5632）
     */
    public void sendPrintData(PrintDataHolder holder) {
        synchronized (DataSend.sendDataLock) {
            try {
                for (PrintDataHolder.BlockRow row : holder.blocks) {
                    for (PrintDataHolder.DataBlock block : row.blocks) {
                        outputStream.write(block.bytes);
                    }
                }
                outputStream.flush();
            } catch (IOException e) {
                throw new JCPrinter.PrinterException(5632);
            }
        }
        holder.finished = true;
    }

    /**
     * 页结束并等打印机确认页数据已收进缓存
     *
     * @throws JCPrinter.PrinterException 打印机未确认（5638）
     */
    public void waitForBuffer() {
        checkPageEnd();
    }

    public void checkPageEnd() {
        synchronized (DataSend.sendDataLock) {
            if (DataCheck.checkEndPage(15, outputStream, inputStream, printCallback) != 0) {
                throw new JCPrinter.PrinterException(5638);
            }
        }
    }

    /**
     * 打印机侧取消：发取消指令，收到确认帧为true
     */
    public boolean stopTask() {
        byte[] reply = DataSend.printCancelInstructionSendWaitPageNumber(outputStream, inputStream);
        int index = DataCheck.findFrame(reply, PrintConstants.CMD_CANCEL + PrintConstants.REPLY_OFFSET);
        return index != -1 && reply[index + 4] == 1;
    }

    /**
     * 发instruction确认打印机状态：0可以打印，-3不支持，-1无应答
     */
    public int sendCheck(byte[] instruction, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        byte[] reply = DataSend.sendInstruction(outputStream, inputStream, instruction);
        if (reply == null) {
            return -1;
        }
        int result = DataCheck.checkSetResult(reply, instruction[2] & 0xFF);
        return result == -3 ? -3 : result == -1 ? -1 : 0;
    }

    /**
     * pattern在data[start, end)中的位置，其后须至少还有一个字节；没有时为-1
     */
    public int indexOfBytes(byte[] data, byte[] pattern, int start, int end) {
        if (data == null || pattern == null || pattern.length == 0) {
            return -1;
        }
        end = Math.min(end, data.length);
        for (int i = Math.max(0, start); i + pattern.length < end; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 出错：任务进入状态4，错误码交给回调（JCPrinter据此决定是否取消任务）；取消后与正常结束中到达的错误不上报
     */
    public void handleException(JCPrinter.PrinterException e) {
        PrintLog.info(BasePrintTask.class.getSimpleName(), "handleException", "error code " + e.errorCode);
        if (endState == 1 || printState.get() == 3) {
            return;
        }
        PrintConstants.printError = true;
        printState.set(4);
        if (printCallback != null) {
            printCallback.onError(e.errorCode);
        }
    }

    /**
     * 上报第pageIndex页已打印progress份
     */
    public void onProgress(int pageIndex, int progress) {
        if (taskFlag) {
            PrintLog.info(BasePrintTask.class.getSimpleName(), "onProgress", "page " + pageIndex + " copy " + progress);
        }
        if (printCallback != null) {
            printCallback.onProgress(pageIndex, progress, new HashMap<String, Object>());
        }
    }

    /**
     * 协议V3任务的进度循环以这个名字上报一份打印完成，同onProgress
     */
    public void checkLine(int pageIndex, int progress) {
        onProgress(pageIndex, progress);
    }

    /**
     * 裁去页图像（已旋转）沿打印头方向超出getCuttingArea的部分
     *
     * @param multiple 页图像的每毫米点数
     */
    private ImageParam trimToHead(ImageParam page, int labelType, float multiple) {
        int[] cut = getCuttingArea(labelType, 0, page.width / multiple, page.height / multiple);
        return PageDataEncoder.trimSides(page, Math.round(cut[1] * multiple), Math.round(cut[3] * multiple));
    }
}
