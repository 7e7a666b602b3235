/*
 * Answers connectivity questions from the active network only: whether it is connected at all, or
 * connected over Wi-Fi. A missing connectivity service and having no active network both read as
 * not connected.
 */
package com.teldabex.cn.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null stands both for a missing service and for no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
