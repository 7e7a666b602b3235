package com.teldabex.stub.shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see {@link ShopServer}): returns (rma/*) and cancelling a
 * paid order for a refund (cancelOrder/*), in OrderUrl. A return is reviewed a step after it is
 * made, waits for the buyer's parcel, and is refunded a step after the parcel is received; a
 * cancelled paid order is refunded a step after the request ({@link BuyState#stepMillis}).
 */
class RefundArea {

    static final String[] CANCEL_REASONS = {"", "不想买了", "信息填写错误，重新下单", "商品降价了", "其他原因"};
    static final String[] RETURN_REASONS = {"", "商品质量问题", "商品与描述不符", "发错货", "商品破损", "不喜欢/不想要"};
    static final String[] EXPRESS = {"顺丰速运", "中通快递", "圆通速递", "韵达快递", "申通快递", "EMS"};
    static final int RETURN_DAYS = 15;

    static final String[] RMA_STATUS = {"", "待审核", "待寄件", "申请未通过", "待收件", "待退款", "已关闭", "已完成", "已关闭"};

    static void register(ShopServer s) {
        s.route("/api/cancelOrder/getReasonlist", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i < CANCEL_REASONS.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", i);
                m.put("text", CANCEL_REASONS[i]);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("refundReason", list);
            return m;
        });
        s.route("/api/cancelOrder/apply", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            BuyState.Order o = BuyState.order(r, r.require("orderId"));
            int reason = r.intParam("refundReason", 0);
            if (reason < 1 || reason >= CANCEL_REASONS.length) {
                throw ApiError.fail("请选择取消原因");
            }
            boolean again = o.status == BuyState.REFUNDING && o.cancel != null && "1".equals(o.cancel.status);
            if (o.status != BuyState.PAID && !again) {
                throw ApiError.fail(o.status == BuyState.PENDING ? "未支付的订单可直接取消"
                        : o.status == BuyState.SHIPPED || o.status == BuyState.COMPLETE ? "订单已发货，请收货后申请退货"
                        : "订单不能取消");
            }
            BuyState.CancelRequest c = again ? o.cancel : new BuyState.CancelRequest();
            c.reason = reason;
            c.reasonText = CANCEL_REASONS[reason];
            c.comment = r.param("refundComment");
            if (!again) {
                c.cancelOrderId = String.valueOf(r.state().nextId());
                c.created = System.currentTimeMillis();
                c.progress.add(new String[]{"您", "提交取消申请", BuyState.time(c.created)});
            } else {
                c.progress.add(new String[]{"您", "修改取消申请", BuyState.time(System.currentTimeMillis())});
            }
            o.cancel = c;
            o.status = BuyState.REFUNDING;
            BuyState.notice(r.state(), b, "1", "订单" + o.orderId + "的取消申请已提交，退款将原路返回", o.orderId);
            return null;
        });
        s.route("/api/cancelOrder/detail", r -> {
            BuyState.Order o = BuyState.order(r, r.require("orderId"));
            BuyState.CancelRequest c = o.cancel;
            if (c == null) {
                throw ApiError.fail("没有取消申请");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("refundGrandtotal", BuyState.money(o.duePaid));
            detail.put("refundRewardpoints", String.valueOf(o.pointsUsed));
            detail.put("refundChargefanli", "0.00");
            Map<String, Object> status = new LinkedHashMap<>();
            String code = c.status;
            status.put("refundStatusTitle", "1".equals(code) ? "退款处理中" : "2".equals(code) ? "退款成功" : "已撤销");
            status.put("refundStatusCode", code);
            List<String> desc = new ArrayList<>();
            if ("1".equals(code)) {
                desc.add("商城将尽快处理您的申请");
                desc.add("退款将原路返回，使用的美币将退回账户");
            } else if ("2".equals(code)) {
                desc.add("¥" + BuyState.money(o.duePaid) + "已原路退回");
            } else {
                desc.add("您已撤销取消申请，订单将继续发货");
            }
            status.put("refundStatusDesc", desc);
            List<Object> progress = new ArrayList<>();
            for (String[] p : c.progress) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cancelOperator", p[0]);
                m.put("cancelOrderstatus", p[1]);
                m.put("cancelUpdatetime", p[2]);
                progress.add(0, m);
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("refundReason", c.reasonText);
            message.put("refundComment", c.comment);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("refundDetail", detail);
            m.put("refundStatus", status);
            m.put("refundProgress", progress);
            m.put("refundMessage", message);
            return m;
        });
        s.route("/api/cancelOrder/update", r -> {
            BuyState.Order o = BuyState.order(r, r.require("orderId"));
            if (o.cancel == null || !"1".equals(o.cancel.status)) {
                throw ApiError.fail("取消申请已处理，不能修改");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("refundReason", o.cancel.reasonText);
            m.put("refundReasonCode", o.cancel.reason);
            m.put("refundComment", o.cancel.comment);
            return m;
        });
        s.route("/api/cancelOrder/recall", r -> {
            BuyState.Order o = BuyState.order(r, r.require("orderId"));
            if (o.cancel == null || !"1".equals(o.cancel.status)) {
                throw ApiError.fail("取消申请已处理，不能撤销");
            }
            o.cancel.status = "3";
            o.cancel.progress.add(new String[]{"您", "撤销取消申请", BuyState.time(System.currentTimeMillis())});
            o.status = BuyState.PAID;
            o.paidAt = System.currentTimeMillis();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recallDesc", "已撤销取消申请，订单将继续发货");
            return m;
        });

        s.route("/api/rma/preApply", r -> {
            Found f = item(r, r.require("orderItemId"));
            int max = returnable(f.order, f.item);
            if (max <= 0) {
                throw ApiError.fail("该商品已全部申请退货");
            }
            List<Object> reasons = new ArrayList<>();
            for (int i = 1; i < RETURN_REASONS.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", i);
                m.put("text", RETURN_REASONS[i]);
                m.put("setGray", 0);
                reasons.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("reasonList", reasons);
            m.put("maxApplyCount", String.valueOf(max));
            return m;
        });
        s.route("/api/rma/apply", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            Found f = item(r, r.require("orderItemId"));
            int rmaId = r.intParam("rmaId", 0);
            BuyState.Rma rma = rmaId == 0 ? null : rma(r, rmaId).rma;
            if (rma != null && rma.status != 1 && rma.status != 3) {
                throw ApiError.fail("退货申请已审核，不能修改");
            }
            int max = returnable(f.order, f.item) + (rma != null && rma.status == 1 ? rma.count : 0);
            int count = r.intParam("count", 0);
            int reason = r.intParam("reason", 0);
            if (count < 1 || count > max) {
                throw ApiError.fail("退货数量应在1到" + max + "之间");
            }
            if (reason < 1 || reason >= RETURN_REASONS.length) {
                throw ApiError.fail("请选择退货原因");
            }
            long now = System.currentTimeMillis();
            if (rma == null) {
                rma = new BuyState.Rma();
                rma.rmaId = (int) r.state().nextId();
                rma.incrementId = "R" + f.order.orderId + rma.rmaId;
                rma.orderId = f.order.orderId;
                rma.orderItemId = f.item.orderItemId;
                f.order.rmas.add(rma);
                rma.progress.add(new String[]{BuyState.time(now), "您", "1", "提交退货申请"});
            } else {
                rma.progress.add(new String[]{BuyState.time(now), "您", "1", "修改退货申请"});
            }
            rma.status = 1;
            rma.created = now;
            rma.count = count;
            rma.reason = reason;
            rma.comment = r.param("comment");
            rma.thumbs = BuyState.ids(r.param("thumb"));
            BuyState.notice(r.state(), b, "1", "退货申请" + rma.incrementId + "已提交，等待审核", f.order.orderId);
            return null;
        });
        s.route("/api/rma/modifyInfo", r -> {
            Found f = rma(r, r.intParam("rmaId", 0));
            BuyState.Rma rma = f.rma;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rmaId", rma.rmaId);
            m.put("productId", f.item.productId);
            m.put("productImg", f.item.img);
            m.put("productName", f.item.name);
            m.put("productPrice", BuyState.money(f.item.price));
            m.put("productCount", f.item.qty);
            m.put("maxApplyCount", returnable(f.order, f.item) + (rma.status == 1 ? rma.count : 0));
            m.put("applyCount", rma.count);
            m.put("reason", String.valueOf(rma.reason));
            m.put("comment", rma.comment);
            m.put("thumb", thumbs(rma));
            return m;
        });
        s.route("/api/rma/list", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String itemId = r.param("orderItemId");
            List<Object> out = new ArrayList<>();
            for (BuyState.Order o : BuyState.ordersOf(r, b.account)) {
                for (BuyState.Rma rma : o.rmas) {
                    if (!itemId.isEmpty() && !itemId.equals(rma.orderItemId)) {
                        continue;
                    }
                    BuyState.OrderItem it = orderItem(o, rma.orderItemId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("rmaId", rma.rmaId);
                    m.put("rmaIncrementId", rma.incrementId);
                    m.put("orderId", o.orderId);
                    m.put("orderItemId", rma.orderItemId);
                    m.put("productId", it.productId);
                    m.put("productName", it.name);
                    m.put("imgSrc", it.img);
                    m.put("price", BuyState.money(it.price));
                    m.put("count", rma.count);
                    m.put("status", rma.status);
                    out.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalCount", out.size());
            m.put("list", r.page(out, 10));
            return m;
        });
        s.route("/api/rma/detail", r -> detail(rma(r, r.intParam("rmaId", 0))));
        s.route("/api/rma/cancel", r -> {
            Found f = rma(r, r.intParam("rmaId", 0));
            if (f.rma.status != 1 && f.rma.status != 2) {
                throw ApiError.fail("退货已在处理中，不能取消");
            }
            f.rma.status = 6;
            f.rma.progress.add(new String[]{BuyState.time(System.currentTimeMillis()), "您", "1", "取消退货申请"});
            return null;
        });
        s.route("/api/rma/expressList", r -> {
            List<String> out = new ArrayList<>();
            for (String e : EXPRESS) {
                out.add(e);
            }
            return out;
        });
        s.route("/api/rma/applyExpress", r -> {
            Found f = rma(r, r.intParam("rmaId", 0));
            String name = r.require("expressName").trim();
            String no = r.require("expressNo").trim();
            if (f.rma.status != 2) {
                throw ApiError.fail(f.rma.status == 1 ? "退货申请尚未审核" : "已填写寄件信息");
            }
            if (!no.matches("[A-Za-z0-9]{6,30}")) {
                throw ApiError.fail("请填写正确的运单号");
            }
            f.rma.expressName = name;
            f.rma.expressNo = no;
            f.rma.status = 4;
            f.rma.stepAt = System.currentTimeMillis();
            f.rma.progress.add(new String[]{BuyState.time(f.rma.stepAt), "您", "1", "已寄回商品：" + name + " " + no});
            return null;
        });
        s.route("/api/rma/uploadImg", r -> {
            r.requireUser();
            if (r.files.isEmpty()) {
                throw ApiError.fail("请选择图片");
            }
            String url = BuyState.upload(r, r.files.values().iterator().next(), "rma");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sImg", url);
            m.put("bImg", url);
            return m;
        });
    }

    /** Moves a return on: reviewed a step after it was made, refunded after the parcel arrives. */
    static void advance(State state, BuyState.Buyer b, BuyState.Order o, BuyState.Rma rma, long now) {
        if (rma.status == 1 && now >= rma.created + BuyState.stepMillis) {
            rma.status = 2;
            rma.stepAt = rma.created + BuyState.stepMillis;
            rma.progress.add(new String[]{BuyState.time(rma.stepAt), "商城", "2", "审核通过，请将商品寄回并填写运单号"});
            BuyState.notice(state, b, "1", "退货申请" + rma.incrementId + "已通过审核，请寄回商品", o.orderId);
        }
        if (rma.status == 4 && now >= rma.stepAt + BuyState.stepMillis) {
            rma.status = 5;
            rma.stepAt += BuyState.stepMillis;
            rma.progress.add(new String[]{BuyState.time(rma.stepAt), "商城", "2", "已收到退货，等待退款"});
        }
        if (rma.status == 5 && now >= rma.stepAt + BuyState.stepMillis) {
            rma.status = 7;
            rma.stepAt += BuyState.stepMillis;
            BuyState.OrderItem it = orderItem(o, rma.orderItemId);
            rma.progress.add(new String[]{BuyState.time(rma.stepAt), "商城", "2",
                    "退款¥" + BuyState.money(it.price * rma.count) + "已原路退回"});
            int back = backEarned(o, it, rma);
            if (back > 0 && o.status == BuyState.COMPLETE) {
                BuyState.addPoints(b, o.orderId, "退货扣回购物奖励", 2, -back);
            }
            BuyState.notice(state, b, "1", "退货" + rma.incrementId + "已退款", o.orderId);
        }
    }

    /** The reward points earned with the returned goods, taken back with the refund. */
    static int backEarned(BuyState.Order o, BuyState.OrderItem it, BuyState.Rma rma) {
        return Math.min(o.rewardBack, (int) Math.floor(it.price * rma.count));
    }

    /** The return buttons of an order line (OrderWarehouse rmaLButtonList): 2 shows the returns, 1 offers a new one. */
    static List<Object> buttons(BuyState.Order o, BuyState.OrderItem it) {
        List<Object> out = new ArrayList<>();
        if (o.status != BuyState.SHIPPED && o.status != BuyState.COMPLETE) {
            return out;
        }
        List<BuyState.Rma> mine = new ArrayList<>();
        for (BuyState.Rma rma : o.rmas) {
            if (rma.orderItemId.equals(it.orderItemId)) {
                mine.add(rma);
            }
        }
        if (!mine.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rmaId", mine.size() == 1 ? mine.get(0).rmaId : 0);
            m.put("buttonType", 2);
            m.put("timeOut", 0);
            out.add(m);
        }
        if (!it.gift && returnable(o, it) > 0) {
            long since = o.receivedAt > 0 ? o.receivedAt : o.shippedAt;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rmaId", 0);
            m.put("buttonType", 1);
            m.put("timeOut", System.currentTimeMillis() - since > RETURN_DAYS * 24L * 3600 * 1000 ? 1 : 0);
            out.add(m);
        }
        return out;
    }

    /** How many of the line may still be returned. */
    static int returnable(BuyState.Order o, BuyState.OrderItem it) {
        if (o.status != BuyState.SHIPPED && o.status != BuyState.COMPLETE) {
            return 0;
        }
        int n = it.qty;
        for (BuyState.Rma rma : o.rmas) {
            if (rma.orderItemId.equals(it.orderItemId) && rma.status != 3 && rma.status != 6 && rma.status != 8) {
                n -= rma.count;
            }
        }
        return Math.max(0, n);
    }

    static class Found {
        BuyState.Order order;
        BuyState.OrderItem item;
        BuyState.Rma rma;
    }

    static BuyState.OrderItem orderItem(BuyState.Order o, String orderItemId) {
        for (BuyState.OrderItem it : o.items) {
            if (it.orderItemId.equals(orderItemId)) {
                return it;
            }
        }
        return null;
    }

    private static Found item(Request r, String orderItemId) {
        BuyState.Buyer b = BuyState.buyer(r);
        for (BuyState.Order o : BuyState.ordersOf(r, b.account)) {
            BuyState.OrderItem it = orderItem(o, orderItemId);
            if (it != null) {
                if (o.status != BuyState.SHIPPED && o.status != BuyState.COMPLETE) {
                    throw ApiError.fail("订单未发货，暂不能申请退货");
                }
                Found f = new Found();
                f.order = o;
                f.item = it;
                return f;
            }
        }
        throw ApiError.fail("订单商品不存在");
    }

    private static Found rma(Request r, int rmaId) {
        BuyState.Buyer b = BuyState.buyer(r);
        for (BuyState.Order o : BuyState.ordersOf(r, b.account)) {
            for (BuyState.Rma rma : o.rmas) {
                if (rma.rmaId == rmaId) {
                    Found f = new Found();
                    f.order = o;
                    f.item = orderItem(o, rma.orderItemId);
                    f.rma = rma;
                    return f;
                }
            }
        }
        throw ApiError.fail("退货申请不存在");
    }

    private static List<Object> thumbs(BuyState.Rma rma) {
        List<Object> out = new ArrayList<>();
        for (String t : rma.thumbs) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("sImg", t);
            m.put("bImg", t);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> detail(Found f) {
        BuyState.Rma rma = f.rma;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("statusText", RMA_STATUS[rma.status]);
        info.put("description", rma.status == 2 ? "请在7天内将商品寄回，并填写运单号"
                : rma.status == 1 ? "商城将在1个工作日内审核" : rma.status == 7 ? "退款已原路退回" : "");
        info.put("name", "商城退货中心");
        info.put("tel", "400-000-0000");
        info.put("address", "上海市浦东新区退货中心仓");
        info.put("expressName", rma.expressName);
        info.put("expressNo", rma.expressNo);
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("applyTime", BuyState.time(rma.created));
        apply.put("applyCount", rma.count);
        apply.put("reason", RETURN_REASONS[rma.reason]);
        apply.put("comment", rma.comment);
        apply.put("certificate", thumbs(rma));
        double pay = f.item.price * rma.count;
        Map<String, Object> refund = new LinkedHashMap<>();
        refund.put("payTotal", BuyState.money(pay));
        refund.put("refundPayRewards", "0");
        refund.put("otherPrice", "0.00");
        refund.put("needRefundPrice", BuyState.money(pay));
        refund.put("needRefundRewardPoints", "0");
        refund.put("backEarnRewards", String.valueOf(backEarned(f.order, f.item, rma)));
        List<Object> progress = new ArrayList<>();
        for (String[] p : rma.progress) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time", p[0]);
            m.put("operator", p[1]);
            m.put("operatorType", p[2]);
            m.put("comment", p[3]);
            progress.add(0, m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rmaId", rma.rmaId);
        m.put("rmaIncrementId", rma.incrementId);
        m.put("status", rma.status);
        m.put("statusInfo", info);
        m.put("applyInfo", apply);
        m.put("refundDetail", refund);
        m.put("rmaProgress", progress);
        return m;
    }
}
