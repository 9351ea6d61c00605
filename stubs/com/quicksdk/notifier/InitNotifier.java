package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's InitNotifier, which is not served.
 */
public interface InitNotifier {
  void onSuccess();

  void onFailed(String message, String trace);
}
