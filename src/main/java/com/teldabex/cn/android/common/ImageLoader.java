/*
 * Static entry points that each forward to FrescoImageLoader's displayImage. Overloads without
 * options pass default_options, and the two background variants pass default_transparent_options.
 * The listener variants add a BaseControllerListener. Many names are synonyms: load, loadImage,
 * display and displayPreview called with only a url and a view all make the same call.
 */
package com.teldabex.cn.android.common;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片加载入口, 由 FrescoImageLoader 完成加载. 无选项时用默认占位图, 背景图用透明占位
 */
public class ImageLoader extends FrescoImageLoader {

    public static void load(String url, SimpleDraweeView view) {
        displayImage(url, view, default_options);
    }

    public static void load(String url, SimpleDraweeView view, DisplayImageOptions options) {
        displayImage(url, view, options);
    }

    public static void loadImage(String url, SimpleDraweeView view) {
        displayImage(url, view, default_options);
    }

    public static void loadImage(String url, SimpleDraweeView view, DisplayImageOptions options) {
        displayImage(url, view, options);
    }

    /**
     * This and loadWithListener are the only methods that reach the four-argument displayImage,
     * with the listener handed on unchanged.
     */
    public static void loadImage(String url, SimpleDraweeView view, DisplayImageOptions options,
                                 BaseControllerListener listener) {
        displayImage(url, view, options, listener);
    }

    /**
     * Makes the same call as the three-argument load, loadImage and display, so choosing among
     * them changes nothing.
     */
    public static void loadImageWithOptions(String url, SimpleDraweeView view, DisplayImageOptions options) {
        displayImage(url, view, options);
    }

    public static void loadWithListener(String url, SimpleDraweeView view, DisplayImageOptions options,
                                        BaseControllerListener listener) {
        displayImage(url, view, options, listener);
    }

    public static void display(String url, SimpleDraweeView view) {
        displayImage(url, view, default_options);
    }

    public static void display(String url, SimpleDraweeView view, DisplayImageOptions options) {
        displayImage(url, view, options);
    }

    public static void displayPreview(String url, SimpleDraweeView view) {
        displayImage(url, view, default_options);
    }

    /**
     * loadBgImage and loadBackgroundImage are interchangeable; both pick the transparent options
     * over the default ones.
     */
    public static void loadBgImage(String url, SimpleDraweeView view) {
        displayImage(url, view, default_transparent_options);
    }

    public static void loadBackgroundImage(String url, SimpleDraweeView view) {
        displayImage(url, view, default_transparent_options);
    }
}
