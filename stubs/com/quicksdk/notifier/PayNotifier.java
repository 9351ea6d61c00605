package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's PayNotifier, which is not served.
 */
public interface PayNotifier {
  void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

  void onFailed(String cpOrderID, String message, String trace);

  void onCancel(String cpOrderID);
}
