/*
 * Decides once per process whether toasts use the platform Toast or a window overlay, based on
 * whether the app may post notifications, and builds one of that kind. create returns the chosen
 * implementation itself. It also stores that implementation in a static field, and the instance
 * methods forward to that field.
 */
package com.teldabex.cn.android.common.toast;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastWrapper implements ToastApi {

    private static final String opPostNotificationName = "OP_POST_NOTIFICATION";
    private static final String checkOpNoThrowName = "checkOpNoThrow";

    /**
     * -1 means not yet chosen, 0 the platform Toast and 1 the window overlay; it is set only on
     * the first create.
     */
    private static int toastMode = -1;

    private static ToastApi delegate;

    public static ToastApi create(Context context, String text, int duration) {
        if (toastMode == -1) {
            // Below Android 4.4 the notification check is skipped and the overlay is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (canPostNotifications(context)) {
                    //系统版本为 4.4 及以上，并且允许发送通知
                    toastMode = 0;
                } else {
                    toastMode = 1;
                }
            } else {
                toastMode = 1;
            }
        }

        // Each call builds a new toast of the chosen kind and overwrites delegate.
        if (toastMode == 1) {
            delegate = WindowToast.create(context, text, duration);
        } else {
            delegate = SystemToast.create(context, text, duration);
        }

        return delegate;
    }

    @Override
    public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
        return delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public ToastApi setDuration(long duration) {
        return delegate.setDuration(duration);
    }

    @Override
    public ToastApi setText(String text) {
        return delegate.setText(text);
    }

    @Override
    public void show() {
        delegate.show();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    /**
     * Reads the OP_POST_NOTIFICATION constant and the checkOpNoThrow method of AppOpsManager by
     * reflection, then compares the result with MODE_ALLOWED; if any step throws, the default of
     * true is kept.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean canPostNotifications(Context context) {
        boolean canPostNotifications = true;

        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();

        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(checkOpNoThrowName, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotification = appOpsClass.getDeclaredField(opPostNotificationName);

            // The field is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotification.get(Integer.class);
            canPostNotifications = ((Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return canPostNotifications;
    }

}
