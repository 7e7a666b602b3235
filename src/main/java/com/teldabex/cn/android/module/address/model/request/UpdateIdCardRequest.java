/*
 * Request body carrying an address id and the ID card number to store for it.
 */
package com.teldabex.cn.android.module.address.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class UpdateIdCardRequest extends BaseRequest {

    public String addressId; //地址id
    public String idCard;    //身份证号
}
