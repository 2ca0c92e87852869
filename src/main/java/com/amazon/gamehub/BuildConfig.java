package com.amazon.gamehub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.amazon.gamehub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tv";
  public static final int VERSION_CODE = 1065510;
  public static final String VERSION_NAME = "1.0.2967.0-com.amazon.gamehub-tv_1065510";
  public static final boolean IS_DEVELOPER_BUILD = false;
  public static final boolean IS_SENTRY_ENABLED = true;
  public static final String SENTRY_DSN = "https://YOUR_SENTRY_KEY@sentry.example/31";
  public static final String FEATURE_SCHEME = "GAMEHUB_FTV_V1";
}
