/*
 * An ArrayList subclass that adds nothing; its type parameter AddressBean is only a type variable.
 */
package com.teldabex.cn.android.module.address.model.response;

import java.util.ArrayList;

public class AddressInfoList<AddressBean> extends ArrayList<AddressBean> {
}
