package com.umeng.socialize.utils;

import android.util.Log;

/**
 * Stand-in for the Umeng social SDK's log helper under its minified name: a(tag, msg) logs at
 * debug level, b(tag, msg) at info level.
 */
public class g {

    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
