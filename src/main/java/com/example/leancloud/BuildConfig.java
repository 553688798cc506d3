package com.example.leancloud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.yix4456789123.ccg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "WangMin2";
  public static final int VERSION_CODE = 143;
  public static final String VERSION_NAME = "1.4.3";
  // Fields from build type: release
  public static final String UPGRADE = "https://upgrade.example/m/v.json";
  public static final String WEBSITE = "http://www.site.example/m/";
}
