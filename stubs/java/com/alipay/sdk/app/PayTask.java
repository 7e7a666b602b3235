package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the Alipay SDK's PayTask. There is no payment service: pay() answers unpaid, in the
 * SDK's result format, with status 6001 (the user left the payment). Only a test's own call,
 * answerPaidForTest, makes the next payment answer paid (status 9000); as Alipay does, it first
 * tells the shop server at the order string's notify_url that the trade (out_trade_no) is paid.
 * The last order string is kept for tests (lastOrderForTest).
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
            notifyPaid(orderInfo);
            return "resultStatus={" + STATUS_PAID + "};memo={};result={}";
        }
        return "resultStatus={" + STATUS_CANCELLED + "};memo={用户取消};result={}";
    }

    private static void notifyPaid(String orderInfo) {
        Matcher url = Pattern.compile("(?:^|&)notify_url=([^&]+)").matcher(orderInfo);
        Matcher trade = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(orderInfo);
        if (url.find() && trade.find()) {
            FormBody body = new FormBody.Builder().add("out_trade_no", trade.group(1))
                    .add("trade_status", "TRADE_SUCCESS").build();
            try {
                new OkHttpClient().newCall(new Request.Builder().url(url.group(1)).post(body).build()).execute().close();
            } catch (IOException e) {
                // not heard: the order stays unpaid, and the app's notify/status answers so
            }
        }
    }
}
