/*
 * Builds explicit intents for the refund application screen and the refund detail screen, puts the
 * order identifiers in string extras, and starts the screen from the caller's context. One lazily
 * created instance is shared and holds no state.
 */
package com.teldabex.cn.android.module.refund.navigation;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.refund.ui.activity.RefundActivity;
import com.teldabex.cn.android.module.refund.ui.activity.RefundDetailActivity;

/**
 * Refund相关页面入口
 */

public class RefundRouter {
    private static RefundRouter instance;

    private RefundRouter() {
    }

    public static RefundRouter getInstance() {
        // Creation is lazy and unlocked. The first call builds the instance and later calls reuse
        // it.
        if (instance == null) {
            instance = new RefundRouter();
        }
        return instance;
    }

    /**
     * 申请退款页面
     *
     * @param orderAllId 所有订单的订单号
     * @param orderId    订单号
     */
    public void startRefundActivity(Context context, String orderAllId, String orderId, String from) {
        Intent intent = new Intent(context, RefundActivity.class);
        // Extra keys differ from parameter names: orderAllId is stored under orderId, and orderId
        // is stored under realOrderId.
        intent.putExtra("orderId", orderAllId);
        intent.putExtra("realOrderId", orderId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * 申请退款详情页面
     *
     * @param orderAllId    所有订单的订单号
     * @param orderId       订单号
     * @param cancelOrderId 退款申请时返回的订单号
     */
    public void startRefundDetailActivity(Context context, String orderAllId, String cancelOrderId, String orderId) {
        // The argument order here is orderAllId, cancelOrderId, orderId. Since all three are plain
        // strings, a swapped call still compiles and fills the wrong extras.
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("orderId", orderAllId);
        intent.putExtra("cancelOrderId", cancelOrderId);
        intent.putExtra("realOrderId", orderId);
        context.startActivity(intent);
    }
}
