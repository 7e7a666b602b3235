/*
 * Lazily created singleton that forwards a request to open an image-text article's detail screen
 * to the detail activity's start method.
 */
package com.teldabex.cn.android.module.imagetext.navigation;

import android.content.Context;

import com.teldabex.cn.android.module.imagetext.ui.activity.ImageTextDetailActivity;

public class ImageTextNavigator {
    private static ImageTextNavigator instance;

    private ImageTextNavigator() {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ImageTextNavigator getInstance() {
        if (instance == null) {
            instance = new ImageTextNavigator();
        }
        return instance;
    }

    public void openDetail(Context context, String articleId) {
        ImageTextDetailActivity.start(context, articleId);
    }
}
