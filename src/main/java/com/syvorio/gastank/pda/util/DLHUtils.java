/*
 * Static helpers for device and app information, date formatting, IDs and small byte encodings.
 * getVaCode and inttovalve turn a four-byte little-endian number into five base-36 characters.
 * getByteArray and getFloat pack a value with two decimals into two little-endian bytes and read
 * it back.
 */
package com.syvorio.gastank.pda.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 系统属性
 */
public class DLHUtils {


    public static final String format_ymd = "yyyy-MM-dd";
    public static final String format_ymd_hms = "yyyy-MM-dd HH:mm:ss";
    public static final String format_md_hms = "MM-dd HH:mm:ss";


    /**
     * 获取软件版本号
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        //getPackageName()是你当前类的包名, 0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;

    }

    /**
     * Returns an empty string when the version name is null or empty or when the lookup throws, so
     * this method never returns null.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


    //获取当前设备型号
    public static String getDeviceModel() {

        return Build.MODEL;
    }

    //获取设备信息
    public static TelephonyManager getDeviceInfo(Context context) {

        return (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
    }

    //====================
    //格式化日期
    public static String date2Str(Date date, String format) {
        // A null date or a pattern that SimpleDateFormat rejects gives an empty string.
        String result = "";
        if (date != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                result = sdf.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }


    //生成UUID方法
    public static String getUUID() {
        String s = UUID.randomUUID().toString();
        // With the dashes removed, 32 hex characters are left.
        return s.replace("-", "");
    }

    /**
     * 获取设备的唯一标识，deviceId
     * @return
     */
    public static String getDeviceId(Context context){
        String deviceId;
        // 1 compute IMEI
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Uses the telephony device ID only when READ_PHONE_STATE is granted and the ID is
            // non-null; otherwise it falls back to Settings.Secure.ANDROID_ID.
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && mTelephony.getDeviceId() != null) {
                //已获取到IMEI
                deviceId = mTelephony.getDeviceId();
            } else {
                //无法获取IMEI，使用AndroidID（设备第一次启动时产生并存储的64bit的一个数）,但设备被恢复出厂设置之后该值会被重置。
                deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

        return deviceId;
    }

    //进行压缩
    public static boolean getVaCode(byte[] bOrCode, byte[] bVaCode) {
        int j;
        // The five output bytes are set to '0' first, so on a false return bVaCode holds five '0'
        // characters.
        bVaCode[0] = '0';
        bVaCode[1] = '0';
        bVaCode[2] = '0';
        bVaCode[3] = '0';
        bVaCode[4] = '0';

        // Builds a little-endian int from bytes 0 to 3 of bOrCode; bOrCode needs at least four
        // bytes and bVaCode at least five.
        j = ((bOrCode[0] & 0x000000ff) + ((bOrCode[1] << 8) & 0x0000FF00) + ((bOrCode[2] << 16) & 0x00FF0000) + ((bOrCode[3] << 24) & 0xFF000000));

        // 0x39AA400 is 36 to the fifth power, the number of values that five base-36 digits can
        // hold, so negative or larger values are rejected.
        if (j < 0 || j >= 0x39AA400) return false;

        inttovalve(bVaCode, j);

        return true;
    }

    //进行压缩
    public static void inttovalve(byte[] bVaCode, int j) {
        int i;
        int x, y;
        x = j % 0x39AA400;
        // Writes the most significant base-36 digit first: digits 0 to 9 become '0' to '9' and 10
        // to 35 become 'A' to 'Z'. Example: j 36 gives 00010 and j 35 gives 0000Z.
        for (i = 0; i < 5; i++) {
            y = (byte) (x / Math.pow(36.0, 4 - i));
            if (y >= 0 && y <= 9) {
                bVaCode[i] = (byte) (y + 0x30);
            }

            else {
                bVaCode[i] = (byte) (y - 0xA + 0x41);
            }

            x = (int) (x % Math.pow(36.0, 4 - i));
        }

    }

    public static byte[] getByteArray(double f) {
        // Scales by 100 and rounds, so 12.34 becomes 1234 and is stored as {0xD2, 0x04}; results
        // outside the short range wrap when narrowed.
        short iBits = (short) Math.round(f * 100);
        return shortToBytes(iBits);
    }

    private static byte[] shortToBytes(short value) {
        byte[] src = new byte[2];
        src[1] = (byte) ((value >> 8) & 0xFF);
        src[0] = (byte) (value & 0xFF);
        return src;
    }


    public static float getFloat(byte[] arr, int index) {

        // Reads the two bytes at index as an unsigned little-endian number and divides by 100, so
        // {0xD2, 0x04} gives 12.34; a negative value written by getByteArray reads back 655.36
        // higher, for example -1.00 as 654.36.
        return (float)bytesToInt(arr,index)/(float)100;
    }

    private  static int bytesToInt(byte[] src,int index) {
        return (src[index] & 0xFF)
                | ((src[index+1] & 0xFF)<<8);
    }

    /**
     * 获取手机系统语言
     *
     * @param ctx
     * @return
     */
    public static String getSystemLanguage(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 状态码转换为状态名称
     *
     * @param state
     * @return
     */
    public static String getState(String state) {
        String value;
        // Maps the codes 02, 04, 06 and 08 to status labels, with 02 and 06 sharing one label;
        // null or any other code gives an empty string.
        if ("02".equals(state)) {
            value = "投用中";
        } else if ("04".equals(state)) {
            value = "送检中";
        } else if ("06".equals(state)) {
            value = "投用中";
        } else if ("08".equals(state)) {
            value = "报废";
        } else {
            value = "";
        }
        return value;
    }



}
