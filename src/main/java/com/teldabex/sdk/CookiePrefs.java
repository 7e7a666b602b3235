/*
 * Keeps the cookie strings and the session id in one private SharedPreferences file, under the
 * keys cookies and sessionId. Each write uses commit, so it has finished when the method returns.
 * SaveCookiesInterceptor writes both values and AddCookiesInterceptor reads the cookies.
 */
package com.teldabex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class CookiePrefs {
    public static final String PREFS_NAME = "CookiePrefsFile";

    public static void saveCookies(Context context, Set<String> set) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The whole stored set is replaced, so saving a set of one cookie drops any earlier
        // entries.
        editor.putStringSet("cookies", set);
        editor.commit();
    }

    public static Set<String> getCookies(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Gives an empty set when nothing is stored, so callers can loop over it without a null
        // check.
        return settings.getStringSet("cookies", new HashSet<String>());
    }

    public static void clearCookies(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Only the cookie set is removed; the session id stays until clearSessionId is called.
        editor.remove("cookies");
        editor.commit();
    }

    public static void saveSessionId(Context context, String sessionId) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("sessionId", sessionId);
        editor.commit();
    }

    public static String getSessionId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Null, not an empty string, means no id has been saved or it was cleared.
        return settings.getString("sessionId", null);
    }


    public static void clearSessionId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("sessionId");
        editor.commit();
    }
}
