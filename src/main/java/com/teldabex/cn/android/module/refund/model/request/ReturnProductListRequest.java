/*
 * Paged request for return list entries: page number, page size, and an order item id.
 */
package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ReturnProductListRequest extends BaseRequest {

    /**
     * 页数
    */
    public int page;

    /**
     * 页大小
    */
    public int pageSize;

    /**
     * 订单产品id
     */
    public String orderItemId;

}
