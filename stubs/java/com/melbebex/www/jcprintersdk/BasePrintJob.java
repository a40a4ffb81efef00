/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the base of print jobs that check
 * the printer before the first page and follow progress by polling the printer's status
 * (ClearCommandPrintJob).
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 逐页打印任务：第一页前先checkPrinterStatus，再发任务开始；每页整页发出后查询打印状态，直到该页份数打完。
 */
public abstract class BasePrintJob extends BasePrintTask {
    /** 1表示任务正在正常结束 */
    public int jobStatus;
    /** 打印机软件版本，随每页传入 */
    public String version = "-1";
    private int printedCount;

    /**
     * 按打印机软件版本决定是否发清除指令
     *
     * @return 0继续，-3不支持，-1无应答
     */
    public abstract int checkVersionAndClear(String version, OutputStream outputStream, InputStream inputStream, PrintCallback callback);

    /**
     * 第一页前确认打印机可以打印，不行时抛出PrinterException
     */
    public abstract void checkPrinterStatus();

    @Override
    public void startJob(PrintCallback callback, InputStream inputStream, OutputStream outputStream) {
        super.startJob(callback, inputStream, outputStream);
        jobStatus = 0;
        printedCount = 0;
    }

    @Override
    public void commitData(PagePrintTask page, String softwareVersion, String hardwareVersion) {
        version = softwareVersion;
        super.commitData(page, softwareVersion, hardwareVersion);
    }

    @Override
    public void printPage() {
        try {
            if (printState.get() == 0) {
                checkPrinterStatus();
                startPrint();
            }
            if (printState.get() != 1) {
                return;
            }
            synchronized (printLock) {
                sendPageStart();
                prepareData(dataHolder);
                startPage(currentPage.remain);
                sendPrintData(dataHolder);
                waitForBuffer();
            }
            waitPagePrinted();
        } catch (JCPrinter.PrinterException e) {
            handleException(e);
        }
    }

    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        endState = jobStatus;
        boolean finished = super.endJob(outputStream, inputStream, callback);
        jobStatus = 0;
        return finished;
    }

    @Override
    public void setTotalQuantityOfPrints(int quantityOfPrints) {
        // 份数随每页给出，任务开始时打印机不需要总数
    }

    /**
     * 每50毫秒查询一次打印状态，按累计份数的增量上报进度；连续maxIdleCount次无变化报5644
     */
    private void waitPagePrinted() {
        int idle = 0;
        PagePrintTask page = currentPage;
        while (page != null && !page.isFinished() && printState.get() == 1) {
            byte[] reply = DataSend.printWaitPageNumber(outputStream, inputStream);
            if (reply == null) {
                throw new JCPrinter.PrinterException(5632);
            }
            int index = DataResloveUtil.getByteIndexOf(reply, PrintConstants.PRINT_STATUS_HEAD);
            if (index != -1 && reply.length >= index + 11) {
                int error = reply[index + 10];
                if (error > 0) {
                    throw new JCPrinter.PrinterException(error << 8);
                }
                int count = (ByteUtil.byte2int(reply[index + 4]) << 8) + ByteUtil.byte2int(reply[index + 5]);
                for (; printedCount < count && !page.isFinished(); printedCount++) {
                    page.decrementRemain();
                    onProgress(page.getPageIndex(), page.getProgress());
                    idle = 0;
                }
            }
            if (++idle > maxIdleCount) {
                throw new JCPrinter.PrinterException(5644);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
