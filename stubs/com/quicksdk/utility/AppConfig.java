package com.quicksdk.utility;

import java.util.UUID;

/**
 * Stand-in for QuickSDK's AppConfig, which is not served: "channel_oaid" answers an id made once
 * for this install (no OAID service is here); other keys answer "".
 */
public class AppConfig {
  private static final AppConfig INSTANCE = new AppConfig();

  private final String oaid = UUID.randomUUID().toString();

  public static AppConfig getInstance() {
    return INSTANCE;
  }

  public String getConfigValue(String key) {
    return "channel_oaid".equals(key) ? oaid : "";
  }
}
