/*
 * Paged request for orders filtered by an int status code; pageIndex and pageSize default to 0.
 */
package com.teldabex.cn.android.module.order.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 获取订单列表请求
 */
public class GetOrderListRequest extends BaseRequest {
    public int orderStatusCode;
    public int pageIndex;
    public int pageSize;
}
