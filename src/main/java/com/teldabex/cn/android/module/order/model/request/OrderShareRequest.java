/*
 * Share request with reviewId and a string star; it does not extend BaseRequest.
 */
package com.teldabex.cn.android.module.order.model.request;

/**
 * 订单分享请求
 */
public class OrderShareRequest {
    public String reviewId;
    public String star;
}
