package com.obritra.taprobots;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obritra.taprobots";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dxt";
  public static final String CHARTBOOST_ID = "";
  public static final String CHARTBOOST_SIGNATURE = "";
  public static final int VERSION_CODE = 100021;
  public static final String VERSION_NAME = "1.00.02.1";
  public static final int TEXTURETYPE = 1;
}
