/*
 * One product line in the return list: image, price, name, quantity, order and return identifiers,
 * and the numeric status of the return.
 */
package com.teldabex.cn.android.module.refund.model.bean;

/**
 *  退货单商品
 */

public class ReturnProductBean {
    /**
     * 图片
     */
    public String imgSrc;

    /**
     * 价格
     */
    public String price;

    /**
     * 商品名称
     */
    public String productName;

    /**
     * 订单id
     */
    public String orderId;

    /**
     * 退货单id
     */
    public int rmaId;

    /**
     * 退货单状态
     */
    public int status;

    /**
     * 商品数量
     */
    public int count;


    /***
     * 产品id
     */
    public String productId;

    /***
     * 退货订单号
     */
    public String rmaIncrementId;


    /**
     * Order item id, the same key that PreApplyRequest and ReturnProductListRequest send.
     */
    public String orderItemId;

}
