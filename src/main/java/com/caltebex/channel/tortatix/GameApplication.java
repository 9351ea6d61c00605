/*
 * Application entry that runs QuickSDK's application setup, then starts SDKManager here unless the
 * metadata flag INIT_IN_GAME_APPLICATION is false, in which case StartActivity does it;
 * termination is passed on to SDKManager.
 */
package com.caltebex.channel.tortatix;

import com.quicksdk.QuickSdkApplication;
import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.utils.AppUtil;

public class GameApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        boolean bApplication = AppUtil.getMetaData(this).getBoolean("INIT_IN_GAME_APPLICATION", true);
        if(bApplication) {
          //SDK在Application中初始化
          SDKManager.getInstance().onInit(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SDKManager.getInstance().onTerminate();
    }
}
