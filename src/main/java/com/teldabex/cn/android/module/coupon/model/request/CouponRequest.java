/*
 * Adds paging and filter fields for coupon list queries to BaseRequest; pageSize and pageIndex are
 * 0 when left unset.
 */
package com.teldabex.cn.android.module.coupon.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CouponRequest extends BaseRequest {
    public String warehouse;
    public String customer_id;
    public int pageSize;
    public int pageIndex;
    public String tab;
}
