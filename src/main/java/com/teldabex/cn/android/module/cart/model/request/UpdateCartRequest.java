/*
 * Session, customer, product and new quantity; the quantity is a String, so the caller formats the
 * number.
 */
package com.teldabex.cn.android.module.cart.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class UpdateCartRequest extends BaseRequest {

    public String session_id; //会话id
    public String customer_id; //用户id
    public String product_id; //产品id
    public String qty; //数量

}
