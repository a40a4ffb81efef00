package com.syvorio.gastank.pda.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.syvorio.gastank.pda.util.rxutil.RxUtils;

/**
 * 短时 Toast 提示，使用 RxUtils.init 保存的应用 Context。
 * May be called from any thread; off the main thread the toast is posted to it.
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        final Context context = RxUtils.getContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showShortToast(@StringRes int resId) {
        showShortToast(RxUtils.getContext().getString(resId));
    }

    /**
     * 按 String.format 格式化后提示，例如 ("站点[%s]编码为空", "一号站")。
     */
    public static void showShortToast(String format, Object... args) {
        showShortToast(String.format(format, args));
    }
}
