/*
 * Plain holder of four public string fields, with no behaviour of its own.
 */
package com.teldabex.cn.android.module.newcart.params;

public class CartRequestParams {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
