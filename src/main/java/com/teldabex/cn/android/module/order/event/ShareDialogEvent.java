/*
 * Plain holder for one review's share data: an image URL, a review id, a star value kept as a
 * String and a SharelinkBean, all set by the constructor.
 */
package com.teldabex.cn.android.module.order.event;

import com.teldabex.cn.android.module.comment.model.response.SharelinkBean;

public class ShareDialogEvent {
    public String imageUrl;
    public String reviewId;
    public String star;
    public SharelinkBean sharelinkBean;

    public ShareDialogEvent(String imageUrl, String reviewId, String star, SharelinkBean sharelinkBean) {
        this.imageUrl = imageUrl;
        this.reviewId = reviewId;
        this.star = star;
        this.sharelinkBean = sharelinkBean;
    }
}
