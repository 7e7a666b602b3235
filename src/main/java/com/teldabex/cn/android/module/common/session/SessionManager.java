package com.teldabex.cn.android.module.common.session;

import android.content.Context;

import com.teldabex.cn.android.TeldaBexApplication;

/**
 * The statistics session of one user: the page and params that later events carry (kept in
 * TeldaBexApplication). Signing in, binding, signing up or out ends the previous one.
 */
public class SessionManager {

    public static void onLogin() {
        clearSession();
    }

    public static void reset() {
        clearSession();
    }

    public static void clear() {
        clearSession();
    }

    public static void clearSession() {
        TeldaBexApplication app = TeldaBexApplication.getInstance();
        if (app != null) {
            app.setCurrentPageAndExtras("null", null);
        }
    }

    public static void resetSession(Context context) {
        clearSession();
    }
}
