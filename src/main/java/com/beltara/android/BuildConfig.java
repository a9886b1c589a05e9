package com.beltara.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.beltara.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2024032901;
  public static final String VERSION_NAME = "3.3.4";
  public static final boolean LOG_ON = false;
}
