package com.example.yuhao.ecommunity;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.example.appdev.ecommunity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 22006;
  public static final String VERSION_NAME = "2.20.06";
}
