/*
 * Pairs an order id with a product id.
 */
package com.teldabex.cn.android.module.order.model.bean;

public class OrderCommentAction {
    public String orderId;
    public String productId;

    /**
     * Builds a new instance on each call and copies both ids as given, with nulls accepted
     * unchanged.
     */
    public static OrderCommentAction obtain(String orderId, String productId){
        OrderCommentAction action = new OrderCommentAction();
        action.orderId = orderId;
        action.productId = productId;
        return action;
    }
}
