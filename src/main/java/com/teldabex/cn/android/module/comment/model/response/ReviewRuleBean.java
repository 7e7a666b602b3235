/*
 * Review rules from getReviewRule: integer limits, share settings in reviewConfig and a message.
 */
package com.teldabex.cn.android.module.comment.model.response;

public class ReviewRuleBean {
    public int lowPrice;
    public int minWord;
    public int minStar;
    public SharelinkBean reviewConfig;
    public int needImg;
    public String message;
}
