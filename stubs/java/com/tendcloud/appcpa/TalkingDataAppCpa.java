package com.tendcloud.appcpa;

import android.content.Context;

/**
 * Stand-in for the TalkingData ad-tracking SDK: there is no tracking service, so the reports go
 * nowhere.
 */
public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channel) {
    }

    public static void onRegister(String accountId) {
    }

    public static void onLogin(String accountId) {
    }

    public static void onPlaceOrder(String accountId, Order order) {
    }

    public static void onOrderPaySucc(String accountId, String orderId, int amount, String currency, String payType) {
    }
}
