package com.teldabex.cn.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.teldabex.cn.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sampleshop";
  public static final int VERSION_CODE = 2648;
  public static final String VERSION_NAME = "4.9.6";
  public static final boolean LOG_ENABLED = false;
  public static final String APP_NAME = "示例商城";
  public static final String UPGRADE_CHANNEL = "sampleshop_upgrade";
}
