/*
 * Singleton bridge between a Unity game, its Android activity and a channel SDK implementation
 * chosen at startup. onInit reads manifest meta-data, loads a channel class by reflection and
 * calls its onInit; afterwards lifecycle callbacks and do* requests are forwarded by method name
 * through callChannel, most do* requests first hopping onto the activity's UI thread. Results flow
 * back to Unity through UnitySendMessage on the "SDKManager" object, and the class also offers
 * device, memory, clipboard and app meta-data helpers. onInit must run before any meta-data lookup
 * because it sets context, and onCreate must run before any method that touches activity.
 */
package com.caltebex.sdk.manager.core;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.quicksdk.utility.AppConfig;
import com.unity3d.player.UnityPlayer;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.LoginParam;
import com.caltebex.sdk.manager.objs.NotiferParam;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.utils.AppUtil;
import com.caltebex.sdk.manager.utils.JsonContent;
import com.caltebex.sdk.manager.utils.ReflexUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SDKManager
{
    private Application application;
    private Context context;
    /**
     * Null until onCreate; every method that posts to the UI thread or finishes the activity
     * dereferences it.
     */
    private GameActivity activity;
    private boolean needSplash;
    private String channelTag;
    /**
     * Both stay null when the class cannot be found or instantiated, and callChannel then logs
     * "channel load fail" and does nothing.
     */
    private Class<?> channelClass;
    private Object channelObj;

    /**
     * Volatile so the polling loop in getScreenShotData sees a value written by setScreenShotData
     * from another thread.
     */
    private volatile byte[] screenShotData = null;
    /**
     * Cache for getOAID; filled on the first call that finds it empty.
     */
    private String oaid = "";

    public static final SDKManager getInstance(){
        return SDKManagerHolder.INSTANCE;
    }

    private SDKManager(){

    }

    /**
     * Set only after a full initialization in the main process, so a secondary-process call
     * returns early and later calls repeat the process check.
     */
    boolean inited = false;

    public void onInit(Application application){
        if(inited){
            return;
        }

        this.application = application;

        // Context is stored before the process check, so meta-data and system-service helpers
        // still work in secondary processes.
        this.context = application.getApplicationContext();
        // Secondary processes stop here with no channel loaded, so every forwarded call in them
        // only logs a failure.
        if (!AppUtil.isMainProcess(context)){
            return;
        }

        // Missing keys fall back to "analog" (built-in channel) and false (no splash).
        channelTag = getMetaData("SDK_CHANNEL_TAG", "analog");
        needSplash = getMetaData("SDK_NEED_SPLASH",false);

        try {
            // The default tag "analog" or an empty tag selects the built-in SDKChannel. Any other
            // tag maps to com.caltebex.channel.<tag>.Core, so tag "abc" loads
            // com.caltebex.channel.abc.Core.
            if (channelTag.equals("analog") || channelTag.equals("")){
                channelClass = Class.forName("com.caltebex.sdk.manager.core.SDKChannel");
            }else {
                channelClass = Class.forName("com.caltebex.channel." + channelTag + ".Core");
            }
            // Needs an accessible no-argument constructor; any exception is printed and leaves the
            // channel fields null.
            channelObj = channelClass.newInstance();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Called even when loading failed; callChannel's null check turns that into a log line,
        // and inited is still set afterwards.
        callChannel("onInit");

        inited = true;
    }

    /**
     * Invokes the channel method named method with exactly these parameter types; every failure is
     * logged and swallowed, so a channel that lacks a method simply ignores that call.
     */
    private void callChannel(final String method,final Class<?>[] types,final Object[] params){
        SDKLogger.i("channel call=>"+method);
        if ((channelClass == null) || (channelObj == null)){
            SDKLogger.e("channel load fail");
            return;
        }
        try {
            ReflexUtil.methodInvoke(channelClass,channelObj, method,types,params);
        }catch (Exception e){
            SDKLogger.e("channel call fail=>"+method);
            e.printStackTrace();
        }
    }
    /**
     * Single-argument form; type must equal the channel's declared parameter type, e.g.
     * Intent.class for onNewIntent.
     */
    private void callChannel(final String method,final Class<?> type,final Object param){
        callChannel(method,new Class[]{type},new Object[]{param});
    }
    private void callChannel(final String method){
        callChannel(method,new Class[]{},new Object[]{});
    }

    public void onTerminate(){
        callChannel("onTerminate");
    }
    public void onCreate(final GameActivity activity){
        this.activity = activity;
        // The notifier is bound to this activity, and each onCreate call registers a fresh
        // broadcast receiver.
        SDKNotifer.getInstance().init(activity);

        callChannel("onCreate");

        // READ_PHONE_STATE is requested only below Android 10, the same range where getDeviceId
        // reads the IMEI; 100 is the request code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!activity.hasPermission(getContext(),Manifest.permission.READ_PHONE_STATE)) {
                activity.RequestPermission(Manifest.permission.READ_PHONE_STATE, 100);
            }
        }
    }
    public void onNewIntent(final Intent intent){
        callChannel("onNewIntent",Intent.class,intent);
    }
    public void onStart(){
        callChannel("onStart");
    }
    public void onRestart(){
        callChannel("onRestart");
    }
    public void onResume(){
        callChannel("onResume");
    }
    public void onPause(){
        callChannel("onPause");
    }
    public void onStop(){
        callChannel("onStop");
    }
    public void onDestroy(){
        callChannel("onDestroy");
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // int.class rather than Integer.class so reflection matches primitive int parameters; the
        // values are autoboxed into the Object array.
        callChannel("onActivityResult",new Class[]{int.class,int.class,Intent.class},new Object[]{requestCode,resultCode,data});
    }
    public void onConfigurationChanged(Configuration newConfig){
        callChannel("onConfigurationChanged",Configuration.class,newConfig);
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        callChannel("onRequestPermissionsResult",new Class[]{int.class,String[].class,int[].class},new Object[]{requestCode,permissions,grantResults});
    }
    public void onBackPressed(){
        callChannel("onBackPressed");
    }

    public void doInit(){

        // The channel's doInit always runs on the UI thread, whatever thread Unity called from.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                callChannel("doInit");
            }
        });
    }

    public void doLogin(){

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                callChannel("doLogin");
            }
        });
    }
    public void doLoginEx(final String params){

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SDKLogger.i("doLoginEx=>"+params);
                // The raw string from Unity is parsed by LoginParam.valueOf before the channel
                // sees it.
                callChannel("doLoginEx",LoginParam.class,LoginParam.valueOf(params));
            }
        });
    }

    public void doPay(final String params){
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SDKLogger.i("doPay=>"+params);
                PayParam payParam = PayParam.valueOf(params);
                // Serial number is the current Unix time in seconds from getTimeStamp.
                payParam.setSerialNo(getTimeStamp());
                // Per-goods channel pay id, e.g. goods id 6 reads SDK_PAY_ID_6; a value "x1001"
                // becomes pay id "1001", while empty or one-character values leave the pay id
                // unset.
                String payId = getMetaData("SDK_PAY_ID_"+payParam.getGoodsId(),"");
                if (!payId.equals("") && payId.length() > 1){
                    payParam.setPayId(payId.substring(1));
                    SDKLogger.i("doPay=>"+new JsonContent.Builder("channel payId",payParam.getPayId()).create().getContent());
                }
                callChannel("doPay",PayParam.class,payParam);
            }
        });
    }
    public void doLogout(){

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                callChannel("doLogout");
            }
        });
    }

    public void doReport(final String params){

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SDKLogger.i("doReport=>"+params);
                callChannel("doReport",ComData.class,ComData.valueOf(params));
            }
        });
    }

    public void doExit(){

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                callChannel("doExit");
            }
        });
    }

    /**
     * Posts a local notification through SDKNotifer; nothing reaches the channel.
     */
    public void doNotiferSend(final String params){
        SDKLogger.i("doNotiferSend=>"+params);
        // Runs on the caller's thread; only scheduling happens here, the notification appears
        // after the delay.
        SDKNotifer.getInstance().send(NotiferParam.valueOf(params));
    }


    public void doShare(final String data){

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The share payload is passed through to the channel as a plain string.
                callChannel("doShare",String.class,data);
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    public GameActivity getActivity() {
        return activity;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public boolean isNeedSplash() {
        return needSplash;
    }

    public String getMetaData(String name, String def){
        // Returns def when the key is absent from the application's meta-data.
        return AppUtil.getMetaData(context).getString(name,def);
    }
    public int getMetaData(String name, int def){
        return AppUtil.getMetaData(context).getInt(name,def);
    }
    public boolean getMetaData(String name, boolean def){
        return AppUtil.getMetaData(context).getBoolean(name,def);
    }
    public String getVersionName(){
        return AppUtil.getPackageInfo(context).versionName;
    }
    public int getVersionCode(){
        return AppUtil.getPackageInfo(context).versionCode;
    }
    public String getAppName(){
        return AppUtil.getApplicationInfo(context).loadLabel(AppUtil.getPackageManager(context)).toString();
    }

    public void shake() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern {0,1000,1000,1000} starts at once, vibrates 1 s, pauses 1 s, vibrates 1 s more;
        // repeat index -1 plays it once.
        vibrator.vibrate(new long[]{0, 1000, 1000, 1000}, -1);
    }

    public void toast(final String content){
        Toast.makeText(context,content,Toast.LENGTH_SHORT).show();
    }
    public void copy(String content){
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain-text clip labelled "content" replaces the current primary clip.
        ClipData mClipData = ClipData.newPlainText("content", content);
        cmb.setPrimaryClip(mClipData);
    }
    public String getManufacturer(){
        return Build.MANUFACTURER;
    }
    public String getModel(){
        return Build.MODEL;
    }
    public String getDeviceId(){
        String uniqueCode= "";
        try {
            // Android 10 and later use the cached OAID, older versions the IMEI; any exception
            // yields "".
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                uniqueCode = getOAID();
                SDKLogger.i("getDeviceId => OAID:"+uniqueCode);
            }else{
                uniqueCode = getIMEI();
                SDKLogger.i("getDeviceId => IMEI:"+uniqueCode);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return uniqueCode;
    }
    public String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        // A null device id is mapped to "" so callers always get a string.
        return  deviceId == null ? "" : deviceId;
    }
    public String getOAID(){
        SDKLogger.i("getOAID ("+oaid+")");
        if(oaid.isEmpty()){
            // Looked up from the config value "channel_oaid" only while the cache is empty.
            oaid = AppConfig.getInstance().getConfigValue("channel_oaid");
        }
        return  oaid;
    }
    public long getTotalMemory() {
        File file = new File("/proc/meminfo");
        long initial_memory;

        try {
            // Only the first line of /proc/meminfo is read.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String firstLine = reader.readLine();
            reader.close();
            //首行形如 "MemTotal: xxx kB"，取冒号与k之间的KB数，乘以1024转换为Byte
            initial_memory = Long.parseLong(firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf('k')).trim()) * 1024L;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure reports 0 bytes.
            initial_memory = 0L;
        }
        return initial_memory;
    }
    /**
     * 获取本机wifi mac地址（网卡地址）
     * @return mac地址
     */
    public String getMacAddress() {
        String macAddress = "";
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all.hasMoreElements()) {
                NetworkInterface nif = all.nextElement();
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes != null && macBytes.length != 0) {
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits plus a colon, e.g. bytes
                        // 0x0A,0x1B give "0A:1B:" before the trailing colon is removed.
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    // Every interface with a hardware address is formatted, but only the one named
                    // wlan0 is kept; without wlan0 the result is "".
                    if (nif.getName().equals("wlan0")) {
                        macAddress = res1.toString();
                    }
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    public String getTimeStamp(){
        // Whole seconds since the Unix epoch as a decimal string.
        return String.valueOf(System.currentTimeMillis()/1000);
    }

    public String getCompanyName(){
        return  getMetaData("SDK_COMPANY_NAME","");
    }

    public String getAppId(){
        String info = getMetaData("SDK_APP_ID","");
        // Values longer than one character lose their first character ("a123" becomes "123"); a
        // one-character or empty value is returned unchanged. The same rule applies to key, secret
        // and extra, but not to the server.
        if (info.length() > 1){
            info = info.substring(1);
        }
        return info;
    }
    public String getAppKey(){
        String info = getMetaData("SDK_APP_KEY","");
        if (info.length() > 1){
            info = info.substring(1);
        }
        return info;
    }
    public String getAppSecret(){
        String info = getMetaData("SDK_APP_SECRET","");
        if (info.length() > 1){
            info = info.substring(1);
        }
        return info;
    }
    public String getAppExtra(){
        String info = getMetaData("SDK_APP_EXTRA","");
        if (info.length() > 1){
            info = info.substring(1);
        }
        return info;
    }
    public String getAppServer(){
        return getMetaData("SDK_APP_SERVER","");
    }

    public Resources getResources(){
        return AppUtil.getResources(activity);
    }

    public int getDrawableId(String resName){
        return AppUtil.getDrawableId(activity,resName);
    }


    /**
     * Holder idiom: INSTANCE is created lazily and once, when getInstance first loads this class.
     */
    private static class SDKManagerHolder{
        private static final SDKManager INSTANCE = new SDKManager();
    }

///////////////////////////////////////////////////////////////////截图////////////////////////////////////////////////////////////////////

    public byte[] getScreenShotData(){
        // Asks Unity for a capture, then polls once a second for up to 15 seconds until
        // setScreenShotData stores bytes. The calling thread is blocked meanwhile; null if none came.
        doScreenShot();
        int count = 0;
        try {
            while (screenShotData == null && count < 15){
                Thread.sleep(1000);
                count++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The buffer is cloned and then cleared so the next request waits for a fresh capture
        // instead of returning this one.
        byte[] data = screenShotData == null ? null : screenShotData.clone();
        screenShotData = null;
        return data;
    }

    public void setScreenShotData(byte[] data){
        // Stores a copy so later changes to the caller's array do not alter the pending
        // screenshot.
        screenShotData = data.clone();
    }


    public void callUnity(String name,String message){
        SDKLogger.i(name+"=>"+message);
        // Calls method name on the Unity GameObject "SDKManager" with message as its string
        // argument.
        UnityPlayer.UnitySendMessage("SDKManager", name, message);
    }

    public void onInitResult(String message){
        callUnity("InitResult",message);
    }
    public void onLoginResult(String message){
        callUnity("LoginResult",message);
    }
    public void onPayResult(String message){
        callUnity("PayResult",message);
    }
    public void onlogoutResult(String message){
        callUnity("LogoutResult",message);
    }
    public void logUnity(String message){
        // Unlike callUnity, writes no SDKLogger line before sending.
        UnityPlayer.UnitySendMessage("SDKManager", "DoLog", message);
    }
    public void doScreenShot(){
        UnityPlayer.UnitySendMessage("SDKManager", "DoScreenShot", "");
    }
    public void onGetVerifiedInfoResult(String message){
        callUnity("GetVerifiedInfoResult",message);
    }

    public void doGetVerifiedInfo(){
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                callChannel("doGetVerifiedInfo");
            }
        });
    }

    public void logAction(final String logParams,final String extendParam) {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SDKLogger.i("logAction=>"+logParams+" , "+extendParam);
                callChannel("logAction",new Class[]{String.class,String.class},new Object[]{logParams,extendParam});
            }
        });
    }

    public void restart(){
        // Finishes the activity, starts the launcher activity with CLEAR_TOP, then kills the
        // current process, so the app comes back through a fresh launch.
        activity.finish();
        Intent intent = getContext().getPackageManager()
                .getLaunchIntentForPackage(
                        getContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void openUrl(String url){
        // URL opening is delegated to Unity's "OpenUrl" handler instead of being done here.
        callUnity("OpenUrl", url);
    }
}
