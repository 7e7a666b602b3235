package com.teldabex.cn.android.module.contentcomment.model;

/**
 * The like flag and the count arrive as strings, not numbers.
 */
public class ContentComment {
    public String reviewId;//评论id
    public String userAvatar;//用户头像
    public String userName;//用户昵称
    public String reviewTime;//评论时间
    public String reviewContent;//评论内容
    public String isLike; //是否点赞
    public String likeCount; //点赞数
}
