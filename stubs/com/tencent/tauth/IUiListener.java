package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's share listener, which is not served.
 */
public interface IUiListener {
  void onComplete(Object response);

  void onError(UiError e);

  void onCancel();
}
