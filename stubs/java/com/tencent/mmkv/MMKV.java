/*
 * Stand-in for Tencent's MMKV key-value store (the served AAR works only through its native
 * library): the same calls, backed by an Android SharedPreferences file so values persist.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 键值存储。String/int/boolean/float/long/Set&lt;String&gt;按原类型保存，double以文本保存，
 * Parcelable用Parcel序列化后以Base64文本保存。
 */
public class MMKV {

    private static final String DEFAULT_ID = "mmkv_default";

    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * 初始化，返回存储根目录
     */
    public static String initialize(Context context) {
        // The returned path is only computed here: no folder is made there, and values go to a
        // SharedPreferences file, whereas MMKV keeps its own files under this folder.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize(Context) must be called first");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return preferences.edit().putString(key, Double.toString(value)).commit();
    }

    public boolean encode(String key, float value) {
        return preferences.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return preferences.edit().putStringSet(key, value).commit();
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable stores the class name ahead of the fields, so decodeParcelable works
            // with a null tClass; MMKV marshals only what writeToParcel writes and needs tClass to
            // find its CREATOR.
            parcel.writeParcelable(value, 0);
            String text = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            return preferences.edit().putString(key, text).commit();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * This returns defaultValue when the key holds a value of another type, and so do the other
     * typed decode methods; MMKV itself stores no type with a value and decodes whatever bytes the
     * key holds.
     */
    public String decodeString(String key, String defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        Object value = preferences.getAll().get(key);
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    /**
     * 读取Parcelable。tClass可为null：类名随数据一起保存，按类名还原。
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object value = preferences.getAll().get(key);
        if (!(value instanceof String)) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode((String) value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
        ClassLoader loader = tClass != null ? tClass.getClassLoader() : MMKV.class.getClassLoader();
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable parcelable = parcel.readParcelable(loader);
            if (tClass != null && !tClass.isInstance(parcelable)) {
                return null;
            }
            return (T) parcelable;
        } catch (RuntimeException e) {
            // Text stored under this key by encode(String) is not a marshalled parcel.
            return null;
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Set ? new HashSet<>((Set<String>) value) : defaultValue;
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public String[] allKeys() {
        Map<String, ?> all = preferences.getAll();
        return all.keySet().toArray(new String[0]);
    }
}
