package com.teldabex.cn.android.module.order.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.teldabex.cn.android.module.order.manager.OrderManager;

/**
 * Target of the order-close reminder (OrderAlarmReceiver, action ORDER_LIST_ACTION): opens the
 * orders waiting for payment and steps aside.
 */
public class NotificationDispatch extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("ORDER_LIST_ACTION".equals(getIntent().getAction())) {
            OrderManager.getInstance().openOrderList(this, 1);
        }
        finish();
    }
}
