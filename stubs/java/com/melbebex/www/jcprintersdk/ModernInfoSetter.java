/*
 * Stands in for the missing part of the vendor (精臣) printer SDK: the setting set of the newer
 * printer profiles.
 */
package com.melbebex.www.jcprintersdk;

/**
 * 新协议打印机的设置器：各项设置直接下发，支持音量
 */
public class ModernInfoSetter extends BaseInfoSetter {
}
