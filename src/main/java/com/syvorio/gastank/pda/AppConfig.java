/*
 * Holds global switches for debug logging, debug mode, Chinese language and factory mode.
 */
package com.syvorio.gastank.pda;

/**
 *@description 参数配置类
 *
 */
public class AppConfig {
    public static boolean IS_START_DEBUG =true;

    public static boolean IS_START_DEBUG_MODEL = false;

    public static boolean IS_CHINESE = true;

    //是否是工厂模式
    public static boolean IS_FACTORY_PATTERN = false;
}
