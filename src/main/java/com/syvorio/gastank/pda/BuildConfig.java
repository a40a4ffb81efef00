package com.syvorio.gastank.pda;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.syvorio.gastank.pda";
  public static final String BUILD_TYPE = "debug";
  public static final String BuildTime = "2025-02-18 16:10:25";
  public static final int VERSION_CODE = 635;
  public static final String VERSION_NAME = "6.3.5";
}
