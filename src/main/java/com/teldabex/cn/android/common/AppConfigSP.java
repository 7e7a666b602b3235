/*
 * Lazily creates one shared wrapper around the "app_config" preferences file and reads or writes
 * boolean values in it.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldabex.cn.android.TeldaBexApplication;

/**
 * App settings that stay across logins (the user guide seen ...), in their own preferences file.
 */
public class AppConfigSP {
    private static final String PREFS_NAME = "app_config";
    private static AppConfigSP instance;
    private final SharedPreferences prefs;

    private AppConfigSP(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads cannot create separate instances; the first call needs
     * TeldaBexApplication.getInstance() to return a usable Context.
     */
    public static synchronized AppConfigSP getInstance() {
        if (instance == null) {
            instance = new AppConfigSP(TeldaBexApplication.getInstance());
        }
        return instance;
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolleanValue(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
