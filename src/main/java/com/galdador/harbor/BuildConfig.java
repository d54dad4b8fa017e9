package com.galdador.harbor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdador.harbor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "miui";
  public static final int VERSION_CODE = 0;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from build type: release
  public static final String SERVER_HOST = "http://api.example/api/";
  public static final boolean LOG_DEBUG = false;
}
