/*
 * Serves as the Unity player activity that forwards every lifecycle callback, activity result,
 * permission result and configuration change to the SDKManager singleton. It also exposes public
 * methods the game calls to reach SDK features, device information and metadata. Most methods are
 * one-line delegations. The exception is the APK install flow, which spans InstallApp,
 * onRequestPermissionsResult and onActivityResult: it stores the path in mapkPath, may leave to
 * ask for the storage permission (request code 0) or the unknown-sources setting (request code 1),
 * and the callbacks re-enter InstallApp with the stored path. Outcomes reach the game as Unity
 * messages through InstallResult.
 */
package com.caltebex.sdk.manager.intf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.core.SDKManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 客户端游戏入口activity
 */
public class GameActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the SDK manager is handed an activity whose base setup has
        // already run.
        SDKManager.getInstance().onCreate(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();

        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        // On the way down the order flips: the SDK is notified before super.onStop, the reverse of
        // the start callbacks, where super runs first.
        SDKManager.getInstance().onStop();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // As in onStop, the SDK manager is torn down before the base class.
        SDKManager.getInstance().onDestroy();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);

        //requestCode=1是从安装未知应用设置页返回
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Re-enters InstallApp with the path saved before it left, so the permission checks
            // run again before the copy and install.
            InstallApp(mapkPath);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        SDKManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        //requestCode=0是申请写内存的权限
        if (requestCode == 0) {
            // Only the first result is checked because InstallApp requests a single permission at
            // a time; a grant restarts the install from the saved mapkPath.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                InstallApp(mapkPath);
            }else {
                //请求被中断时权限数组为空
                InstallResult("获取权限失败："+(permissions.length > 0 ? permissions[0] : ""));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SDKManager.getInstance().onBackPressed();
    }

    /**
     * init
     */
    public void doInit() {
        SDKManager.getInstance().doInit();
    }

    /**
     * 登录
     */
    public void doLogin() {
        SDKManager.getInstance().doLogin();
    }

    /**
     * 获取实名制信息
     */
    public void doGetVerifiedInfo() {
        SDKManager.getInstance().doGetVerifiedInfo();
    }

    /**
     * 登录，带参数
     */
    public void doLoginEx(final String params){
        SDKManager.getInstance().doLoginEx(params);
    }

    /**
     * 付费
     */
    public void doPay(final String params){
        SDKManager.getInstance().doPay(params);

    }

    /**
     * 上报数据
     */
    public void doReport(final String params){
        SDKManager.getInstance().doReport(params);
    }


    /**
     * 注销
     */
    public void doLogout(){
        SDKManager.getInstance().doLogout();
    }

    /**
     * 退出
     */
    public void doExit(){
        SDKManager.getInstance().doExit();
    }

    /**
     * 消息推送
     */
    public void doNotiferSend(final String params){
        SDKManager.getInstance().doNotiferSend(params);
    }

    /**
     * 获取metaData
     */
    public String getMetaData(String sKey, String sDef){
        // The three getMetaData overloads differ only by the type of the default, which picks the
        // SDKManager lookup that runs.
        return SDKManager.getInstance().getMetaData(sKey, sDef);
    }

    /**
     * 获取metaData
     */
    public int getMetaData(String sKey, int iDef){
        return SDKManager.getInstance().getMetaData(sKey, iDef);
    }

    /**
     * 获取metaData
     */
    public boolean getMetaData(String sKey, boolean bDef){
        return SDKManager.getInstance().getMetaData(sKey, bDef);
    }


    public String getVersionName(){
        return SDKManager.getInstance().getVersionName();
    }

    public int getVersionCode(){
        return SDKManager.getInstance().getVersionCode();
    }

    public String getAppName(){
        return SDKManager.getInstance().getAppName();
    }

    /**
     * 复制内容
     */
    public void doCopy(String data) {
        SDKManager.getInstance().copy(data);
    }

    /**
     * 震动
     */
    public void doShake() {
        SDKManager.getInstance().shake();
    }

    /**
     * Toast
     */
    public void doToast(final String data) {
        SDKManager.getInstance().toast(data);
    }

    /**
     * 分享
     * @param data 数据内容
     */
    public void doShare(final String data) {
        SDKManager.getInstance().doShare(data);
    }

    /**
     * 获取设备厂商
     **/
    public String getManufacturer() {
        return SDKManager.getInstance().getManufacturer();
    }
    /**
     * 获取手机品牌型号
     **/
    public String getModel(){
        return SDKManager.getInstance().getModel();
    }

    /**
     * 获取MAC地址
     *
     * @return MAC Address
     */
    public String getMacAddress() {
        return SDKManager.getInstance().getMacAddress();
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId_2() {
        return SDKManager.getInstance().getDeviceId();
    }

    public long getTotalMemory(){
        return SDKManager.getInstance().getTotalMemory();
    }

    /**
     * 获取手机的IMEI
     */
    public String getIMEI() {
        return SDKManager.getInstance().getIMEI();
    }
    /**
     * 获取mOaid
     */
    public String getOaid() {
        return SDKManager.getInstance().getOAID();
    }


    /**
     * Passes the PNG bytes straight through; this activity keeps no reference to them.
     */
    public void setScreenShotData(byte[] pngData){
        SDKManager.getInstance().setScreenShotData(pngData);
    }

    public void logAction(String name, String params){
        SDKManager.getInstance().logAction(name, params);
    }


    /**
     * Checks against the given context rather than this activity, so callers such as InstallApp
     * can pass the application context.
     */
    public boolean hasPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From Android N up it calls the activity's own requestPermissions; below that it goes through
     * ActivityCompat. Either way the answer arrives in onRequestPermissionsResult with the same
     * code.
     */
    public void RequestPermission(String permission, int code){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestPermissions(new String[]{permission}, code);
        }else{
            ActivityCompat.requestPermissions(this, new String[]{permission}, code);
        }
    }

    void InstallResult(String msg){
        // Sends msg to the Unity object named Launch, calling its InstallAppResult method. Every
        // exit of the install flow reports through here, except the two that wait on a permission
        // dialog or the settings page.
        UnityPlayer.UnitySendMessage("Launch", "InstallAppResult", msg);
    }

    /**
     * 复制文件
     */
    public boolean copyFile(File src, File dst) {
        // Returns false at once when the source is missing; an existing destination is deleted
        // first, so the copy starts from a fresh file.
        if (!src.exists()) {
            return false;
        } else {
            if (dst.exists()) {
                dst.delete();
            }

            FileInputStream fi = null;
            FileOutputStream fo = null;
            try {
                fi = new FileInputStream(src);
                fo = new FileOutputStream(dst);
                // Copies in 40960-byte chunks; read returns -1 at end of stream, which the i <= 0
                // test treats as done.
                byte[] buf = new byte[40960];

                while(true) {
                    int i = fi.read(buf);
                    if (i <= 0) {
                        fi.close();
                        fo.close();
                        // Success means the destination exists after both streams close, so a
                        // zero-length source still yields true with an empty copy.
                        return dst.exists();
                    }

                    fo.write(buf, 0, i);
                }
            } catch (Exception e) {
                try {
                    if (fi != null) fi.close();
                    if (fo != null) fo.close();
                } catch (Exception ignored) {
                }
                // Any exception while opening, reading or writing ends in false, after a
                // best-effort close of whichever streams were opened.
                return false;
            }
        }
    }

    /**
     * Path of the APK being installed, kept across the permission and settings round trips so the
     * result callbacks can resume with it; empty until InstallApp first runs.
     */
    String mapkPath = "";

    /**
     * 安装游戏
     * @param path 存储卡上apk路径
     */
    public void InstallApp(String path)
    {
        // Saved before any check, so a later re-entry from either result callback installs the
        // same file.
        mapkPath = path;

        //存储权限
        String[] permissionStr = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        //申请权限
        for (int i = 0; i < permissionStr.length; i++){
            // The loop stops at the first missing permission, requests it with code 0 and returns;
            // the flow continues in onRequestPermissionsResult.
            if(hasPermission(getApplicationContext(), permissionStr[i])){
                //已经获得权限
            } else {
                //申请权限
                RequestPermission(permissionStr[i], 0);
                return;
            }
        }

        //10.0以上需要安装未知应用的权限
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //获取Android包管理器
            PackageManager pm = getApplicationContext().getPackageManager();
            // When the app may not yet install packages, the user is sent to this app's
            // unknown-sources settings page with code 1, and the flow continues in
            // onActivityResult.
            if(!pm.canRequestPackageInstalls()){
                //执行跳转，用于获取用户的一次授权确认
                Uri packageUri = Uri.parse("package:" + getApplicationContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 1);
                return;
            }
        }

        //安装包绝对路径
        File apkFile = new File(path);

        if (!apkFile.exists())
        {
            Log.d("dcwl", "app not exists: "+path);
            InstallResult("未找到安装包，请重新下载");
            return;
        }

        String oldName = apkFile.getName();

        // The copy goes to a dcwl folder under the public Downloads directory and keeps the
        // original file name.
        File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dcwl");

        if(!savePath.exists())
        {
            // A failing mkdirs ends the flow with the first numbered failure message; a failed
            // copy below uses the second, so the game can tell the two apart.
            if(!savePath.mkdirs()){
                //创建文件夹权限失败
                InstallResult("安装APP失败1");
                return;
            }
        }

        //复制一份到下载目录下的dcwl目录
        File desFile = new File(savePath, oldName);
        if(!copyFile(apkFile, desFile))
        {
            //复制文件失败
            InstallResult("安装APP失败2");
            return;
        }

        // From here the installer is pointed at the copy, not at the path the caller gave.
        apkFile = desFile;

        //安装代码
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //安卓7.0及以上通过FileProvider提供安装包uri
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String authority = getApplicationContext().getPackageName();
            // The authority is the package name plus .provider, which must match a FileProvider
            // the app declares; the installer is granted read access to the resulting content URI.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), authority + ".provider", apkFile);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            String authority = getApplicationContext().getPackageName();
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), authority + ".provider", apkFile);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Below N a plain file URI is handed to the installer.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);

        // "success" only means the installer screen was launched, not that the package was
        // installed.
        InstallResult("success");
    }

    public void openWeb(final String url, final String action){
        SDKLogger.i("openWeb:"+url+", "+action);
        // The action string picks the target activity, and the url extra is the name that activity
        // reads the address from.
        Intent intent = new Intent(action);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void openWebWithTitle(final String url, final String title, final String action){
        SDKLogger.i("openWebWithTitle:"+title+",url:" + url+", action:"+action);
        // Same as openWeb, with the title added as a second extra.
        Intent intent = new Intent(action);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    public void openLiveChat(final String url, final String action){
        SDKLogger.i("openLiveChat:"+url+", "+action);
        // Same shape as openWeb; only the log text differs.
        Intent intent = new Intent(action);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * app重启
     */
    public void restart(){
        SDKManager.getInstance().restart();
    }
}
