/*
 * Holds string constants in two groups: SDK_-prefixed keys naming channel settings such as tag,
 * splash flag, company, app id, key, secret, extra and server, and U3D_ names giving an object
 * name followed by entry names for logging, each result type, opening a URL and taking a
 * screenshot.
 */
package com.caltebex.sdk.manager.core;

/****************************************************************************************
 * @function: 存放自定义Key的地方
 * @descripion: 存放全局标识
 ****************************************************************************************/
public class SDKConfig {

    public static final String CHANNEL_TAG = "SDK_CHANNEL_TAG";
    public static final String NEED_SPLASH = "SDK_NEED_SPLASH";
    /**
     * Unlike its neighbours this is a fully qualified class name, the GameActivity interface that
     * SDKChannel imports, not a setting key.
     */
    public static final String GAME_ACTIVITY_NAME = "com.caltebex.sdk.manager.intf.GameActivity";
    public static final String GAME_ACTIVITY = "SDK_GAME_ACTIVITY";
    public static final String COMPANY_NAME = "SDK_COMPANY_NAME";
    public static final String APP_ID = "SDK_APP_ID";
    public static final String APP_KEY = "SDK_APP_KEY";
    public static final String APP_SECRET = "SDK_APP_SECRET";
    public static final String APP_EXTRA = "SDK_APP_EXTRA";
    public static final String APP_SERVER = "SDK_APP_SERVER";

    /**
     * Each value here is passed as a plain string, so renaming a constant is safe but changing its
     * value must match whatever receives it.
     */
    public static final String U3D_SDK_MANAGER = "SDKManager";
    public static final String U3D_DO_LOG = "DoLog";
    public static final String U3D_INIT_RESULT = "InitResult";
    public static final String U3D_LOGIN_RESULT = "LoginResult";
    public static final String U3D_PAY_RESULT = "PayResult";
    public static final String U3D_LOGOUT_RESULT = "LogoutResult";
    public static final String U3D_GET_VERIFIEDINFO = "GetVerifiedInfoResult";
    public static final String U3D_OPEN_URL = "OpenUrl";
    public static final String U3D_DO_SCREEN_SHOT = "DoScreenShot";





}
