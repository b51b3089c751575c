package com.brilezo.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brilezo.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 132;
  public static final String VERSION_NAME = "1.3.1";
  public static final String BASE_URL = "https://prod-api.example";
  public static final String APP_DOWNLOAD_URL = "https://play.google.com/apps/internaltest/APP_ID_PLACEHOLDER";
}
