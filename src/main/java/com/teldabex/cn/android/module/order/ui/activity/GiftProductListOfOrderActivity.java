package com.teldabex.cn.android.module.order.ui.activity;

import com.teldabex.cn.android.R;

/**
 * The gifts of an order (the gift warehouse, origin "5"): the product list without the warehouse
 * icon.
 */
public class GiftProductListOfOrderActivity extends ProductListOfOrderActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_product_list_of_order;
    }
}
