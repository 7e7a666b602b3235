package com.teldabex.cn.android.module.order.ui.activity;

/**
 * The gifts of an order (the gift warehouse, origin "5"): the product list, whose binder leaves
 * out the warehouse icon.
 */
public class GiftProductListOfOrderActivity extends ProductListOfOrderActivity {
}
