package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask. There is no payment service: pay() answers unpaid, in the
 * SDK's result format, with status 6001 (the user left the payment). Only a test's own call,
 * answerPaidForTest, makes the next payment answer paid (status 9000). The last order string is
 * kept for tests (lastOrderForTest).
 */
public class PayTask {

    public static final String STATUS_PAID = "9000";
    public static final String STATUS_CANCELLED = "6001";

    private static boolean paidNext;
    private static String lastOrder;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** A test's own call: the next payment answers paid. */
    public static synchronized void answerPaidForTest() {
        paidNext = true;
    }

    public static synchronized String lastOrderForTest() {
        return lastOrder;
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            lastOrder = orderInfo;
            paid = paidNext;
            paidNext = false;
        }
        if (paid) {
            return "resultStatus={" + STATUS_PAID + "};memo={};result={}";
        }
        return "resultStatus={" + STATUS_CANCELLED + "};memo={用户取消};result={}";
    }
}
