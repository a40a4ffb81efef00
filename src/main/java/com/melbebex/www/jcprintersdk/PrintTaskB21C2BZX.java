/*
 * Sends pages to one printer model through a lazily created singleton. sendPageInfo sends page
 * start and size, streams the page's block rows through sendPrintData, then waits for printer
 * buffer space. Before each row, sendPrintData polls waitProgress, which reads the printer's free
 * space (sparePacket), its running count of printed copies and its pause and error codes, and
 * advances the page queue. Sending waits on the reported free space and on a pause flag, and the
 * loops stop once state reaches 0, 3 or 4. Device calls are serialized on DataSend.sendDataLock.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;

import java.util.Arrays;

public class PrintTaskB21C2BZX extends NewPrintTaskBase {

    public static volatile PrintTaskB21C2BZX instance;

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock see the fully
     * built instance.
     */
    public static PrintTaskB21C2BZX getInstance() {
        if (instance == null) {
            synchronized (PrintTaskB21C2BZX.class) {
                if (instance == null) {
                    instance = new PrintTaskB21C2BZX();
                }
            }
        }
        return instance;
    }

    /**
     * Confirms a row with the printer, trying up to ten times and holding DataSend.sendDataLock
     * for each check. A result of 1 returns at once; 3 resends every block of the row before the
     * next check; any other result simply checks again. The method either returns 1 or throws
     * PrinterException 1539 after the tenth try, so callers never see another value.
     */
    @Override
    public int sendPrintDataRetry(int i, PrintDataHolder.BlockRow blockRow) {
        int resendResult = 0;
        for (int j = 0; j < 10; j++) {
            synchronized (DataSend.sendDataLock) {
                // The last argument is true only while the state is 0.
                resendResult = DataCheck.printCheckDataDataResend(printHandle, printerId, i, state.get() == 0);
            }
            PrintLog.debug("B21C2BZXNewPrintTask", "sendPrintData", "result:" + resendResult);
            if (resendResult == 1) {
                return 1;
            }
            if (resendResult == 3) {
                PrintDataHolder.DataBlock[] blocks = blockRow.blocks;
                for (PrintDataHolder.DataBlock dataBlock : blocks) {
                    sendDataBlock(dataBlock);
                }
            }
        }
        throw new JCPrinter.PrinterException(1539);
    }

    /**
     * 发送页码信息
     */
    @Override
    public void sendPageInfo(PagePrintTask page) {
        // Page start and size are sent while holding pageLock, but the data goes out after the
        // lock is released, because sendPrintData takes pageLock itself for its short waits
        // between polls. The stop states 0, 3 and 4 are checked before each phase, so a page
        // stopped during sending skips the buffer wait.
        synchronized (pageLock) {
            PrintLog.info("B21C2BZXNewPrintTask", "sendPageInfo", "获得printLock锁");
            if (state.get() == 0 ||
                    state.get() == 3 ||
                    state.get() == 4) {
                PrintLog.info("B21C2BZXNewPrintTask", "sendPageInfo", "state： " + state.get());
                return;
            }
            sendPageStart();
            sendPageSize(page);
        }

        sendPrintData((PrintDataHolder) page.page);

        synchronized (pageLock) {
            if (state.get() == 0 ||
                    state.get() == 3 ||
                    state.get() == 4) {
                PrintLog.info("B21C2BZXNewPrintTask", "sendPageInfo", "state： " + state.get());
                return;
            }
            waitForBuffer();
        }
    }

    /**
     * 发送页尺寸
     *
     * @param page 页打印任务
     */
    @Override
    public void sendPageSize(PagePrintTask page) {
        PrintDataHolder pageHolder = (PrintDataHolder) page.page;
        // The third size argument is the copy count, except that a page wider than maxPacket sends
        // 1 instead.
        int pageHeightToSend = page.quantity;
        if (pageHolder.width > maxPacket) {
            pageHeightToSend = 1;
        }
        int result;
        synchronized (DataSend.sendDataLock) {
            result = DataSend.sendPageSize(pageHolder.width, pageHolder.height, pageHeightToSend, printHandle, printerId, this.callback);
        }
        // Any nonzero result aborts the page with code 5642.
        if (result != 0) {
            throw new JCPrinter.PrinterException(5642);
        }
    }

    /**
     * 发送数据
     *
     * @param data 页数据
     */
    @Override
    public void sendPrintData(PrintDataHolder data) {
        // pageHeightInfo holds the height not yet confirmed, counted down from data.width, and
        // rowIndex numbers block rows from 1 to build the cumulative height sent with each row.
        int pageHeightInfo = data.width;
        PrintLog.info("B21C2BZXNewPrintTask", "sendPrintData", "pageHeight is " + pageHeightInfo);
        int rowIndex = 1;
        PrintDataHolder.BlockRow[] rows = data.blocks;
        int rowPosition = 0;
        // Each block row goes through the same steps: wait for space, wait out a pause, send its
        // blocks, then confirm. An InterruptedException during the waits repeats the same row
        // instead of skipping it.
        while (rowPosition < rows.length) {
            PrintDataHolder.BlockRow blockRow = rows[rowPosition];
            while (true) {
                try {
                    waitSpace:
                    {
                        // Polls until the printer reports enough free space. skipSend bypasses the
                        // wait for one row and is cleared once that row is sent. If the loop ends
                        // because the state became 0, 3 or 4, the method returns without sending.
                        while (state.get() != 0 &&
                                state.get() != 3 &&
                                state.get() != 4) {
                            if (skipSend) {
                                break waitSpace;
                            }

                            if (state.get() == 0 ||
                                    state.get() == 3 ||
                                    state.get() == 4) {
                                PrintLog.info("B21C2BZXNewPrintTask", "sendPrintData", "state： " + state.get());
                                return;
                            }
                            // Refreshes sparePacket from the printer; passing false keeps this
                            // poll from adding to the stall count.
                            waitProgress(false);
                            // 打印机剩余空间足够时开始发送
                            if (sparePacket > blockRow.blocks.length || sparePacket > packetSize || sparePacket > data.width) {
                                break waitSpace;
                            }
                            PrintLog.info("B21C2BZXNewPrintTask", "sendPrintData", "空间不足 " + sparePacket);
                            Thread.sleep(100L);
                            synchronized (this.pageLock) {
                                pageLock.wait(5);
                            }
                            Thread.sleep(50);
                        }
                        PrintLog.info("B21C2BZXNewPrintTask", "sendPrintData", "state： " + state.get());
                        return;
                    }

                    // 发送图片数据
                    PrintDataHolder.DataBlock[] blocks;
                    int blockIndex;
                    PrintDataHolder.DataBlock dataBlock;

                    // Holds sending while the printer reports pause status 2, the state is 2 and
                    // pages are still pending. Nothing in this loop updates those fields, so it
                    // ends only when another waitProgress call or a state change does.
                    while (pauseStatus == 2
                            && (state.get() == 2
                            && pendingPages != 0)) {
                        try {
                            Thread.sleep(100);
                            synchronized (pageLock) {
                                pageLock.wait(5);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        PrintLog.info("B21C2BZXNewPrintTask", "sendPrintData", "暂停等待中： "+ state.get());
                    }
                    if (state.get() == 0 ||
                            state.get() == 3 ||
                            state.get() == 4) {
                        PrintLog.info("B21C2BZXNewPrintTask", "sendPrintData", "state： " + state.get());
                        return;
                    }
                    // Clears the one-row bypass so the next row waits for space again.
                    skipSend = false;
                    blocks = blockRow.blocks;

                    for (blockIndex = 0; blockIndex < blocks.length; ++blockIndex) {
                        dataBlock = blocks[blockIndex];
                        sendDataBlock(dataBlock);
                    }
                    int sendPacketHeight;
                    // sendPacketHeight is the height the page reaches with this row. With
                    // data.width 250 and packetSize 100, the rows report 100 and 200, then 250,
                    // because pageHeightInfo has dropped to 50, below a full packet, so the full
                    // width is sent instead.
                    if (pageHeightInfo < packetSize) {
                        sendPacketHeight = data.width;
                    } else {
                        sendPacketHeight = rowIndex * packetSize;
                    }
                    // 减去包长
                    sparePacket = sparePacket - packetSize;
                    PrintLog.info("B21C2BZXNewPrintTask", "sendPrintData", "sparePacket is " + sparePacket + " packetsize:" + packetSize + "   maxPacket:" + maxPacket);
                    // The retry either returns 1 or throws, so pageHeightInfo drops by one packet
                    // for every row sent.
                    if (sendPrintDataRetry(sendPacketHeight, blockRow) == 1) {
                        pageHeightInfo -= packetSize;
                    }
                    ++rowIndex;
                    // Leaves this row's retry loop only after the row was sent and confirmed.
                    break;

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ++rowPosition;
        }
    }


    /**
     * Polls the printer once and applies the reply; the method is synchronized on the task, so
     * only one poll applies a reply at a time. It returns true if the state is 0, 3 or 4 on entry,
     * after the fifth all-zero reply in a row, or when the reply carries an error code. Other
     * paths return false, and more than 200 counted stalls throw 5644.
     */
    @Override
    public synchronized boolean waitProgress(boolean checkStall) {
        byte[] printReply;
        int offset;
        if (state.get() == 0 ||
                state.get() == 3 ||
                state.get() == 4) {
            return true;
        } else {
            PrintLog.info("B21C2BZXNewPrintTask", "waitProgress", "开始发送数据a3");
            printReply = DataSend.printWaitPageNumber(printHandle, printerId);
            if (printReply == null) {
                PrintConstants.hasError = true;
                handleException(new JCPrinter.PrinterException(5632));
            } else {
                // An all-zero 30-byte array counts as an empty reply. Any other reply resets the
                // counter, so only five empty replies in a row raise communication error 5632.
                if (Arrays.equals(printReply, new byte[30])) {
                    ++this.emptyCount;
                    PrintLog.info("B21C2BZXNewPrintTask", "waitProgress", "emptyCount:" + this.emptyCount);
                    if (this.emptyCount >= 5) {
                        PrintConstants.hasError = true;
                        handleException(new JCPrinter.PrinterException(5632));
                        return true;
                    }
                } else {
                    this.emptyCount = 0;
                }
            }
            if (state.get() == 0 ||
                    state.get() == 3 ||
                    state.get() == 4) {
                return false;
            } else {
                offset = DataResloveUtil.getByteIndexOf(printReply, PrintConstants.PROGRESS_RESPONSE);
                // A progress reply is PROGRESS_RESPONSE found with 0x55 0x55 0xB3 at its start.
                if (offset != -1 && printReply[offset] == 0x55 && printReply[offset + 1] == 0x55
                        && printReply[offset + 2] == (byte) 0xB3) {
                    // 有进度回复
                    int pageamount;
                    if (printReply.length >= offset + 8) {
                        // Bytes offset+8 and offset+9 give the free space as a 16-bit big-endian
                        // count; for example, 0x01 0x2C gives 300.
                        pageamount = printReply[offset + 8] << 8;
                        pageamount += ByteUtil.byte2int(printReply[offset + 9]);
                        sparePacket = pageamount;
                        PrintLog.info("B21C2BZXNewPrintTask", "waitProgress", "sparePacket is " + sparePacket);
                    }
                    if (printReply.length >= offset + 6) {
                        // Bytes offset+4 and offset+5 give the printer's running count of printed
                        // copies. Only the change since lastPage is applied, and stallCount resets
                        // whenever that count moves.
                        pageamount = printReply[offset + 4] << 8;
                        pageamount += ByteUtil.byte2int(printReply[offset + 5]);
                        // 进度有更新
                        if (pageamount != this.lastPage) {
                            this.stallCount = 0;
                            PrintLog.debug("B21C2BZXNewPrintTask", "waitProgress", "page:" + pageamount + "   lastPage:" + this.lastPage + " byte：" + ByteUtil.toHexLog(printReply));
                            // With lastPage 3 and a reported count of 5, newPages is 2, so the
                            // current task loses two from remain and pendingPages drops by 2, with
                            // a progress callback after each copy.
                            int newPages = pageamount - this.lastPage;
                            this.lastPage = pageamount;
                            PrintLog.debug("B21C2BZXNewPrintTask", "waitProgress", "   设置lastPage:" + this.lastPage);
                            // 当前执行的打印任务
                            if (this.currentPage != null) {
                                for (int i = 0; i < newPages; ++i) {
                                    this.currentPage.decrementRemain();
                                    --pendingPages;
                                    PrintLog.debug("B21C2BZXNewPrintTask", "waitProgress", "pagePrintTask:" + this.currentPage.toString());
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    this.onProgress(this.currentPage.getPageIndex(), this.currentPage.getProgress());
                                    // A finished task leaves pageQueue, and the next queued task,
                                    // if any, becomes current. When the queue is empty the check
                                    // is repeated under pageLock before currentPage is left null.
                                    if (this.currentPage.isFinished()) {
                                        this.pageQueue.remove(this.currentPage);
                                        if (this.pageQueue.size() > 0) {
                                            this.currentPage = this.pageQueue.get(0);
                                        } else {
                                            synchronized (this.pageLock) {
                                                if (this.currentPage != null) {
                                                    this.currentPage = null;
                                                }

                                                if (this.pageQueue.size() > 0) {
                                                    this.currentPage = this.pageQueue.get(0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (printReply.length >= offset + 11) {
                        pauseStatus = printReply[11];
                    }

                    if (printReply.length >= offset + 10) {
                        // 有错误码回复
                        if (printReply[offset + 10] > 0) {
                            handleException(new JCPrinter.PrinterException(printReply[offset + 10] << 8));
                            return true;
                        }
                    }
                }
                // 错误回复
                if ((offset = DataResloveUtil.getByteIndexOf(printReply, PrintConstants.ERROR_RESPONSE)) != -1 &&
                        printReply[offset] == 0x55 &&
                        printReply[offset + 1] == 0x55 && printReply[offset + 2] == (byte) 0xDB) {
                    handleException(new JCPrinter.PrinterException(printReply[offset + 4] << 8));
                    return true;
                } else {
                    // Stalls are counted only in state 1 and when the caller asks for it.
                    // sendPrintData passes false, so its polling adds nothing, but the limit check
                    // below runs on every call.
                    if (this.state.get() == 1 && checkStall) {
                        ++this.stallCount;
                    }
                    if (this.stallCount > 200) {
                        PrintConstants.hasError = true;
                        throw new JCPrinter.PrinterException(5644);
                    } else {
                        return false;
                    }
                }
            }
        }
    }
}
