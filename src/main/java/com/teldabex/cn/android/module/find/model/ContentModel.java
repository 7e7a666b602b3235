/*
 * Flat data holder for one content entry, with every value kept as a string, including counts, the
 * like flag, the type and the timestamps. FindGraphicItem parses these strings when it binds.
 */
package com.teldabex.cn.android.module.find.model;

public class ContentModel {

    public String contentId;
    public String columnId;
    public String type;
    public String image;
    public String title;
    public String publish_at;
    public String readCount;
    public String likeCount;
    public String isLike;
    public String item_action_url;
    public String video_time;

    public String columnImage;
    public String columnTitle;
}
