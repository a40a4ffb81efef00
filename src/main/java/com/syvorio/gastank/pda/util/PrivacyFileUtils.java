package com.syvorio.gastank.pda.util;

/**
 * 隐私相关文本类
 */
public class PrivacyFileUtils {
    /**
     * 隐私协议文件名
     */
    public static final String privacy_policy_file_name = "privacy_policy_v1.0";

    /**
     * 服务协议文件名
     */
    public static final String service_agreement_file_name = "service_agreement_v1.0";
}
