/*
 * Thin wrappers over the app's default SharedPreferences. Each call looks the preferences up again
 * from the given Context and logs the key and value. It then either reads with a fixed or
 * caller-given default, or writes through an editor committed synchronously. The JSON readers
 * parse text from the same string storage that putString writes.
 */
package com.teldabex.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesUtility {
    static final String TAG = "PreferencesUtility";

    public static boolean putString(Context context, String key, String value) {
        Log.d(TAG, "putString:" + key + "=" + value);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);

        // commit writes to disk before returning, and its boolean tells the caller whether the
        // write succeeded.
        return editor.commit();
    }

    /**
     * Delete Value by key
     *
     * @param context the context
     * @param key     the key
     */
    public static void remove(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        // The commit result is not passed back to the caller.
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        // A missing key yields Integer.MIN_VALUE as a not-set marker, which cannot be told apart
        // from a stored MIN_VALUE.
        int ret = PreferenceManager.getDefaultSharedPreferences(context).getInt(key, Integer.MIN_VALUE);
        Log.d(TAG, "getInt:" + key + "=" + ret);
        return ret;
    }
    
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

    	boolean ret = pref.getBoolean(key, defaultValue);
    	Log.d(TAG, "getInt:" + key + "=" + ret);
    	return ret;
    }

    public static boolean putInt(Context context, String key, int value) {
        Log.d(TAG, "putString:" + key + "=" + value);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);

        return editor.commit();
    }
    
    public static boolean putBoolean(Context context, String key, boolean value) {
    	Log.d(TAG, "putString:" + key + "=" + value);
    	
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putBoolean(key, value);
    	
    	return editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key yields "" rather than null; AppUtility.getDeviceID relies on this to
        // detect an unset ID.
        String ret = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        Log.d(TAG, "getString:" + key + "=" + ret);
        return ret;
    }

    public static JSONObject getJsonObject(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        JSONObject object = null;

        try {
            // A missing key gives "", which JSONObject rejects, so both absent and malformed
            // values end in a null result.
            object = new JSONObject(pref.getString(key, ""));
        } catch (JSONException t) {
        }

        return object;
    }

    public static JSONArray getJsonArray(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        JSONArray array = null;

        try {
            // As with getJsonObject, a missing or non-array value raises JSONException and the
            // method returns null.
            array = new JSONArray(pref.getString(key, ""));
        } catch (JSONException t) {
        }

        return array;
    }

}
