/*
 * Hands off from the SDK splash screen to StartActivity once the splash stops, finishing itself so
 * Back does not return here, on white.
 */
package com.caltebex.channel.tortatix;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;
import com.unity3d.player.StartActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
