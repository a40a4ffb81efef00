/*
 * Stand-in for the Speedata R6 device SDK's R6Manager (a vendor jar no registry serves, driving
 * reader hardware this build does not have). Its reader talks to the in-memory card in the field,
 * com.syvorio.standin.chip.StandInCard.inField(), which a run puts there with StandInCard.insert()
 * or present(activity), or with R6Manager.presentCard(uid, blocks).
 */
package com.speedata.r6lib;

import com.syvorio.standin.chip.StandInCard;

import java.util.Arrays;

/**
 * R6读卡器入口
 */
public final class R6Manager {

    /**
     * 卡类型
     */
    public enum CardType {
        MIFARE
    }

    /** 块数（1K卡：16扇区×4块） */
    public static final int BLOCK_COUNT = StandInCard.BLOCK_COUNT;
    /** 每块字节数 */
    public static final int BLOCK_SIZE = StandInCard.BLOCK_SIZE;

    private R6Manager() {
    }

    public static IMifareManager getMifareInstance(CardType type) {
        return new MifareReader();
    }

    /**
     * 把一张卡放到天线范围内：uid为卡号，blocks为64块、每块16字节的内容（按副本保存）
     */
    public static void presentCard(byte[] uid, byte[][] blocks) {
        if (blocks.length != BLOCK_COUNT) {
            throw new IllegalArgumentException("a card has " + BLOCK_COUNT + " blocks");
        }
        StandInCard card = new StandInCard(uid);
        for (int i = 0; i < BLOCK_COUNT; i++) {
            if (blocks[i].length != BLOCK_SIZE) {
                throw new IllegalArgumentException("block " + i + " is not " + BLOCK_SIZE + " bytes");
            }
            card.setBlock(i, blocks[i]);
        }
        card.insert();
    }

    /**
     * 拿走卡
     */
    public static void removeCard() {
        StandInCard.remove();
    }

    /**
     * 卡上当前内容（副本），无卡时为null
     */
    public static byte[][] cardBlocks() {
        StandInCard card = StandInCard.inField();
        if (card == null) {
            return null;
        }
        byte[][] copy = new byte[BLOCK_COUNT][];
        for (int i = 0; i < BLOCK_COUNT; i++) {
            copy[i] = card.block(i);
        }
        return copy;
    }

    /**
     * 对天线范围内的卡读写；认证只看卡是否在场、UID是否一致，认证后可读写该扇区
     */
    private static final class MifareReader implements IMifareManager {

        private boolean open;
        private StandInCard card;
        private int authSector = -1;

        @Override
        public synchronized int InitDev() {
            open = true;
            return 0;
        }

        @Override
        public synchronized void ReleaseDev() {
            open = false;
            authSector = -1;
        }

        @Override
        public synchronized byte[] SearchCard() {
            authSector = -1;
            card = open ? StandInCard.inField() : null;
            return card != null ? card.uid() : null;
        }

        @Override
        public synchronized int AuthenticationCardByKey(int keyType, byte[] uid, int block, byte[] key) {
            card = StandInCard.inField();
            // keyType and key are ignored, so any key opens the sector, while a real Mifare
            // Classic card refuses a key that differs from the one in the sector trailer.
            if (!open || card == null || uid == null || !Arrays.equals(uid, card.uid())
                    || block < 0 || block >= BLOCK_COUNT) {
                authSector = -1;
                return 1;
            }
            authSector = block / 4;
            return 0;
        }

        @Override
        public synchronized byte[] ReadBlock(int block) {
            if (!authenticated(block)) {
                return null;
            }
            return card.block(block);
        }

        @Override
        public synchronized int WriteBlock(int block, byte[] data) {
            if (!authenticated(block) || data == null || data.length < BLOCK_SIZE) {
                return 1;
            }
            // Every block can be written, block 0 and sector trailers included, while on a
            // standard Mifare Classic card block 0 is read-only.
            card.setBlock(block, data);
            return 0;
        }

        private boolean authenticated(int block) {
            return open && card != null && card == StandInCard.inField()
                    && block >= 0 && block < BLOCK_COUNT && block / 4 == authSector;
        }
    }
}
