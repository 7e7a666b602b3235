/*
 * Plain data holder for one channel: its id, title, icon, and background and colour strings.
 */
package com.teldabex.cn.android.module.main.model;

public class ChannelItem {

    public String id;
    public String title;
    public String icon;
    public String search_bg;
    public String channel_bg;
    public String default_color;
    public String selected_color;
}
