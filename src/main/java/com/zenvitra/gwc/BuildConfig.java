package com.zenvitra.gwc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvitra.gwc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "check";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "3.9.0";
}
