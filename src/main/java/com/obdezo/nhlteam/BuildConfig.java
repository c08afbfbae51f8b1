package com.obdezo.nhlteam;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belravel.nhl.capitals";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodWSH";
  public static final int VERSION_CODE = 1416310;
  public static final String VERSION_NAME = "1416310";
  public static final String APP_CONFIG_VERSION = "17.0.0";
  public static final boolean IS_BETA = false;
  public static final boolean IS_LOGGING = false;
  public static final boolean IS_PROD = false;
  public static final boolean IS_QA = false;
  public static final boolean IS_STAGING = true;
  public static final boolean IS_TEST = false;
  public static final String DEFAULT_PASSWORD = "";
  public static final String DEFAULT_USERNAME = "";
  public static final String FLAVOR_environment = "prod";
  public static final String FLAVOR_team = "WSH";
  public static final String VERSION_BUILD = "1";
  // Building time
  public static final String BUILD_TIME = "201609301330";
}
