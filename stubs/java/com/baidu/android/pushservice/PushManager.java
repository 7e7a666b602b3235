package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK: there is no push service, so starting work only keeps the key.
 */
public class PushManager {

    private static String apiKey;

    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
    }
}
