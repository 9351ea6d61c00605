/*
 * Reports the outcome of a QQ share to Unity: each of the three callbacks sends one text message
 * to the SDKManager object's EclipseToUnity method, carrying the response, the error code, detail
 * and message, or a cancel note.
 */
package com.caltebex.channel.tortatix;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayer;

public class BaseUiListener implements IUiListener {

  @Override public void onComplete(Object response) {
    UnityPlayer.UnitySendMessage("SDKManager", "EclipseToUnity", "----------QQ分享成功---------" + response.toString());
  }

  @Override public void onError(UiError e) {
    UnityPlayer.UnitySendMessage("SDKManager", "EclipseToUnity", "----------QQ分享失败---------" + e.errorCode + "   " + e.errorDetail + "    " + e.errorMessage);
  }

  @Override public void onCancel() {
    UnityPlayer.UnitySendMessage("SDKManager", "EclipseToUnity", "----------取消QQ分享---------");
  }

}
