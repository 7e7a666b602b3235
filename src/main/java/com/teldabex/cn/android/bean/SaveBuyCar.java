/*
 * Wraps one ProductDetail in a public field, with no behavior of its own.
 */
package com.teldabex.cn.android.bean;


public class SaveBuyCar {
    public ProductDetail productDetail;
}
