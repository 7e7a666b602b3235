/*
 * Handles the "order" domain through OrderManager. "orderList" opens the order list at a menu
 * index from the JSON data, and "orderDetail" opens one order by orderId. The listener is never
 * called.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 订单
 */
public class OrderPlugin implements BasePlugin {
    /* 域名 */
    public static final String DOMAIN = "order";
    /* 动作-进入订单列表 */
    public static final String ACTION_GO_ORDER_LISE = "orderList";
    public static final String ACTION_GO_ORDER_DETAIL = "orderDetail";


    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        if (command != null) {
            // Parsed once before the switch, so both actions share the same JSONObject, or null.
            JSONObject jsonObject = JsonUtils.parseObject(command.data);
            switch (command.action) {
                case ACTION_GO_ORDER_LISE:
                    if (jsonObject != null) {
                        // optInt returns 0 for a missing or non-numeric "menu", the same value
                        // used below when there is no parsed data.
                        int menu = jsonObject.optInt("menu");
                        OrderManager.getInstance().openOrderList(context, menu);
                    } else {
                        OrderManager.getInstance().openOrderList(context, 0);
                    }
                    break;
                case ACTION_GO_ORDER_DETAIL:
                    if (jsonObject != null) {
                        String id = jsonObject.optString("orderId");
                        goToOrderDetail(context, id);
                    }
                    break;
            }
        }
    }

    /**
     * Null or empty ids are dropped, so a missing orderId opens nothing.
     */
    private void goToOrderDetail(Context context, String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            OrderManager.getInstance().openOrderDetail(context, orderId, 0);
        }
    }
}
