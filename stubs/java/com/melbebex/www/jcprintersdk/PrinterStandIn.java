/*
 * Stands in for the label printer device itself, which a build or test run does not have: it sits at
 * the far end of SppConnection, answers the SDK's commands in the SDK's frame protocol the way a
 * printer with a genuine RFID consumable does, and keeps every page it receives so a run can see
 * what was printed. Part of the stand-in for the missing vendor (精臣) printer SDK.
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 打印机替身。用法：PrinterStandIn printer = PrinterStandIn.attach("AA:BB:CC:DD:EE:FF")，之后对该地址的
 * SppConnection连到它；printer.getPages()取得收到的页（含已打印份数）。
 * 公开字段是打印机的型号、版本、设置、状态与所装耗材，连接前后都可以改。
 */
public class PrinterStandIn {
    private static final Map<String, PrinterStandIn> ATTACHED = new HashMap<>();

    /** 每打一份所需时间（毫秒） */
    private static final int COPY_MILLIS = 30;

    public final String address;

    /** 型号，连接后SDK据此选驱动 */
    public volatile int printerType = 2560;
    /** 任务模式：0逐页查询，1打印机逐份上报，2协议V3回调取页 */
    public volatile int taskMode = 2;
    /** 连接时报告固件警告 */
    public volatile boolean firmwareWarning = false;
    /** 已被其它主机占用，连接时报告忙 */
    public volatile boolean busy = false;
    public volatile String softwareVersion = "5.12";
    public volatile String hardwareVersion = "5.01";
    public volatile String serialNumber = "PS2560000001";
    public volatile int areaCode = 1;

    /** 打印头宽度（点） */
    public volatile int headDots = 576;
    /** 缓存行数 */
    public volatile int bufferLines = 1200;
    /** 每包行数 */
    public volatile int packetLines = 128;
    /** 分包字节数，0为不分包 */
    public volatile int splitBytes = 512;

    public volatile int labelType = 1;
    public volatile int density = 3;
    public volatile int speed = 3;
    public volatile int printMode = 1;
    public volatile int language = 1;
    public volatile int autoShutdown = 2;
    public volatile int volume = 2;
    /** 电量档位0～4 */
    public volatile int electricity = 4;
    /** 1盒盖打开 */
    public volatile int coverOpen = 0;
    /** 1缺纸 */
    public volatile int paperOut = 0;

    /** 耗材RFID判定：DataCheck.RFID_GENUINE正品，RFID_UNRECOGNIZED无法识别，RFID_NO_TAG无标签 */
    public volatile int rfidTag = DataCheck.RFID_GENUINE;
    /** 耗材RFID标识，16位十六进制 */
    public volatile String rfidUuid = "8A1C0024F3B50001";
    public volatile String rfidBarCode = "6972842743589";
    public volatile String rfidBatchSerialNumber = "B2405180";
    /** 耗材总量（张） */
    public volatile int rfidAllPaperMetres = 500;
    /** 已用量，每打一份加1 */
    public volatile int rfidUsedPaperMetres = 0;
    public volatile int rfidConsumablesType = 1;

    private final List<Page> pages = new ArrayList<>();
    private final ArrayDeque<Page> printQueue = new ArrayDeque<>();
    private final byte[] rx = new byte[1024];
    private int rxLength;
    private Link link;
    private Page receiving;
    private int printedInJob;
    private boolean printing;
    private boolean freeNotice;

    private PrinterStandIn(String address) {
        this.address = address;
    }

    /**
     * 在地址上挂一台打印机替身（取代已挂的那台）
     */
    public static PrinterStandIn attach(String address) {
        PrinterStandIn printer = new PrinterStandIn(address);
        synchronized (ATTACHED) {
            ATTACHED.put(address.toUpperCase(Locale.US), printer);
        }
        return printer;
    }

    /**
     * 取下地址上的替身，已有连接被关闭
     */
    public static void detach(String address) {
        PrinterStandIn printer;
        synchronized (ATTACHED) {
            printer = ATTACHED.remove(address.toUpperCase(Locale.US));
        }
        if (printer != null) {
            printer.disconnect();
        }
    }

    /**
     * 地址上挂的替身，没有时为null
     */
    public static PrinterStandIn find(String address) {
        if (address == null) {
            return null;
        }
        synchronized (ATTACHED) {
            return ATTACHED.get(address.toUpperCase(Locale.US));
        }
    }

    /**
     * 收到的页，按收到顺序
     */
    public synchronized List<Page> getPages() {
        return Collections.unmodifiableList(new ArrayList<>(pages));
    }

    /**
     * 建立一条连接，之前的连接被关闭
     */
    synchronized Link connect() {
        if (link != null) {
            link.close();
        }
        rxLength = 0;
        receiving = null;
        link = new Link();
        Thread engine = new Thread(this::runEngine, "PrinterStandIn-" + address);
        engine.setDaemon(true);
        engine.start();
        return link;
    }

    private synchronized void disconnect() {
        if (link != null) {
            link.close();
        }
    }

    // ---------------- 收帧 ----------------

    private synchronized void receive(Link from, byte[] data, int off, int len) {
        if (from != link) {
            return;
        }
        for (int i = 0; i < len; i++) {
            if (rxLength == rx.length) {
                // 没有帧头的数据丢掉
                rxLength = 0;
            }
            rx[rxLength++] = data[off + i];
            parseFrames();
        }
    }

    private void parseFrames() {
        while (rxLength >= 2) {
            if (rx[0] != 0x55 || rx[1] != 0x55) {
                drop(1);
                continue;
            }
            if (rxLength < 4) {
                return;
            }
            int length = (rx[3] & 0xFF) + 7;
            if (rxLength < length) {
                return;
            }
            byte[] frame = new byte[length];
            System.arraycopy(rx, 0, frame, 0, length);
            drop(length);
            if (isValid(frame)) {
                handle(frame[2] & 0xFF, DataCheck.frameData(frame, 0));
            }
        }
    }

    private void drop(int n) {
        System.arraycopy(rx, n, rx, 0, rxLength - n);
        rxLength -= n;
    }

    private static boolean isValid(byte[] frame) {
        int n = frame.length;
        if (frame[n - 1] != (byte) 0xAA || frame[n - 2] != (byte) 0xAA) {
            return false;
        }
        byte check = (byte) (frame[2] ^ frame[3]);
        for (int i = 4; i < n - 3; i++) {
            check ^= frame[i];
        }
        return check == frame[n - 3];
    }

    // ---------------- 应答 ----------------

    private void handle(int cmd, byte[] data) {
        int value = data.length > 0 ? data[0] & 0xFF : 0;
        switch (cmd) {
            case PrintConstants.CMD_CONNECT:
                reply(cmd, busy ? 0 : firmwareWarning ? 4 : taskMode + 1);
                break;
            case PrintConstants.CMD_HEARTBEAT:
                reply(cmd, electricity, coverOpen, paperOut, rfidTag == DataCheck.RFID_NO_TAG ? 0 : 1, printing ? 1 : 0);
                if (freeNotice) {
                    freeNotice = false;
                    send(DataGenerator.frame(PrintConstants.FRAME_PRINTER_FREE, 0));
                }
                break;
            case PrintConstants.CMD_INFO:
                info(value);
                break;
            case PrintConstants.CMD_PRINTER_INFO:
                int[] sw = version(softwareVersion);
                int[] hw = version(hardwareVersion);
                reply(cmd, sw[0], sw[1], hw[0], hw[1], 0x01 | 0x02, printerType >> 8, printerType);
                break;
            case PrintConstants.CMD_RFID:
                rfid(cmd);
                break;
            case PrintConstants.CMD_RFID2:
                // 没装碳带
                reply(cmd, DataCheck.RFID_NO_TAG);
                break;
            case PrintConstants.CMD_HISTORY:
                history(cmd);
                break;
            case PrintConstants.CMD_SET_LABEL_TYPE:
                reply(cmd, accept(value >= 1 && value <= 5, () -> labelType = value));
                break;
            case PrintConstants.CMD_SET_DENSITY:
                reply(cmd, accept(value >= 1 && value <= 5, () -> density = value));
                break;
            case PrintConstants.CMD_SET_SPEED:
                reply(cmd, accept(value >= 1 && value <= 5, () -> speed = value));
                break;
            case PrintConstants.CMD_SET_LANGUAGE:
                reply(cmd, accept(value >= 1 && value <= 2, () -> language = value));
                break;
            case PrintConstants.CMD_SET_AUTO_SHUTDOWN:
                reply(cmd, accept(value >= 1 && value <= 4, () -> autoShutdown = value));
                break;
            case PrintConstants.CMD_SET_VOLUME:
                reply(cmd, accept(value <= 5, () -> volume = value));
                break;
            case PrintConstants.CMD_SET_POSITIONING:
            case PrintConstants.CMD_RESET:
                reply(cmd, 1);
                break;
            case PrintConstants.CMD_ALLOW_PRINT_CLEAR:
                printQueue.clear();
                receiving = null;
                reply(cmd, 1);
                break;
            case PrintConstants.CMD_PRINT_START:
                printQueue.clear();
                receiving = null;
                printedInJob = 0;
                reply(cmd, 1);
                break;
            case PrintConstants.CMD_PAGE_START:
                receiving = new Page();
                reply(cmd, 1);
                break;
            case PrintConstants.CMD_PAGE_SIZE:
                reply(cmd, pageSize(data) ? 1 : 0);
                break;
            case PrintConstants.CMD_LINE:
                line(data);
                break;
            case PrintConstants.CMD_BLANK_LINES:
                blankLines(data);
                break;
            case PrintConstants.CMD_CHECK_LINES:
                int received = receiving != null ? receiving.receivedLines : 0;
                reply(cmd, received >> 8, received);
                break;
            case PrintConstants.CMD_PAGE_END:
                reply(cmd, endPage() ? 1 : 0);
                break;
            case PrintConstants.CMD_PRINT_END:
                reply(cmd, printQueue.isEmpty() && !printing ? 1 : 0);
                break;
            case PrintConstants.CMD_CANCEL:
                printQueue.clear();
                receiving = null;
                reply(cmd, 1);
                break;
            case PrintConstants.CMD_STATUS:
                int spare = Math.max(0, bufferLines - pendingLines());
                int error = coverOpen != 0 ? 1 : paperOut != 0 ? 2 : 0;
                reply(cmd, printedInJob >> 8, printedInJob, printing ? 1 : 0, 0, spare >> 8, spare, error, 0);
                break;
            case PrintConstants.CMD_STATUS_DATA:
                reply(cmd, 0, 0, bufferLines >> 8, bufferLines, packetLines >> 8, packetLines,
                        splitBytes >> 8, splitBytes, splitBytes > 0 ? 1 : 0, 0);
                break;
            default:
                send(DataGenerator.frame(PrintConstants.FRAME_RESULT, 1));
                break;
        }
    }

    private void info(int key) {
        int cmd = PrintConstants.CMD_INFO;
        switch (key) {
            case PrintConstants.INFO_DENSITY:
                reply(cmd, key, density);
                break;
            case PrintConstants.INFO_SPEED:
                reply(cmd, key, speed);
                break;
            case PrintConstants.INFO_LABEL_TYPE:
                reply(cmd, key, labelType);
                break;
            case PrintConstants.INFO_PRINT_MODE:
                reply(cmd, key, printMode);
                break;
            case PrintConstants.INFO_LANGUAGE:
                reply(cmd, key, language);
                break;
            case PrintConstants.INFO_AUTO_SHUTDOWN:
                reply(cmd, key, autoShutdown);
                break;
            case PrintConstants.INFO_PRINTER_TYPE:
                reply(cmd, key, printerType >> 8, printerType);
                break;
            case PrintConstants.INFO_SOFTWARE_VERSION:
                int[] sw = version(softwareVersion);
                reply(cmd, key, sw[0], sw[1]);
                break;
            case PrintConstants.INFO_ELECTRICITY:
                reply(cmd, key, electricity);
                break;
            case PrintConstants.INFO_BLUETOOTH_ADDRESS:
                String[] parts = address.split(":");
                int[] mac = new int[parts.length + 1];
                mac[0] = key;
                for (int i = 0; i < parts.length; i++) {
                    mac[i + 1] = Integer.parseInt(parts[i], 16);
                }
                reply(cmd, mac);
                break;
            case PrintConstants.INFO_SN:
                byte[] sn = serialNumber.getBytes(StandardCharsets.US_ASCII);
                byte[] snData = new byte[sn.length + 1];
                snData[0] = (byte) key;
                System.arraycopy(sn, 0, snData, 1, sn.length);
                send(DataGenerator.frame(cmd + PrintConstants.REPLY_OFFSET, snData));
                break;
            case PrintConstants.INFO_HARDWARE_VERSION:
                int[] hw = version(hardwareVersion);
                reply(cmd, key, hw[0], hw[1]);
                break;
            case PrintConstants.INFO_AREA_CODE:
                reply(cmd, key, areaCode >> 8, areaCode);
                break;
            default:
                send(DataGenerator.frame(PrintConstants.FRAME_RESULT, 1));
                break;
        }
    }

    private void rfid(int cmd) {
        if (rfidTag == DataCheck.RFID_NO_TAG) {
            reply(cmd, DataCheck.RFID_NO_TAG);
            return;
        }
        byte[] barcode = rfidBarCode.getBytes(StandardCharsets.US_ASCII);
        byte[] serial = rfidBatchSerialNumber.getBytes(StandardCharsets.US_ASCII);
        byte[] data = new byte[1 + 8 + 1 + barcode.length + 1 + serial.length + 5];
        int off = 0;
        data[off++] = (byte) rfidTag;
        off = putUuid(data, off);
        data[off++] = (byte) barcode.length;
        System.arraycopy(barcode, 0, data, off, barcode.length);
        off += barcode.length;
        data[off++] = (byte) serial.length;
        System.arraycopy(serial, 0, data, off, serial.length);
        off += serial.length;
        data[off++] = (byte) (rfidAllPaperMetres >> 8);
        data[off++] = (byte) rfidAllPaperMetres;
        data[off++] = (byte) (rfidUsedPaperMetres >> 8);
        data[off++] = (byte) rfidUsedPaperMetres;
        data[off] = (byte) rfidConsumablesType;
        send(DataGenerator.frame(cmd + PrintConstants.REPLY_OFFSET, data));
    }

    private void history(int cmd) {
        if (rfidTag == DataCheck.RFID_NO_TAG) {
            reply(cmd, 0);
            return;
        }
        byte[] data = new byte[11];
        data[0] = 1;
        putUuid(data, 1);
        data[9] = (byte) (rfidUsedPaperMetres >> 8);
        data[10] = (byte) rfidUsedPaperMetres;
        send(DataGenerator.frame(cmd + PrintConstants.REPLY_OFFSET, data));
    }

    private int putUuid(byte[] data, int off) {
        for (int i = 0; i < 8; i++) {
            data[off++] = (byte) Integer.parseInt(rfidUuid.substring(i * 2, i * 2 + 2), 16);
        }
        return off;
    }

    // ---------------- 页数据 ----------------

    private boolean pageSize(byte[] data) {
        if (receiving == null || data.length < 6) {
            return false;
        }
        int lines = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        int dots = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        int copies = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
        if (lines <= 0 || dots <= 0 || dots > headDots || copies <= 0) {
            return false;
        }
        receiving.size(lines, dots, copies);
        return true;
    }

    private void line(byte[] data) {
        if (receiving == null || receiving.bits == null || data.length < 3) {
            return;
        }
        int start = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        int repeat = data[2] & 0xFF;
        int lineBytes = receiving.lineBytes();
        for (int r = 0; r < repeat; r++) {
            int lineIndex = start + r;
            if (lineIndex >= receiving.lines) {
                break;
            }
            System.arraycopy(data, 3, receiving.bits, lineIndex * lineBytes, Math.min(lineBytes, data.length - 3));
        }
        receiving.receivedLines = Math.max(receiving.receivedLines, Math.min(start + repeat, receiving.lines));
    }

    private void blankLines(byte[] data) {
        if (receiving == null || receiving.bits == null || data.length < 3) {
            return;
        }
        int start = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        int count = data[2] & 0xFF;
        receiving.receivedLines = Math.max(receiving.receivedLines, Math.min(start + count, receiving.lines));
    }

    private boolean endPage() {
        Page page = receiving;
        receiving = null;
        if (page == null || page.bits == null) {
            return false;
        }
        pages.add(page);
        printQueue.add(page);
        notifyAll();
        return true;
    }

    private int pendingLines() {
        int lines = receiving != null ? receiving.receivedLines : 0;
        for (Page page : printQueue) {
            lines += page.lines;
        }
        return lines;
    }

    // ---------------- 打印 ----------------

    /**
     * 逐份打印队列中的页；任务模式1时每打完一份上报累计份数
     */
    private void runEngine() {
        Link own;
        synchronized (this) {
            own = link;
        }
        try {
            while (true) {
                synchronized (this) {
                    while (printQueue.isEmpty() && own.open) {
                        if (printing) {
                            printing = false;
                            freeNotice = true;
                        }
                        wait();
                    }
                    if (!own.open) {
                        return;
                    }
                    printing = true;
                }
                Thread.sleep(COPY_MILLIS);
                synchronized (this) {
                    Page page = printQueue.peek();
                    // 盒盖打开或缺纸时不出纸，页留在队列里等用户处理
                    if (page == null || !own.open || coverOpen != 0 || paperOut != 0) {
                        continue;
                    }
                    page.printedCopies++;
                    printedInJob++;
                    if (rfidTag != DataCheck.RFID_NO_TAG) {
                        rfidUsedPaperMetres++;
                    }
                    if (page.printedCopies >= page.copies) {
                        printQueue.poll();
                    }
                    if (taskMode == 1) {
                        send(DataGenerator.frame(PrintConstants.FRAME_PAGE_PRINTED, printedInJob >> 8, printedInJob));
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void reply(int cmd, int... data) {
        send(DataGenerator.frame(cmd + PrintConstants.REPLY_OFFSET, data));
    }

    private void send(byte[] frame) {
        if (link != null) {
            link.input.push(frame);
        }
    }

    private static int accept(boolean valid, Runnable apply) {
        if (valid) {
            apply.run();
            return 1;
        }
        return 0;
    }

    private static int[] version(String version) {
        String[] parts = version.split("\\.");
        int major = Integer.parseInt(parts[0]);
        int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return new int[]{major, minor};
    }

    /**
     * 收到的一页
     */
    public static final class Page {
        private int lines;
        private int dots;
        private int copies;
        private int receivedLines;
        private volatile int printedCopies;
        private byte[] bits;

        private void size(int lines, int dots, int copies) {
            this.lines = lines;
            this.dots = dots;
            this.copies = copies;
            this.bits = new byte[lines * lineBytes()];
        }

        private int lineBytes() {
            return (dots + 7) / 8;
        }

        /** 行数（走纸方向） */
        public int getLines() {
            return lines;
        }

        /** 每行点数（打印头方向） */
        public int getDots() {
            return dots;
        }

        /** 要求的份数 */
        public int getCopies() {
            return copies;
        }

        /** 已打印份数 */
        public int getPrintedCopies() {
            return printedCopies;
        }

        /**
         * 第line行第dot点是否为黑
         */
        public boolean isBlack(int dot, int line) {
            return (bits[line * lineBytes() + dot / 8] & (0x80 >> (dot % 8))) != 0;
        }

        /**
         * 黑点总数
         */
        public int getBlackDots() {
            int count = 0;
            for (byte b : bits) {
                count += Integer.bitCount(b & 0xFF);
            }
            return count;
        }

        /**
         * 页图像：宽为每行点数，高为行数
         */
        public Bitmap toBitmap() {
            int[] pixels = new int[dots * lines];
            for (int y = 0; y < lines; y++) {
                for (int x = 0; x < dots; x++) {
                    pixels[y * dots + x] = isBlack(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, dots, lines, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * 一条连接：SDK从getInputStream读打印机应答，往getOutputStream写指令
     */
    public final class Link {
        private final HostInput input = new HostInput();
        private final OutputStream output = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (!open) {
                    throw new IOException("printer connection closed");
                }
                // Bytes are parsed and answered on the writing thread, so each reply is already in
                // the input stream when write returns, whereas over a real Bluetooth link the
                // answer arrives some time after the write.
                receive(Link.this, b, off, len);
            }
        };
        private volatile boolean open = true;

        public InputStream getInputStream() {
            return input;
        }

        public OutputStream getOutputStream() {
            return output;
        }

        public boolean isOpen() {
            return open;
        }

        public void close() {
            open = false;
            input.close();
            synchronized (PrinterStandIn.this) {
                PrinterStandIn.this.notifyAll();
            }
        }
    }

    /**
     * 打印机发往主机的数据
     */
    private static final class HostInput extends InputStream {
        private byte[] buffer = new byte[256];
        private int start;
        private int end;
        private boolean closed;

        synchronized void push(byte[] data) {
            if (closed) {
                return;
            }
            if (end + data.length > buffer.length) {
                byte[] grown = new byte[Math.max(buffer.length * 2, end - start + data.length)];
                System.arraycopy(buffer, start, grown, 0, end - start);
                end -= start;
                start = 0;
                buffer = grown;
            }
            System.arraycopy(data, 0, buffer, end, data.length);
            end += data.length;
            notifyAll();
        }

        @Override
        public synchronized int available() {
            return end - start;
        }

        @Override
        public synchronized int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) {
                return 0;
            }
            while (start == end && !closed) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException();
                }
            }
            if (start == end) {
                return -1;
            }
            int n = Math.min(len, end - start);
            System.arraycopy(buffer, start, b, off, n);
            start += n;
            return n;
        }

        @Override
        public synchronized void close() {
            closed = true;
            notifyAll();
        }
    }
}
