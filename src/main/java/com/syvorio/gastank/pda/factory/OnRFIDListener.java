package com.syvorio.gastank.pda.factory;

import com.syvorio.gastank.pda.models.RFIDInfo;

/**
 * 与芯片有关的进行回调返回
 */
public interface OnRFIDListener {

    /**
     * 显示加载窗
     *
     * @param message
     */
    void showLoading(String message);

    /**
     * 关闭加载框
     */
    void dismissLoading();

    /**
     * 寻卡回调
     *
     * @param rfidInfo 芯片对象
     */
    void onRfidInfo(RFIDInfo rfidInfo);
}
