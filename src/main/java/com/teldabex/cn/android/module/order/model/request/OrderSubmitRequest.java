/*
 * Submit request: customer id, an int get_the_best flag, and itemIds packed into one string.
 */
package com.teldabex.cn.android.module.order.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class OrderSubmitRequest extends BaseRequest{
    public String customer_id;
    public int get_the_best;
    public String itemIds;
}
