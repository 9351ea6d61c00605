package com.tortatix.fish3d.qun;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drgame.wmgame.guanf";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.16.0";
  public static final int VERSION_CODE = 117;
}
