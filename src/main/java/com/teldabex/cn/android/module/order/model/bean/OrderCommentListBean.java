/*
 * One row of an order's review list: product display fields, showTime and an int isComment flag.
 */
package com.teldabex.cn.android.module.order.model.bean;

public class OrderCommentListBean {
    public String orderId;
    public String option;
    public String showTime;
    public int isComment;
    public String productId;
    public String productImg;
    public String productName;
    public String brandName;
    public String price;
}
