package com.teldabex.cn.android.module.address.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 删除收货地址Request
 */
public class DeleteAddressRequest extends BaseRequest {

    /**
     * 收货地址ID
     */
    public String addressId;
}
