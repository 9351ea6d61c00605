package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's LoginNotifier, which is not served.
 */
public interface LoginNotifier {
  void onSuccess(UserInfo userInfo);

  void onFailed(String message, String trace);

  void onCancel();
}
