/*
 * Plain holder of one live broadcast's details: anchor, chat room and live room ids, live address,
 * images, title and description, counts, start time and status, all as strings.
 */
package com.teldabex.cn.android.module.live.model.bean;

public class LiveInfo {
    public String anchorAvatar;
    public String anchorName;
    public String chatRoomId;
    public String liveAddress;
    public String liveBackgroundImage;
    public String liveDesc;
    public String liveLikeCount;
    public String livePeopleNumber;
    public String livePreviewImage;
    public String liveRoomId;
    public String liveStartTime;
    public String liveStatus;
    public String liveTitle;
}
