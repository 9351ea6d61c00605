package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's ExitNotifier, which is not served.
 */
public interface ExitNotifier {
  void onSuccess();

  void onFailed(String message, String trace);
}
