package com.syvorio.gastank.pda.common;

import java.util.regex.Pattern;

/**
 * 正则校验工具。Each check matches the whole string and gives false for null. Codes are matched in
 * upper case unless noted, since callers upper-case typed input first.
 */
public class RegExpValidator {

    /**
     * 网址：http or https, then a host and an optional path, no spaces
     */
    private static final Pattern URL = Pattern.compile("^https?://[^\\s/?#]+[^\\s]*$", Pattern.CASE_INSENSITIVE);

    /**
     * 条形码：6 to 20 letters or digits. Longer codes and codes with URL characters are left to
     * the QR code checks.
     */
    private static final Pattern BAR_CODE = Pattern.compile("^[0-9A-Za-z]{6,20}$");

    /**
     * 芯片编号（陶瓷标签）：8 to 16 letters or digits, either case, which covers chip serials of
     * 8, 10, 12, 14 and 16 characters
     */
    private static final Pattern CERAMIC_LABEL = Pattern.compile("^[0-9A-Za-z]{8,16}$");

    /**
     * 中文名称：Chinese characters only
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /**
     * 阀体编码：5 to 9 upper-case letters or digits (a 5-character valve code or a date code)
     */
    private static final Pattern FTBM = Pattern.compile("^[0-9A-Z]{5,9}$");

    /**
     * 钢瓶编码：5 to 14 upper-case letters or digits
     */
    private static final Pattern GPBM = Pattern.compile("^[0-9A-Z]{5,14}$");

    /**
     * 手机号：11 digits starting with 13 to 19
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");

    /**
     * 数字：one or more digits
     */
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");

    /**
     * 统一编码：12 letters or digits, either case
     */
    private static final Pattern UNIFIED_CODE = Pattern.compile("^[0-9A-Za-z]{12}$");

    /**
     * 芯片阀体码：the 5 base-36 characters written by DLHUtils.inttovalve, "00000" included
     */
    private static final Pattern VA_CODE = Pattern.compile("^[0-9A-Z]{5}$");

    private static boolean matches(Pattern pattern, String str) {
        return str != null && pattern.matcher(str).matches();
    }

    /**
     * 是否为网址
     */
    public static boolean IsUrl(String str) {
        return matches(URL, str);
    }

    /**
     * 是否为条形码
     */
    public static boolean isBarCode(String str) {
        return matches(BAR_CODE, str);
    }

    /**
     * 是否为芯片编号（陶瓷标签）
     */
    public static boolean isCeramicLabel(String str) {
        return matches(CERAMIC_LABEL, str);
    }

    /**
     * 是否为纯中文
     */
    public static boolean isChinese(String str) {
        return matches(CHINESE, str);
    }

    /**
     * 是否为阀体编码
     */
    public static boolean isFtbm(String str) {
        return matches(FTBM, str);
    }

    /**
     * 是否为钢瓶编码
     */
    public static boolean isGpbm(String str) {
        return matches(GPBM, str);
    }

    /**
     * 是否为手机号
     */
    public static boolean isMobile2(String str) {
        return matches(MOBILE, str);
    }

    /**
     * 是否为数字
     */
    public static boolean isNumber(String str) {
        return matches(NUMBER, str);
    }

    /**
     * 是否为统一编码
     */
    public static boolean isUnifiedCode(String str) {
        return matches(UNIFIED_CODE, str);
    }

    /**
     * 是否为芯片阀体码
     */
    public static boolean isVaCode(String str) {
        return matches(VA_CODE, str);
    }
}
