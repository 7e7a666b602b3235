/*
 * Shortcut that hands the url and view to ImageLoader.load, which applies default_options.
 */
package com.teldabex.cn.android.common;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片加载的简写, 交给 ImageLoader
 */
public class ImageLoadUtils {

    public static void load(String url, SimpleDraweeView view) {
        ImageLoader.load(url, view);
    }
}
