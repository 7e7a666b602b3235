package com.teldabex.stub.shop;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in shop server (see {@link ShopServer}): paying an order (module/pay PayUrl,
 * OrderUrl.ORDER_FINISH_INFO). It hands out the order's pay request for Alipay or WeChat; the
 * payment itself is the billing stand-in's on the device. As the platforms do, a paid stand-in
 * tells this server at the notify address of the pay request (notify/alipay, notify/wechat),
 * which alone marks the order paid, before the app hears back and asks with notify/status, which
 * only answers whether the order is paid.
 */
class PayArea {

    static void register(ShopServer s) {
        s.route("/api/order/getOrderLasteatInfo", r -> {
            BuyState.Order o = BuyState.order(r, r.require("orderId"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", BuyState.STATUS_LABELS[o.status]);
            m.put("grand_total", BuyState.money(o.duePaid));
            m.put("warehouse", o.origin);
            m.put("is_groupon", "0");
            m.put("closedLeftTime", (int) OrderArea.leftSeconds(o));
            m.put("presaleClosedLeftTime", 0);
            List<Integer> types = new ArrayList<>();
            if (o.status == BuyState.PENDING) {
                types.add(1);
                types.add(2);
            }
            m.put("supportType", types);
            m.put("increment_id", o.orderId);
            m.put("platform", "app");
            return m;
        });
        s.route("/api/payment/alipayPayment", r -> {
            BuyState.Order o = payable(r);
            String subject = o.items.get(0).name + (o.items.size() > 1 ? "等" + o.items.size() + "件商品" : "");
            String orderStr = "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8"
                    + "&notify_url=" + r.url("/api/notify/alipay")
                    + "&timestamp=" + BuyState.time(System.currentTimeMillis())
                    + "&biz_content={\"out_trade_no\":\"" + o.orderId + "\",\"total_amount\":\""
                    + BuyState.money(o.duePaid) + "\",\"subject\":\"" + subject + "\",\"timeout_express\":\""
                    + Math.max(1, OrderArea.leftSeconds(o) / 60) + "m\"}";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderStr", orderStr);
            m.put("closedLeftTime", String.valueOf(OrderArea.leftSeconds(o)));
            m.put("presaleClosedLeftTime", "0");
            return m;
        });
        s.route("/api/wechat/pay", r -> {
            BuyState.Order o = payable(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appid", "wx-stand-in");
            m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            // the stand-in WeChat keeps no prepay orders, so its notify address rides in the package
            m.put("packageValue", "Sign=WXPay&notify_url=" + r.url("/api/notify/wechat"));
            m.put("partnerid", "stand-in");
            m.put("prepayid", "wx" + o.orderId + Long.toString(System.currentTimeMillis(), 36));
            prepays(r).put((String) m.get("prepayid"), o.orderId);
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sign = new StringBuilder();
            for (Map.Entry<String, Object> e : m.entrySet()) {
                sign.append(sign.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            m.put("paySign", sha1(sign.toString()));
            return m;
        });
        // the app's report after payment: it answers the order's state (paid only by the platforms' notify)
        s.route("/api/notify/status", r -> {
            BuyState.Order o = BuyState.order(r, r.require("tradeNo"));
            if (o.status == BuyState.CLOSED) {
                throw ApiError.fail("订单已关闭");
            }
            if (o.paidAt == 0) {
                throw ApiError.fail("订单未支付");
            }
            return null;
        });
        s.route("/api/notify/alipay", r -> platformPaid(r, r.require("out_trade_no"),
                "TRADE_SUCCESS".equals(r.param("trade_status")), "alipay"));
        s.route("/api/notify/wechat", r -> platformPaid(r, prepays(r).get(r.require("prepay_id")),
                "SUCCESS".equals(r.param("result_code")), "wechat"));
        s.route("/api/payment/success", r -> {
            BuyState.Order o = BuyState.order(r, r.require("orderId"));
            if (o.paidAt == 0) {
                throw ApiError.fail("订单未支付");
            }
            // this shop runs no prize draw
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isRaffle", "0");
            m.put("raffleUrl", "");
            return m;
        });
    }

    private static Map<String, String> prepays(Request r) {
        return r.state().shared("pay.prepays", HashMap::new);
    }

    /** A platform's notice of a paid trade: no login, the trade names the order. */
    private static Object platformPaid(Request r, String orderId, boolean paid, String type) {
        BuyState.Order o = orderId == null ? null : BuyState.orders(r.state()).get(orderId);
        if (o == null) {
            throw ApiError.fail("订单不存在");
        }
        BuyState.advance(r.state(), o);
        if (paid && o.status == BuyState.PENDING) {
            BuyState.pay(r.state(), BuyState.buyer(r, r.state().accounts.get(o.accountId)), o, type);
        }
        return Raw.text("text/plain", "success");
    }

    private static BuyState.Order payable(Request r) {
        BuyState.Order o = BuyState.order(r, r.require("orderId"));
        if (o.status == BuyState.CLOSED) {
            throw ApiError.fail("订单超时已取消");
        }
        if (o.status != BuyState.PENDING) {
            throw ApiError.fail("订单已支付");
        }
        return o;
    }

    private static String sha1(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
