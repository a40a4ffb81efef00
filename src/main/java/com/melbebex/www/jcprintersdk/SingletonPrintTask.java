/*
 * Streams print data to the printer one row at a time, pacing the writes by printer feedback. For
 * each BlockRow, sendPrintData waits until sendReady is set or enough spare packet room is
 * reported, and it honours pause and stop states. It then writes the row's bytes under
 * DataSend.sendDataLock, either whole or in subPacketSize chunks. sendPrintDataRetry then polls
 * DataCheck for that row's status and rewrites the row on request. The pacing state it reads is
 * inherited, and the wait loops end only when that state changes.
 */
package com.melbebex.www.jcprintersdk;

import android.os.SystemClock;

import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SingletonPrintTask extends PrintTaskB21C2BZX{
    /**
     * Lazily created instance shared by all getInstance2 callers; volatile lets the double-checked
     * lock below publish a fully built object.
     */
    public static volatile SingletonPrintTask instance2 = null;

    public SingletonPrintTask (){}

    /**
     * The outer null check keeps later calls lock-free, and the second check inside the lock stops
     * two racing threads from each creating an instance.
     */
    public static SingletonPrintTask getInstance2(){
        if (instance2 == null){
            synchronized (SingletonPrintTask.class){
                if (instance2 == null){
                    instance2 =  new SingletonPrintTask();
                }
            }
        }
        return instance2;
    }


    @Override
    public int sendPrintDataRetry(int printWidth, PrintDataHolder.BlockRow blockRow) {
        int counter = 0;
        int maxTimes = 10;
        while (counter < maxTimes) {
            int cmdCheckStatus = DataCheck.printCheckDataDataResend(outputStream, inputStream, printWidth, printState.get() == 0);
            PrintLog.info("B203PrintTask", "sendPrintData", "result:" + cmdCheckStatus);
            // 1: data accepted, 3: the printer asks for the row again
            if (cmdCheckStatus == 1) {
                return 1;
            } else if (cmdCheckStatus == 3) {
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    for (PrintDataHolder.DataBlock dataBlock : blockRow.blocks) {
                        byteArrayOutputStream.write(dataBlock.bytes);
                    }
                    byte[] allData = byteArrayOutputStream.toByteArray();
                    PrintLog.debug(DataSend.class.getSimpleName(), "writeData", "    allData length:" + allData.length + "     " + String.format("SDK测试-send data %s", ByteUtil.toHexLog(allData)));
                    if (packetSplitMode == 0) {
                        outputStream.write(allData);
                    } else {
                        // A zero subPacketSize is replaced by 200 in the shared field, which also
                        // guards the division below. Chunk count is the ceiling of length over
                        // size: 450 bytes in 200-byte chunks gives 3 writes covering 0 to 200, 200
                        // to 400 and 400 to 450.
                        if (subPacketSize == 0) subPacketSize = 200;
                        int len = (int) Math.ceil(allData.length / (float) subPacketSize);
                        for (int i = 0; i < len; i++) {
                            int start = i * subPacketSize;
                            int end = (i + 1) * subPacketSize > allData.length ? allData.length : (i + 1) * subPacketSize;
                            byte[] tempbytes = Arrays.copyOfRange(allData, start, end);
                            PrintLog.debug(DataSend.class.getSimpleName(), "writeData", "    sendData length:" + tempbytes.length + "     " + String.format("SDK测试-send data %s", ByteUtil.toHexLog(tempbytes)));
                            outputStream.write(tempbytes);
                            SystemClock.sleep(1);
                        }
                    }
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            counter++;
        }

       throw new JCPrinter.PrinterException(1539);
    }


    @Override
    public void sendPrintData(PrintDataHolder printDataHolder) {
        int pageWidth = printDataHolder.width;
        PrintLog.debug("B203PrintTask", "sendPrintData", "pageHeight is " + pageWidth);

        //当前已经发送包的序号，序号从1开始
        int sendPacket = 1;
        // Each BlockRow is sent as one packet, and only after the wait below lets it through.
        for (PrintDataHolder.BlockRow blockRow : printDataHolder.blocks) {
            while (true) {
                try {
                    // Stop states 0, 3 and 4, or instructionState 0, end the whole send. A set
                    // sendReady lets the row go at once. Otherwise waitProgress(false) runs, and
                    // the row goes when sparePacket exceeds the row's block count, packetSize or
                    // the page width; if not, the thread sleeps up to about 155 ms and checks
                    // again.
                    while (true) {
                        // states 0, 3 and 4 stop sending
                        if (printState.get() == 0 || printState.get() == 3 || printState.get() == 4 || instructionState == 0) {
                            PrintLog.debug("B203PrintTask", "sendPrintData", "state： " + printState.get());
                            return;
                        }
                        if (sendReady) break;
                        if (printState.get() == 0 || printState.get() == 3 || printState.get() == 4) {
                            PrintLog.debug("B203PrintTask", "sendPrintData", "state： " + printState.get());
                            return;
                        }
                        PrintLog.debug("B203PrintTask", "sendPrintData", "空间 " + sparePacket);
                        waitProgress(false);
                        if (sparePacket > blockRow.blocks.length || sparePacket > packetSize || sparePacket > printDataHolder.width) {
                            break;
                        }
                        //长度不够，等等等。。。。。。
                        PrintLog.debug("B203PrintTask", "sendPrintData", "空间不足 " + sparePacket);
                        Thread.sleep(100);
                        synchronized (waitLock) {
                            waitLock.wait(5);
                        }
                        Thread.sleep(50);
                    }
                } catch (InterruptedException e) {
                    // An interrupt restarts the wait from the top instead of sending the row.
                    e.printStackTrace();
                    continue;
                }
                // Pause: the row is held while pauseMode and printState are both 2 and
                // instructionState is not 0, polling about every 105 ms; interrupts here are only
                // logged.
                while (pauseMode == 2 && printState.get() == 2 && instructionState != 0) {
                    try {
                        Thread.sleep(100);
                        synchronized (waitLock) {
                            waitLock.wait(5);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    PrintLog.debug("B203PrintTask", "sendPrintData", "暂停等待中： " + printState.get());
                }
                // Stop states are checked again after a pause, so a cancel that arrives during the
                // pause sends nothing more.
                if (printState.get() == 0 || printState.get() == 3 || printState.get() == 4) {
                    PrintLog.debug("B203PrintTask", "sendPrintData", "state： " + printState.get());
                    return;
                }
                break;
            }
            // sendReady is cleared before writing, so the next row must wait for it to be set
            // again or for spare room.
            sendReady = false;
            // Holding the lock across the write and the status polls keeps any other code that
            // synchronises on DataSend.sendDataLock from writing between this row and its check.
            synchronized (DataSend.sendDataLock) {
                try {
                    PrintLog.debug("B203PrintTask", "sendPrintData", "生成包数据前： ");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    for (PrintDataHolder.DataBlock dataBlock : blockRow.blocks) {
                        byteArrayOutputStream.write(dataBlock.bytes);
                    }
                    PrintLog.debug("B203PrintTask", "sendPrintData", "生成包数据后： ");
                    byte[] allData = byteArrayOutputStream.toByteArray();
                    PrintLog.debug(DataSend.class.getSimpleName(), "writeData", "    allData length:" + allData.length + "     " + String.format("SDK测试-send data %s", ByteUtil.toHexLog(allData)));
                    // Uses the same chunking as sendPrintDataRetry.
                    if (packetSplitMode == 0) {
                        outputStream.write(allData);
                    } else {
                        if (subPacketSize == 0) subPacketSize = 200;
                        int count = (allData.length + subPacketSize - 1) / subPacketSize;//定义变量：总包数
                        int len = (int) Math.ceil(allData.length / (float) subPacketSize);
                        for (int i = 0; i < len; i++) {
                            int start = i * subPacketSize;
                            int end = (i + 1) * subPacketSize > allData.length ? allData.length : (i + 1) * subPacketSize;
                            byte[] tempbytes = Arrays.copyOfRange(allData, start, end);
                            PrintLog.debug(DataSend.class.getSimpleName(), "writeData", "start:" + start + "  end:" + end + "    sendData. length:" + tempbytes.length + "     " + String.format("SDK测试-send data %s", ByteUtil.toHexLog(tempbytes)));
                            outputStream.write(tempbytes);
                            SystemClock.sleep(1);
                        }
                    }
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    // A failed write is logged, and the status poll still runs.
                    e.printStackTrace();
                }
                //当需要发送的宽度小于包大小时，最后一包用页面高度，单独一包不超过包大小，取最大的一包
                int sendPacketHeight = pageWidth < packetSize ? printDataHolder.width : (sendPacket * packetSize);
                //还可以发送的包数减少
                sparePacket -= packetSize;
                // The height reported to the check grows by packetSize per row until the remaining
                // width drops below packetSize, then jumps to the full width. For width 500 and
                // packetSize 200, the rows report 200, 400 and then 500 as the remaining width
                // goes 500, 300 and 100. sparePacket has already been lowered by packetSize before
                // this check.
                PrintLog.debug("B203PrintTask", "sendPrintData", "sparePacket is " + sparePacket + " packetsize:" + packetSize + "   maxPacket:" + maxPacket);
                int sendStatus = sendPrintDataRetry(sendPacketHeight, blockRow);
                // The override above either returns 1 or throws, so the remaining width shrinks
                // after each row that gets through.
                if (sendStatus == 1) {
                    //剩下的高度减少，单独一包不超过包大小
                    pageWidth = pageWidth - packetSize;
                }
                //序号增加
                sendPacket++;
            }
        }
    }

}
