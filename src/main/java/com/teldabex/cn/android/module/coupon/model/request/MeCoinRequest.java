/*
 * Request bean holding a query type and paging numbers, each of which is 0 unless set.
 */
package com.teldabex.cn.android.module.coupon.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class MeCoinRequest extends BaseRequest {
    public int queryType;

    public int pageSize;

    public int pageIndex;
}
