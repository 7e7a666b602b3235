/*
 * Writes to the Android log under one tag; info and error print only while disabled is false,
 * whereas debug always prints.
 */
package com.talmetec.core.log;

import android.util.Log;

public class Logger {
    public static final boolean DEBUG_ENABLED = false;

    public static String tag = "TDLOG";

    public static boolean disabled = false;

    public static void info(String msg) {
        if (!disabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String msg) {
        if (!disabled) {
            Log.e(tag, msg);
        }
    }

    public static void debug(String msg) {
        Log.d(tag, msg);
    }
}
