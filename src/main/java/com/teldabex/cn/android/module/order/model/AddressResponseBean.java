package com.teldabex.cn.android.module.order.model;

import com.teldabex.cn.android.module.address.model.response.AddressBean;

/**
 * The checkout address of saddress/getAddressInfo (the default one when no addressId is sent);
 * the fields of AddressBean.
 */
public class AddressResponseBean extends AddressBean {
}
