/*
 * Holds a string constant for the order module whose value is the same as its own name.
 */
package com.teldabex.cn.android.module.order.presenter;

/**
 * 关于order的相关常量
 */
public class OrderConstant {

	public static final String ORDER_ORIGIN_FLAG = "ORDER_ORIGIN_FLAG";
}
