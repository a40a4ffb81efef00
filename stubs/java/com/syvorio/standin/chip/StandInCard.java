/*
 * Stand-in for the RFID chip on a gas cylinder (a MIFARE Classic 1K card, a device this build does
 * not have): its UID and 64 blocks are held in memory, and every reader stand-in reads and writes
 * the same card, so a later read sees an earlier write. A run makes a card, fills the blocks it
 * needs, and presents it with present(activity), which does what the device does: the card goes
 * into the field of the PDA readers (the h941/ax6737 serial module stand-in and the R6 stand-in,
 * com.speedata.r6lib.R6Manager), the phone's NFC delivers it to the screen as a tag intent
 * (NFCTools), and the scan key F3 is pressed (the PDA readers search on it). The NFC path needs an
 * NFC adapter on the host: under Robolectric the run sets the FEATURE_NFC system feature and
 * ShadowNfcAdapter.setNfcHardwareExists(true) before the screen starts, and enables the adapter.
 * The Bluetooth terminal stand-in (BluetoothTerminal) reads and writes the card in the field.
 */
package com.syvorio.standin.chip;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.KeyEvent;

import cn.lanletix.serialport.SerialPort;

import java.util.Arrays;

/**
 * 芯片替身：卡号（UID）和 64 块数据
 * <p>
 * 块类型（区）0-5 依次有 5、6、6、5、2、18 块，连同其后的用户码区按序号 0-42 放在扇区 1-15 的数据块上
 * （序号 i 在卡上第 4 * (i / 3 + 1) + i % 3 块），与 dlhlib 替身（stubs/native/dlhlib.c）相同；
 * 各扇区的密钥 A、B 都是出厂密钥 FF FF FF FF FF FF。
 */
public final class StandInCard {

    /** 块数（1K卡：16扇区×4块） */
    public static final int BLOCK_COUNT = 64;
    /** 每块字节数 */
    public static final int BLOCK_SIZE = 16;

    private static final byte[] FACTORY_KEY = {-1, -1, -1, -1, -1, -1};
    /** 控制字节（出厂值） */
    private static final byte[] ACCESS_BITS = {(byte) 0xFF, 0x07, (byte) 0x80, 0x69};
    private static final int[] TYPE_FIRST = {0, 5, 11, 17, 22, 24};
    private static final int[] TYPE_COUNT = {5, 6, 6, 5, 2, 18};
    private static final int USER_CODE_INDEX = 42;

    /** 读卡器（PDA读卡模块、R6、蓝牙终端）天线范围内的卡 */
    private static volatile StandInCard inField;

    private final byte[] uid;
    private final byte[][] blocks = new byte[BLOCK_COUNT][BLOCK_SIZE];

    /**
     * 空白卡：数据块全 0，扇区尾块为出厂密钥和控制字节，第 0 块以卡号开头
     *
     * @param uid 卡号，4 或 7 字节
     */
    public StandInCard(byte[] uid) {
        this.uid = uid.clone();
        System.arraycopy(uid, 0, blocks[0], 0, uid.length);
        for (int sector = 0; sector < BLOCK_COUNT / 4; sector++) {
            byte[] trailer = blocks[sector * 4 + 3];
            System.arraycopy(FACTORY_KEY, 0, trailer, 0, 6);
            System.arraycopy(ACCESS_BITS, 0, trailer, 6, 4);
            System.arraycopy(FACTORY_KEY, 0, trailer, 10, 6);
        }
    }

    public byte[] uid() {
        return uid.clone();
    }

    /**
     * 卡上第 block 块（副本）
     */
    public synchronized byte[] block(int block) {
        return blocks[block].clone();
    }

    /**
     * 写卡上第 block 块（16字节）
     */
    public synchronized void setBlock(int block, byte[] data) {
        System.arraycopy(data, 0, blocks[block], 0, BLOCK_SIZE);
    }

    /**
     * 应用所说的 type 区第 num 块在卡上的块号
     */
    public static int blockOf(int type, int num) {
        if (num < 0 || num >= TYPE_COUNT[type]) {
            throw new IllegalArgumentException("type " + type + " has " + TYPE_COUNT[type] + " blocks");
        }
        return cardBlock(TYPE_FIRST[type] + num);
    }

    /**
     * 用户码区在卡上的块号
     */
    public static int userCodeBlock() {
        return cardBlock(USER_CODE_INDEX);
    }

    private static int cardBlock(int index) {
        return 4 * (index / 3 + 1) + index % 3;
    }

    /**
     * type 区第 num 块的内容（副本）
     */
    public byte[] block(int type, int num) {
        return block(blockOf(type, num));
    }

    public void setBlock(int type, int num, byte[] data) {
        setBlock(blockOf(type, num), data);
    }

    public byte[] userCode() {
        return block(userCodeBlock());
    }

    public void setUserCode(byte[] data) {
        setBlock(userCodeBlock(), data);
    }

    /**
     * 密钥是否与 sector 扇区尾块中的密钥 A（keyB 为 false）或密钥 B 相同
     */
    synchronized boolean keyMatches(int sector, boolean keyB, byte[] key) {
        byte[] trailer = blocks[sector * 4 + 3];
        int from = keyB ? 10 : 0;
        return key != null && Arrays.equals(key, Arrays.copyOfRange(trailer, from, from + 6));
    }

    /**
     * 把卡放到 PDA 读卡器和蓝牙终端的天线范围内（取代先前的卡），并接上串口读卡模块替身
     */
    public void insert() {
        inField = this;
        SerialPort.setPeer(HfModule.INSTANCE);
    }

    /**
     * 拿走读卡器上的卡
     */
    public static void remove() {
        inField = null;
    }

    /**
     * 读卡器上的卡，没有时为 null
     */
    public static StandInCard inField() {
        return inField;
    }

    /**
     * 手机 NFC 读到此卡时交给界面的 intent：ACTION_TECH_DISCOVERED，EXTRA_TAG 为此卡的 Tag
     */
    public Intent tagIntent() {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, CardTagService.tagOf(this))
                .putExtra(NfcAdapter.EXTRA_ID, uid());
    }

    /**
     * 把卡出示给当前界面：放到读卡器上，NFC 读到的 intent 交给界面（onNewIntent），再按扫描键 F3。
     * 须在主线程调用；读卡在后台线程进行，结果由界面在主线程收到。
     */
    public void present(Activity activity) {
        insert();
        new Instrumentation().callActivityOnNewIntent(activity, tagIntent());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F3));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F3));
    }
}
