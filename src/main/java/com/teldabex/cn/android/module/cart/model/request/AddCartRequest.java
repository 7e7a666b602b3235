/*
 * Form fields for adding one product to the cart, on top of whatever BaseRequest supplies. Every
 * field is a public String, quantity included, so the caller sets text such as "2".
 */
package com.teldabex.cn.android.module.cart.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class AddCartRequest extends BaseRequest{

    public String session_id; //会话id
    public String customer_id; //用户id
    public String product_id; //商品id
    public String qty; //数量
    public String option_key; //选项key
    public String option_value; //选项value

}
