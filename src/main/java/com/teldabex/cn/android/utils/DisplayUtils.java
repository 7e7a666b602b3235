/*
 * Reads screen metrics from the application's Resources to convert between dp, sp and pixels, and
 * to report screen size and status bar height. Status bar height is resolved in three steps: first
 * the public system dimension, then the internal dimension class by reflection, then a fixed 25dp
 * estimate. Each step is used only when the one before it gave zero or less.
 */
package com.teldabex.cn.android.utils;

import android.content.Context;

import com.teldabex.cn.android.TeldaBexApplication;

import java.lang.reflect.Field;

public class DisplayUtils {

    public static int dp2px(float dpValue) {
        final float scale = TeldaBexApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 10dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        final float scale = TeldaBexApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float scale =
                TeldaBexApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font size setting, so an sp value can give
        // more pixels than the same dp value.
        return (int) (spValue * scale + 0.5f);
    }

    public static int getScreenHeight() {
        return TeldaBexApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return TeldaBexApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensityDpi() {
        return TeldaBexApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
    }

    public static int getColor2(int id) {
        return TeldaBexApplication.getInstance().getResources().getColor(id);
    }

    public static int getStatusBarFallbackHeight() {
        float density = TeldaBexApplication.getInstance().getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: at density 2.75 this is 68.75, which gives 68.
        return (int) (25 * density);
    }
    
    public static int getAvailableHeight(Context context) {
        // Screen height minus the status bar, with the status bar height found as in
        // getStatusBarHeight.
        return DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight(context);
    }
    
    /**
     * 获取手机状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        // getIdentifier returns 0 when the name is not found, and the check below treats that as
        // missing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeightReflect(context);
        }

        if (statusBarHeight <= 0) {
            statusBarHeight = DisplayUtils.getStatusBarFallbackHeight();
        }

        return statusBarHeight;
    }

    public static int getStatusBarHeightReflect(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x, statusBarHeight = -1;
        try {
            // Reads the integer resource id from the status_bar_height field of the platform's
            // internal dimension class. Any failure along the way leaves the result at -1, which
            // the caller treats as missing.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

}
