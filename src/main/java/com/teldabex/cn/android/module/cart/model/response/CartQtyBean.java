/*
 * Single public int that stays 0 until it is set.
 */
package com.teldabex.cn.android.module.cart.model.response;

public class CartQtyBean {

    public int qty; //商品总计

}
