package com.alvinex.src_projandroid_studi_all;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.u58.nuyd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "u58";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.5";
}
