package com.teldabex.cn.android.module.coupon.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

/**
 * Envelope of the older coupon list, with the total count.
 */
public class CouponListResponse<T> extends BaseResponse<T> {

    public String total;

    public String getTotal() {
        return total;
    }
}
