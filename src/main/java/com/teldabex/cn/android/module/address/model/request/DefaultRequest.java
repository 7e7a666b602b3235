package com.teldabex.cn.android.module.address.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 设置默认地址Request
 */
public class DefaultRequest extends BaseRequest {

    /**
     * 收货地址id
     */
    public String addressId;
}
