/*
 * Runs a print job over a byte protocol. printPage resets the job and starts one background thread
 * that sends the job start, asks the NeedDataCallBack for pages and then polls printer status
 * until the job stops. Pages passed to sendPageData are queued in pageTasks and sent in four
 * steps: page start, page size, row data and a page-end check. Each row goes out only when the
 * printer reports enough free buffer in sparePacket. queryPrintProgress parses each status reply
 * to update sparePacket, the printed-page count, the pause flag and errors, and moves currentTask
 * through the queue as copies finish. printState is shared by every path: states 0, 3 and 4 make
 * the send and poll paths return, cancelJob sets 3 and handleException sets 4.
 */
package com.melbebex.www.jcprintersdk;

import android.os.SystemClock;

import com.melbebex.www.jcprintersdk.callback.NeedDataCallBack;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataProcess;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;
import com.melbebex.www.jcprintersdk.util.ThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Keeps the whole job state in public fields that both the executor thread from printPage and the
 * thread calling sendPageData read; sparePacket, lastPage and lastStatus are volatile, and every
 * change to pageTasks happens under printLock.
 */
public abstract class ProtocolV3PrinterTask extends BasePrintTask {
    /**
     * Pages accepted by sendPageData, in arrival order; when a page finishes in queryPrintProgress
     * the head of this list becomes currentTask, and printPage clears it.
     */
    public ArrayList<PagePrintTask> pageTasks = new ArrayList<>();
    public ThreadPoolExecutor executor;
    /**
     * Printer buffer space still free. printPage seeds it with maxPacket, each status reply
     * overwrites it from two reply bytes, and sendPrintData subtracts packetSize after every row
     * it sends.
     */
    public volatile int sparePacket;
    /**
     * Copies still to print: sendJobStart sends this count to the printer, queryPrintProgress
     * lowers it by one per printed page, and at 0 sendPrintData and waitForProgress stop.
     */
    public int totalQuantity;
    /**
     * Polls in state 1 that showed no progress; reset when the page or status changes, and above
     * maxIdleCount the job fails with 5644.
     */
    public int idleCount = 0;
    /**
     * Page counter from the last status reply; the difference from a new value is the number of
     * copies just printed.
     */
    public volatile int lastPage = 0;
    /**
     * Status byte of the last reply; any change counts as progress and resets idleCount.
     */
    public volatile int lastStatus = 0;
    /**
     * Time of the last handled exception, used to space error handling at least one second apart.
     */
    public long lastErrorTime;
    /**
     * True from printPage until the first row is written, so that row skips the free-space wait
     * while sparePacket still holds maxPacket rather than a printer reply.
     */
    public boolean noDataSent = true;
    /**
     * Consecutive empty status replies; the fifth one fails the job with 5632.
     */
    public int emptyCount = 0;
    /**
     * need() is called once the job starts and after each page is sent; onError receives pages
     * refused while the job is in state 4.
     */
    public NeedDataCallBack needDataCallBack;
    //暂停状态
    public int pauseState = 0;
    /**
     * Line count per sent row. It is passed to parseResponse, used for the cumulative line number
     * that checkLine verifies, and subtracted from sparePacket once per row.
     */
    public int packetSize = 200;
    /**
     * Printer buffer capacity. A page wider than this is sent once per copy and announced with
     * quantity 1. It stays 0 until setPacketLimits, so before that call every page with positive
     * width is sent copy by copy.
     */
    public int maxPacket = 0;
    /**
     * Bytes per write when splitting is on; a value of 0 is replaced by 200 before use.
     */
    public int splitSize = 1024;
    /**
     * With 0 each row is written in a single call; any other value splits the row into splitSize
     * chunks.
     */
    public int splitEnabled = 1;

    /**
     * Set this before printPage: sendJobStart sends the count to the printer and the poll loop
     * ends when it reaches 0.
     */
    @Override
    public void setTotalQuantityOfPrints(int quantityOfPrints) {
        this.totalQuantity = quantityOfPrints;
    }

    @Override
    public void startJob(PrintCallback callback, InputStream inputStream, OutputStream outputStream) {
        // Clears the progress counters before the base job starts, so a page counter left from an
        // earlier job is not read as new prints.
        lastPage = 0;
        lastStatus = 0;
        PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "lastPage =" + lastPage);
        super.startJob(callback, inputStream, outputStream);
        PrintLog.info("ProtocolV3PrinterTask", "waitDataCommitNew", "outputStrem4:" + this.inputStream + "   ");
    }

    /**
     * maxPacketCount goes to maxPacket and packetCount to packetSize; call this before printPage,
     * which copies maxPacket into sparePacket.
     */
    public void setPacketLimits(int maxPacketCount, int packetCount) {
        this.packetSize = packetCount;
        this.maxPacket = maxPacketCount;
    }


    /**
     * 发送页面打印数据，按打印机剩余缓冲区分包发送
     */
    @Override
    public void sendPrintData(PrintDataHolder pageHolder) {
        // lineStart counts the page lines not yet confirmed; it starts at width, which the log
        // labels as the page height.
        int lineStart = pageHolder.width;
        PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "pageHeight is " + lineStart);
        PrintDataHolder.BlockRow[] blocks = pageHolder.blocks;
        // Rows are numbered from 1, so packetSize * index is the last line covered by the rows
        // sent so far.
        int index = 1;

        // Rows go out strictly in order: each one waits for buffer space, waits out a pause, then
        // is written and verified with checkLine before the next row starts.
        for (PrintDataHolder.BlockRow row : blocks) {
            //等待打印机缓冲区有足够空间
            while (true) {
                try {
                    // Abandons the page if the job ended, was cancelled or failed, or if no copies
                    // remain.
                    if ((printState.get() == 0
                            || printState.get() == 3
                            || printState.get() == 4
                            || totalQuantity == 0)) {
                        PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "state： " + printState.get());
                        return;
                    }
                    // The first row after printPage is sent without a status query.
                    if (noDataSent) break;
                    if (printState.get() == 0
                            || printState.get() == 3
                            || printState.get() == 4) {
                        PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "state： " + printState.get());
                        return;
                    }
                    PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "剩余空间 " + sparePacket);
                    // Refreshes sparePacket from the printer without counting toward the idle
                    // timeout.
                    queryPrintProgress(false);
                    // There is enough room if free space exceeds the row's block count, packetSize
                    // or the page width; for example, packetSize 200 with sparePacket 250 breaks
                    // out here.
                    if (sparePacket > row.blocks.length || sparePacket > packetSize) {
                        //空间足够 直接跳出大循环发后续数据
                        break;
                    }
                    if (sparePacket > pageHolder.width) {
                        //空间足够 直接跳出大循环发后续数据
                        break;
                    }
                    PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "空间不足 " + sparePacket);
                    //空间不足 等待
                    Thread.sleep(100);
                    // Each retry sleeps about 155 ms in total, including this 5 ms wait on
                    // printLock, before the next status query.
                    synchronized (printLock) {
                        printLock.wait(5);
                    }
                    Thread.sleep(50);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //暂停时等待
            while (pauseState == 2 && printState.get() == 2 && totalQuantity != 0) {
                // Holds the row while the printer reports pauseState 2 and the job is in state 2;
                // pauseState is only refreshed by status queries made elsewhere, such as the poll
                // loop in waitForProgress.
                try {
                    Thread.sleep(100);
                    synchronized (printLock) {
                        printLock.wait(5);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "暂停等待中： " + printState.get());
            }

            // The state is checked again after the waits, since cancelJob or an error may have
            // arrived in the meantime.
            if (printState.get() == 0
                    || printState.get() == 3
                    || printState.get() == 4
            ) {
                PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "state： " + printState.get());
                return;
            }

            // From here on, every later row of the job must wait for reported buffer space.
            noDataSent = false;
            // DataSend.sendDataLock is held across both the write and checkLine, so the page
            // start, page size and end-check commands, which take the same lock, cannot interleave
            // with them.
            synchronized (DataSend.sendDataLock) {
                try {
                    PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "生成包数据前： ");

                    // Concatenates every block of the row into one byte buffer.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    for (PrintDataHolder.DataBlock dataBlock : row.blocks) {
                        byteArrayOutputStream.write(dataBlock.bytes);
                    }
                    PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "生成包数据后： ");
                    byte[] allData = byteArrayOutputStream.toByteArray();

                    PrintLog.debug(DataSend.class.getSimpleName(), "writeData", "    allData length:" + allData.length + "     " + String.format("SDK测试-send data %s", ByteUtil.toHexLog(allData)));

                    //判断数据是否需要分包
                    if (splitEnabled == 0) {
                        //不需要分包直接发送
                        this.outputStream.write(allData);

                    } else {

                        // Falls back to 200-byte chunks when splitSize is 0.
                        if (splitSize == 0) {
                            splitSize = 200;
                        }
                        int length = allData.length;
                        // The chunk count rounds up: 2500 bytes with splitSize 1024 gives three
                        // writes of 1024, 1024 and 452 bytes.
                        int num = (int) Math.ceil((float) length / splitSize);
                        for (int i = 0; i < num; i++) {
                            int start = i * splitSize;
                            int end = (i + 1) * splitSize;
                            if (end > length) {
                                end = length;
                            }
                            byte[] sendData = Arrays.copyOfRange(allData, start, end);
                            PrintLog.debug(DataSend.class.getSimpleName(), "writeData", "start:" + start
                                    + "  end:" + end + "    sendData. length:" + sendData.length + "     " + String.format("SDK测试-send data %s", ByteUtil.toHexLog(sendData)));

                            this.outputStream.write(sendData);
                            // Pauses 1 ms between chunk writes.
                            SystemClock.sleep(1);
                        }
                    }
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int size = 0;
                //计算需要校验的行号
                if (lineStart < packetSize) {
                    size = pageHolder.width;
                } else {
                    size = packetSize * index;
                }
                // Reserves packetSize of buffer per row locally; the next status reply replaces
                // this value.
                sparePacket = sparePacket - packetSize;
                PrintLog.debug("ProtocolV3PrinterTask", "sendPrintData", "sparePacket is " + sparePacket + " packetsize:" + packetSize + "   maxPacket:" + maxPacket);
                //查询行号 不正确重发
                if (checkLine(size, row) == 1) {
                    // checkLine only returns 1 or throws, so each confirmed row lowers lineStart
                    // by packetSize.
                    lineStart = lineStart - packetSize;
                }
                index++;
            }
        }
    }

    /**
     * Asks the printer to confirm line number size up to 10 times. Result 1 returns at once,
     * result 3 resends the row's bytes the same way sendPrintData does, and any other result just
     * uses up a try. After 10 failed tries it throws PrinterException 1539, so callers get either
     * 1 or an exception.
     */
    public int checkLine(int size, PrintDataHolder.BlockRow row) {

        int retry = 10;
        while (retry > 0) {

            // The last argument tells DataCheck whether the job is in state 0.
            int result = DataCheck.printCheckDataDataResend(this.outputStream, inputStream, size, printState.get() == 0);

            PrintLog.info("ProtocolV3PrinterTask", "checkLine", "result:" + result);
            if (result == 1) {
                return 1;
            } else if (result == 3) {

                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    for (PrintDataHolder.DataBlock dataBlock : row.blocks) {
                        byteArrayOutputStream.write(dataBlock.bytes);
                    }
                    byte[] allData = byteArrayOutputStream.toByteArray();
                    PrintLog.debug(DataSend.class.getSimpleName(), "writeData", "    allData length:" + allData.length + "     " + String.format("SDK测试-send data %s", ByteUtil.toHexLog(allData)));
                    //判断数据是否需要分包
                    if (splitEnabled == 0) {
                        //不需要分包直接发送
                        this.outputStream.write(allData);

                    } else {
                        if (splitSize == 0) {
                            splitSize = 200;
                        }
                        int length = allData.length;
                        int num = (int) Math.ceil((float) length / splitSize);
                        for (int i = 0; i < num; i++) {
                            int start = i * splitSize;
                            int end = (i + 1) * splitSize;
                            if (end > length) {
                                end = length;
                            }
                            byte[] sendData = Arrays.copyOfRange(allData, start, end);
                            PrintLog.debug(DataSend.class.getSimpleName(), "writeData", "    sendData length:" + sendData.length + "     " + String.format("SDK测试-send data %s", ByteUtil.toHexLog(sendData)));
                            this.outputStream.write(sendData);
                            SystemClock.sleep(1);
                        }
                    }
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            retry--;
        }

        throw new JCPrinter.PrinterException(1539);

    }

    /**
     * Handles errors at least one second apart and ignores them after a cancel (state 3). It
     * passes an error to the base class only on the first move into state 4; later errors in state
     * 4 only set printError.
     */
    @Override
    public void handleException(JCPrinter.PrinterException e) {
        //距上次异常不足1S时先等待1S
        if (System.currentTimeMillis() - lastErrorTime < 1000) {
            try {
                Thread.sleep(1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The timestamp is taken after the optional wait, so the next error is measured from this
        // point.
        lastErrorTime = System.currentTimeMillis();
        if (printState.get() == 3) {
            //如果是取消后抛异常 直接return
            PrintLog.info("ProtocolV3PrinterTask", "handleException", "取消后抛异常return:");
            return;
        }
        PrintConstants.printError = true;
        if (printState.get() == 4) {
            return;
        }
        printState.set(4);
        super.handleException(e);
    }

    //设置是否轮询的
    @Override
    public void setPolling(boolean polling) {
        this.polling = polling;
        // Turning polling off in state 1 while a page is in progress triggers one immediate status
        // query, which does not count toward the idle timeout.
        if (!polling && currentTask != null) {
            if (printState.get() == 1) {
                //获得当前打印状态
                queryPrintProgress(false);
            }
        }
    }

    public void setNeedDataCallBack(NeedDataCallBack callBack) {
        needDataCallBack = callBack;
    }

    /**
     * Poll loop on the executor thread; it runs until the state is 0, 3 or 4 or no copies remain.
     * Each pass queries status with idle counting on, then sleeps 1 s in state 2, 2 s while
     * polling is set and 50 ms otherwise, plus a 5 ms wait on printLock.
     */
    public void waitForProgress() {
        // The counters start fresh for each job.
        idleCount = 0;
        emptyCount = 0;
        while (!(printState.get() == 0
                || printState.get() == 3
                || printState.get() == 4
                || totalQuantity == 0)) {
            //查询状态
            queryPrintProgress(true);
            //打印中计数 用于超时判断
            if (printState.get() == 1) {
                // queryPrintProgress also adds one in state 1 when called with true, so a single
                // pass can raise idleCount by two.
                idleCount++;
            }
            try {
                int sleepMillis = 10;
                if (printState.get() == 2) {
                    sleepMillis = 1000;
                } else if (polling) {
                    sleepMillis = 2000;
                } else {
                    sleepMillis = 50;
                }
                synchronized (printLock) {
                    printLock.wait(5);
                }
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Unlike the timeout inside queryPrintProgress, this one moves the job to state 4
            // itself before throwing 5644; the runnable in printPage passes the exception to
            // handleException.
            if (idleCount > maxIdleCount) {
                PrintLog.debug("ProtocolV3PrinterTask", "waitProgressAlways", "超时抛出异常：");
                PrintConstants.printError = true;
                printState.set(4);
                throw new JCPrinter.PrinterException(5644);
            }
        }
    }

    /**
     * Sends one page in order: start and size under printLock, then row data, then the end-of-page
     * check under printLock again; each locked step is skipped if the job has stopped.
     */
    public void sendPageInfo(PagePrintTask pageTask) {

        synchronized (printLock) {
            PrintLog.debug("ProtocolV3PrinterTask", "sendPageInfo", "获得printLock锁");

            if (printState.get() == 0
                    || printState.get() == 3
                    || printState.get() == 4
            ) {
                PrintLog.debug("ProtocolV3PrinterTask", "sendPageInfo", "state： " + printState.get());
                return;
            }
            sendPageStart();
            sendPageSize(pageTask);
        }

        // Row data is sent without holding printLock, so the sleeps in sendPrintData do not keep
        // other users of that lock, such as cancelJob and sendPageData, waiting.
        PrintDataHolder pageHolder = (PrintDataHolder) pageTask.page;

        sendPrintData(pageHolder);

        synchronized (printLock) {
            // Skips the end check when the job stopped during the data phase.
            if (printState.get() == 0
                    || printState.get() == 3
                    || printState.get() == 4
            ) {
                PrintLog.debug("ProtocolV3PrinterTask", "sendPageInfo", "state： " + printState.get());
                return;
            }
            checkPageEnd();
        }
    }

    @Override
    public void sendPageStart() {

        synchronized (DataSend.sendDataLock) {

            // Any nonzero reply to the page start command fails the job with 5637.
            int printDataResult = DataSend.printPageStartInstructionSend(outputStream, inputStream, printCallback);
            if (printDataResult != 0) {
                throw new JCPrinter.PrinterException(5637);
            }
            PrintLog.info("ProtocolV3PrinterTask", "sendPageStart", "页开始成功");
        }
    }

    /**
     * Sends the page width, height and number of copies; a page wider than maxPacket is announced
     * as one copy, because sendPageData then repeats it once per copy.
     */
    public void sendPageSize(PagePrintTask pageTask) {

        PrintDataHolder pageHolder = (PrintDataHolder) pageTask.page;

        int quantity = pageTask.quantity;
        if (pageHolder.width > maxPacket) {
            quantity = 1;
        }
        synchronized (DataSend.sendDataLock) {
            int printDataResult = DataSend.sendPageSize(pageHolder.width, pageHolder.height, quantity, outputStream, inputStream, printCallback);
            if (printDataResult != 0) {
                throw new JCPrinter.PrinterException(5642);
            }
        }
    }


    /**
     * Queues a page, sends it, then asks for the next page with need(); a PrinterException from
     * the send goes to handleException.
     */
    public void sendPageData(PagePrintTask targetPage) {
        synchronized (printLock) {
            // The first page of the job becomes currentTask, whose copies queryPrintProgress
            // counts down.
            if (currentTask == null) {
                currentTask = targetPage;
            }
            if (targetPage == null) {
                PrintLog.debug("ProtocolV3PrinterTask", "sendPageData", "无数据");
                return;
            }
            PrintDataHolder pageHolder = (PrintDataHolder) targetPage.page;
            PrintLog.debug("ProtocolV3PrinterTask", "sendPageData", "printTask:" + targetPage.toString() + " page_height:" + pageHolder.width + "   maxPacket:" + maxPacket);
            //异常状态下不再接收数据
            if (printState.get() == 4) {
                // After a failure the page is handed back through onError instead of being queued.
                ArrayList<PagePrintTask> ts = new ArrayList<>();
                ts.add(targetPage);
                needDataCallBack.onError(new ArrayList<>(ts));
                return;
            }
            pageTasks.add(targetPage);
        }
        // A page that arrives after the job stopped is queued but not sent.
        if (printState.get() == 0 ||
                printState.get() == 3 ||
                printState.get() == 4) {
            return;
        }
        try {
            //判断是否超长 超长时逐份发送
            PrintDataHolder pageHolder = (PrintDataHolder) targetPage.page;
            // With maxPacket 300, a page of width 500 and quantity 3 is sent three times, each
            // announced as one copy; a page of width 200 is sent once with quantity 3.
            if (pageHolder.width > maxPacket) {
                for (int quantity = 0; quantity < targetPage.quantity; quantity++) {
                    if (printState.get() == 0 || printState.get() == 3 || printState.get() == 4) {
                        return;
                    }
                    sendPageInfo(targetPage);
                }
            } else {
                sendPageInfo(targetPage);
            }

            if (printState.get() == 0 || printState.get() == 3 || printState.get() == 4) {
                return;
            }
            // The next page is requested only while the job is still running.
            needDataCallBack.need();
        } catch (JCPrinter.PrinterException e) {
            handleException(e);
        }
    }

    @Override
    public void checkPageEnd() {
        synchronized (DataSend.sendDataLock) {
            while (true) {
                // A single end-of-page reply decides the outcome: 0 ends the page and anything
                // else throws 5638; the value 15 is passed straight to DataCheck.
                int response = DataCheck.checkEndPage(15, this.outputStream, inputStream, printCallback);
                PrintLog.info(BasePrintTask.class.getSimpleName(), "sendEndPage", "receive response");
                if (response == 0) {
                    break;
                } else {
                    //页结束校验失败
                    throw new JCPrinter.PrinterException(5638);
                }
            }
        }
    }

    @Override
    public void sendJobStart() {
        // The job start command is sent only when the state is not already 1; a nonzero reply
        // throws 2306 before the state is set.
        if (printState.get() != 1) {
            int printDataResult = DataSend.printStartInstructionSendV3(outputStream, inputStream, totalQuantity);
            if (printDataResult != 0) {
                throw new JCPrinter.PrinterException(2306);
            }
        }
        PrintLog.info("ProtocolV3PrinterTask", "startJob", "设置为PRINT_STATE_START");
        printState.set(1);

    }

    /**
     * 取消打印
     */
    @Override
    public boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback printCallback) {
        PrintLog.debug("ProtocolV3PrinterTask", "cancelJob", "call method");
        // The cancel flag and state 3 are set before taking printLock, so loops on other threads,
        // which read the state without the lock, see them without waiting for the lock.
        DataSend.sCancelJob = true;
        pauseState = 0;
        this.printState.set(3);
        synchronized (printLock) {
            PrintLog.debug("ProtocolV3PrinterTask", "cancelJob", "获得printLock锁");
            try {
                stopTask();

                // shutdownNow interrupts the poll thread; its sleeps catch the interrupt, loop
                // back, see state 3 and exit.
                if (executor != null) {
                    executor.shutdownNow();
                }
                // Waits one second while still holding printLock, then stops the network monitor
                // and drops currentTask.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrintLog.debug("ProtocolV3PrinterTask", "cancelJob", "end " + printState);

            NetworkMonitor.getInstance().setStopped(true);
            currentTask = null;
            return true;
        }
    }

    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback printCallback) {
        currentTask = null;
        return super.endJob(outputStream, inputStream, printCallback);
    }

    @Override
    public void printPage() {
        // Gives an output stream that is not yet set up one 100 ms wait; it is not checked again.
        if (outputStream == null) {
            SystemClock.sleep(100);
        }
        try {
            byte[] ignoredErrors = new byte[0];
            DataProcess.setIgnoredErrors(ignoredErrors);
            if (needsRestart()) {
                NetworkMonitor.getInstance().setStopped(false);
            }

            synchronized (printLock) {
                // Resets per-job progress under printLock and seeds sparePacket with maxPacket,
                // the value the first row is sent against.
                lastPage = 0;
                lastStatus = 0;
                noDataSent = true;
                pageTasks.clear();
                sparePacket = maxPacket;
                // An executor from an earlier job is interrupted and replaced by a new
                // single-thread pool with a unique name.
                if (executor != null) {
                    try {
                        executor.shutdownNow();
                        executor = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                executor = ThreadUtil.getSingleThreadPool("CommitDataExecutor-" + UUID.randomUUID());
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Sequence on the job thread: job start, a request for the first page,
                            // then polling until the job ends. A PrinterException anywhere in it
                            // goes to handleException; other exceptions are only logged.
                            sendJobStart();

                            needDataCallBack.need();
                            waitForProgress();
                        } catch (JCPrinter.PrinterException e) {
                            handleException(e);
                        } catch (Exception e) {
                            PrintLog.debug("ProtocolV3PrinterTask", "waitProgress", "Exception......... " + e.getMessage());
                        }
                        PrintLog.debug("ProtocolV3PrinterTask", "waitProgress", "waitProgress......... end");
                    }
                });
            }

        } catch (JCPrinter.PrinterException e) {
            handleException(e);
        }
        PrintLog.debug("ProtocolV3PrinterTask", "printPage", "end state:" + printState);
    }

    /**
     * Sends one status query and applies the reply; the method is synchronized, so two calls never
     * overlap. It returns true when the job had already stopped, after five empty replies or when
     * an error code was reported, and false otherwise, including for incomplete replies.
     */
    public synchronized boolean queryPrintProgress(boolean needAddFailCount) {

        if (printState.get() == 0
                || printState.get() == 3
                || printState.get() == 4
        ) {
            return true;
        }

        PrintLog.debug("ProtocolV3PrinterTask", "waitProgress", "开始发送数据a3");
        byte[] receiveResponse = DataSend.printWaitPageNumber(this.outputStream, inputStream);
        //null说明超次异常

        if (receiveResponse == null) {
            // A null reply fails the job with 5632; handleException leaves the state at 3 or 4, so
            // the next check returns false before the null array is parsed.
            PrintConstants.printError = true;
            handleException(new JCPrinter.PrinterException(5632));
        } else {
            // A reply of 30 zero bytes counts as empty; five in a row fail the job with 5632, and
            // any other reply resets the count.
            if (Arrays.equals(receiveResponse, new byte[30])) {
                emptyCount++;
                PrintLog.debug("ProtocolV3PrinterTask", "waitProgress", "emptyCount:" + emptyCount);
                if (emptyCount >= 5) {
                    PrintConstants.printError = true;
                    handleException(new JCPrinter.PrinterException(5632));
                    return true;
                }
            } else {
                emptyCount = 0;
            }
        }

        if (printState.get() == 0
                || printState.get() == 3
                || printState.get() == 4
        ) {
            return false;
        }

        // Locates the status frame; the offsets below are relative to its start.
        int index = DataResloveUtil.getByteIndexOf(receiveResponse, PrintConstants.PRINT_STATUS_HEAD);

        if (index != -1) {
            try {
                if (receiveResponse[index] == 0x55 && receiveResponse[index + 1] == 0x55 && receiveResponse[index + 2] == (byte) 0xb3) {
                    //包不完整时本次不处理
                    if (receiveResponse[index + 3] == 0x08) {
                        // When the byte at offset 3 is 0x08, the frame must carry 0xaa 0xaa at
                        // offsets 13 and 14. Otherwise the reply is dropped and, when counting is
                        // on in state 1, it counts as an idle poll.
                        if (receiveResponse[index + 13] != (byte) 0xaa || receiveResponse[index + 14] != (byte) 0xaa) {
                            PrintLog.debug("ProtocolV3PrinterTask", "waitProgress", "包不完整：" + ByteUtil.toHexLog(receiveResponse));
                            if (printState.get() == 1 && needAddFailCount) {
                                idleCount++;
                            }
                            return false;
                        }
                    }
                    // Free buffer is a big-endian pair at offsets 8 and 9: bytes 0x01 0x2C give
                    // 256 + 44 = 300. An index past the end of the array is caught by the handler
                    // below, which skips the rest of the frame.
                    if (receiveResponse.length >= index + 8) {
                        sparePacket = (receiveResponse[index + 8] << 8);
                        sparePacket = sparePacket + ByteUtil.byte2int(receiveResponse[index + 9]);
                        PrintLog.debug("ProtocolV3PrinterTask", "waitProgress", "sparePacket is " + sparePacket);
                    }
                    if (receiveResponse.length >= index + 6) {

                        // The printed-page counter is big-endian at offsets 4 and 5; the status
                        // byte is at offset 6.
                        int page = (receiveResponse[index + 4] << 8) + ByteUtil.byte2int(receiveResponse[index + 5]);
                        int status = ByteUtil.byte2int(receiveResponse[index + 6]);

                        if (status != lastStatus) {
                            lastStatus = status;
                            idleCount = 0;
                        }
                        if (page != lastPage) {
                            idleCount = 0;
                            PrintLog.info("ProtocolV3PrinterTask", "waitProgress", "page:" + page + "   lastPage:" + lastPage + " byte：" + ByteUtil.toHexLog(receiveResponse));
                            // With lastPage 2 and page 5, three copies are counted, so currentTask
                            // is decremented three times and totalQuantity drops by 3.
                            int pagesPrinted = page - this.lastPage;
                            this.lastPage = page;
                            PrintLog.info("ProtocolV3PrinterTask", "waitProgress", "   设置lastPage:" + lastPage);
                            //打印成功一页操作
                            if (currentTask != null) {
                                for (int i = 0; i < pagesPrinted; i++) {
                                    currentTask.decrementRemain();
                                    totalQuantity--;

                                    PrintLog.info("ProtocolV3PrinterTask", "waitProgress", "pagePrintTask:" + currentTask.toString());
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Each counted copy repeats the line check for currentTask's
                                    // page index and progress row.
                                    checkLine(currentTask.getPageIndex(), currentTask.getProgress());
                                    // A finished page leaves the queue, and the next queued page
                                    // becomes currentTask; if the queue is empty, currentTask
                                    // becomes null.
                                    if (currentTask.isFinished()) {
                                        synchronized (printLock) {
                                        pageTasks.remove(currentTask);
                                        if (pageTasks.size() > 0) {
                                            currentTask = pageTasks.get(0);
                                        } else {
                                            synchronized (printLock) {
                                                if (currentTask != null) {
                                                    currentTask = null;
                                                }
                                                if (pageTasks.size() > 0) {
                                                    currentTask = pageTasks.get(0);
                                                }
                                            }
                                        }
                                        }

                                    }
                                }
                            }

                        }
                    }
                    if (receiveResponse.length >= index + 11) {
                        // The pause flag is the byte at offset 11; sendPrintData holds rows back
                        // while it is 2.
                        pauseState = receiveResponse[index + 11];
                    }


                    //判断异常错误
                    if (receiveResponse.length >= index + 10) {
                        // A positive error byte at offset 10 is shifted into a code, so 0x03
                        // becomes 768, and the job fails.
                        byte errorCode = receiveResponse[index + 10];

                        if (errorCode > 0) {
                            reportException(new JCPrinter.PrinterException(errorCode << 8));
                            return true;
                        }
                    }

                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        // A separate error frame carries its code at offset 4, shifted the same way.
        index = DataResloveUtil.getByteIndexOf(receiveResponse, PrintConstants.ERROR_STATUS_HEAD);
        if (index != -1) {
            if (receiveResponse[index] == 0x55 && receiveResponse[index + 1] == 0x55 && receiveResponse[index + 2] == (byte) 0xdb) {
                handleException(new JCPrinter.PrinterException(receiveResponse[index + 4] << 8));
                return true;
            }
        }

        // Every reply that reaches this point in state 1 counts as an idle poll when counting is
        // on, so after a page or status change idleCount restarts at 1.
        if (printState.get() == 1 && needAddFailCount) {
            idleCount++;
        }

        // This timeout throws 5644 without changing the state; the state change to 4 happens when
        // handleException is called further up.
        if (idleCount > maxIdleCount) {

            PrintLog.debug("ProtocolV3PrinterTask", "waitProgressAlways", "超时抛出异常：");
            PrintConstants.printError = true;
            throw new JCPrinter.PrinterException(5644);
        }
        return false;
    }

    /**
     * Takes error codes read from status frames through the same path as handleException.
     */
    public void reportException(JCPrinter.PrinterException exception) {
        handleException(exception);
    }


    @Override
    public PrintDataHolder parseResponse(byte[] inp, int off, int len, boolean isLineData, boolean secondFlag) {
        // Encodes page bytes with packetSize, the same value sendPrintData uses for the cumulative
        // line number, together with the current print mode.
        return PageDataEncoder.encode(inp, off, len, packetSize, getPrintMode(), isLineData, secondFlag);
    }

    public void setSplitConfig(int packetSize, int open) {
        // A split size of 0 becomes 200; an open value of 0 turns splitting off.
        if (packetSize == 0) {
            packetSize = 200;
        }
        this.splitSize = packetSize;
        this.splitEnabled = open;
    }


}
