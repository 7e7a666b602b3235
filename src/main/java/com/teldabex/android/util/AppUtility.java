/*
 * Static helpers for an Android app: checking connectivity and roaming through system services,
 * mapping API levels to release names, reading the app's version, creating and persisting a device
 * ID, screen and status-bar sizes, launching other apps or a store page, comparing version
 * strings, inspecting running tasks and exiting the process. The methods share no state except the
 * device ID. getDeviceID keeps it in default shared preferences through PreferencesUtility, so the
 * first call creates it and later calls read it back. No set-up call is needed before any method.
 */
package com.teldabex.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AppUtility {
    /**
     * Fixed platform label, returned unchanged by getDevice.
     */
    private final static String DEVICE = "android";
    /**
     * Key for the device ID.
     */
    public static final String KEY_DEVICE_ID = "DeviceId";

    static final String TAG = "AppUtility";

    /**
     * Is network available?
     */
    public static boolean isNetworkAvailable(Context context) {
        Log.d(TAG, "isNetworkAvailable...");
        boolean re = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfoM = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo netInfoWimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

        // Because && binds tighter than ||, each null check guards only its own isConnected call,
        // so a network type the device lacks is skipped without hiding the other two; the result
        // is true when any one of mobile, Wi-Fi or WiMAX is connected.
        if (netInfoM != null && netInfoM.isConnected() || netInfoWifi != null && netInfoWifi.isConnected() ||
                netInfoWimax != null && netInfoWimax.isConnected()) {
            re = true;
        }

        Log.d(TAG, "isNetworkAvailable was completed : " + re);
        return re;
    }

    /**
     * Checks if is wifi is connected.
     *
     * @param context the context
     * @return true, if is wifi is connected
     */
    public static boolean isWifiIsConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the Wi-Fi network is checked here, not mobile or WiMAX.
        return netInfoWifi.isConnected();
    }

    /**
     * Is physical network is roaming?
     */
    public static boolean isNetworkRoaming(Context context) {
        // Asks the telephony service whether the phone's registered network is roaming.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.isNetworkRoaming();
    }

    public static String getDevice() {
        return DEVICE;
    }

    /**
     * Maps an API level to a release name; levels 1 to 17 and the development marker 10000 have
     * entries, and every other value, including 0, negatives and levels above 17, falls to the
     * default label.
     */
    public static String getSDKVersion(int version) {
        String sdkVersion;

        switch (version) {
            case 1:
                sdkVersion = "1.0";
                break;
            case 2:
                sdkVersion = "1.1";
                break;
            case 3:
                sdkVersion = "1.5";
                break;
            case 4:
                sdkVersion = "1.6";
                break;
            case 5:
                sdkVersion = "2.0";
                break;
            case 6:
                sdkVersion = "2.0.1";
                break;
            case 7:
                sdkVersion = "2.1";
                break;
            case 8:
                sdkVersion = "2.2";
                break;
            case 9:
                sdkVersion = "2.3";
                break;
            case 10:
                sdkVersion = "2.3.3";
                break;
            case 11:
                sdkVersion = "3.0";
                break;
            case 12:
                sdkVersion = "3.1";
                break;
            case 13:
                sdkVersion = "3.2";
                break;
            case 14:
                sdkVersion = "4.0";
                break;
            case 15:
                sdkVersion = "4.1.0";
                break;
            case 16:
                sdkVersion = "4.1.0";
                break;
            case 17:
                sdkVersion = "4.2.0";
                break;
            case 10000:
                sdkVersion = "dev";
                break;
            default:
                sdkVersion = "4.2.0 이상";
                break;
        }

        return sdkVersion;
    }

    public static String getSDKVersion(String version) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and
        // this method does not catch it.
        return getSDKVersion(Integer.parseInt(version));
    }

    public static String getApplicationVersion(Context context) {
        // Stays empty when the lookup of this app's own package throws NameNotFoundException.
        String s = "";
        try {
            PackageManager pm = context.getPackageManager();
            s = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return s;
    }

    public static int getApplicationVersionCode(Context context) {
        // Same lookup as getApplicationVersion but reads versionCode, giving 0 when the package is
        // not found.
        int i = 0;
        try {
            PackageManager pm = context.getPackageManager();
            i = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return i;
    }

    /**
     * Get OS Version.
     */
    public static String getOSVersion() {
        // The same development marker (10000) that getSDKVersion maps to "dev".
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.CUR_DEVELOPMENT ? "DEV" : Build.VERSION.RELEASE;
    }

    /**
     * Get DeviceID.
     */
    public static String getDeviceID(Context context) {
        String deviceID = PreferencesUtility.getString(context, KEY_DEVICE_ID);

        // PreferencesUtility.getString returns "" for a missing key, so the empty-string test is
        // what detects that no ID has been stored yet.
        if (deviceID == null || "".equals(deviceID)) {
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault());
            int rand = new Random().nextInt(65553);
            // The ID is the current time formatted down to milliseconds with no separators,
            // followed directly by a random int from 0 to 65552, so its length varies with the
            // random part.
            deviceID = df.format(System.currentTimeMillis()) + rand;
            // Storing the ID makes every later call return this same value until the key is
            // removed or overwritten.
            PreferencesUtility.putString(context, KEY_DEVICE_ID, deviceID);
        }
        return deviceID;
    }

    public static String getModelName(Context context) {
        // The context argument is not used; the model comes from Build.MODEL.
        return Build.MODEL;
    }

    //==================================
    // Display Utils
    //==================================

    /**
     * Get the width of the device. in pixel
     */
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Get the height of the device. in pixel
     */
    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Check if given package name is installed.
     *
     * @param pkg     the pkg
     * @return true, if is install app
     */
    public static boolean isInstallApp(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // empty catch leaves info null, so the method returns false.
            info = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (info != null);
    }

    /**
     * Starts the installed package's launch activity, or sends the user to a store page when it is
     * missing; an installed package with no launch intent leads to nothing being started.
     */
    public static void launchOrInstallApp(Context ctx, String pkg) {
        if (isInstallApp(ctx, pkg)) {
            // already exist
            Intent i = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
            if (i != null) {
                ctx.startActivity(i);
            }
        } else {
            setUpApplication(ctx, pkg);
        }

    }

    /**
     * Set up application, goto store
     *
     * @param ctx the ctx
     */
    public static void setUpApplication(Context ctx) {
        String pkg = ctx.getPackageName();
        setUpApplication(ctx, pkg);
    }

    public static void setUpApplication(Context ctx, String pkg) {

        String marketName = "360";
        String url = "http://cn.store.example/redirect/index/installApp?market=";
        url += marketName;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pkg.equals(ctx.getPackageName()) ? url : "market://details?id=" + pkg));

        // startActivity throws when no installed app handles the URI; the exception is caught and
        // a short toast is shown instead.
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(ctx, "无法安装", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * executes Intent for given uri
     *
     * @param ctx the ctx
     * @param uri the uri
     */
    public static void executeExternalUri(Context ctx, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-Activity context such as
        // an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(ctx, "설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * old, new 두개버전에 대하여 새로운 버전이 존재하는지 판단한다.
     */
    public static boolean isNeedUpdate(String old_version, String new_version) {
        // re stays true throughout; every early exit returns !re, which is false, and only a newer
        // component returns true.
        boolean re = true;

        // A null on either side means no update is reported.
        if (old_version == null && new_version == null) {
            // 둘다 null 이면 default로 업데이트 안함
            return !re;
        } else if (old_version == null || new_version == null) {
            // 둘중 하나가 null 이면 업데이트도 못함.
            return !re;
        }

        // Letters are stripped before splitting, so "v1.5b" compares as "1.5".
        old_version = old_version.replaceAll("[a-zA-Z]", ""); // 알파벳지우기
        new_version = new_version.replaceAll("[a-zA-Z]", "");
        String[] oldArr = old_version.split("\\.");
        String[] newArr = new_version.split("\\.");

        if (oldArr == null || newArr == null) {
            return !re;
        }

        // 좀더 안전한 스플릿
        int num_split = Math.max(oldArr.length, newArr.length);

        for (int i = 0; i < num_split; i++) {

            int o_num = 0;
            int n_num = 0;

            // 버전이 안맞는 경우를 고려해서 try,catch 시도
            try {
                // The inner try keeps a bad old component from skipping the parse of the new one;
                // if the new one fails, the outer catch leaves n_num at 0 while o_num keeps its
                // parsed value.
                try {
                    o_num = Integer.parseInt(oldArr[i]);
                } catch (Exception e) {
                }
                n_num = Integer.parseInt(newArr[i]);
            } catch (Exception e) {
            }

            // The first differing component decides, e.g. "1.2.10" against "1.3" returns true at i
            // = 1 because 3 > 2, without looking at the 10.
            if (n_num > o_num) {
                // 새로운버전이 더큰경우
                return re;
            } else if (n_num < o_num) {
                // 새로운버전이 더 작은경우
                return !re;
            }

        }

        // 버전이 완전히 같아서 돌게되는 경우
        return !re;

    }

    /**
     * Checks if is last activity on task.
     *
     * @param act the act
     * @return true, if is last activity on task
     */
    @Deprecated
    public static boolean isLastActivityOnTask(Activity act) {
        List<ActivityManager.RunningTaskInfo> taskList = ((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(10);
        // Only the first, most recent task is inspected; the result is true only when it holds
        // exactly one activity and its top activity is the class of act.
        return (taskList.get(0).numActivities == 1) &&
                taskList.get(0).topActivity.getClassName().equals(act.getClass().getName());
    }

    /**
     * Running activity.
     *
     * @param ctx the ctx
     * @return true, if successful
     */
    public static boolean runningActivity(Context ctx) {
        ActivityManager mngr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
        // True when the front task has activities and its top activity's class name contains this
        // app's package name as a substring.
        return taskList.size() > 0
                && taskList.get(0).numActivities > 0
                && taskList.get(0).topActivity.getClassName().indexOf(ctx.getPackageName()) >= 0;
    }

    public static boolean runningActivity(Context ctx, String className) {
        ActivityManager mngr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
        // Same check as above, but the top activity's class name must equal className exactly.
        return taskList.size() > 0
                && taskList.get(0).numActivities > 0
                && taskList.get(0).topActivity.getClassName().equals(className);
    }

    /**
     * Exit application.
     *
     * @param act the act
     */
    public static void exitApplication(Activity act) {
        // Sends the task to the back, then kills this process by its own PID.
        act.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(act.getPackageName());
    }

    // ldpi
    private static final int LOW_DPI_STATUS_BAR_HEIGHT    = 19;

    // mdpi
    private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;

    // hdpi
    private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;

    // xhdpi
    private static final int XHIGH_DPI_STATUS_BAR_HEIGHT = 50;

    // any other density
    private static final int XXHIGH_DPI_STATUS_BAR_HEIGHT = 75;

    /**
     * Get status bar height.
     *
     * @param c the c
     * @return status bar height
     */
    public static int getStatusBarHeight(Context c) {
        // Picks a fixed pixel height by display density bucket rather than reading a system
        // dimension; a NullPointerException anywhere in the lookup falls back to the
        // medium-density value of 25.
        int statusBarHeight;
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            switch (displayMetrics.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    statusBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    statusBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    statusBarHeight = XHIGH_DPI_STATUS_BAR_HEIGHT;
                    break;
                // Every density not matched above, including values between or above the listed
                // buckets such as 400 or 480 dpi, gets 75.
                default:
                    statusBarHeight = XXHIGH_DPI_STATUS_BAR_HEIGHT;
                    break;
            }
            Log.d(TAG, "getStatusBarHeight:" + statusBarHeight);
        } catch (NullPointerException e) {
            Log.d(TAG, "getStatusBarHeight:" + e.getMessage());
            statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
        }
        return statusBarHeight;

    }

}
