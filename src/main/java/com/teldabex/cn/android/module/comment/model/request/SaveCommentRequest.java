/*
 * Form fields for saving a review: productId is an int, while orderId, star and the texts are
 * strings.
 */
package com.teldabex.cn.android.module.comment.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class SaveCommentRequest extends BaseRequest {

    public String authKey;
    public String userId;

    public int productId;
    public String orderId;

    public String star;
    public String comment;
    public String commentThumb;
}
