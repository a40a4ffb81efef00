/*
 * Stand-in for the PDA's barcode scanner service (vendor firmware this build does not have): a
 * scan is sent the way the service sends it, as a broadcast with the configured action and the
 * code under the configured extra key ("action:key" from the BROADCAST setting, else the model's
 * default from DeviceSupportTools), which PDABaseActivity and ScanBroadcastUtils receive.
 */
package com.syvorio.standin.scanner;

import android.content.Context;
import android.content.Intent;

import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.DeviceSupportTools;
import com.syvorio.gastank.pda.util.SPUtil;

/**
 * 扫码头替身
 */
public final class StandInScanner {

    private StandInScanner() {
    }

    /**
     * 扫到一个码：按设置的广播 action 和数据键发出广播（主线程空闲时送达已注册的接收器）
     */
    public static void scan(Context context, String code) {
        String[] actionAndKey = SPUtil.getString(context, Constants.BROADCAST_KEY,
                DeviceSupportTools.accordingPdaModelGetBarcode()).split(":");
        context.sendBroadcast(new Intent(actionAndKey[0]).putExtra(actionAndKey[1], code));
    }
}
