/*
 * Shows toasts using the application context and reuses one Toast object held through a weak
 * reference. Each call sets the duration and text on that object and then shows it. Once the
 * weakly held Toast has been collected, the next call builds a new one.
 */
package com.teldabex.cn.android.module.common;

import android.content.Context;
import android.widget.Toast;

import com.teldabex.cn.android.TeldaBexApplication;

import java.lang.ref.WeakReference;

public class ToastUtil {

    private ToastUtil() {
        /* cannot be instantiated */
    }

    /**
     * Weak, so the cached Toast can be garbage-collected between messages; obtainToast then makes
     * a replacement.
     */
    private static WeakReference<Toast> toastRef;

    private static Toast obtainToast(Context context) {
        Toast toast;
        if (toastRef != null) {
            toast = toastRef.get();
            if (toast != null) {
                return toast;
            }
        }
        // The new Toast is read back at once into a local variable, which keeps it strongly
        // reachable for the rest of this call.
        toastRef = new WeakReference<Toast>(Toast.makeText(context, "", Toast.LENGTH_SHORT));
        toast = toastRef.get();
        return toast;
    }

    private static Context appContext() {
        return TeldaBexApplication.getInstance();
    }

    /**
     * Uses LENGTH_LONG, the same duration as showLong.
     */
    public static void show(CharSequence text) {
        showWithDuration(text, Toast.LENGTH_LONG);
    }

    public static void show(int resId) {
        // The resource id is resolved through the application context before showing.
        show(appContext().getString(resId));
    }

    public static void showLong(CharSequence text) {
        showWithDuration(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        showLong(appContext().getString(resId));
    }

    private static void showWithDuration(CharSequence text, int duration) {
        // Any exception while obtaining or showing the toast is printed and not rethrown, so
        // callers never see it.
        try{
            Toast toast = obtainToast(appContext());
            toast.setDuration(duration);
            toast.setText(text);
            toast.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
