/*
 * Share settings nested in ReviewRuleBean.reviewConfig: link, title and text, a fromStar and
 * toStar pair of ints, shareFlag, and the popup texts.
 */
package com.teldabex.cn.android.module.comment.model.response;

public class SharelinkBean {
    /*** 分享链接URL*/
    public String shareUrl;
    /*** 分享标题*/
    public String shareTitle;
    /*** 分享文字*/
    public String shareContent;
    public int fromStar;
    public int toStar;
    public String shareFlag;
    /*** 弹层标题文字*/
    public String popupTitle;
    /*** 弹层内容文字*/
    public String popupContent;


}
