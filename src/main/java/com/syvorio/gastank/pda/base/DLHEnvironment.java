/*
 * Holds process-wide session data in static fields: the logged-in user and several lookup lists.
 * The user is also saved as JSON to the private SharedPreferences file dlh under the key userinfo,
 * so getCurrentUser can restore it lazily after a restart. The lookup lists live only in memory
 * and stay null until their setters are called. The lookup methods scan those lists linearly and
 * return the first entry whose code or name equals the argument, or null when nothing matches or
 * the list is unset.
 */
package com.syvorio.gastank.pda.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.syvorio.gastank.pda.models.CZJZInfo;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.JCZInfo;
import com.syvorio.gastank.pda.models.JYJGInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.UserInfo;

import java.util.List;

/**
 * 程序运行环境
 */
public class DLHEnvironment {

    /**
     * Length bounds that this class does not check itself: a minimum of 5 and a maximum of 12,
     * with 14 as an alternative maximum.
     */
    public final static int MAX_MFCODE_LEN = 12;
    public final static int MAX_MFCODE_LEN_14 = 14;
    public final static int MIN_MFCODE_LEN = 5;


    /**
     * 登录的用户信息
     */
    private static UserInfo currentUserInfo = null;

    /**
     * Returns the cached user, or otherwise falls back to the stored copy. The result is null if
     * no user was ever saved.
     */
    public static UserInfo getCurrentUser(Context context) {
        if (currentUserInfo == null) {
            return getCurrentUserInfo(context);
        } else {
            return currentUserInfo;
        }
    }

    /**
     * 设置当前用户
     */
    public static void setCurrentUser(UserInfo user, Context myContext) {
        // The cache is updated at once while apply writes the JSON in the background, so reads in
        // this process see the new user immediately.
        currentUserInfo = user;
        SharedPreferences user1 = myContext.getSharedPreferences("dlh", Context.MODE_PRIVATE);
        user1.edit().putString("userinfo", JSON.toJSONString(user)).apply(); // 将当前登录用户保存到本地
    }


    /**
     * 获取当前用户
     */
    public static UserInfo getCurrentUserInfo(Context myContext) {
        // Storage is read only while the cache is empty. After one successful parse the cached
        // object is returned, even if the stored JSON later changes outside setCurrentUser.
        if (currentUserInfo == null) {
            SharedPreferences user = myContext.getSharedPreferences("dlh", Context.MODE_PRIVATE);
            if (user != null) {
                String usrstr = user.getString("userinfo", null);
                if (usrstr != null) {
                    currentUserInfo = JSON.parseObject(usrstr, UserInfo.class); // 从本地读取当前登录用户
                }
            }
        }
        return currentUserInfo;
    }

    /**
     * 根据单位编码查询单位信息
     */
    public static OfficeInfo getOfficeInfoBycode(Context context, String code) {
        // Requires a current user, either in memory or saved. A null office list gives null, and
        // with duplicate codes the first entry wins.
        List<OfficeInfo> officeDataList = getCurrentUser(context).getOfficeList();
        if (officeDataList == null) return null;
        for (OfficeInfo officeInfo : officeDataList) {
            if (officeInfo.getOfficecode().equals(code)) return officeInfo;
        }
        return null;
    }

    /**
     * 规格型号
     */
    private static List<GGXHInfo> GGXH_DATA = null;

    /**
     * 保存规格型号
     */
    public static void setGGXHData(List<GGXHInfo> GGXH_DATA) {
        // Stores the caller's list reference itself, so later changes to that list show up in
        // every lookup.
        DLHEnvironment.GGXH_DATA = GGXH_DATA;
    }

    /**
     * 获取规格型号
     */
    public static List<GGXHInfo> getGGXHData() {
        return GGXH_DATA;
    }

    /**
     * 根据规格型号编码查询规格型号信息
     */
    public static GGXHInfo getGGXHInfoBycode(String code) {
        // Null until setGGXHData is called with a list.
        if (GGXH_DATA == null) return null;
        for (GGXHInfo info : GGXH_DATA) {
            if (info.getCode().equals(code)) return info;
        }
        return null;
    }


    /**
     * 生产厂家
     */
    private static List<SCCJInfo> SCCJ_DATA = null;

    /**
     * 保存生产厂家
     */
    public static void setSCCJData(List<SCCJInfo> data) {
        SCCJ_DATA = data;
    }

    /**
     * 获取生产厂家
     */
    public static List<SCCJInfo> getSCCJData() {
        return SCCJ_DATA;
    }

    /**
     * 根据生产厂家编码查询生产厂家信息
     */
    public static SCCJInfo getSCCJInfoBycode(String code) {
        if (SCCJ_DATA == null) return null;
        for (SCCJInfo info : SCCJ_DATA) {
            if (info.getCode().equals(code)) return info;
        }
        return null;
    }

    /**
     * 根据生产厂家名称查询生产厂家信息
     */
    public static SCCJInfo getSCCJInfoByName(String name) {
        // Matches on the exact, case-sensitive name rather than the code.
        if (SCCJ_DATA == null) return null;
        for (SCCJInfo info : SCCJ_DATA) {
            if (info.getName().equals(name)) return info;
        }
        return null;
    }


    /**
     * 检测站
     */
    private static List<JCZInfo> JCZ_DATA = null;

    /**
     * 保存检测站
     */
    public static void setJCZData(List<JCZInfo> data) {
        JCZ_DATA = data;
    }

    /**
     * 获取检测站
     */
    public static List<JCZInfo> getJCZData() {
        return JCZ_DATA;
    }

    /**
     * 充装介质
     */
    private static List<CZJZInfo> CZJZ_DATA = null;

    /**
     * 保存介质信息
     */
    public static void setCZJZData(List<CZJZInfo> data) {
        CZJZ_DATA = data;
    }

    /**
     * 获取介质信息
     */
    public static List<CZJZInfo> getCZJZData() {
        return CZJZ_DATA;
    }

    /**
     * 检验机构
     */
    private static List<JYJGInfo> JYJG_DATA = null;

    /**
     * 保存检验机构
     */
    public static void setJYJGData(List<JYJGInfo> data) {
        JYJG_DATA = data;
    }

    /**
     * 获取检验机构
     */
    public static List<JYJGInfo> getJYJGInfo() {
        return JYJG_DATA;
    }

    //根据code查询介质
    public static CZJZInfo getCZJZInfoBycode(String code) {
        // The same linear first-match scan as the other code lookups, run over the list set by
        // setCZJZData.
        if (CZJZ_DATA == null) return null;
        for (CZJZInfo info : CZJZ_DATA) {
            if (info.getCode().equals(code)) return info;
        }
        return null;
    }

}
