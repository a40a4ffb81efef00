/*
 * Contract every PDA reader variant implements: lifecycle hooks called from the host activity, an
 * asynchronous chip lookup reported through OnRFIDListener, synchronous block read/write and
 * user-code calls that report success, plus cancel and switches for read enabling.
 */
package com.syvorio.gastank.pda.factory;

import android.content.Intent;

public interface RFIDDataHandleIml {

    void onRfidCreate();

    void onRfidResume();

    void onRfidPause();

    int getPdaType();

    void onRfidNewIntent(Intent intent);

    /**
     * 获取芯片信息
     */
    void getRfidChipInfo();

    boolean readBlockBoolean(int offset, int index, byte[] blockData);

    boolean writeBlockMessage(int offset, int index, byte[] blockData);

    byte[] readBlockMessage(int offset, int index);

    boolean writeUserCode(byte[] dz0);

    /**
     * 回调
     *
     * @param listener listener
     */
    void onRfidListener(OnRFIDListener listener);

    void cancel();

    void setDefaultPdaNfcModel(boolean isDefault);

    /**
     * 设置可以开启读卡任务
     * @param enableReadCard
     */
    void setEnableReadCard(boolean enableReadCard);

}
