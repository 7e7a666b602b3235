/*
 * Carries a cart count as an int, fixed at construction but replaceable through setCartNum.
 */
package com.teldabex.cn.android.bean;

/**
 * 购物车数量变化的事件 (com.ypy.eventbus)
 */
public class EventBusBean {
	private int cartNum;

	public EventBusBean(int cartNum) {
		this.cartNum = cartNum;
	}

	public int getCartNum() {
		return cartNum;
	}

	public void setCartNum(int cartNum) {
		this.cartNum = cartNum;
	}
}
