/*
 * Adds an orderId to the fields inherited from BaseListRequest.
 */
package com.teldabex.cn.android.module.order.model.request;

import com.teldabex.cn.android.base.model.BaseListRequest;

public class OrderCommentListRequest extends BaseListRequest {
    public String orderId;
}
