/*
 * One line of a batch add: product, quantity, selected option and price, all held as Strings. It
 * is Serializable so a list of these can be passed through Java serialization.
 */
package com.teldabex.cn.android.module.cart.model.request;

import java.io.Serializable;

public class BatchAddCartBean implements Serializable {

    public String product_id; //商品ID
    public String qty; //商品数量
    public String option_key; //点selectbox时传该值
    public String option_value; //点select时传该值
    public String price;//商品价格


}
