/*
 * Request bean for the user's coupons, holding the customer, the page position and size, and a
 * type string.
 */
package com.teldabex.cn.android.module.coupon.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class MineCouponRequest extends BaseRequest {
    public String customer_id;
    public int pageIndex;
    public int pageSize;
    public String type;
}
