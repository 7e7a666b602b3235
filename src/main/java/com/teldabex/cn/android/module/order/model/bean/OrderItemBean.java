/*
 * Declares an empty class with no fields or methods.
 */
package com.teldabex.cn.android.module.order.model.bean;

public class OrderItemBean {
}
