/*
 * Reports connectivity by asking ConnectivityManager for the currently active network.
 */
package com.syvorio.gastank.pda.util.rxutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class RxNetUtils {

    /**
     * 当前是否有已连接的网络（不检查能否真正访问外网）
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, read as disconnected; a network that is still connecting
        // also returns false.
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用，与 isConnected 相同
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }
}
