/*
 * Holds one detail record listed under MeCoinBean; amount and created are strings, so arithmetic
 * or date ordering needs parsing first.
 */
package com.teldabex.cn.android.module.coupon.model.response;

public class MeCoinListBean {
    /**
     * 订单ID
     */
    public String orderId;
    /**
     * 标题
     */
    public String title;
    /**
     * 详情类型
     */
    public int detailType;
    /**
     * 时间
     */
    public String created;
    /**
     * 数值
     */
    public String amount;
}
