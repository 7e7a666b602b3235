/*
 * Holds four string code constants; they are Strings, so compare them with equals, not ==.
 */
package com.teldabex.cn.android.module.order.model;

/**
 * @Description 订单模块类
 **/

public class OrderConstant {

    public static final String KOREA = "1";
    public static final String CHINA = "2";
    public static final String BONDED = "4";
    public static final String OTHER = "5";
}
