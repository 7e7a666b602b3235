/*
 * Routes requests to open a bottom tab of the main screen. A lazily created singleton offers one
 * method per tab, each passing a fixed index to switchTab. switchTab changes tab in place when the
 * Context is already MainTabActivityNew; otherwise it calls MainTabActivityNew.goToPage with that
 * index.
 */
package com.teldabex.cn.android.module.main.manager;

import android.content.Context;

import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;

public class MainManager {

    private static MainManager instance;

    private MainManager() {

    }

    public static MainManager getInstance() {
        if (instance == null) {
            instance = new MainManager();
        }
        return instance;
    }

    /**
     * Positions are 0 main, 1 category, 2 discover, 3 cart, 4 mine, and must match the tab order in
     * MainTabActivityNew.
     */
    public void toMainTab(Context context) {
        switchTab(context, 0);
    }

    public void toCateTab(Context context) {
        switchTab(context, 1);
    }

    public void toCartTab(Context context) {
        switchTab(context, 3);
    }

    public void toMineTab(Context context) {
        switchTab(context, 4);
    }

    private void switchTab(Context context, int pos) {
        // Called from inside the tab activity, the switch happens on that instance and goToPage is
        // not used.
        if (context instanceof MainTabActivityNew) {
            ((MainTabActivityNew) context).switchTab(pos);
        } else {
            MainTabActivityNew.goToPage(context, pos);
        }
    }

}
