/*
 * Reads version data for the running package and for APK archives on disk, launches the system
 * installer for a downloaded APK, and finds the current process name. installApkFile checks that
 * the file exists and then that isValidApkFile accepts it before sending a view intent.
 * isNewVersionInstalled combines getApkVersionCode and getApkPackageName on the path DownloadUtils
 * reports for "app_new". getVersionName and getVersionCode fall back to "" and 0 instead of
 * throwing when the package lookup fails.
 */
package com.teldabex.cn.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;

import java.io.File;

/**
 * app utils : version name, version code, apk info, process name
 */
public class AppUtils {

    /**
     * get app version name
     *
     * @param context context
     * @return version name
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays empty if there is no package manager or the lookup throws NameNotFoundException.
        String versionName = "";
        if (pm != null) {
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                if (info != null) {
                    versionName = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * get app version code
     *
     * @param context context
     * @return version code
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when there is no package manager or the lookup fails.
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                if (info != null) {
                    versionCode = info.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * Is valid apk file.
     *
     * @param context       context
     * @param apkFileName   apk file name
     * @return              return true if is valid
     */
    public static boolean isValidApkFile(Context context,String apkFileName) {
        boolean isValidFile = false;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // The file counts as valid when the archive parses; any
                // exception counts as invalid.
                PackageInfo pi = pm.getPackageArchiveInfo(apkFileName, PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    isValidFile = true;
                }
            }
        } catch (Exception e){
            isValidFile = false;
        }
        return isValidFile;
    }

    /**
     * Install apk file.
     *
     * @param context       context
     * @param apkFileName   apk file name
     */
    public static void installApkFile(Context context,String apkFileName) {
        File f = new File(apkFileName);
        // A missing file returns silently, with no toast.
        if (!f.exists()) {
            return;
        }

        if (!isValidApkFile(context, apkFileName)) {
            // An unparseable archive shows the failure toast, and the file is only marked for
            // deletion when the VM exits, not removed now.
            ToastUtil.show(R.string.install_fail_tips);
            f.deleteOnExit();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + f.toString()),
                "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getApkVersionCode(String path,Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        // Parses the archive's manifest without installing it; an unparseable file yields 0, and
        // in getApkPackageName it yields null.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            versionCode = info.versionCode;
        }
        return versionCode;
    }

    public static String getApkPackageName(String path,Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = null;
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            packageName = info.packageName;
        }
        return packageName;
    }

    public static boolean isNewVersionInstalled(Context context) {
        // A null or empty path means no download, so the result is false.
        String path = DownloadUtils.getDownloadedFilePath("app_new");
        if (!TextUtils.isEmpty(path)) {
            int apkVersion = getApkVersionCode(path, context);
            String packageName=getApkPackageName(path,context);
            // Both checks must hold: a code of 2649 with this package id passes, while 2648, or
            // any other package, fails.
            if (apkVersion > 2648 && "com.teldabex.cn.android".equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static String getCurrentProcessName(Context context) {

        int pid = android.os.Process.myPid();
        Log.i("---current_process---","--pid--="+pid);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running processes; "" is returned when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }
}
