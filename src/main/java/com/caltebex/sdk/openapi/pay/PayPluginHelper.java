/*
 * Decides whether the payment plugin is ready, reports that decision as a true/false result under
 * a caller-supplied flag, and offers to install a bundled copy of the plugin. detect copies the
 * bundled APK into the cache directory and compares its version code with the installed package's.
 * A missing or older plugin gets an install prompt and an immediate false result. An up-to-date
 * one goes to a server check on a background thread. One progress dialog is held in a field and
 * dismissed before each result is sent.
 */
package com.caltebex.sdk.openapi.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caltebex.sdk.manager.utils.AppUtil;
import com.caltebex.sdk.manager.utils.HttpContent;
import com.caltebex.sdk.manager.utils.HttpUtil;
import com.caltebex.sdk.openapi.core.Logger;
import com.caltebex.sdk.openapi.core.TortatixAPI;

import java.io.File;

import org.json.JSONObject;

/**
 * 支付插件安装辅助类
 */
public class PayPluginHelper {

    Context mContext = null;
    /**
     * The progress dialog for the current detection; it is null when none is showing.
     */
    private ProgressDialog mProgress = null;

    public PayPluginHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 检查安装环境
     */
    public void detect(final int flag) {
        // Dismisses any dialog left by an earlier detect so only one is ever held.
        closeProgress();
        Logger.i("检测支付环境=>Begin");
        mProgress = AppUtil.showProgressSample(mContext, "正在检测安全支付服务环境");
        // 已安装且不低于内置安装包版本时才继续向服务端检测
        boolean isInstalledLatest = false;
        try {
            // 1.1 从assets拷贝到本地
            String path = mContext.getCacheDir().getAbsolutePath() + File.separator + "WMPayPlugin.apk";
            AppUtil.retrieveApkFromAssets(mContext, "WMPayPlugin.apk", path);
            // Makes the cached APK world-readable so the system package installer can open it.
            AppUtil.chmod("644", path);
            if (!AppUtil.isAppInstalled(mContext, "com.caltebex.sdk.service.pay")) {
                // 没有安装
                Logger.i("支付插件未安装");
                // 1.5 提示安装
                showConfirmDialog(path, "为保证您的正常交易，需要您安装支付插件，才能进行付款。\n\n点击确定，无需下载，立即安装。");
            } else {
                // 1.2 内置安装包版本号
                int assetsVerionCode = AppUtil.getApkInfo(mContext, path).versionCode;
                // 1.3 已经安装版本号
                int installVerionCode = AppUtil.getVersionCode(mContext, "com.caltebex.sdk.service.pay");
                Logger.i("安装包版本号=>" + assetsVerionCode);//内置安装包版本
                Logger.i("已安装版本号=>" + installVerionCode);//已经安装版本
                // If the bundled code is 5 and the installed one is 4, the user is prompted; if
                // both are 5, the server check runs.
                if (assetsVerionCode > installVerionCode) {
                    // 1.5 提示安装
                    showConfirmDialog(path, "检测到支付插件有更新，为保证您的交易安全，请及时安装。\n\n点击确定，无需下载，立即安装。");
                } else {
                    // 已经安装的 >= 内置安装包
                    isInstalledLatest = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sends false after a shown prompt without waiting for the user, and also after any
            // exception, even one thrown before the version check.
            if (!isInstalledLatest) {
                sendDetectResult(flag, false);
            }
        }
        // The server check starts only after the finally block, so a false result is never
        // followed by a second report.
        if (isInstalledLatest) {
            detectByServer(flag);
        }
    }


    private void detectByServer(final int flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isInstallOrUpdate = false;
                try {
                    // 2.1 请求接口
                    String appId = TortatixAPI.getInstance().getAppId();
                    // The installed plugin's version name goes to the server, not the bundled
                    // APK's.
                    String version = AppUtil.getVersionName(mContext, "com.caltebex.sdk.service.pay");
                    Logger.i("应用ID=>" + appId);
                    Logger.i("已安装版本=>" + version);
                    String param = new HttpContent.Builder("appid", appId).append("version", version).create().getContent();
                    String result = HttpUtil.post("https://sdk.example/wmpay/version/check", param);
                    Logger.i("服务端返回结果=>" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonData != null) {
                        int retcode = jsonData.optInt("retcode");
                        // Only retcode 2 or 3 gives true; any other code, a missing data object, a
                        // network error or bad JSON all give false.
                        if (retcode == 2 || retcode == 3) {
                            isInstallOrUpdate = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!isInstallOrUpdate) {
                        sendDetectResult(flag, false);
                    } else {
                        sendDetectResult(flag, true);
                    }
                }
            }
        }).start();
    }

    /**
     * 发送检测结果
     *
     * @param result 检测结果
     */
    private void sendDetectResult(final int flag, final boolean result) {
        // Runs on the worker thread when called from detectByServer; closeProgress swallows any
        // exception that dismiss throws.
        closeProgress();
        TortatixAPI.getInstance().setHandelMessage(flag, result);
        Logger.i("检测支付环境=>End");
    }

    public void showConfirmDialog(final String path, String msg) {
        // The null cancel listener only closes the dialog.
        AppUtil.dialogBuilder(mContext, "支付插件安装", msg).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A new task is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Points the installer at the cached APK through a plain file URI.
                intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }
        }).show();
    }

    void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
