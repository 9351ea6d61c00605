/*
 * Static Android helpers built on PackageManager, ActivityManager, resources, dialogs, a shell
 * chmod and asset copying. Most lookups catch their checked exceptions, print the stack trace and
 * return a fallback (null, 0, false or an empty string), so callers must check for it. Several
 * helpers chain: version getters call getPackageInfo or getPackageInfoByApk, and the resource-id
 * helpers all go through getResourceId with a fixed type name.
 */
package com.caltebex.sdk.manager.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AppUtil {

    // 获取包管理器
    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    // 获得当前应用信息
    public static PackageInfo getPackageInfo(Context context) {
        return AppUtil.getPackageInfo(context, context.getPackageName());
    }

    // 获得指定包名的应用信息
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        // Stays null when the package is not installed, because NameNotFoundException is caught
        // below; getVersionCode and getVersionName rely on this null.
        PackageInfo info = null;
        try {
            PackageManager manager = AppUtil.getPackageManager(context); // 获取包管理器
            // 通过包管理器获取指定包名的包信息
            info = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    // 获得外部apk信息
    public static PackageInfo getPackageInfoByApk(Context context, String archiveFilePath) {
        // GET_ACTIVITIES fills the activities array of the parsed archive; the result is null when
        // the file cannot be parsed as a package.
        PackageManager manager = AppUtil.getPackageManager(context); // 获取包管理器
        // 通过包管理器获取apk文件中包含Activity的包信息
        return manager.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
    }

    // 获得应用程序信息
    public static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo info = null;
        try {
            PackageManager manager = AppUtil.getPackageManager(context); // 获取包管理器
            // 通过包管理器获取包含Meta-data的应用程序信息
            info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    // 取得Meta-data
    public static Bundle getMetaData(Context context) {
        return getApplicationInfo(context).metaData;
    }

    // 获取当前进程名
    public static String getCurProcessName(Context context) {
        // Finds the calling process by matching its pid against the running-process list; returns
        // an empty string when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    // 判断是否是主进程
    public static boolean isMainProcess(Context context) {
        // The default process of an app is named after its package, so a match means the main
        // process; a secondary process such as "pkg:remote" does not match.
        return getCurProcessName(context).equals(context.getPackageName());
    }

    // Resources
    public static Resources getResources(Activity activity) {
        return activity.getResources();
    }

    // 获取资源id
    public static int getResourceId(Activity activity, String defType, String name) {
        // Looks the name up in this activity's own package; getIdentifier returns 0 when no
        // resource of that type and name exists.
        return AppUtil.getResources(activity).getIdentifier(name, defType, activity.getPackageName());
    }

    // drawable id
    public static int getDrawableId(Activity activity, String name) {
        return getResourceId(activity, "drawable", name);
    }

    // layout id
    public static int getLayoutId(Activity activity, String name) {
        return getResourceId(activity, "layout", name);
    }

    // 获取视图id
    public static int getViewId(Activity activity, String name) {
        return getResourceId(activity, "id", name);
    }

    // 获取版本号
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = AppUtil.getPackageInfo(context, packageName);
        // A missing package gives 0 instead of throwing.
        return info == null ? 0 : info.versionCode;
    }

    // 获取版本名
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = AppUtil.getPackageInfo(context, packageName);
        return info == null ? null : info.versionName;
    }

    // 获取apk文件的版本号
    public static int getVersionCodeByApk(Context context, String archiveFilePath) {
        PackageInfo info = AppUtil.getPackageInfoByApk(context, archiveFilePath);
        return info == null ? 0 : info.versionCode;
    }

    // 获取apk文件的版本名
    public static String getVersionNameByApk(Context context, String archiveFilePath) {
        PackageInfo info = AppUtil.getPackageInfoByApk(context, archiveFilePath);
        return info == null ? null : info.versionName;
    }

    // 检查隐式服务Intent
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        // Only services that resolve the implicit intent are considered; the lookup returns null
        // when there are none, or when two or more match, so the target is never ambiguous.
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (list == null || list.size() != 1) {
            return null;
        }

        ResolveInfo resolveInfo = list.get(0);
        String packageName = resolveInfo.serviceInfo.packageName;
        String className = resolveInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Copies action, extras and other data of the implicit intent, then pins it to the one
        // resolved service.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    // AlertDialog.Builder
    public static AlertDialog.Builder dialogBuilder(Context context, String title, String message) {
        // AlertDialog构造器
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    // 显示等待对话框
    public static ProgressDialog showProgressSample(Context context, CharSequence message) {
        // The dialog is returned even when show() throws, so the caller can still dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        try {
            progressDialog.setMessage(message);

            // 设置对话框不能被取消
            progressDialog.setCancelable(false);

            // 显示等待对话框
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }

    // 修改文件用户权限
    public static void chmod(String newMod, String filePath) {
        // Runs the system chmod binary, e.g. ("755", "/data/x") executes chmod 755 /data/x; exec
        // starts the process without waiting for it to finish.
        String[] command = {"chmod", newMod, filePath};
        try {
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 判断某个应用程序是否安装
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = AppUtil.getPackageManager(context);
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            String name = packageInfo.packageName;
            // The package-name comparison ignores case and stops at the first match.
            if (name.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    // 传入一个apk文件的路径的apk的信息
    public static PackageInfo getApkInfo(Context context, String archiveFilePath) {
        final PackageManager packageManager = AppUtil.getPackageManager(context);
        // Unlike getPackageInfoByApk, this asks for meta-data rather than activities.
        return packageManager.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_META_DATA);
    }

    // 读取assets文件夹下的内容到指定存储位置
    public static boolean retrieveApkFromAssets(Context context, String srcName, String outPath) {
        // Each of the three setup steps returns false on its own failure: opening the asset,
        // creating the output file, opening the output stream.
        InputStream is = null;
        try {
            is = context.getAssets().open(srcName);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        File file = new File(outPath);
        try {
            // createNewFile returns false, without throwing, when the file already exists; the
            // stream opened below then overwrites it.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Copies in 1024-byte chunks until read returns -1 at the end of the asset, e.g. a
        // 2500-byte asset is written as 1024 + 1024 + 452 bytes.
        byte[] temp = new byte[1024];
        int i = 0;
        try {
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.close();
            is.close();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
