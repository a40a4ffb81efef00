/*
 * Background thread that watches a printer connection until it is stopped or lost, and reports
 * loss through the Callback. run does work only if the connection is already up.
 * createHeartBeatSocket then picks a mode from commandCode: for some codes it only polls the link
 * through DataSend.getConnectData, and for all others it sends heartbeatPacket and scans the reply
 * for matching frames. Both loops sleep 2 seconds per pass, do no I/O while NetworkMonitor reports
 * the network unavailable, and end once running is false. Because running starts false,
 * setRunning(true) must be called before start, or the loops exit at once.
 */
package com.melbebex.www.jcprintersdk;

import android.os.SystemClock;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;

import java.io.IOException;
import java.util.Arrays;

public class HeartbeatThread extends Thread {
    public PrinterConnection connection;
    public byte[] heartbeatPacket;
    public int commandCode;

    public boolean isRunning() {
        return running;
    }

    /**
     * Volatile because the loops on this thread read it while setRunning may clear it from another
     * thread; a cleared flag stops the loop at its next check, after the current sleep.
     */
    public volatile boolean running;
    public Callback callback;

    /**
     * Counts heartbeat passes in a row with no matched frame; a matched frame or a reply with any
     * non-zero byte resets it, and it keeps its value across passes.
     */
    public int failureCount = 0;

    public HeartbeatThread(PrinterConnection printerConnection, Callback callback, byte[] heartbeatPacket, int commandCode) {
        this.callback = callback;
        this.connection = printerConnection;
        this.heartbeatPacket = heartbeatPacket;
        this.commandCode = commandCode;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Polls every 2 seconds. An empty or all-zero reply, a PrinterException, or a dropped
     * connection each stop the loop and report onDisConnect; while the network is unavailable it
     * only sleeps again.
     */
    public final void listenSocketConnection() {
        while (running) {
            SystemClock.sleep(2000);
            if (NetworkMonitor.getInstance().isAvailable()) {
                if (connection.isConnected()) {
                    try {
                        byte[] bData = DataSend.getConnectData(connection.getOutputStream(), connection.getInputStream());
                        boolean noResponse = true;
                        // A zero-length reply also leaves noResponse true, so it is treated as no
                        // response.
                        for (byte bEach : bData) {
                            if (bEach != 0) {
                                noResponse = false;
                                break;
                            }
                        }
                        if (noResponse) {
                            setRunning(false);
                            PrintLog.info(HeartbeatThread.class.getSimpleName(),"listenSocketConnection", "onDisConnect for no response");
                            callback.onDisConnect();
                        }
                    } catch (JCPrinter.PrinterException e) {
                        if (callback != null) {
                            setRunning(false);
                            PrintLog.info(HeartbeatThread.class.getSimpleName(),"listenSocketConnection", "onDisConnect for exception");
                            callback.onDisConnect();
                        }
                    }
                } else {
                    //连接断开
                    setRunning(false);
                    callback.onDisConnect();
                    break;
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // If the connection is already down, the thread ends without any callback.
        if (connection.isConnected()) {
            createHeartBeatSocket(callback);
        }
    }

    /**
     * Codes 256, 257, 258, 260 and 262 only listen to the link; every other code sends heartbeats.
     * Once either loop returns, running is cleared. IOException or InterruptedException reports
     * onDisConnect on the argument; any other exception is logged and reported only if the
     * argument is non-null. The heartbeat-timeout path in sendHeartBeat reports through the field
     * instead.
     */
    public final void createHeartBeatSocket(Callback callback) {
        //部分指令类型只监听连接状态，其余发送心跳包
        try {
            if (commandCode == 256
                    || commandCode == 260
                    || commandCode == 262
                    || commandCode == 257
                    || commandCode == 258) {
                listenSocketConnection();
            } else {
                //发送心跳包
                sendHeartBeat(callback);
            }
            //设置状态为停止态
            running = false;
        } catch (IOException | InterruptedException e) {
            //设置状态为停止态
            this.running = false;
            callback.onDisConnect();
        } catch (Exception e) {
            PrintLog.debug("HeartbeatThread", "createHeartBeatSocket:", "exception:" + e.getMessage());
            this.running = false;
            if (callback != null) {
                callback.onDisConnect();
            }
        }
    }

    public final void sendHeartBeat(Callback callback) throws IOException, InterruptedException {
        //心跳包校验是否超时
        while (running) {
            // When the network is unavailable, the pass skips straight to the sleep and
            // failureCount is left unchanged.
            if (NetworkMonitor.getInstance().isAvailable()) {
                //连接是否存在
                if (!connection.isConnected()) {
                    running = false;
                    PrintLog.debug("HeartbeatThread", "sendHeartBeat", "回调onDisConnect");
                    callback.onDisConnect();
                    break;
                }
                //全零表示心跳包无返回数据
                byte[] emptyResponse = new byte[40];
                byte[] resultByte = new byte[40];
                byte[] bData = DataSend.repeatRequestAndTimeoutProcessingForHeart(connection.getOutputStream(), connection.getInputStream(), resultByte, heartbeatPacket);
                int byteLength = bData.length;
                if (Arrays.equals(bData, emptyResponse)) {
                    byteLength = 0;
                }
                boolean frameMatched = false;
                // Treats each index as a possible frame start. The byte at index+3 is a length,
                // and the frame ends at index+3+length+3; for example, bData[3]=5 gives end 11,
                // which needs at least 12 bytes. A frame matches when its first two bytes and its
                // last two bytes equal those of heartbeatPacket. One reply can hold several
                // matching frames.
                for (int index = 0; index < byteLength; index++) {
                    int indexPlusThree = index + 3;
                    if (indexPlusThree >= byteLength) {
                        break;
                    }
                    int end = indexPlusThree + (bData[indexPlusThree] & 0xFF) + 3;
                    if (end >= byteLength) {
                        continue;
                    }
                    if (heartbeatPacket[0] == bData[index] && heartbeatPacket[1] == bData[index + 1]
                            && heartbeatPacket[heartbeatPacket.length - 1] == bData[end]
                            && heartbeatPacket[heartbeatPacket.length - 2] == bData[end - 1]) {
                        frameMatched = true;
                        failureCount = 0;
                        // Byte index+2 picks the frame type. -35 (0xDD) hands the frame offset to
                        // DataCheck; -60 (0xC4) sets the shared static printerState to 0. It calls
                        // onPrinterIsFree only when the state changes, so repeated idle frames do
                        // not repeat the callback.
                        if (bData[index + 2] == -35) {
                            DataCheck.parsePrinterAdvancedData(commandCode, index, bData, callback);
                        } else if (bData[index + 2] == -60) {
                            if (PrintConstants.printerState != 0) {
                                PrintConstants.printerState = 0;
                                callback.onPrinterIsFree(PrintConstants.printerState);
                            }
                        }
                    }
                }
                // A non-zero reply that failed to match resets the count and waits 2 seconds more.
                // The count is checked before it is incremented, so with only empty replies it
                // reaches 5 after five passes, and the sixth pass stops the loop and calls
                // onHeartDisConnect.
                if (!frameMatched) {
                    //心跳超时处理
                    if (!Arrays.equals(bData, emptyResponse)) {
                        for (byte eachData : bData) {//表示心跳有回复消息，只是数据有异常，这时候假死次数要清零处理
                            if (eachData != 0) {
                                failureCount = 0;
                                Thread.sleep(2000);
                                break;
                            }
                        }
                    }
                    //心跳失败计数，达到5次时，触发断开处理
                    if (failureCount == 5) {
                        running = false;
                        PrintLog.debug("HeartbeatThread", "sendHeartBeat", "SDK-功能测试-心跳断开");
                        this.callback.onHeartDisConnect();
                    }
                    failureCount++;
                }
            }
            //心跳停顿2秒
            Thread.sleep(2000);
        }
    }
}
