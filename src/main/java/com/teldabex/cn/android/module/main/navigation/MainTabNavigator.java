/*
 * Moves the main tab screen to a given tab position. If the calling context already is that
 * screen, it switches in place; otherwise it starts the screen with the position. One shared
 * instance, created on the first getInstance call, serves every caller and holds no other state.
 * The public methods map to positions 0, 1, 3 and 4; none of them opens position 2.
 */
package com.teldabex.cn.android.module.main.navigation;

import android.content.Context;

import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;

public class MainTabNavigator {
    private static MainTabNavigator instance;

    private MainTabNavigator() {
    }

    public static MainTabNavigator getInstance() {
        if (instance == null) {
            instance = new MainTabNavigator();
        }
        return instance;
    }

    /**
     * 打开首页
     */
    public void openHomeTab(Context context) {
        openTab(context, 0);
    }

    /**
     * 打开分类
     */
    public void openCategoryTab(Context context) {
        openTab(context, 1);
    }

    /**
     * 打开购物车
     */
    public void openCartTab(Context context) {
        openTab(context, 3);
    }

    /**
     * 打开我的
     */
    public void openProfileTab(Context context) {
        openTab(context, 4);
    }

    /**
     * 打开tab
     */
    private void openTab(Context context, int positon) {
        // Only a context that is the tab screen itself can switch in place. Any other context,
        // such as another activity or an application context, goes through start with the same
        // position.
        if (context instanceof MainTabActivityNew) {
            ((MainTabActivityNew) context).switchTab(positon);
        } else {
            MainTabActivityNew.start(context, positon);
        }
    }
}
