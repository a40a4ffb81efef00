/*
 * Stand-in for the vendor serial-port class of the H941 RFID module (a JNI class no registry
 * serves, for a device this build does not have). Its streams behave like an open port with
 * nothing attached: writes are dropped and reads time out with no data, unless a run attaches a
 * stand-in peer with SerialPort.setPeer(peer), which answers what is written.
 */
package cn.lanletix.serialport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 串口
 */
public class SerialPort {

    /**
     * 串口另一端的设备替身：收到写入的字节，返回要应答的字节（null表示不应答）
     */
    public interface Peer {
        byte[] answer(byte[] written);
    }

    /** 读超时（毫秒）：无数据时read在此后返回0 */
    private static final long READ_TIMEOUT_MS = 50;

    private static volatile Peer peer;

    private final PortInputStream inputStream = new PortInputStream();
    private final PortOutputStream outputStream = new PortOutputStream();
    private volatile boolean powered;

    /**
     * 打开串口（设备号、波特率、标志）；此替身总能打开
     */
    public SerialPort(int port, int baudRate, int flags) throws SecurityException, IOException {
    }

    /**
     * 接上（或用null断开）串口另一端的设备替身
     */
    public static void setPeer(Peer newPeer) {
        peer = newPeer;
    }

    /**
     * RFID模块上电
     */
    public void rfid_poweron() {
        powered = true;
    }

    /**
     * RFID模块断电
     */
    public void rfid_poweroff() {
        powered = false;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * 读端：缓存设备替身的应答；无数据时等待READ_TIMEOUT_MS后返回0，关闭后返回-1
     */
    private final class PortInputStream extends InputStream {
        private byte[] buffer = new byte[0];
        private int position;
        private boolean closed;

        synchronized void feed(byte[] data) {
            byte[] merged = Arrays.copyOf(Arrays.copyOfRange(buffer, position, buffer.length),
                    buffer.length - position + data.length);
            System.arraycopy(data, 0, merged, buffer.length - position, data.length);
            buffer = merged;
            position = 0;
            notifyAll();
        }

        @Override
        public synchronized int read() throws IOException {
            byte[] one = new byte[1];
            int n = read(one, 0, 1);
            // A read that times out returns -1 here, the value the InputStream contract keeps for
            // end of stream, yet the port stays usable and a later read can still return data.
            return n == 1 ? one[0] & 0xFF : -1;
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) throws IOException {
            if (closed) {
                return -1;
            }
            if (len == 0) {
                return 0;
            }
            if (position >= buffer.length) {
                try {
                    wait(READ_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("interrupted", e);
                }
                if (closed) {
                    return -1;
                }
            }
            // When the 50 ms wait ends with nothing fed, n is 0 and read returns 0. The
            // java.io.InputStream contract instead has read block for len > 0 until at least one
            // byte arrives, the stream ends or an exception is thrown.
            int n = Math.min(len, buffer.length - position);
            System.arraycopy(buffer, position, b, off, n);
            position += n;
            return n;
        }

        @Override
        public synchronized int available() {
            return buffer.length - position;
        }

        @Override
        public synchronized void close() {
            closed = true;
            notifyAll();
        }
    }

    /**
     * 写端：上电且接有设备替身时交给它，应答进入读端；否则丢弃
     */
    private final class PortOutputStream extends OutputStream {
        private boolean closed;

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (closed) {
                throw new IOException("port closed");
            }
            Peer current = peer;
            if (!powered || current == null) {
                return;
            }
            byte[] reply = current.answer(Arrays.copyOfRange(b, off, off + len));
            if (reply != null && reply.length > 0) {
                inputStream.feed(reply);
            }
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
