/*
 * Topic entry whose banner fields MainBanner.obtainBanner copies across; title, subtitle and
 * indate are not copied.
 */
package com.teldabex.cn.android.module.main.model;

public class HomeTopic {
    public String banner_title;
    public String banner_type;
    public String banner_image;
    public String target_id;
    public String title;
    public String subtitle;
    public String indate;
}
