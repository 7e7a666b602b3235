/*
 * Banner-style event fields that obtainBanner copies one to one into MainBanner.
 */
package com.teldabex.cn.android.module.main.model;

public class MainEventBanner {

    public String event_image;

    public String event_title;

    public String event_type;

    public String target_id;
}
