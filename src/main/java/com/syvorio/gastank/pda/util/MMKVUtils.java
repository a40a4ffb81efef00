/*
 * Static wrapper over the default MMKV instance for typed key-value storage, plus JSON persistence
 * of a cylinder list. init must run before any other method, because every call fetches
 * MMKV.defaultMMKV(), which MMKV only allows after initialization. Writes ignore null values, and
 * reads fall back to fixed defaults rather than signalling absence, so containsKey is the way to
 * tell a stored default from a missing key.
 */
package com.syvorio.gastank.pda.util;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvorio.gastank.pda.models.CylindersBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MMKVUtils {

    public static void init(Context context){
        MMKV.initialize(context);
    }

    /**
     * Dispatches on the runtime type of the value. Any type not listed, such as Short or
     * Character, is stored as its toString(), so put(k, (short) 7) writes the string "7", which
     * must be read back with getString, not getInt. A null value leaves any existing entry
     * untouched.
     */
    public static void put(String key, Object object){
        if(object == null){
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        if(object instanceof String){
            mmkv.encode(key, (String) object);
        }else if(object instanceof Integer){
            mmkv.encode(key, (int) object);
        }else if(object instanceof Boolean){
            mmkv.encode(key, (boolean) object);
        }else if(object instanceof Double){
            mmkv.encode(key, (double) object);
        }else if(object instanceof Float){ 
            mmkv.encode(key, (float) object);
        }else if(object instanceof Long){
            mmkv.encode(key, (long) object);
        }else{
            mmkv.encode(key, object.toString());
        }
    }

    /**
     * Java picks this overload only when the argument's static type is Set<String>; a set passed
     * as Object goes to the generic put and is saved as its toString().
     */
    public static void put(String key, Set<String> object){
        if(object == null){
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(key, object);
    }

    public static void put(String key, Parcelable object){
        if(object == null){
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(key, object);
    }

    public static String getString(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString(key,null);
    }

    /**
     * Returns -1 when the key is absent, so a stored -1 and a missing key look the same;
     * getDouble, getFloat and getLong use the same convention.
     */
    public static int getInt(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt(key,-1);
    }

    public static boolean getBool(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeBool(key, false);
    }

    public static double getDouble(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeDouble(key, -1.0);
    }

    public static float getFloat(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeFloat(key, -1.0f);
    }

    public static long getLong(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeLong(key, -1L);
    }

    public static Parcelable getParcelable(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeParcelable(key, null);
    }

    public static Set<String> getStringSet(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeStringSet(key, null);
    }

    public static void remove(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.remove(key);
    }

    public static boolean containsKey(String key){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.containsKey(key);
    }

    public static String[] getAllKeys(){
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.allKeys();
    }

    /**
     * 将气瓶列表以JSON形式保存到MMKV
     */
    public static void putXHClearCylinders(List<CylindersBean> mCylindersList){
        MMKVUtils.put("xh_clear_cylinders", JSON.toJSONString(mCylindersList));
    }

    /**
     * 读取MMKV中保存的气瓶列表，无数据时返回空列表
     */
    public static List<CylindersBean> getXHClearCylinders(){
        // Starts empty and is returned unchanged if nothing is stored or the text parses to null,
        // so callers never get null.
        List<CylindersBean> mCylindersList = new ArrayList<>();
        String str=MMKVUtils.getString("xh_clear_cylinders");
        if(str !=null && !TextUtils.isEmpty(str)){
            List<CylindersBean> arr=JSON.parseArray(str, CylindersBean.class);
            if(arr !=null){
                mCylindersList.addAll(arr);
            }
        }
        return mCylindersList;
    }
}
