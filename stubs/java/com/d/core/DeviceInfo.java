package com.d.core;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the analytics SDK's device info: the device id is the Android id.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
