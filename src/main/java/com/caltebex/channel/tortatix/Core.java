/*
 * Connects the game's generic SDK channel to QuickSDK for login, logout, payment, exit, role
 * reporting and activity lifecycle, and adds QQ sharing. onCreate reads the product code and key
 * from metadata, then asks for phone-state and storage permissions; init runs once those are
 * granted, refused or already held. The notifiers registered just before init turn QuickSDK
 * callbacks into SDKChannel results, so login, logout, pay and exit outcomes arrive later rather
 * than from the do* calls. doPay keeps the order in the static payParam and starts a QuickSDK
 * payment only for index 4, and doReport passes role data to QuickSDK for selected statuses.
 */
package com.caltebex.channel.tortatix;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.tencent.tauth.Tencent;
import com.unity3d.player.UnityPlayer;
import com.caltebex.sdk.manager.core.SDKChannel;
import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.LogoutResult;
import com.caltebex.sdk.manager.objs.PayParam;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Core extends SDKChannel {
  /**
   * Request code that ties onRequestPermissionsResult back to the request made in
   * requestPermissions; other codes are ignored.
   */
  private final int REQUEST_PERMISSIONS_CODE = 6677;
  /**
   * Set inside the guard before the first init attempt, so initSDK runs its body at most once,
   * even if both the direct path and the permission callback reach it.
   */
  private boolean bInitQuickSDK = false;
  /**
   * QuickSDK product code and key, read from metadata in onCreate with the first character
   * dropped, then passed to Sdk.init.
   */
  private String ProductCode="";
  private String ProductKey="";

  /**
   * Account from the last login or account switch; the login notifier sends these to the game as a
   * JSON object.
   */
  private String mUid = "";
  private String mToken = "";
  private String mUserName = "";
  /**
   * Fetched from Extend in onCreate and again once init succeeds; sent as cpsCode with each login
   * result.
   */
  private String cpsChannelCode = "";

  /**
   * Order of the latest doPay, kept static so the handler can report its order number on success.
   */
  public static PayParam payParam;
  private static final int SDK_PAY_FLAG = 1;
  /**
   * Handles pay results posted as messages whose what is SDK_PAY_FLAG; the message object is a map
   * of result fields, wrapped by PayResult.
   */
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG:
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultInfo = payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // Only the status string "9000" counts as success; any other status, null included,
          // reports a failure to the game.
          if (TextUtils.equals(resultStatus, "9000")) {
            SDKChannel.onPayResultSuccess(payParam.getOrderNo());
          } else {
            SDKChannel.onPayResultFailure("支付失败");
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Empty: QuickSDK setup runs from onCreate through requestPermissions and initSDK.
   */
  @Override public void doInit() {

  }

  @Override public void onCreate() {
    QuickSDK.getInstance().setIsLandScape(true);
    this.ProductCode = SDKManager.getInstance().getMetaData("QUICK_PRODUCT_CODE", "_");
    this.ProductKey = SDKManager.getInstance().getMetaData("QUICK_PRODUCT_KEY", "_");
    // Drops the first character only when there are at least two, so "x123" becomes "123" while
    // the default "_" is kept as it is.
    if(this.ProductCode.length()>1){
      this.ProductCode=this.ProductCode.substring(1);
    }
    if(this.ProductKey.length()>1){
      this.ProductKey=this.ProductKey.substring(1);
    }
    Sdk.getInstance().onCreate(getActivity());
    requestPermissions();
    // This read may happen before init finishes, so the init notifier fetches the code again on
    // success.
    cpsChannelCode = Extend.getInstance().callFunction(getActivity(),0);
    SDKLogger.i("cpsChannelCode = " + (cpsChannelCode == null ? "null" : cpsChannelCode));
  }

  @Override public void doLogin() {
    User.getInstance().login(getActivity());
  }

  @Override public void doLogout() {
    User.getInstance().logout(getActivity());
  }

  @Override public void doExit() {
    Sdk.getInstance().exit(getActivity());
  }

  @Override public void doPay(PayParam _payParam) {
    UnityPlayer.UnitySendMessage("SDKManager", "EclipseToUnity", "----------doPay---------");
    payParam = _payParam;
    // A missing or non-numeric index reads as 0. Only index 4 starts a QuickSDK payment; any other
    // index returns without starting a payment or sending a result.
    int iPayIndex = _payParam.getExtraInfo().optInt("index");
    SDKLogger.i("doPay方式index：" + iPayIndex);
    //使用快玩支付
    if(iPayIndex == 4){
      SDKLogger.i("doPay方式：quick支付");
      quickPay(payParam);
    }
  }

  /**
   * Shares to QQ: each field of the share data becomes a share parameter; the outcome reaches the
   * game through BaseUiListener.
   */
  @Override public void doShare(String data) {
    Bundle params = new Bundle();
    try {
      JSONObject share = new JSONObject(data);
      Iterator<String> keys = share.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        Object value = share.get(key);
        // Integer values go in as ints; every other value, including longs, doubles, booleans and
        // nested JSON, is stored in its string form.
        if (value instanceof Integer) {
          params.putInt(key, (Integer) value);
        } else {
          params.putString(key, String.valueOf(value));
        }
      }
    } catch (JSONException e) {
      // Invalid JSON stops the copying; keys copied so far stay in params and the share still goes
      // ahead.
      e.printStackTrace();
    }
    Tencent.createInstance(getAppId(), getActivity()).shareToQQ(getActivity(), params, new BaseUiListener());
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Sdk.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
  }
  @Override
  public void doGetVerifiedInfo() {
    // Always reports success with the fixed value "-99", without asking QuickSDK.
    onGetVerifiedInfoResultSuccess(String.valueOf(-99));
  }

  @Override public void doReport(final ComData comData) {
    SDKLogger.i("doReport=>" + comData.toJOString());
    JSONObject extraInfo = comData.getContent();
    // Stays -1 when status is missing or not an int, so nothing is reported.
    int iStatus = -1;
    try {
      iStatus = extraInfo.getInt("status");
    } catch (JSONException e) {
    }
    // Only statuses 1, 2 and 4 are reported, and only status 1 marks the role as newly created.
    if (iStatus == 1 || iStatus == 2 || iStatus == 4) {
      boolean isCreate = iStatus == 1;
      final GameRoleInfo gameRole = new GameRoleInfo();

      // Defaults are set first so a missing field below still leaves every field filled. The
      // server ID comes from metadata, or 1002 when it is absent.
      gameRole.setServerID(Integer.toString(SDKManager.getInstance().getMetaData("WM_GAME_SERVER_ID", 1002)));
      gameRole.setServerName("tortatix");
      gameRole.setGameRoleName("");
      gameRole.setGameRoleID("");
      gameRole.setGameBalance("0");
      gameRole.setVipLevel("0");
      gameRole.setGameUserLevel("1");
      gameRole.setPartyName("联盟");
      gameRole.setRoleCreateTime("1473141432");
      gameRole.setPartyId("1100");
      gameRole.setGameRoleGender("男");
      gameRole.setGameRolePower("20");
      gameRole.setPartyRoleId("11");
      gameRole.setPartyRoleName("帮主");
      gameRole.setProfessionId("2");
      gameRole.setProfession("炮手");
      gameRole.setFriendlist("无");
      // Keys are read in order and the first missing one skips the rest: if Level is missing, name
      // and ID are set but the level stays "1". Uid is read first but assigned after Name, so a
      // missing Name leaves the role ID empty.
      try {
        String sUid = extraInfo.getString("Uid");
        gameRole.setGameRoleName(extraInfo.getString("Name"));
        gameRole.setGameRoleID(sUid);
        gameRole.setGameUserLevel(extraInfo.getString("Level"));
        gameRole.setVipLevel(extraInfo.getString("VipLevel"));
        gameRole.setGameBalance(extraInfo.getString("Gold"));
        gameRole.setRoleCreateTime(extraInfo.getString("RegTime"));
        gameRole.setGameRoleGender(extraInfo.getString("Sex"));
      } catch (JSONException e) {
        e.printStackTrace();
      } finally {
        // Runs even when a key was missing, so for these statuses QuickSDK always receives a role.
        User.getInstance().setGameRoleInfo(getActivity(), gameRole, isCreate);
      }
    }
  }

  /**
   * Each lifecycle hook calls the base class first, then forwards the activity to QuickSDK.
   */
  @Override public void onStart() {
    super.onStart();
    Sdk.getInstance().onStart(getActivity());
  }

  @Override public void onRestart() {
    super.onRestart();
    Sdk.getInstance().onRestart(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    Sdk.getInstance().onPause(getActivity());
  }

  @Override public void onResume() {
    super.onResume();
    Sdk.getInstance().onResume(getActivity());
  }

  @Override public void onStop() {
    super.onStop();
    Sdk.getInstance().onStop(getActivity());
  }

  @Override public void onDestroy() {
    super.onDestroy();
    Sdk.getInstance().onDestroy(getActivity());
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Sdk.getInstance().onNewIntent(intent);
  }

  private void requestPermissions(){
    // From Android 6.0 both permissions are checked at runtime; on earlier versions init runs at
    // once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        // 检查该权限是否已经获取
        int permission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
        int permission2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 如果没有获取权限，则申请权限
        if (permission1 != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_CODE);
        } else {
          initSDK();
        }
      } catch (Exception e) {
        // If the check throws, the request is made anyway so the result callback still leads to
        // init.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_CODE);
      }
    } else {
      initSDK();
    }
  }

  //处理权限申请的回调。
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == REQUEST_PERMISSIONS_CODE) {
      SDKLogger.e("Core.onRequestPermissionsResult:" + requestCode);
      //允许权限
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        initSDK();
      } else {
        //拒绝权限，仍然初始化
        initSDK();
      }
    }
  }

  private void initSDK() {
    if(!bInitQuickSDK) { //防止多次执行这块代码
      SDKLogger.i("start init quick sdk");

      // The flag is set before init is tried, so an exception from init is logged and init is not
      // tried again.
      bInitQuickSDK = true;
      // Notifiers are registered before Sdk.init so the init callback and later login, pay and
      // exit callbacks find them in place.
      try {
        /**
         * 初始化通知设置
         * */
        initQkNotifiers();
        Sdk.getInstance().init(getActivity(), ProductCode, ProductKey);
      }catch(Exception e){
        SDKLogger.e("Exception message: " + e.getMessage());
        SDKLogger.e("Exception stackTrace: " + e.getStackTrace());
      }
    }
  }

  /**
   * Registers one notifier per QuickSDK event through chained setters; each callback becomes the
   * matching SDKChannel result or only a log line.
   */
  private void initQkNotifiers() {
    QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
      @Override
      public void onSuccess() {
        SDKLogger.i("初始化成功");
        // Read again here because the read in onCreate may come before init completes.
        cpsChannelCode = Extend.getInstance().callFunction(getActivity(),0);
        SDKLogger.i("cpsChannelCode = " + (cpsChannelCode == null ? "null" : cpsChannelCode));
      }
      @Override
      public void onFailed(String message, String trace) {
        SDKLogger.e("初始化失败:" + message);
      }
    }).setLoginNotifier(new LoginNotifier() {

      @Override
      public void onSuccess(UserInfo userInfo) {
        // A null user sends no result to the game.
        if (userInfo != null) {
          mUid =  userInfo.getUID();
          mUserName = userInfo.getUserName();
          mToken = userInfo.getToken();
          String result = "登陆成功" +
              "\n\r" + "UserID:  " + userInfo.getUID() +
              "\n\r" + "UserName:  " + userInfo.getUserName();
          SDKLogger.i(result);
          try {
            // The game receives userName, token, quid and cpsCode; a JSON error reports a login
            // failure instead.
            JSONObject userObject = new JSONObject();
            userObject.put("userName", mUserName);
            userObject.put("token", mToken);
            userObject.put("quid", mUid);
            userObject.put("cpsCode", cpsChannelCode);
            SDKChannel.onLoginResultSuccess(mUserName, mToken, userObject);
          } catch (JSONException e) {
            SDKChannel.onLoginResultFailure();
            e.printStackTrace();
            SDKLogger.i("onLogin error:" + e.getMessage());
          }
        }
      }

      @Override
      public void onFailed(final String message, String trace) {
        SDKLogger.e("登陆失败:" + message);
        SDKChannel.onLoginResultFailure(message);
      }

      @Override
      public void onCancel() {
        SDKLogger.i("取消登陆");
        SDKChannel.onLoginResultCancel();
      }
    }).setLogoutNotifier(new LogoutNotifier() {
      @Override
      public void onSuccess() {
        SDKLogger.i("注销成功");
        SDKChannel.onLogoutResult(new LogoutResult(0, "Success"));
      }

      @Override
      public void onFailed(String message, String trace) {
        SDKLogger.e("注销失败:" + message);
        SDKChannel.onLogoutResult(new LogoutResult(1, message));
      }
    }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
      @Override
      public void onSuccess(UserInfo userInfo) {
        // A switch only replaces the stored account and logs it; no result is sent to the game.
        SDKLogger.i("switch quick account");
        // 切换账号成功
        if (userInfo != null) {
          mUid =  userInfo.getUID();
          mUserName = userInfo.getUserName();
          mToken = userInfo.getToken();
          String result = "切换账号成功" +
              "\n\r" + "UserID:  " + userInfo.getUID() +
              "\n\r" + "UserName:  " + userInfo.getUserName();
          SDKLogger.i(result);
        }else{
          SDKLogger.i("switch quick account3 ");
        }
      }

      @Override
      public void onFailed(String message, String trace) {
        SDKLogger.e("切换账号失败:" + message);
      }

      @Override
      public void onCancel() {
        SDKLogger.i("取消切换账号");
      }
    }).setPayNotifier(new PayNotifier() {
      @Override
      public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
        SDKLogger.i("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
        // cpOrderID is the order number that quickPay set from payParam.
        SDKChannel.onPayResultSuccess(cpOrderID);
      }

      @Override
      public void onFailed(String cpOrderID, String message, String trace) {
        SDKLogger.e("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
        SDKChannel.onPayResultFailure();
      }

      @Override
      public void onCancel(String cpOrderID) {
        SDKLogger.i("支付取消，cpOrderID:" + cpOrderID);
        SDKChannel.onPayResultCancel();
      }
    }).setExitNotifier(new ExitNotifier() {
      @Override
      public void onSuccess() {
        SDKLogger.i("exit game success");
        // Only a confirmed exit calls finalExit; a failed exit is only logged.
        finalExit();
      }

      @Override
      public void onFailed(String message, String trace) {
        SDKLogger.e("退出失败：" + message);
      }
    });
  }

  /**
   * Any missing key throws before Payment.pay, so no payment starts and a failure is reported.
   */
  public void quickPay(PayParam payParam){
    SDKLogger.i("doPay=>" + payParam.toJOString());
    try {
      JSONObject extraInfo = payParam.getExtraInfo();
      String sServerID = extraInfo.getString("serverID");
      GameRoleInfo gameRole = new GameRoleInfo();
      gameRole.setServerID(sServerID);
      gameRole.setServerName("tortatix");
      gameRole.setGameRoleName(extraInfo.getString("Name"));
      gameRole.setGameRoleID(extraInfo.getString("Uid"));
      gameRole.setGameUserLevel(extraInfo.getString("Level"));
      gameRole.setVipLevel(extraInfo.getString("VipLevel"));
      gameRole.setGameBalance(extraInfo.getString("Gold"));
      gameRole.setPartyName("wmcy");
      gameRole.setRoleCreateTime(extraInfo.getString("RegTime"));

      OrderInfo order = new OrderInfo();
      order.setCpOrderID(payParam.getOrderNo());
      order.setGoodsName(extraInfo.getString("goodsDesc"));
      order.setCount(payParam.getGoodsNumber());
      // goodsPrice is divided by 100 with integer division, so 650 gives 6 and 1999 gives 19.
      order.setAmount(extraInfo.getInt("goodsPrice") / 100);
      order.setGoodsID(payParam.getGoodsId());
      order.setGoodsDesc(extraInfo.getString("goodsDesc"));
      // The role's Uid is read again and sent as the extras parameter.
      order.setExtrasParams(extraInfo.getString("Uid"));
      SDKLogger.i("pay params=>" + order.toString());

      // The outcome arrives later through the pay notifier, not from this call.
      Payment.getInstance().pay(getActivity(), order, gameRole);

    } catch (JSONException e) {
      e.printStackTrace();
      SDKChannel.onPayResultFailure();
    }
  }

}
