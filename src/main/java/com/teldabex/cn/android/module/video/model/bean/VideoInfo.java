/*
 * Plain holder of one video's fields, all as strings, including column, author, publish time,
 * title, like count and like flag, plus an array of tag texts.
 */
package com.teldabex.cn.android.module.video.model.bean;

public class VideoInfo {
    public String columnDesc;
    public String columnId;
    public String author;
    public String publishTime;
    public String columnName;
    public String columnImage;
    public String[] tags; //标签
    public String likeCount;
    public String videoTitle;
    public String isLike; //是否喜欢
    public String videoPreviewImage;
    public String videoDesc;
    public String videoId;
    public String videoUrl;
}
