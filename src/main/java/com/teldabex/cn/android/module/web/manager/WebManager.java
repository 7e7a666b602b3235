/*
 * Starts ComWebActivity for a URL and passes the page settings as intent extras. Every entry point
 * does nothing when the URL is null or empty. They differ only in which extras they set and, for
 * the push path, in the launch flag. The static methods need no instance, while the toWebActivity
 * methods are called through getInstance.
 */
package com.teldabex.cn.android.module.web.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldabex.cn.android.module.web.ui.activity.ComWebActivity;

/**
 * 主要用于打开网页界面控制
 */
public class WebManager {
    private static WebManager instance;


    private WebManager() {
    }

    /**
     * Builds the shared instance on the first call; only the non-static toWebActivity methods need
     * it.
     */
    public static WebManager getInstance() {
        if (instance == null) {
            instance = new WebManager();
        }
        return instance;
    }

    public static void goToPage(Context context, String title, String url, String imageUrl) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, ComWebActivity.class);
            intent.putExtra("com_url", url);
            intent.putExtra("com_title", title);
            intent.putExtra("imageUrl", imageUrl);
            context.startActivity(intent);
        }
    }

    /**
     * 有无新手导引
     *
     * @param title
     * @param url
     * @param imageUrl
     * @param isShowGuide
     */
    public static void goToPageWithGuide(Context context, String title, String url, String imageUrl, boolean isShowGuide) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, ComWebActivity.class);
            intent.putExtra("com_url", url);
            intent.putExtra("com_title", title);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("isShowShare", false);
            intent.putExtra("isShowGuide", isShowGuide);
            context.startActivity(intent);
        }
    }

    public void toWebActivity(Context context, String url, String title, String imageUrl, boolean isShare) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, ComWebActivity.class);
            intent.putExtra("com_url", url);
            intent.putExtra("com_title", title);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("isShowShare", isShare);
            context.startActivity(intent);
        }
    }

    /**
     * Sets neither title nor imageUrl, so the activity receives no value under those keys.
     */
    public void toWebActivity(Context context, String url, boolean isShareByCode, boolean isFullScreen) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, ComWebActivity.class);
            intent.putExtra("com_url", url);
            intent.putExtra("isShowShare", isShareByCode);
            intent.putExtra("fullScreen", isFullScreen);
            context.startActivity(intent);
        }
    }

    public void toWebActivityFromPush(Context context, String url, boolean isShareByCode, boolean isFullScreen) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, ComWebActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context outside any activity;
            // this path also adds isPush set to true, a fixed title and an empty image URL.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com_url", url);
            intent.putExtra("com_title", "活动详情");
            intent.putExtra("imageUrl", "");
            intent.putExtra("isShowShare", isShareByCode);
            intent.putExtra("fullScreen", isFullScreen);
            intent.putExtra("isPush", true);
            context.startActivity(intent);
        }
    }
}
