/*
 * Wraps device id lookups: getUtdid reads the id from UTDevice, and both value methods pass key,
 * value and that id to the same lookup, one returning directly and one reporting through a
 * callback.
 */
package com.dalreto.helper;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;

public class DeviceIdHelper {

    public static String getUtdid(Context context) {
        return UTDevice.getUtdid(context);
    }

    public static String getDeviceValue(String key, String value, Context context) {
        return com.ta.utdid2.a.a_2.a(context).a(key, value, getUtdid(context));
    }

    public static void getDeviceValueAsync(String key, String value, Context context, DeviceValueCallback tokenListener) {
        com.ta.utdid2.a.a_2.a(context).a(key, value, getUtdid(context), tokenListener);
    }
}
