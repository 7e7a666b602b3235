/*
 * Adds an order status filter to the base list request.
 */
package com.teldabex.cn.android.base.ui.activity.testlist;

import com.teldabex.cn.android.base.model.BaseListRequest;

public class TempListRequest extends BaseListRequest {

    public String orderStatus;
}
