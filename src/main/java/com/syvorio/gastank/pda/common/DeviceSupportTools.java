/*
 * Decides from Build.MODEL whether the app runs on a supported handheld, whether that handheld is
 * an explosion-proof model, and which scan broadcast action it uses. Models are matched by exact,
 * case-sensitive string equality against the arrays and constants, so a model string that differs
 * in spacing or case is treated as unsupported. The orgCode overload allows one extra model for
 * one organisation, then falls back to the general list.
 */
package com.syvorio.gastank.pda.common;

import android.os.Build;

public class DeviceSupportTools {

    public static final String ALPS_HC600S = "HC600S"; // ALPS
    public static final String ALPS_HC600S_N60 = "N60"; // ALPS
    public static final String PDA_CRUISE = "CRUISE"; // 连照
    public static final String PDA_CRUISE1 = "CRUISE1"; // 连照
    public static final String PDA_CRUISE2 = "CRUISE2"; // 连照
    public static final String PDA_AUTOID9N = "PDT-90P"; // 繁创
    public static final String PDA_AUTOID_Q9 = "AUTOID Q9"; // 繁创
    public static final String PDA_R6 = "KT50_B2"; // 铜陵
    public static final String PDA_IDATA_50_SERIES = "50 Series"; // 铜陵
    public static final String PDA_NEW = "ax6737_65_n"; // 铜陵
    public static final String PDA_H941 = "h941"; // 九阫
    public static final String PDA_T60 = "T60"; // 速第T60X
    public static final String PDA_T60_TWO = "SD60"; // 一个新出的T30
    public static final String PDA_SC55G = "SC55G"; // KT61

    /**
     * PDA_IDATA_50_SERIES is not in this list, so that model passes only through the orgCode
     * overload.
     */
    public static String[] deviceName = {PDA_H941, PDA_NEW, PDA_R6, PDA_CRUISE, PDA_CRUISE1, PDA_CRUISE2,
            PDA_T60, PDA_SC55G,PDA_T60_TWO, PDA_AUTOID9N,PDA_AUTOID_Q9, ALPS_HC600S, ALPS_HC600S_N60};

    public static String[] explosionProofPDA = {PDA_R6, PDA_T60, PDA_T60_TWO};

    public static boolean isSupportCurrentDevice(String orgCode) {

        // For example, an orgCode equal to QINGDAO_CHENG_LIAN_NENG_YUAN on a model reporting "50
        // Series" returns true here. The same model with any other orgCode reaches the general
        // loop and gets false, because it is not in deviceName.
        if (Constants.QINGDAO_CHENG_LIAN_NENG_YUAN.equals(orgCode) && Build.MODEL.equals(PDA_IDATA_50_SERIES)) {
            return true;
        }
        return isSupportCurrentDevice();

    }
    public static boolean isSupportCurrentDevice() {

        for (int i=0;i<deviceName.length;i++) {
            if (Build.MODEL.equals(deviceName[i]))
                return true;
        }
        return false;
    }

    public static boolean isExplosionProofPDA() {
        for (int i=0;i<explosionProofPDA.length;i++) {
            if (Build.MODEL.equals(explosionProofPDA[i]))
                return true;
        }
        return false;
    }

    public static String accordingPdaModelGetBarcode() {
        // HC600S and N60 map to the HC600 action, and T60 and SC55G map to the T60 action. Every
        // other model falls through to the A9 action, including SD60 and unsupported models.
        if (Build.MODEL.equals(ALPS_HC600S) || Build.MODEL.equals(ALPS_HC600S_N60))
            return Constants.HC600_SCANACTION;
        else if (Build.MODEL.equals(PDA_T60) || Build.MODEL.equals(PDA_SC55G))
            return Constants.T60_SCANACTION;
        else
            return Constants.A9_SCANACTION;
    }
}
