/*
 * Stand-in for the phone's NFC service as seen through a discovered tag (the framework's hidden
 * INfcTag, served by the NFC controller this build does not have): it answers the MIFARE Classic
 * commands that android.nfc.tech.MifareClassic sends (authenticate with key A or B, read block,
 * write block) from a StandInCard, so NFCTools and MifareClassic run unchanged.
 */
package com.syvorio.standin.chip;

import android.nfc.ErrorCodes;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.Arrays;

/**
 * NFC 读到的标签：一张 MIFARE Classic 1K（SAK 0x08），读写都落在芯片替身上
 */
final class CardTagService extends INfcTag.Stub {

    private static final byte AUTH_A = 0x60;
    private static final byte AUTH_B = 0x61;
    private static final byte READ = 0x30;
    private static final byte WRITE = (byte) 0xA0;

    private final StandInCard card;
    /** 已认证的扇区，-1 为未认证 */
    private int authSector = -1;

    private CardTagService(StandInCard card) {
        this.card = card;
    }

    /**
     * 此卡的 Tag：NfcA + MifareClassic 两种技术
     */
    static Tag tagOf(StandInCard card) {
        Bundle nfcA = new Bundle();
        nfcA.putShort(NfcA.EXTRA_SAK, (short) 0x08);
        nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[]{0x04, 0x00});
        Tag tag = new Tag(card.uid(), new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC},
                new Bundle[]{nfcA, new Bundle()}, 1, 0, new CardTagService(card));
        // Robolectric 的 MifareClassic.connect/close 只改一个标志、不经过本服务，
        // 所以在此记下已连接的技术，MifareClassic 的命令才不会报“未连接”
        tag.setConnectedTechnology(TagTechnology.MIFARE_CLASSIC);
        return tag;
    }

    @Override
    public synchronized TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        int block = data.length > 1 ? data[1] & 0xFF : -1;
        switch (data[0]) {
            case AUTH_A:
            case AUTH_B:
                // 命令：认证码、块号、卡号后4字节、6字节密钥
                byte[] key = Arrays.copyOfRange(data, data.length - 6, data.length);
                authSector = card.keyMatches(block / 4, data[0] == AUTH_B, key) ? block / 4 : -1;
                return authSector >= 0 ? success(new byte[0]) : failure();
            case READ:
                return authSector == block / 4 ? success(card.block(block)) : failure();
            case WRITE:
                if (authSector != block / 4) {
                    return failure();
                }
                card.setBlock(block, Arrays.copyOfRange(data, 2, 2 + StandInCard.BLOCK_SIZE));
                return success(new byte[0]);
            default:
                return failure();
        }
    }

    private static TransceiveResult success(byte[] response) {
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, response);
    }

    private static TransceiveResult failure() {
        return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
    }

    @Override
    public synchronized int connect(int handle, int technology) {
        authSector = -1;
        return ErrorCodes.SUCCESS;
    }

    @Override
    public synchronized int reconnect(int handle) {
        authSector = -1;
        return ErrorCodes.SUCCESS;
    }

    @Override
    public int[] getTechList(int handle) {
        return new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC};
    }

    @Override
    public boolean isNdef(int handle) {
        return false;
    }

    /**
     * Always true, whereas the platform's NFC service checks that the tag is still in the field.
     */
    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return null;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage msg) {
        return ErrorCodes.ERROR_NOT_SUPPORTED;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return ErrorCodes.ERROR_NOT_SUPPORTED;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return false;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        return ErrorCodes.ERROR_NOT_SUPPORTED;
    }

    @Override
    public Tag rediscover(int handle) {
        return null;
    }

    /**
     * The timeout is ignored and getTimeout always gives 0, whereas the platform's NFC service
     * keeps each technology's timeout and returns it.
     */
    @Override
    public int setTimeout(int technology, int timeout) {
        return ErrorCodes.SUCCESS;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 253;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }
}
