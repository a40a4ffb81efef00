package com.syvorio.gastank.pda.util;

/**
 * 杂项工具（防重复点击、数字转中文）
 */
public class Utils {

    /**
     * Shared by every caller, so a click anywhere starts the window for all of them.
     */
    private static long lastClickTime = 0;

    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * 是否快速重复点击：距上一次点击不到 500 毫秒时返回 true。
     * A refused click does not move the window, so steady tapping still gets through every 500 ms.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 数字转小写中文，例如 12 得到 "十二"。
     */
    public static String num2Chinese(int number) {
        return NumberUtils.toChinese(number, false);
    }
}
