/*
 * Comment list payload: the comments plus a total count held as a string.
 */
package com.teldabex.cn.android.module.contentcomment.model;

import java.util.List;

public class ContentCommentResponse {
    public List<ContentComment> commentList;   //  评论列表
    public String commentCount;     //  评论总数
}
