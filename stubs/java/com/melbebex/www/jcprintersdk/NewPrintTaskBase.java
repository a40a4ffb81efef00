/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the base of the page-by-page print
 * tasks that send a page in packets and poll the printer's status for free buffer and progress
 * (PrintTaskB21C2BZX, SingletonPrintTask).
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;

import com.jingchen.jcimagesdk.ImageParam;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 分包打印任务基类：JCPrinter的打印队列逐页调用commitData，首次调用发出该页，之后每次调用查询一次进度，
 * 直到该页份数打完。打印状态：0未开始，1打印中，2暂停，3取消或结束中，4出错。
 * 同一对象有两套字段名（printHandle/outputStream、printerId/inputStream、state/printState、
 * pageLock/waitLock、skipSend/sendReady），startJob同时设置。
 */
public abstract class NewPrintTaskBase implements PrintTask {
    private static ProtocolV3PrinterTask protocolV3Task;

    public OutputStream printHandle;
    public OutputStream outputStream;
    public InputStream printerId;
    public InputStream inputStream;
    public PrintCallback callback;

    public final AtomicInteger state = new AtomicInteger(0);
    public final AtomicInteger printState = state;
    public final Object pageLock = new Object();
    public final Object waitLock = pageLock;

    /** 打印机缓存行数；宽于它的页逐份发送 */
    public volatile int maxPacket = 0;
    /** 每包行数，页数据按它分包，发送时按它估算缓存 */
    public volatile int packetSize = 200;
    /** 打印机缓存剩余行数 */
    public volatile int sparePacket;
    /** 为true时下一包不等缓存（任务的第一包） */
    public volatile boolean skipSend;
    public volatile boolean sendReady;
    /** 打印机上报的暂停状态，2为暂停 */
    public volatile int pauseStatus;
    public volatile int pauseMode;
    /** 已发出、尚未打完的份数 */
    public volatile int pendingPages;
    public int emptyCount;
    public int lastPage;
    public int stallCount;
    /** 正在打印的页 */
    public volatile PagePrintTask currentPage;
    /** 已发出、尚未打完的页 */
    public final ArrayList<PagePrintTask> pageQueue = new ArrayList<>();
    /** 0整包一次写出，否则按subPacketSize字节分段写 */
    public volatile int packetSplitMode;
    public volatile int subPacketSize;
    /** 1表示打印机已确认任务开始，0表示未开始或已取消 */
    public volatile int instructionState;
    public int totalQuantity;

    /**
     * 协议V3打印任务（回调取页）的共用实例
     */
    public static synchronized PrintTask getInstance() {
        if (protocolV3Task == null) {
            protocolV3Task = new ProtocolV3PrinterTask() {
            };
        }
        return protocolV3Task;
    }

    public abstract int sendPrintDataRetry(int lines, PrintDataHolder.BlockRow blockRow);

    /**
     * 发一页：页开始、页尺寸、页数据、页结束
     */
    public abstract void sendPageInfo(PagePrintTask page);

    public abstract void sendPageSize(PagePrintTask page);

    public abstract void sendPrintData(PrintDataHolder data);

    /**
     * 查询一次打印状态，更新缓存剩余与进度
     *
     * @param checkStall 计入进度停滞次数
     * @return 任务已停或出错
     */
    public abstract boolean waitProgress(boolean checkStall);

    @Override
    public void startJob(PrintCallback callback, InputStream inputStream, OutputStream outputStream) {
        this.callback = callback;
        this.printHandle = outputStream;
        this.outputStream = outputStream;
        this.printerId = inputStream;
        this.inputStream = inputStream;
        state.set(0);
        instructionState = 0;
        synchronized (pageLock) {
            pageQueue.clear();
            currentPage = null;
        }
        pendingPages = 0;
        lastPage = 0;
        emptyCount = 0;
        stallCount = 0;
        pauseStatus = 0;
        pauseMode = 0;
        DataSend.sCancelJob = false;
        PrintConstants.hasError = false;
        try {
            readPrinterLimits();
            sparePacket = maxPacket;
            skipSend = true;
            sendReady = true;
            int result;
            synchronized (DataSend.sendDataLock) {
                result = DataSend.printStartInstructionSendV3(outputStream, inputStream, totalQuantity);
            }
            if (result != 0) {
                throw new JCPrinter.PrinterException(2306);
            }
            instructionState = 1;
            state.set(1);
        } catch (JCPrinter.PrinterException e) {
            handleException(e);
        }
    }

    /**
     * 首次调用发出该页（宽于缓存的页逐份发出），之后每次调用查询一次进度
     */
    @Override
    public void commitData(PagePrintTask page, String softwareVersion, String hardwareVersion) {
        try {
            if (isStopped()) {
                Thread.sleep(100);
                return;
            }
            boolean newPage;
            synchronized (pageLock) {
                newPage = !pageQueue.contains(page);
                if (newPage) {
                    pageQueue.add(page);
                    pendingPages += page.remain;
                    if (currentPage == null) {
                        currentPage = page;
                    }
                }
            }
            if (newPage) {
                PrintDataHolder holder = (PrintDataHolder) page.page;
                int sends = holder.width > maxPacket ? page.remain : 1;
                for (int i = 0; i < sends && !isStopped(); i++) {
                    sendPageInfo(page);
                }
            } else {
                waitProgress(true);
                Thread.sleep(50);
            }
        } catch (JCPrinter.PrinterException e) {
            handleException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        state.set(3);
        instructionState = 0;
        DataSend.sCancelJob = true;
        synchronized (pageLock) {
            pageLock.notifyAll();
        }
        byte[] reply = DataSend.printCancelInstructionSendWaitPageNumber(outputStream, inputStream);
        int index = DataCheck.findFrame(reply, PrintConstants.CMD_CANCEL + PrintConstants.REPLY_OFFSET);
        // 状态留在3，取消后仍在发送的线程随之停止，迟到的错误也不再上报；下个任务开始时回到0
        clearPages();
        return index != -1 && reply[index + 4] == 1;
    }

    /**
     * 发结束指令，等打印机打完已收的全部内容（最多约10秒）；可以在onProgress回调里调用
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
        // 页队列留到下个任务开始时清空：结束可能发生在waitProgress上报最后一份的回调里，它随后还要读currentPage
        instructionState = 0;
        state.set(0);
        NetworkMonitor.getInstance().setEnabled(true);
        return finished;
    }

    @Override
    public Object generatePageData(String json, String pageInfo, int labelType) {
        ImageParam page = PageDataEncoder.renderPage(json, pageInfo, JCPrinter.printWidth);
        PrintDataHolder holder = PageDataEncoder.encode(page.data, page.width, page.height, packetSize, 1, false, true);
        holder.labelType = labelType;
        return holder;
    }

    /**
     * 由位图生成页数据
     *
     * @param width  标签宽（mm）
     * @param height 标签高（mm）
     * @param bleed  左边距（mm）
     */
    @Override
    public Object generatePageData(int rotation, Bitmap bitmap, int width, int height, int widthDPI, int bleed,
                                   int top, int right, int bottom) {
        if (bitmap == null) {
            return null;
        }
        ImageParam page = PageDataEncoder.fromBitmap(rotation, bitmap, width, height, JCPrinter.printWidth, bleed, top, right, bottom);
        return PageDataEncoder.encode(page.data, page.width, page.height, packetSize, 1, false, true);
    }

    @Override
    public void setTotalQuantityOfPrints(int quantityOfPrints) {
        this.totalQuantity = quantityOfPrints;
    }

    public void sendPageStart() {
        int result;
        synchronized (DataSend.sendDataLock) {
            result = DataSend.printPageStartInstructionSend(outputStream, inputStream, callback);
        }
        if (result != 0) {
            throw new JCPrinter.PrinterException(5637);
        }
    }

    /**
     * 写出一条行指令；分包模式下按subPacketSize字节分段
     *
     * @throws JCPrinter.PrinterException 写入失败（5632）
     */
    public void sendDataBlock(PrintDataHolder.DataBlock block) {
        synchronized (DataSend.sendDataLock) {
            try {
                if (packetSplitMode == 0 || subPacketSize <= 0) {
                    outputStream.write(block.bytes);
                } else {
                    for (int start = 0; start < block.bytes.length; start += subPacketSize) {
                        outputStream.write(Arrays.copyOfRange(block.bytes, start, Math.min(block.bytes.length, start + subPacketSize)));
                    }
                }
                outputStream.flush();
            } catch (IOException e) {
                throw new JCPrinter.PrinterException(5632);
            }
        }
    }

    /**
     * 页结束并等打印机确认，再查询一次缓存剩余
     *
     * @throws JCPrinter.PrinterException 打印机未确认（5638）
     */
    public void waitForBuffer() {
        int result;
        synchronized (DataSend.sendDataLock) {
            result = DataCheck.checkEndPage(15, outputStream, inputStream, callback);
        }
        if (result != 0) {
            throw new JCPrinter.PrinterException(5638);
        }
        waitProgress(false);
    }

    /**
     * 出错：任务进入状态4，错误码交给回调；取消后或已出错时不再上报
     */
    public void handleException(JCPrinter.PrinterException e) {
        PrintLog.info(NewPrintTaskBase.class.getSimpleName(), "handleException", "error code " + e.errorCode);
        if (state.get() == 3 || state.get() == 4) {
            return;
        }
        state.set(4);
        instructionState = 0;
        PrintConstants.hasError = true;
        if (callback != null) {
            callback.onError(e.errorCode);
        }
    }

    /**
     * 上报第pageIndex页已打印progress份
     */
    public void onProgress(int pageIndex, int progress) {
        if (callback != null) {
            callback.onProgress(pageIndex, progress, new HashMap<String, Object>());
        }
    }

    private boolean isStopped() {
        int s = state.get();
        return s == 0 || s == 3 || s == 4;
    }

    private void clearPages() {
        synchronized (pageLock) {
            pageQueue.clear();
            currentPage = null;
            pendingPages = 0;
        }
    }

    /**
     * 读打印机缓存行数与分包设置（0x55 0x55 0xB5帧：+6、+7缓存行数，+10、+11分段字节数，+12分段开关）
     */
    private void readPrinterLimits() {
        byte[] data = DataSend.getPrinterStatusData(outputStream, inputStream);
        int offset = DataResloveUtil.getByteIndexOf(data, new byte[]{(byte) 0x55, (byte) 0x55, (byte) 0xB5});
        if (offset == -1 || data.length < offset + 8) {
            return;
        }
        maxPacket = (ByteUtil.byte2int(data[offset + 6]) << 8) + ByteUtil.byte2int(data[offset + 7]);
        if (data[offset + 3] == 0x0A && data.length >= offset + 13) {
            subPacketSize = (ByteUtil.byte2int(data[offset + 10]) << 8) + ByteUtil.byte2int(data[offset + 11]);
            packetSplitMode = ByteUtil.byte2int(data[offset + 12]);
        }
    }
}
