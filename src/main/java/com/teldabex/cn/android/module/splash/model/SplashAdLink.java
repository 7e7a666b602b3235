/*
 * Plain data holder for one splash banner: its target, type, title and image.
 */
package com.teldabex.cn.android.module.splash.model;

public class SplashAdLink {
    public String target_id;
    public String banner_type;
    public String banner_title;
    public String banner_image;
}
