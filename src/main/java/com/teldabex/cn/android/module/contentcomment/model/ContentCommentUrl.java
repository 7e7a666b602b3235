/*
 * Endpoint URLs for sending, liking, the top list and the paged list, each appended to
 * ApiUrls.apiAddress. They serve both as the Retrofit @Url and as the subscriber tag.
 */
package com.teldabex.cn.android.module.contentcomment.model;

import com.teldabex.cn.android.common.ApiUrls;

public class ContentCommentUrl {
    //发送评论消息
    public static final String SEND_REVIEW = ApiUrls.apiAddress + "content/sendReview";
    //点赞
    public static final String LIKE = ApiUrls.apiAddress + "content/like";
    //查询评论消息(热门评论)
    public static final String TOP_REVIEW_LIST = ApiUrls.apiAddress + "content/topReviewList";
    //查询评论消息
    public static final String REVIEW_LIST = ApiUrls.apiAddress + "content/reviewList";
}
