/*
 * Runs print jobs for a printer that confirms copies one reply at a time, through a lazily created
 * singleton. printPage starts the job if needed, then, holding printLock, checks the last send,
 * opens the page, sends its data and polls replies until the current page has no copies left or
 * the state leaves 1. Replies are searched for fixed headers with indexOfBytes, and each matching
 * reply counts one copy. cancelJob and endPrintWaitPage send cancel and end commands and wait for
 * them to be confirmed. printPage turns network monitoring off and ignores error 10, and cancelJob
 * restores both.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataGenerator;
import com.melbebex.www.jcprintersdk.data.DataProcess;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.BitmapFileUtils;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class PrintTaskV1 extends BasePrintTask {
    /**
     * Serializes page sending, progress polling and cancelling; waits on it time out after 10 ms,
     * which lets other threads take the lock.
     */
    public final Object printLock = new Object();
    public static volatile PrintTaskV1 instance;

    public PrintTaskV1() {
        new ArrayList<>();
    }

    /**
     * 获取打印任务单例
     *
     * @return 打印任务实例 {@link PrintTaskV1}
     */
    public static PrintTaskV1 getInstance() {
        // Double-checked locking; the instance field is volatile, so the built object is visible
        // outside the lock.
        if (instance == null) {
            synchronized (PrintTaskV1.class) {
                if (instance == null) {
                    instance = new PrintTaskV1();
                }
            }
        }
        return instance;
    }

    /**
     * 读取并解析页码数据
     *
     * @param inputStream 数据流 {@link InputStream}
     * @return 页码，解析失败返回 -1
     */
    public int readPrintQuantity(InputStream inputStream) {
        // Blocks until the input has bytes, reads everything available and checks it against the
        // abnormal responses for codes 1 to 8. The first match sets state 4 and throws code i <<
        // 8, so code 3 becomes 768; otherwise the page count is parsed, or -1 if none is found.
        // Any IOException, including an interrupt during the wait, becomes communication error
        // 5632.
        try {
            byte[] printResult;
            waitAvailable(inputStream, 0, 0);
            printResult = new byte[inputStream.available()];
            DataSend.readData(inputStream, printResult);
            for (int i = 1; i <= 8; i++) {
                byte[] tmp = DataGenerator.generateAbnormalResponse(i);
                if (DataCheck.isContainData(printResult, tmp)) {
                    PrintConstants.hasError = true;
                    state.set(4);
                    throw new JCPrinter.PrinterException(i << 8);
                }
            }
            return checkPrintQuantity(printResult);
        } catch (IOException e) {
            throw new JCPrinter.PrinterException(5632);
        }
    }

    /**
     * Sets state 3 and the DataSend cancel flag while holding printLock, so it first waits for the
     * lock to be free, then sends cancel and end through endPrintWaitPage. Whether that returns or
     * throws (rethrown as 5632), the finally block clears the ignored errors, drops the current
     * page and turns network monitoring back on.
     */
    @Override
    public boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        PrintLog.info(PrintTaskV1.class.getSimpleName(), "cancelJob", "begin");
        try {
            synchronized (printLock) {
                state.set(3);
                DataSend.sCancelJob = true;
                try {
                    return endPrintWaitPage(outputStream, inputStream);
                } catch (Exception e) {
                    PrintLog.info("D11PrintTask", "cancelJob", "取消任务结束和等待页码抛出异常Constant.ErrorCode.COMMUNICATION_EXCEPTION");
                    throw new JCPrinter.PrinterException(5632);
                }
            }
        } finally {
            DataProcess.setIgnoredErrors(new byte[]{});
            currentPage = null;
            NetworkMonitor.getInstance().setMonitoring(true);
            PrintLog.info(PrintTaskV1.class.getSimpleName(), "cancelJob", "end");
        }


    }

    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        // Marks endState 1 before the shared end-of-job handling in the base class runs.
        this.endState = 1;
        return super.endJob(outputStream, inputStream, callback);
    }

    @Override
    public void printPage() {
        // A job in state 0 is started first, and only state 1 goes on to send. Inside printLock
        // the steps run in this order: confirm the previous send, open the page, prepare the data,
        // announce the remaining copy count, send, wait for buffer space, then count copies until
        // the page finishes. A PrinterException sets state 4 and goes to handleException instead
        // of propagating.
        PrintLog.info(PrintTaskV1.class.getSimpleName(), "printPage", "begin");
        try {
            NetworkMonitor.getInstance().setMonitoring(false);
            DataProcess.setIgnoredErrors(new byte[]{10});
            int tmpState = state.get();
            if (tmpState == 0) {
                startPrint();
            }
            tmpState = state.get();
            if (tmpState == 1) {
                synchronized (printLock) {
                    checkSendResult();
                    sendPageStart();
                    prepareData(dataHolder);
                    startPage(currentPage.remain);
                    sendPrintData(dataHolder);
                    waitForBuffer();
                    waitProgressResponse();
                    tmpState = state.get();
                    // In states 2 and 3 the lock is released for up to 10 ms, so a thread blocked
                    // on printLock, such as cancelJob, can take it.
                    if (tmpState == 2 || tmpState == 3) {
                        try {
                            printLock.wait(10);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (JCPrinter.PrinterException e) {
            state.set(4);
            handleException(e);
        } finally {
            // Wakes any thread waiting on printLock, whether the page succeeded or failed.
            synchronized (printLock) {
                printLock.notifyAll();
            }
            PrintLog.info(PrintTaskV1.class.getSimpleName(), "printPage", "end");
        }
    }


    @Override
    public void sendPageStart() {
        // Any nonzero reply to the page-start command sets state 4 and throws 5637.
        int sendFlag = DataSend.printPageStartInstructionSend(printHandle, printerId, 0x10, callback);
        if (sendFlag != 0) {
            state.set(4);
            throw new JCPrinter.PrinterException(5637);
        }
        PrintLog.debug("D11PrintTask", "sendPageStart", "页开始成功");
    }

    public void checkSendResult() {
        // Only -3 and -1 count as failures: -3 is thrown with its own value and -1 as
        // communication error 5632; any other result lets the page go on.
        int sendFlag = sendCheck(printData, printHandle, printerId, this.callback);
        if (sendFlag == -3) {
            throw new JCPrinter.PrinterException(sendFlag);
        }
        if (sendFlag == -1) {
            throw new JCPrinter.PrinterException(5632);
        }
    }

    /**
     * 发送数据进度等待响应
     */
    public final void waitProgressResponse() {
        PrintLog.info(PrintTaskV1.class.getSimpleName(), "waitProgressResponse", "begin");
        // Each pass holds printLock and counts exactly one copy when a positive page number
        // arrives, whatever its value. The 10 ms wait releases the lock between reads, and the
        // loop ends once the page is finished or cleared, or the state leaves 1.
        while (currentPage != null && !currentPage.isFinished() && state.get() == 1) {
            synchronized (printLock) {
                if (readPrintQuantity(printerId) > 0) {
                    currentPage.decrementRemain();
                    PrintLog.info(PrintTaskV1.class.getSimpleName(), "waitProgressResponse", "onProgress:" + currentPage.getProgress());
                    onProgress(currentPage.getPageIndex(), currentPage.getProgress());
                }
                try {
                    printLock.wait(10);
                } catch (InterruptedException e) {
                    // 通常不应忽略 InterruptedException，这里仅保留中断状态
                    Thread.currentThread().interrupt();
                }
            }
        }
        PrintLog.info(PrintTaskV1.class.getSimpleName(), "waitProgressResponse", "end");
    }

    /**
     * Polls available() every 10 ms while n is 0 and the state is not 4, so a nonzero n passed in
     * returns at once. Starting from 0, it throws 5644 after more than 1000 polls, about ten
     * seconds. An interrupt restores the thread's flag and surfaces as InterruptedIOException.
     */
    public final void waitAvailable(InputStream inputStream, int waitTime, int n) throws IOException {
        while (n == 0 && state.get() != 4) {
            n = inputStream.available();
            waitTime++;
            try {
                if (waitTime > 1000) {
                    throw new JCPrinter.PrinterException(5644);
                }
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
        }
    }

    /**
     * 解析页码
     *
     * @param printResult 接收的数据
     * @return 页码，解析失败返回 -1
     */
    public int checkPrintQuantity(byte[] printResult) {
        PrintLog.debug("D11PrintTask", "checkPrintQuantity", "SDK-功能测试-解析页码数据-数据为:" + ByteUtil.toHexLog(printResult));
        int quantity = -1;
        int tmp;
        // 找出数据中正确的头所在位置
        int position = indexOfBytes(printResult, PrintConstants.PAGE_HEADER, 0, printResult.length);
        if (position != -1) {
            tmp = position + 5;
            // 匹配计算数据有效性——————高八位+低八位
            if (tmp < printResult.length) {
                quantity = 256 * ByteUtil.byte2int(printResult[position + 4]) + ByteUtil.byte2int(printResult[tmp]);
            }
        }
        PrintLog.debug("D11PrintTask", "checkPrintQuantity", "SDK-功能测试-解析页码数据-解析完成页码为:" + quantity);
        return quantity;
    }

    /**
     * Double.parseDouble throws NumberFormatException for a version string that is not a number.
     */
    public int allowPrintClear(String deviceHardwareVersionNumber, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        // 硬件版本 3.0 及以上才发送该指令
        if (Double.parseDouble(deviceHardwareVersionNumber) >= 3.0D) {
            return DataSend.allowPrintClearInstructionSend(outputStream, inputStream, callback);
        } else {
            return 0;
        }
    }

    @Override
    public int indexOfBytes(byte[] data, byte[] pattern, int start, int end) {
        // Returns the first index from start where the pattern occurs, or -1 for null or empty
        // input. end is capped at data.length, and a candidate at i is compared only when i +
        // pattern.length < end: in 5 bytes, a 2-byte pattern at index 3 gives -1.
        if (data == null || pattern == null || data.length == 0 || pattern.length == 0) {
            return -1;
        } else {
            if (end > data.length) {
                end = data.length;
            }
            for (int i = start; i < end; i++) {
                if (data[i] == pattern[0] && pattern.length + i < end) {
                    int j = 1;
                    while (j < pattern.length && data[i + j] == pattern[j]) {
                        ++j;
                    }
                    if (j == pattern.length) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * 结束打印并且等待页码抛出。
     *
     * @param outputStream 输出流 {@link java.io.OutputStream}
     * @param inputStream  输入流 {@link java.io.InputStream}
     * @return true：正常结束，false：异常结束
     * @throws InterruptedException 等待被中断
     */
    public boolean endPrintWaitPage(OutputStream outputStream, InputStream inputStream) throws InterruptedException {
        // Works in two phases. It first sends the cancel command up to twice and stops early when
        // a WAIT_HEADER reply with 0xD0 has 1 at offset 4; a failed cancel is only logged. It then
        // sends the end command up to 100 times, 100 ms apart, until an END_HEADER reply with 0xF4
        // has 1 at offset 4. In both phases a PAGE_HEADER reply with 0xE0 counts one more printed
        // copy on currentPage.
        PrintLog.info("D11PrintTask", "endPrintWaitPage", "begin");
        boolean cancel = false;
        for (int i = 0; i < 2; i++) {
            byte[] data = DataSend.printCancelInstructionSendWaitPageNumber(outputStream, inputStream);
            if (data != null) {
                int position = indexOfBytes(data, PrintConstants.PAGE_HEADER, 0, data.length);
                if (position != -1 && data[position] == 0x55 &&
                        data[position + 1] == 0x55) {
                    if (data[position + 2] == (byte) 0xE0) {
                        currentPage.decrementRemain();
                        PrintLog.info("D11PrintTask", "endPrintWaitPage", "onProgress:" + currentPage.getProgress());
                        onProgress(currentPage.getPageIndex(),
                                currentPage.getProgress());
                    }
                }
                int position2 = indexOfBytes(data, PrintConstants.WAIT_HEADER, 0, data.length);
                if (position2 != -1) {
                    try {
                        if (data[position2] == 0x55 &&
                                data[position2 + 1] == 0x55 && data[position2 + 2] == (byte) 0xD0) {
                            if (data[position2 + 4] == 1) {
                                cancel = true;
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

            }

        }
        if (!cancel) {
            PrintLog.info("D11PrintTask", "endPrintWaitPage", "取消失败:");
        }
        boolean finish = false;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            byte[] data = DataSend.printEndInstructionSendWaitPageNumber(outputStream, inputStream);
            if (data != null) {
                int position = indexOfBytes(data, PrintConstants.PAGE_HEADER, 0, data.length);
                if (position != -1 && data[position] == 0x55 &&
                        data[position + 1] == 0x55) {
                    if (data[position + 2] == (byte) 0xE0) {
                        currentPage.decrementRemain();
                        PrintLog.info("D11PrintTask", "endPrintWaitPage", "onProgress:" + currentPage.getProgress());
                        onProgress(currentPage.getPageIndex(),
                                currentPage.getProgress());
                    }
                }
                int position2 = indexOfBytes(data, PrintConstants.END_HEADER, 0, data.length);
                if (position2 != -1 && data[position2] == 0x55 &&
                        data[position2 + 1] == 0x55 && data[position2 + 2] == (byte) 0xF4) {
                    if (data[position2 + 4] == 1) {
                        finish = true;
                        break;
                    }
                }

            }
        }
        // If the end is not confirmed after all 100 tries, the callback gets 5632 unless the state
        // is already 4, and false is returned.
        if (!finish) {
            PrintLog.info("D11PrintTask", "endPrintWaitPage", "end");
            if (state.get() != 4) {
                this.callback.onError(5632, this.state.get());
            }
            return false;
        } else {
            PrintLog.info("D11PrintTask", "endPrintWaitPage", "end");
            return true;
        }
    }


    /**
     * 获取两侧裁切区域
     *
     * @return {0, 裁切量, 0, 裁切量}，无需裁切时全为 0
     */
    @Override
    public int[] getCuttingArea(int labelType, int loadMode, double paperWidth, double paperLen) {
        // Paper width and length are cut to whole numbers before BitmapFileUtils computes the trim
        // for both sides against a print width of 96. The trim fills the second and fourth slots,
        // and a trim of 0 or less gives all zeros.
        int tmp = BitmapFileUtils.getTrimming(loadMode, (int) paperWidth, (int) paperLen,
                    BitmapFileUtils.CUTTING_POSITION_BOTH_SIDES, getPrintWidth());
        if (tmp > 0) {
            return new int[]{0, tmp, 0, tmp};
        }
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public int getPrintWidth() {
        return 96;
    }

    @Override
    public float getPrintDensity() {
        return 8f;
    }

    @Override
    public void setTotalQuantityOfPrints(int totalQuantityOfPrints) {
    }
}
