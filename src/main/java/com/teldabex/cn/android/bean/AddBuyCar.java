package com.teldabex.cn.android.bean;

/**
 * 加入购物车的事件 (com.ypy.eventbus): posted after an add to cart, so that the tab screen reloads
 * its cart count.
 */
public class AddBuyCar {
}
