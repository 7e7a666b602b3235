/*
 * Lazily created single instance that opens BeautyPreferencesNewActivity with a skip-icon flag.
 */
package com.teldabex.cn.android.module.user.navigation;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.user.ui.activity.BeautyPreferencesNewActivity;

public class BeautyPreferencesLauncher {

    private static BeautyPreferencesLauncher instance;

    private BeautyPreferencesLauncher() {
    }

    public static BeautyPreferencesLauncher getInstance() {
        if (instance == null) {
            instance = new BeautyPreferencesLauncher();
        }
        return instance;
    }

    /**
     * Passes the flag as the boolean extra "showSkipIcon". No new-task flag is set, so the context
     * is expected to be an Activity.
     */
    public void openBeautyPreferences(Context context,boolean showSkipIcon){
        Intent intent = new Intent(context,BeautyPreferencesNewActivity.class);
        intent.putExtra("showSkipIcon",showSkipIcon);
        context.startActivity(intent);
    }
}
