/*
 * Stand-in for the Speedata R6 device SDK's Mifare reader interface (a vendor jar no registry
 * serves, driving reader hardware this build does not have).
 */
package com.speedata.r6lib;

/**
 * Mifare读卡器
 */
public interface IMifareManager {

    /**
     * 打开读卡器，成功返回0
     */
    int InitDev();

    /**
     * 关闭读卡器
     */
    void ReleaseDev();

    /**
     * 寻卡，返回卡号（UID），无卡时返回null
     */
    byte[] SearchCard();

    /**
     * 用密钥认证block所在扇区，成功返回0
     *
     * @param keyType 密钥类型（读用A、写用B）
     */
    int AuthenticationCardByKey(int keyType, byte[] uid, int block, byte[] key);

    /**
     * 读已认证扇区中的一块（16字节），失败返回null
     */
    byte[] ReadBlock(int block);

    /**
     * 写已认证扇区中的一块（16字节），成功返回0
     */
    int WriteBlock(int block, byte[] data);
}
