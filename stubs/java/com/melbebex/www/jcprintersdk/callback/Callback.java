/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the printer connection and status
 * callback.
 */
package com.melbebex.www.jcprintersdk.callback;

/**
 * 打印机连接与状态回调。心跳线程与连接流程调用它，调用线程不固定。
 */
public interface Callback {

    /**
     * 连接成功
     *
     * @param address 打印机蓝牙地址
     */
    void onConnectSuccess(String address);

    /**
     * 连接断开
     */
    void onDisConnect();

    /**
     * 电量变化
     *
     * @param level 电量档位
     */
    void onElectricityChange(int level);

    /**
     * 盒盖状态变化
     *
     * @param status 0合上，1打开
     */
    void onCoverStatus(int status);

    /**
     * 纸张状态变化
     *
     * @param status 0有纸，1缺纸
     */
    void onPaperStatus(int status);

    /**
     * RFID读取状态变化
     *
     * @param status 0未读到标签，1已读到
     */
    void onRfidReadStatus(int status);

    /**
     * 打印机忙闲状态变化
     *
     * @param state 0空闲，其它为忙碌
     */
    void onPrinterIsFree(int state);

    /**
     * 心跳连续无响应而断开
     */
    void onHeartDisConnect();

    /**
     * 连接成功但打印机固件报告警告
     */
    void onFirmErrors();
}
