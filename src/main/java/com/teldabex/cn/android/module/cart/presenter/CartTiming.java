/*
 * Holds one public constant, delayMillis, a 500 millisecond delay.
 */
package com.teldabex.cn.android.module.cart.presenter;

/**
 * 购物车 定时器
 */
public class CartTiming {
	
	public static final long delayMillis = 500;
}
