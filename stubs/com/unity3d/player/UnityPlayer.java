package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer, which is not here: each message sent to the game
 * is logged under tag "Unity" as "gameObject.method message", so a run can read what the game
 * receives.
 */
public class UnityPlayer {

  public static final String TAG = "Unity";

  public static void UnitySendMessage(String gameObject, String methodName, String message) {
    // Real Unity invokes that GameObject's method; this only logs.
    Log.i(TAG, gameObject + "." + methodName + " " + message);
  }
}
