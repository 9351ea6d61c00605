package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Stand-in for QuickSDK (channel sign-in and billing), which is not served: keeps the notifiers
 * that Sdk, User and Payment answer through.
 */
public class QuickSDK {
  private static final QuickSDK INSTANCE = new QuickSDK();

  InitNotifier initNotifier;
  LoginNotifier loginNotifier;
  LogoutNotifier logoutNotifier;
  SwitchAccountNotifier switchAccountNotifier;
  PayNotifier payNotifier;
  ExitNotifier exitNotifier;

  public static QuickSDK getInstance() {
    return INSTANCE;
  }

  /** No screen orientation is managed here. */
  public void setIsLandScape(boolean isLandScape) {
  }

  public QuickSDK setInitNotifier(InitNotifier notifier) {
    initNotifier = notifier;
    return this;
  }

  public QuickSDK setLoginNotifier(LoginNotifier notifier) {
    loginNotifier = notifier;
    return this;
  }

  public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
    logoutNotifier = notifier;
    return this;
  }

  public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
    switchAccountNotifier = notifier;
    return this;
  }

  public QuickSDK setPayNotifier(PayNotifier notifier) {
    payNotifier = notifier;
    return this;
  }

  public QuickSDK setExitNotifier(ExitNotifier notifier) {
    exitNotifier = notifier;
    return this;
  }
}
