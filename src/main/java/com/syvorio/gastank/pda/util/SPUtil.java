/*
 * Provides typed reads and writes over a single private SharedPreferences file, fetching the
 * preferences from the given Context on every call. Writes go through apply, so the new value is
 * visible to reads at once and reaches disk later. The getters without a default return "", 0 or
 * false for keys never written.
 */
package com.syvorio.gastank.pda.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（计数、站点编码、设置开关等）。
 * Everything goes to one private file. A key must always be read with the type it was written
 * with; reading it as another type throws ClassCastException.
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply returns without waiting for the disk write and reports no failure, so a read right
        // after this call already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""。
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * 没有保存过时返回 0。
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    /**
     * 没有保存过时返回 false。
     */
    public static boolean getBoolean(Context context, String key) {
        // A key saved as a string or int is read as a boolean here only at the cost of
        // ClassCastException, since the default covers absence alone.
        return getSp(context).getBoolean(key, false);
    }

    public static void remove(Context context, String key) {
        // Removing a key that was never saved leaves the stored values unchanged.
        getSp(context).edit().remove(key).apply();
    }
}
