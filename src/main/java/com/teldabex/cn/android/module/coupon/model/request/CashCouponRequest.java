/*
 * Request bean that adds a usePoints string to the shared BaseRequest fields.
 */
package com.teldabex.cn.android.module.coupon.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CashCouponRequest extends BaseRequest {

    public String usePoints;

}
