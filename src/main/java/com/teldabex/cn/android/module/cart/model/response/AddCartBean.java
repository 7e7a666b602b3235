/*
 * Empty response class with no fields.
 */
package com.teldabex.cn.android.module.cart.model.response;

public class AddCartBean {

}
