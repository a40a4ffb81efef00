package com.syvorio.gastank.pda.util;

import android.content.Context;

import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.models.UserInfo;

import java.util.Arrays;

/**
 * 杂项工具
 */
public class ToolsUtils {

    /**
     * 取前 len 个字节转十六进制字符串（大写），例如芯片 uid 转芯片号。
     */
    public static String Bytes2HexString(byte[] bytes, int len) {
        return Convert.bytesToHexString(Arrays.copyOf(bytes, len));
    }

    /**
     * 当前登录用户是否开启浙江安全检查（登录返回的 isOpenCheck_zhejiang）。
     * "1" or "true" means on; no logged-in user or any other value means off.
     */
    public static boolean isOpenCheckZheJiang(Context context) {
        UserInfo userInfo = DLHEnvironment.getCurrentUser(context);
        if (userInfo == null) {
            return false;
        }
        String value = userInfo.getIsOpenCheckZheJiang();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
