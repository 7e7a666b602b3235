package com.teldabex.cn.android.module.order.model.bean;

import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;

/**
 * The product of an order row in the older OrderInfo: the same fields as the order list's
 * productInfo.
 */
public class ProductInfo2 extends GetOrderListResponseBean.OrdersBean.ProductInfo {
}
