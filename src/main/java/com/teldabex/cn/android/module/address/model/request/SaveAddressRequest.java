package com.teldabex.cn.android.module.address.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 保存（添加、编辑）收货地址request
 */
public class SaveAddressRequest extends BaseRequest {

    /**
     * 收件人姓名
     */
    public String name;

    /**
     * 收件人手机号
     */
    public String phone;

    /**
     * 省份ID
     */
    public String provinceId;

    /**
     * 省份名称
     */
    public String province;

    /**
     * 城市
     */
    public String city;

    /**
     * 区名称
     */
    public String district;

    /**
     * 收货地址id
     */
    public String addressId;

    /**
     * 街道信息
     */
    public String street;

    /**
     * 身份证号
     */
    public String idcard;

    /**
     * 邮编
     */
    public String postcode;
}
