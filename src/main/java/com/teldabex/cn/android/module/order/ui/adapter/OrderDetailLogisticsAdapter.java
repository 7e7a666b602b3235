package com.teldabex.cn.android.module.order.ui.adapter;

/**
 * @Description：订单详情-物流情况adapter
 */
public class OrderDetailLogisticsAdapter {
}
