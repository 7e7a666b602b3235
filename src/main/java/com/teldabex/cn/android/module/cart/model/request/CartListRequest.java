/*
 * Session, customer, product and activity fields for a cart list request; unset fields stay null.
 */
package com.teldabex.cn.android.module.cart.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CartListRequest extends BaseRequest {

    public String session_id; //会话id
    public String customer_id; //用户id
    public String product_id; //产品id
    public String activity_id; //活动id(Mark)

}
