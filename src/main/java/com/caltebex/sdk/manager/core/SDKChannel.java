/*
 * Base channel adapter: its do- methods report immediate success or do nothing, so a channel
 * subclass overrides only what its own SDK needs. Results travel through static on*Result helpers
 * that build a result object, turn it into a string with toJOString and pass it to the SDKManager
 * singleton. The instance getters also read through SDKManager.getInstance(), so that singleton
 * must be set up before any of them is called. Lifecycle hooks are empty by default.
 */
package com.caltebex.sdk.manager.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.GetVerifiedInfoResult;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.LoginParam;
import com.caltebex.sdk.manager.objs.LoginResult;
import com.caltebex.sdk.manager.objs.LogoutResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;

import org.json.JSONObject;

/**
 * @description : SDK最底层实现方案，使用该类方法可以大量减少重写方法，并提供常用API方便各对接渠道进行调用
 */
public class SDKChannel {

    /**
     * SDK Method
     */
    public void doInit() {
        // Reports success at once without doing any work, so a channel with nothing to initialize
        // still completes the init step.
        onInitResultSuccess();
        return;
    }

    public void doLogin() {
        onLoginResultSuccess();
        return;
    }

    public void doGetVerifiedInfo() {
        // By default reports verification success with a fixed age string of "18"; a channel that
        // can look up the real age overrides this.
        onGetVerifiedInfoResultSuccess("18");
        return;
    }

    public void doLoginEx(LoginParam loginParam) {
        // Ignores loginParam entirely and behaves exactly like doLogin.
        onLoginResultSuccess();
        return;
    }

    public void doLogout() {
        onLogoutResultSuccess();
        return;
    }

    public void doExit() {
        // Skips any exit confirmation and goes straight to finalExit, which ends the process.
        finalExit();
        return;
    }

    /**
     * Does nothing and sends no pay result, so a caller waiting for one hears nothing unless a
     * subclass overrides this.
     */
    public void doPay(PayParam payParam) { return; }

    /**
     * Default is a no-op; reportData and the log arguments are dropped.
     */
    public void doReport(ComData reportData) { return; }

    public void logAction(String _type, String _data) { return; }

    /**
     * Does nothing by default; a channel with a share service overrides it.
     */
    public void doShare(String data) { return; }

    /**
     * 方便调用几个常用Activity方法，非必要建议实现方法中不要做任何操作
     */
    public void onCreate() {
        // Each hook returns at once; a subclass overrides only the ones its SDK needs.
        return;
    }


    public void onStart() {
        return;
    }


    public void onRestart() {
        return;
    }


    public void onResume() {
        return;
    }


    public void onPause() {
        return;
    }


    public void onStop() {
        return;
    }


    public void onDestroy() {
        return;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        return;
    }


    public void onNewIntent(Intent intent) {
        return;
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return;
    }


    public void onBackPressed() {
        return;
    }


    public void onConfigurationChanged(Configuration newConfig) {
        return;
    }

    /**
     * 自定义方法，默认不做任何操作
     */
    public void onInit() {
        return;
    }

    /**
     * 自定义方法，默认不做任何操作
     */
    public void onTerminate() {
        return;
    }















    /*****************************************************************************************
     * 以下方法为提供特定途径调用的API方法
     *****************************************************************************************/
    /**
     * 获取Application对象方便调用
     *
     * @return
     */
    public Application getApplication() {
        // This and the getters below read through SDKManager.getInstance() on every call and keep
        // no field here, so they return whatever the manager holds at that moment.
        return SDKManager.getInstance().getApplication();
    }

    /**
     * 获取Activity的context对象方便调用
     *
     * @return
     */
    public Context getContext() {
        return SDKManager.getInstance().getContext();
    }

    public GameActivity getActivity() {
        return SDKManager.getInstance().getActivity();
    }

    /**
     * Protected, so only subclasses and this package can read the channel settings.
     */
    protected String getChannelTag() {
        return SDKManager.getInstance().getChannelTag();
    }

    /**
     * 获取appName参数
     * @return
     */
    protected String getAppName() {
        return SDKManager.getInstance().getAppName();
    }
    protected String getCompanyName() {
        return SDKManager.getInstance().getCompanyName();
    }

    /**
     * 获取appId参数
     *
     * @return
     */
    protected String getAppId() {
        return SDKManager.getInstance().getAppId();
    }


    /**
     * 获取appKey参数
     *
     * @return
     */
    protected String getAppKey() {
        return SDKManager.getInstance().getAppKey();
    }

    /**
     * 获取appSecret参数
     *
     * @return
     */
    protected String getAppSecret() {
        return SDKManager.getInstance().getAppSecret();
    }

    /**
     * 获取扩展参数
     *
     * @return
     */
    protected String getAppExtra() {
        return SDKManager.getInstance().getAppExtra();
    }

    /**
     * 获取服务区域参数
     *
     * @return
     */
    protected String getAppServer() {
        return SDKManager.getInstance().getAppServer();
    }

    protected String getTimeStamp() {
        return SDKManager.getInstance().getTimeStamp();
    }

    protected Resources getResources() {
        return SDKManager.getInstance().getResources();
    }

    /**
     * 获取drawableId方便调用
     *
     * @param idName
     * @return
     */
    protected int getDrawableId(String idName) {
        return SDKManager.getInstance().getDrawableId(idName);
    }

    protected void toast(String toast) {
        SDKManager.getInstance().toast(toast);
    }

    protected byte[] getScreenShotData() {

        return SDKManager.getInstance().getScreenShotData();
    }

    /**
     * 终止虚拟机进程释放资源
     */
    public void finalExit() {
        // Finishes the game activity first, then System.exit(0) ends the JVM, so no code after
        // this call runs.
        getActivity().finish();
        System.exit(0);
    }

    /**
     * 监听SDK各结果状态的方法，提供直接调用
     */
    /**
     * 返回初始化结果至SDKManager
     *
     * @param result 初始化结果
     */
    public static void onInitResult(InitResult result) {
        // Every init helper below funnels into this one, so changing how results are serialized or
        // delivered happens in one place.
        SDKManager.getInstance().onInitResult(result.toJOString());
    }
    public static void onInitResultSuccess() { onInitResult(InitResult.getSuccess()); }
    public static void onInitResultFailure() { onInitResult(InitResult.getFailure()); }
    /**
     * A message-only failure uses state 9, while an int-only failure uses an empty message;
     * onInitResultFailure(4) therefore sends state 4 with "".
     */
    public static void onInitResultFailure(String message) { onInitResult(InitResult.getFailure(9, message)); }
    public static void onInitResultFailure(int state) { onInitResult(InitResult.getFailure(state, "")); }
    public static void onInitResultFailure(String message, int state) { onInitResult(InitResult.getFailure(state, message)); }

    /**
     * 返回登录结果至SDKManager
     *
     * @param result 登录结果
     */
    public static void onLoginResult(LoginResult result) {
        SDKManager.getInstance().onLoginResult(result.toJOString());
    }
    public static void onLoginResultSuccess() { onLoginResult(LoginResult.getSuccess()); }
    /**
     * Builds a fresh success result and attaches extraInfo to it before sending.
     */
    public static void onLoginResultSuccess(JSONObject extraInfo) { LoginResult r = LoginResult.getSuccess(); r.setExtraInfo(extraInfo); onLoginResult(r); }
    /**
     * Kept only for older callers; sets user id and token, and attaches data as extra info only
     * when it is non-null.
     */
    @Deprecated
    public static void onLoginResultSuccess(String sdkUserId, String sdkToken, JSONObject data) { LoginResult r = LoginResult.getSuccess(); r.setUserId(sdkUserId); r.setToken(sdkToken); if(data != null){ r.setExtraInfo(data); } onLoginResult(r); }
    public static void onLoginResultFailure() { onLoginResult(LoginResult.getFailure()); }
    public static void onLoginResultFailure(String message) { onLoginResult(LoginResult.getFailure(9, message)); }
    public static void onLoginResultFailure(int state) { onLoginResult(LoginResult.getFailure(state, "")); }
    public static void onLoginResultFailure(String message, int state) { onLoginResult(LoginResult.getFailure(state, message)); }
    /**
     * Differs from onLoginResultFailure only in using LoginResult.getFailureAndStopLogin, so the
     * stop behaviour is defined by that factory.
     */
    public static void onLoginResultFailureAndStopLogin(String message, int state) { onLoginResult(LoginResult.getFailureAndStopLogin(state, message)); }
    public static void onLoginResultCancel() { onLoginResult(LoginResult.getCancel()); }

    /**
     * 返回支付结果至SDKManager
     *
     * @param result 支付结果对象
     */
    public static void onPayResult(PayResult result) {
        SDKManager.getInstance().onPayResult(result.toJOString());
    }
    /**
     * Pay helpers use code 0 for success, 1 for failure and 2 for cancel; for example
     * onPayResultFailure("timeout", 5) sends code 1 with message "支付失败，错误信息：timeout(5)".
     */
    public static void onPayResult(int code, String message) { onPayResult(new PayResult(code, message)); }
    /**
     * cusOrderId becomes the order number; a null orderData leaves extra info unset.
     */
    public static void onPayResultSuccess(String cusOrderId, JSONObject orderData) { PayResult r = new PayResult(0, "支付成功"); r.setOrderNo(cusOrderId); if(orderData != null){ r.setExtraInfo(orderData); } onPayResult(r); }
    public static void onPayResultSuccess(String cusOrderId) { onPayResultSuccess(cusOrderId, null); }
    public static void onPayResultFailure() { onPayResult(1, "支付失败"); }
    public static void onPayResultFailure(String message) { onPayResult(1, "支付失败，错误信息：" + message); }
    public static void onPayResultFailure(int state) { onPayResult(1, "支付失败，错误编码：" + state); }
    public static void onPayResultFailure(String message, int state) { onPayResult(1, "支付失败，错误信息："+ message + "(" + state + ")"); }
    public static void onPayResultCancel() { onPayResult(2, "支付取消"); }
    public static void onPayResultCancel(String cancelMsg) { onPayResult(2, "支付取消，错误信息：" + cancelMsg); }

    /**
     * 返回注销结果至SDKManager
     *
     * @param result 注销结果对象
     */
    public static void onLogoutResult(LogoutResult result) {
        // Logout helpers below follow the same codes, 0 for success and 1 for failure, and build
        // their messages the same way the pay helpers do.
        SDKManager.getInstance().onlogoutResult(result.toJOString());
    }
    public static void onLogoutResult(int code, String message) { onLogoutResult(new LogoutResult(code, message)); }
    public static void onLogoutResultSuccess() { onLogoutResult(0, "注销成功"); }
    public static void onLogoutResultSuccess(String message) { onLogoutResult(0, message); }
    public static void onLogoutResultFailure() { onLogoutResult(1, "注销失败"); }
    public static void onLogoutResultFailure(String message) { onLogoutResult(1, "注销失败，错误信息：" + message); }
    public static void onLogoutResultFailure(int state) { onLogoutResult(1, "注销失败，错误编码：" + state); }
    public static void onLogoutResultFailure(String message, int state) { onLogoutResult(1, "注销失败，错误信息："+ message + "(" + state + ")"); }

    /**
     * 用户认证信息回调
     */
    public static void onGetVerifiedInfoResultSuccess(String age) {
        // Each verified-info helper builds its result from a GetVerifiedInfoResult factory and
        // sends it to SDKManager.onGetVerifiedInfoResult directly.
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getSuccess(age);
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }
    public static void onGetVerifiedInfoResultFailtureAndResume() {
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getFailtureAndResume();
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }
    public static void onGetVerifiedInfoResultFailtureAndStop() {
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getFailtureAndStop();
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }
    public static void onNoVerifiedInfoResult() {
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getNoVerifiedInfoResult();
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }
}
