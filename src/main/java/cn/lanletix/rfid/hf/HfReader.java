/*
 * Exposes HfConmmand over a serial-port-backed HfReader941. The constructor opens the port, powers
 * the module on and wraps both streams. Each command method forwards its arguments unchanged to
 * that inner reader. close powers the module off and closes the two streams. The inner reader is
 * set on both constructor paths, so any constructed instance accepts commands even when the port
 * failed to open.
 */
package cn.lanletix.rfid.hf;

import cn.lanletix.serialport.SerialPort;

import java.io.IOException;

/**
 * 14443A 读卡器：自己打开一个串口并给 RFID 模块上电，指令帧与 HfReader941 相同，
 * 所以各指令交给建在这个串口流上的 HfReader941 去收发。close 时断电并关闭串口。
 */
public class HfReader implements HfConmmand {

    /* 串口号、波特率：与 Serialport941Utils 打开的 RFID 模块串口相同*/
    private static final int PORT = 13;
    private static final int BAUD_RATE = 115200;

    private SerialPort serialPort;
    private HfReader941 reader;

    /**
     * 构造函数，打开串口
     */
    public HfReader() {
        try {
            serialPort = new SerialPort(PORT, BAUD_RATE, 0);
            // The module is powered before the streams are wrapped, so the first command reaches a
            // powered module.
            serialPort.rfid_poweron();
            reader = new HfReader941(serialPort.getInputStream(), serialPort.getOutputStream());
        } catch (SecurityException | IOException e) {
            e.printStackTrace();
            // If the port opened before the failure, this powers the module off again. If the
            // SerialPort constructor itself threw, serialPort is still null and close does
            // nothing.
            close();
            // 没有串口流的读卡器：每条指令都按发送失败返回
            reader = new HfReader941(null, null);
        }
    }

    @Override
    public int auth14443A(int keyType, byte[] key, byte[] uid, int block, Error error) {
        // The caller's Error is passed straight through, so the status code lands in the caller's
        // own object.
        return reader.auth14443A(keyType, key, uid, block, error);
    }

    @Override
    public byte[] findCard14443A(Error error) {
        return reader.findCard14443A(error);
    }

    @Override
    public byte[] read14443A(int block, Error error) {
        return reader.read14443A(block, error);
    }

    @Override
    public int write14443A(byte[] data, int block, Error error) {
        return reader.write14443A(data, block, error);
    }

    @Override
    public int writeSingleBlock(byte[] uid, int mode, int block, byte[] data, Error error) {
        return reader.writeSingleBlock(uid, mode, block, data, error);
    }

    /**
     * 关闭串口连接
     */
    @Override
    public void close() {
        // Null only when the SerialPort constructor threw.
        if (serialPort != null) {
            serialPort.rfid_poweroff();
            // An IOException from either close is printed, not rethrown, so callers of close never
            // see it.
            try {
                serialPort.getInputStream().close();
                serialPort.getOutputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
