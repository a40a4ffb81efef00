/*
 * Drives an HF RFID reader over a serial byte stream. Each public operation builds a request
 * frame, writes it, waits for the matching reply and copies the reply status into the caller's
 * Error. A request is built by fillContent, which prefixes the length and response code, and then
 * by genPackage, which wraps it in head bytes, a command type and tail bytes. sendCMD writes the
 * frame, getResponse collects bytes until a whole frame of the same type arrives or 500 ms pass,
 * and handleResp turns that frame into a status and a data area. findCard14443A has to run first,
 * because it ends by switching the reader to MIFARE mode, which the auth, read and write calls do
 * not set up themselves.
 */
package cn.lanletix.rfid.hf;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls must not overlap: each request resets the shared reading flag and reads from the same
 * stream, so only one request can be in flight at a time.
 */
public class HfReader941 implements HfConmmand {

    private static final int ERROR_INPUT_OUTPUT_STREAM = -2;// 指令发送失败错误码
    /**
     * Every request and reply frame starts with 0x55 0xAA and ends with 0xAA 0x55, and getResponse
     * uses both pairs to find frame boundaries.
     */
    private static final byte HEAD_H = (byte) 0x55;
    private static final byte HEAD_L = (byte) 0xaa;
    private static final byte END_H = (byte) 0xaa;
    private static final byte END_L = (byte) 0x55;

    /**
     * Placed in the third byte of a frame; replies echo it, and getResponse filters on it.
     */
    private static final byte CMD_TYPE_RESET = (byte) 0x65;
    private static final byte CMD_TYPE_GET_SYSINFO = (byte) 0x66;
    private static final byte CMD_TYPE_GET_VERSION = (byte) 0x67;
    private static final byte CMD_TYPE_APPL = (byte) 0x44;

    /**
     * Sub-command codes sent as the first byte of a request's data area.
     */
    private static final byte ISO_15693_INIT = (byte) 0xD0;
    private static final byte ISO_15693_DEINIT = (byte) 0xDF;
    private static final byte ISO_15693_INVENTORY = (byte) 0xD2;
    private static final byte ISO_15693_GET_PICC = (byte) 0xD6;
    private static final byte ISO_15693_READ_SINGLE = (byte) 0xD7;
    private static final byte ISO_15693_WRITE_SINGLE = (byte) 0xD8;

    private static final byte ISO_14443A_INIT = (byte) 0xA0;
    private static final byte ISO_14443A_DEINIT = (byte) 0xAF;
    private static final byte ISO_14443A_FIND_CARD = (byte) 0xA1;
    private static final byte MIFARE_INIT = (byte) 0xE0;
    private static final byte MIFARE_DEINIT = (byte) 0xEF;
    private static final byte MIFARE_AUTH_A = (byte) 0xE1;
    private static final byte MIFARE_AUTH_B = (byte) 0xE2;
    private static final byte MIFARE_READ_SINGLE = (byte) 0xE5;
    private static final byte MIFARE_WRITE_SINGLE = (byte) 0xE6;

    /**
     * Passed as authType to auth14443A to choose between the MIFARE_AUTH_A and MIFARE_AUTH_B
     * command bytes.
     */
    public static final int AUTH_A = 0;
    public static final int AUTH_B = 1;

    /* 串口操作变量*/
    private InputStream is;
    private OutputStream os;
    /**
     * Set only by the no-argument constructor, and close releases the port only when this is
     * non-null, so streams passed to the other constructor are left for the caller to close.
     */
    private Serialport941Utils serialport941Utils;
    /* 串口读取标志*/
    volatile boolean reading = true;

    /**
     * 构造函数，获得I/O流
     */
    public HfReader941(InputStream is, OutputStream os) {
        this.is = is;
        this.os = os;

        // The short pause followed by one read into a throwaway 16-byte buffer keeps bytes already
        // waiting on the stream from being taken as the start of the first reply.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        try {
            if (is != null) {
                is.read(new byte[16]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造函数，获得I/O流
     */
    public HfReader941() {
        // Shares the single port held by Serialport941Utils, so every reader built this way talks
        // through the same streams.
        serialport941Utils = Serialport941Utils.getInstance();
        serialport941Utils.open();
        is = serialport941Utils.getInputStream();
        os = serialport941Utils.getOutputStream();

        // Drops up to 16 pending bytes so they are not parsed as part of the first reply.
        try {
            if (is != null) {
                is.read(new byte[16]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打包数据区
     *
     * @param rspH        响应命令高八位
     * @param rspL        响应命令低八位
     * @param data        命令包含的数据（除了长度和有效指令外的有效信息）
     * @param dataLen     数据的字节长度（包括指令子码）
     * @return             返回数据区字节流
     */
    private byte[] fillContent(byte rspH, byte rspL, byte[] data, int dataLen) {
        // The length is split big-endian into two bytes, so dataLen 300 gives 0x01 and 0x2C (44).
        // The layout is lenH, lenL, rspH, rspL and then dataLen data bytes, so data must hold at
        // least dataLen bytes.
        byte dataLenH = (byte) (dataLen / 256);
        byte dataLenL = (byte) (dataLen % 256);
        byte[] content = new byte[dataLen + 4];
        content[0] = dataLenH;
        content[1] = dataLenL;
        content[2] = rspH;
        content[3] = rspL;
        if (dataLen > 0) {
            System.arraycopy(data, 0, content, 4, dataLen);
        }
        return content;
    }

    /**
     * 打包指令包
     *
     * @param cmdType     指令类型，如 IO 15693 14443 MIFARE 指令类型或者其它
     * @param content     数据区
     * @param contentLen  指令API填充的数据区的字节长度
     * @return            将填充完整的有效数据打包成一个固定格式的数据包
     *                    发送给RFID通信串口
     */
    private byte[] genPackage(byte cmdType, byte[] content, int contentLen) {
        // Adds five bytes around the content: the head pair, the command type, the content and the
        // tail pair. For example, findCard14443A's six-byte content becomes 55 AA 44 00 02 00 12
        // A1 52 AA 55.
        byte[] cmdPackage = new byte[contentLen + 5];
        cmdPackage[0] = HEAD_H;
        cmdPackage[1] = HEAD_L;
        cmdPackage[2] = cmdType;
        System.arraycopy(content, 0, cmdPackage, 3, contentLen);
        cmdPackage[contentLen + 3] = END_H;
        cmdPackage[contentLen + 4] = END_L;
        return cmdPackage;
    }

    /**
     * 发送命令包
     *
     * @param cmd    打包好的指令包
     * @return       返回发送是否成功标识
     */
    private boolean sendCMD(byte[] cmd) {
        // Returns false without writing when there is no output stream, and also when the write
        // throws; it says nothing about whether the reader answered.
        boolean flag = false;
        if (os != null) {
            try {
                os.write(cmd);
                flag = true;
            } catch (IOException e) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 接收串口发送的数据
     *
     * @param cmdType	指令类型，为了过滤掉其它主体类型的响应
     * @return        返回解析后的响应数据包
     */
    private byte[] getResponse(byte cmdType) {
        // Accumulates bytes in temp until they form a frame with head 55 AA, the requested type
        // and a tail at 7+dataLen. That frame is 9+dataLen bytes long, so dataLen 3 means bytes 0
        // to 11 with the tail at 10 and 11. Returns null on timeout or on an I/O error.
        byte[] buffer = new byte[512];
        byte[] temp = new byte[1024];
        int index = 0;
        int count = 0;
        reading = true;
        // The timer thread clears reading after 500 ms, but the flag is only checked between
        // reads, so a blocking read keeps the loop alive until it returns.
        Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                reading = false;
            }
        }, 500);
        while (reading) {
            try {
                int size = is.read(buffer);
                if (size > 0) {
                    count += size;
                    // Starts over rather than overflow temp once more than 512 bytes have arrived
                    // without a complete frame.
                    if (count > 512 || index + size > temp.length) {
                        count = 0;
                        index = 0;
                        Arrays.fill(temp, (byte) 0);
                    }
                    System.arraycopy(buffer, 0, temp, index, size);
                    index += size;
                    // Waits for at least 9 bytes, the size of a frame with an empty data area,
                    // before checking the header.
                    if (count > 8) {
                        if (temp[0] == HEAD_H && temp[1] == HEAD_L && temp[2] == cmdType) {
                            // Bytes 5 and 6 carry the data length big-endian; bytes 3 and 4 hold
                            // the status, which handleResp reads later.
                            int dataLen = (temp[5] & 0xff) * 256 + (temp[6] & 0xff);
                            if ((count >= 9 + dataLen) && (index >= 9 + dataLen) && (temp[7 + dataLen] == END_H) && (temp[8 + dataLen] == END_L)) {
                                byte[] dataPackage = new byte[9 + dataLen];
                                System.arraycopy(temp, 0, dataPackage, 0, 9 + dataLen);
                                mTimer.cancel();
                                return dataPackage;
                            }
                        } else {
                            count = 0;
                            index = 0;
                            Arrays.fill(temp, (byte) 0);
                        }
                    }
                }
            } catch (IOException e) {
                mTimer.cancel();
                return null;
            }
        }
        mTimer.cancel();
        return null;
    }

    /**
     * 处理响应
     *
     * @param resp    响应信息
     * @param error   错误信息对象
     * @return        数据区信息
     */
    private byte[] handleResp(byte[] resp, Error error) {
        // Status and length are both big-endian. The status always goes into error, but data is
        // returned only for status 0 with a non-empty data area that fits inside resp; otherwise
        // the result is null.
        int status = (resp[3] & 0xff) * 256 + (resp[4] & 0xff);
        int dataLen = (resp[5] & 0xff) * 256 + (resp[6] & 0xff);
        byte[] data = null;
        error.setErrorCode(status);
        if (status == 0) {
            if (dataLen > 0 && 7 + dataLen <= resp.length) {
                data = new byte[dataLen];
                System.arraycopy(resp, 7, data, 0, dataLen);
            }
        }
        return data;
    }

    /**
     * 14443A协议初始化
     *
     * @param error    错误信息对象
     * @return         请求成功或失败
     */
    private int init14443A(Error error) {
        byte[] contentData = new byte[1];
        contentData[0] = ISO_14443A_INIT;
        byte[] content = fillContent((byte) 0x00, (byte) 0, contentData, 1);
        byte[] cmd = genPackage(CMD_TYPE_APPL, content, content.length);
        if (sendCMD(cmd)) {
            byte[] dataPackage = getResponse(CMD_TYPE_APPL);
            if (dataPackage != null) {
                handleResp(dataPackage, error);
            }
        } else {
            error.setErrorCode(ERROR_INPUT_OUTPUT_STREAM);
        }
        // Always returns 0, so success or failure is visible only through error.
        return 0;
    }

    /**
     * 14443A协议去初始化
     *
     * @return         请求成功或失败
     */
    private int deInit14443A() {
        // Uses its own HfError, so the deinit status is not passed back to the caller.
        HfError error = new HfError();
        byte[] contentData = new byte[2];
        contentData[0] = ISO_14443A_DEINIT;
        contentData[1] = 1;
        byte[] content = fillContent((byte) 0x00, (byte) 0, contentData, 2);
        byte[] cmd = genPackage(CMD_TYPE_APPL, content, content.length);
        if (sendCMD(cmd)) {
            byte[] dataPackage = getResponse(CMD_TYPE_APPL);
            if (dataPackage != null) {
                handleResp(dataPackage, error);
            }
        } else {
            error.setErrorCode(ERROR_INPUT_OUTPUT_STREAM);
        }
        return 0;
    }

    /**
     * MIFARE协议初始化
     *
     * @return         请求成功或失败
     */
    private int initMifare() {
        // Uses its own HfError, so a failed MIFARE init does not show in the caller's error.
        Error error = new HfError();
        byte[] contentData = new byte[1];
        contentData[0] = MIFARE_INIT;
        byte[] content = fillContent((byte) 0x00, (byte) 0, contentData, 1);
        byte[] cmd = genPackage(CMD_TYPE_APPL, content, content.length);
        if (sendCMD(cmd)) {
            byte[] dataPackage = getResponse(CMD_TYPE_APPL);
            if (dataPackage != null) {
                handleResp(dataPackage, error);
            }
        } else {
            error.setErrorCode(ERROR_INPUT_OUTPUT_STREAM);
        }
        return 0;
    }

    /**
     * 寻卡
     *
     * @param error    错误信息对象
     * @return         返回卡片的UID信息
     */
    @Override
    public byte[] findCard14443A(Error error) {
        // Initialises first so the find command reaches the reader in 14443A mode; the init status
        // lands in error and stays there if the find gets no reply.
        init14443A(error);
        byte[] contentData = new byte[2];
        contentData[0] = ISO_14443A_FIND_CARD;
        contentData[1] = 0x52;
        byte[] content = fillContent((byte) 0x00, (byte) 0x12, contentData, 2);
        byte[] cmd = genPackage(CMD_TYPE_APPL, content, content.length);
        byte[] uid = null;
        if (sendCMD(cmd)) {
            byte[] dataPackage = getResponse(CMD_TYPE_APPL);
            if (dataPackage != null) {
                byte[] temp = handleResp(dataPackage, error);
                // Byte 3 of the reply data selects the UID size: 1 means four bytes and 2 means
                // seven, each copied from data offset 7. Other values, or data that is too short,
                // leave uid null.
                if (temp != null && temp.length > 3) {
                    if (temp[3] == 0x01 && temp.length >= 7 + 4) { //4字节UID
                        uid = new byte[4];
                        System.arraycopy(temp, 7, uid, 0, uid.length);
                    } else if (temp[3] == 0x02 && temp.length >= 7 + 7) { //7字节UID
                        uid = new byte[7];
                        System.arraycopy(temp, 7, uid, 0, uid.length);
                    }
                }
            }
        } else {
            error.setErrorCode(ERROR_INPUT_OUTPUT_STREAM);
        }
        // Switches the reader from 14443A to MIFARE mode whether or not a card was found.
        deInit14443A();
        initMifare();
        return uid;
    }

    /**
     * 验证扇区密码
     *
     * @param authType  验证的密钥模式
     * @param pwd       密码
     * @param uid       UID
     * @param sector    扇区号
     * @param error     错误信息对象
     * @return          是否验证密码成功标识
     */
    @Override
    public int auth14443A(int authType, byte[] pwd, byte[] uid, int sector, Error error) {
        // An authType other than AUTH_A or AUTH_B leaves the command byte at 0.
        byte authCmd = 0;
        if (authType == AUTH_A) {
            authCmd = MIFARE_AUTH_A;
        } else if (authType == AUTH_B) {
            authCmd = MIFARE_AUTH_B;
        }

        // The data area is command, sector, key bytes, UID length and then the UID, so a 6-byte
        // key and a 4-byte UID give 13 bytes. sector is cast to a byte, so values above 255 wrap.
        byte[] contentData = new byte[3 + pwd.length + uid.length];
        contentData[0] = authCmd;
        contentData[1] = (byte) sector;
        System.arraycopy(pwd, 0, contentData, 2, pwd.length);  //密码
        contentData[2 + pwd.length] = (byte) uid.length;          //UID长度
        System.arraycopy(uid, 0, contentData, 3 + pwd.length, uid.length);
        byte[] content = fillContent((byte) 0x00, (byte) 0x01, contentData, contentData.length);
        byte[] cmd = genPackage(CMD_TYPE_APPL, content, content.length);
        if (sendCMD(cmd)) {
            byte[] resp = getResponse(CMD_TYPE_APPL);
            if (resp != null) {
                handleResp(resp, error);
            }
        } else {
            error.setErrorCode(ERROR_INPUT_OUTPUT_STREAM);
        }
        // Returns the reply status, or -2 when the write failed; when no reply arrives it returns
        // whatever code error already held.
        return error.getErrorCode();
    }

    /**
     * 读取卡片块
     *
     * @param block    块号
     * @param error    错误信息对象
     * @return         根据块号获得块数据
     */
    @Override
    public byte[] read14443A(int block, Error error) {
        // The block number is cast to a byte. The returned data is null on any failure, so callers
        // check error for the reason.
        byte[] contentData = new byte[2];
        contentData[0] = MIFARE_READ_SINGLE;
        contentData[1] = (byte) block;
        byte[] data = null;
        byte[] content = fillContent((byte) 0x00, (byte) 0x12, contentData, 2);
        byte[] cmd = genPackage(CMD_TYPE_APPL, content, content.length);
        if (sendCMD(cmd)) {
            byte[] resp = getResponse(CMD_TYPE_APPL);
            if (resp != null) {
                data = handleResp(resp, error);
            }
        } else {
            error.setErrorCode(ERROR_INPUT_OUTPUT_STREAM);
        }
        return data;
    }

    @Override
    public int write14443A(byte[] data, int block, Error error) {
        // The data area is the command, the block number and then the caller's bytes unchanged;
        // their length is not checked here.
        byte[] contentData = new byte[2 + data.length];
        contentData[0] = MIFARE_WRITE_SINGLE;
        contentData[1] = (byte) block;
        System.arraycopy(data, 0, contentData, 2, data.length);
        byte[] content = fillContent((byte) 0x00, (byte) 0, contentData, contentData.length);
        byte[] cmd = genPackage(CMD_TYPE_APPL, content, content.length);
        if (sendCMD(cmd)) {
            byte[] resp = getResponse(CMD_TYPE_APPL);
            if (resp != null) {
                handleResp(resp, error);
            }
        } else {
            error.setErrorCode(ERROR_INPUT_OUTPUT_STREAM);
        }
        return error.getErrorCode();
    }

    @Override
    public int writeSingleBlock(byte[] uid,int flags,int blockNumber, byte[] blockData,Error error) {
        // Builds an ISO 15693 write from the command, flags, UID, block number and block data. An
        // 8-byte UID and a 4-byte block give a 15-byte data area and a 24-byte frame.
        byte[] contentData = new byte[3 + uid.length + blockData.length];
        contentData[0] = ISO_15693_WRITE_SINGLE;
        contentData[1] = (byte) flags;
        System.arraycopy(uid, 0, contentData, 2, uid.length);
        contentData[2 + uid.length] = (byte) blockNumber;
        System.arraycopy(blockData, 0, contentData, 3 + uid.length, blockData.length);
        byte[] content = fillContent((byte) 0x00, (byte) 0x02, contentData, contentData.length);
        byte[] cmd = genPackage(CMD_TYPE_APPL, content, content.length);
        if (sendCMD(cmd)) {
            byte[] resp = getResponse(CMD_TYPE_APPL);
            if (resp != null) {
                handleResp(resp, error);
            }
        } else {
            error.setErrorCode(ERROR_INPUT_OUTPUT_STREAM);
        }
        return error.getErrorCode();
    }

    /**
     * 关闭串口连接
     */
    @Override
    public void close(){
        Log.e("close", "close");
        // Only the no-argument constructor sets the port helper, so a reader built from streams
        // closes nothing here.
        if (serialport941Utils != null) {
            serialport941Utils.close();
        }
    }
}
