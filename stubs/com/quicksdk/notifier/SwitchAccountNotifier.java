package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's SwitchAccountNotifier, which is not served.
 */
public interface SwitchAccountNotifier {
  void onSuccess(UserInfo userInfo);

  void onFailed(String message, String trace);

  void onCancel();
}
