package com.teldabex.stub.shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see {@link ShopServer}): coupons, free-shipping coupons and
 * points (美币) (module/coupon CouponUrl, OrderUrl.COUPON_LIST / CHECK_COUPON,
 * UserUrl.NEW_ACCOUNT_REWARD_DETAIL). Coupons and points chosen here apply to the checkout.
 */
class CouponArea {

    /** Codes that add a coupon to the account that enters them (once each): code -> {name, off, minimum}. */
    static final Object[][] CODES = {
            {"WELCOME10", "兑换券", 10.0, 69.0},
            {"SHOP30", "满299减30兑换券", 30.0, 299.0},
    };

    static void register(ShopServer s) {
        s.route("/api/coupon/getCouponList", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String tab = tab(r.param("type", r.param("tab", "1")));
            List<Object> out = new ArrayList<>();
            for (BuyState.Coupon c : b.coupons) {
                if (tab.equals(state(c)) || ("unexpired".equals(tab) && "available".equals(state(c)))) {
                    Map<String, Object> m = coupon(c);
                    m.put("tab", r.param("type", r.param("tab", "1")));
                    out.add(m);
                }
            }
            return Reply.of(r.page(out, 10)).top("total", out.size());
        });
        s.route("/api/coupon/getCouponCount", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            int available = 0, expired = 0, used = 0;
            for (BuyState.Coupon c : b.coupons) {
                switch (state(c)) {
                    case "available":
                        available++;
                        break;
                    case "expired":
                        expired++;
                        break;
                    default:
                        used++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("availableCount", available);
            m.put("expiredCount", expired);
            m.put("usedCount", used);
            m.put("unexpiredCount", available);
            return Reply.of(m).top("total", b.coupons.size());
        });
        s.route("/api/coupon/checkCoupon", r -> {
            // the older my-coupons screen's code exchange: the code's coupon joins the account
            byCode(r, BuyState.buyer(r), r.require("couponCode").trim());
            return new LinkedHashMap<String, Object>();
        });
        s.route("/api/coupon/more", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("moreCouponUrl", r.url("/h5/m/coupon/center.html"));
            return m;
        });
        s.route("/shop/checkout42/couponList", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String origin = r.require("warehouse");
            OrderArea.Part part = part(r, b, origin);
            double base = part == null ? 0 : part.group.current - part.group.discount;
            long now = System.currentTimeMillis();
            List<Object> out = new ArrayList<>();
            for (BuyState.Coupon c : b.coupons) {
                if (!"available".equals(state(c)) || !("0".equals(c.warehouse) || c.warehouse.equals(origin))) {
                    continue;
                }
                Map<String, Object> m = coupon(c);
                m.put("valid", OrderArea.usable(c, origin, base, now) ? 1 : 0);
                m.put("is_selected", part != null && part.coupon == c ? 1 : 0);
                out.add(m);
            }
            return out;
        });
        s.route("/shop/checkout42/selectCoupon", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String origin = r.require("warehouse");
            String code = r.param("coupon_code").trim();
            String id = r.param("coupon_id");
            BuyState.Coupon c = null;
            if (!code.isEmpty()) {
                c = byCode(r, b, code);
            } else if (!id.isEmpty() && !"0".equals(id)) {
                c = b.couponById(id);
                if (c == null) {
                    throw ApiError.fail("优惠券不存在");
                }
            }
            if (c == null) {
                b.chosenCoupon.put(origin, "-");
            } else {
                OrderArea.Part part = part(r, b, origin);
                double base = part == null ? 0 : part.group.current - part.group.discount;
                if (!OrderArea.usable(c, origin, base, System.currentTimeMillis())) {
                    throw ApiError.fail(c.usedBy.isEmpty() ? "未满足优惠券使用条件（" + c.description + "）" : "优惠券已使用");
                }
                b.chosenCoupon.put(origin, c.id);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_success", "1");
            return m;
        });
        s.route("/api/checkout/useRewardPoints", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String use = r.param("usePoints");
            b.usePoints = !use.isEmpty() && !"0".equals(use) && !"false".equals(use);
            double shipping = 0, grand = 0, due = 0;
            int points = 0;
            for (OrderArea.Part p : OrderArea.checkout(r, b, false)) {
                shipping += p.freeShip == null ? p.shipping : 0;
                grand += p.dueBeforePoints();
                due += p.due();
                points += p.points;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_used_points", b.usePoints && points > 0 ? "1" : "0");
            m.put("spent_points_amount", String.valueOf(points));
            m.put("shippingFee", BuyState.money(shipping));
            m.put("grandTotal", BuyState.money(grand));
            m.put("duePaid", BuyState.money(due));
            m.put("promotionText", points > 0 ? "使用" + points + "美币抵扣¥" + BuyState.money(grand - due) : "");
            return m;
        });
        s.route("/api/newaccount/rewarddetail", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            int type = r.intParam("queryType", 0);
            int frozen = 0;
            List<Object> out = new ArrayList<>();
            for (BuyState.PointEntry e : b.points) {
                if (e.detailType == 3) {
                    frozen += e.amount;
                }
                if (type == 0 || type == e.detailType) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("orderId", e.orderId);
                    m.put("title", e.title);
                    m.put("detailType", e.detailType);
                    m.put("created", BuyState.time(e.created));
                    // MeCoinAdapter puts the sign in front (type 1 and 2 "+"; type 2 in grey)
                    m.put("amount", String.valueOf(Math.abs(e.amount)));
                    out.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", out.size());
            m.put("availableAmount", b.account.points);
            m.put("frozenAmount", frozen);
            m.put("totalAmount", b.account.points + frozen);
            m.put("details", r.page(out, 10));
            return m;
        });
        s.route("/api/newaccount/freeship", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            long now = System.currentTimeMillis();
            List<Object> available = new ArrayList<>(), expired = new ArrayList<>(), used = new ArrayList<>();
            for (BuyState.FreeShip f : b.freeShips) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("freeShipName", BuyState.warehouseName(f.warehouse) + "包邮券");
                long days = Math.max(0, (f.to - now) / (24L * 3600 * 1000));
                m.put("remainingTime", f.to > now ? "剩余" + days + "天" : "已过期");
                m.put("warehouseDesc", "限" + BuyState.warehouseName(f.warehouse) + "商品使用");
                (!f.usedBy.isEmpty() ? used : f.to > now ? available : expired).add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("available", available);
            m.put("expired", expired);
            m.put("used", used);
            m.put("hadExchanged", "0");
            return m;
        });
    }

    /** "1"/"available", "2"/"expired", "3"/"used", "4"/"unexpired". */
    private static String tab(String type) {
        switch (type) {
            case "2":
            case "expired":
                return "expired";
            case "3":
            case "used":
                return "used";
            case "4":
            case "unexpired":
                return "unexpired";
            default:
                return "available";
        }
    }

    static String state(BuyState.Coupon c) {
        if (!c.usedBy.isEmpty()) {
            return "used";
        }
        return c.to <= System.currentTimeMillis() ? "expired" : "available";
    }

    private static Map<String, Object> coupon(BuyState.Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("description", c.description);
        m.put("discount", BuyState.money(c.discount));
        // the older my-coupons list shows these two
        m.put("value", "2".equals(c.discountType) ? BuyState.money(c.discount) + "折" : "¥" + BuyState.money(c.discount));
        m.put("detail", c.description);
        m.put("discount_type", c.discountType);
        m.put("from_date", BuyState.date(c.from));
        m.put("to_date", BuyState.date(c.to));
        m.put("warehouse", c.warehouse);
        return m;
    }

    private static OrderArea.Part part(Request r, BuyState.Buyer b, String origin) {
        for (OrderArea.Part p : OrderArea.checkout(r, b, false)) {
            if (p.group.origin.equals(origin)) {
                return p;
            }
        }
        return null;
    }

    /** The account's coupon with this code, or a new one for a shop code not yet entered. */
    private static BuyState.Coupon byCode(Request r, BuyState.Buyer b, String code) {
        for (BuyState.Coupon c : b.coupons) {
            if (code.equalsIgnoreCase(c.code)) {
                return c;
            }
        }
        for (Object[] row : CODES) {
            if (code.equalsIgnoreCase((String) row[0])) {
                long now = System.currentTimeMillis();
                double off = (Double) row[2];
                double min = (Double) row[3];
                BuyState.Coupon c = b.coupon(r.state(), (String) row[1],
                        "满" + BuyState.money(min) + "元减" + BuyState.money(off) + "元", off, min, "0",
                        now, now + 30L * 24 * 3600 * 1000);
                c.code = (String) row[0];
                BuyState.notice(r.state(), b, "2", "优惠码" + c.code + "兑换成功：" + c.description, "");
                return c;
            }
        }
        throw ApiError.fail("优惠码无效");
    }
}
