package com.teldabex.stub.shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see {@link ShopServer}): checkout and orders (module/order
 * OrderUrl). The checkout is worked out from the cart's selected lines, one order per warehouse;
 * placing it empties those lines.
 */
class OrderArea {

    /** One warehouse of a checkout, worked out. */
    static class Part {
        CartArea.Group group;
        BuyState.Coupon coupon;
        double couponOff;
        int validCoupons;
        double shipping;
        BuyState.FreeShip freeShip;
        int points;

        double goods() {
            return group.current + group.extras;
        }

        double dueBeforePoints() {
            return Math.max(0, goods() - group.discount - couponOff + (freeShip == null ? shipping : 0));
        }

        double due() {
            return Math.max(0, dueBeforePoints() - points / (double) BuyState.POINTS_PER_YUAN);
        }
    }

    static void register(ShopServer s) {
        s.route("/shop/checkout49/view", r -> checkoutView(r, BuyState.buyer(r), "1".equals(r.param("get_the_best"))));
        s.route("/api/gift/listDetail", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            List<Object> items = new ArrayList<>();
            String origin = r.param("data");
            for (Part p : checkout(r, b, false)) {
                if (origin.isEmpty() || origin.equals(p.group.origin)) {
                    for (CartArea.Priced x : p.group.lines) {
                        if (!x.line.hallgift.isEmpty()) {
                            items.add(item(r, x));
                        }
                    }
                }
            }
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("origin", "5");
            w.put("count", String.valueOf(items.size()));
            w.put("items", items);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("warehouse", w);
            return m;
        });
        s.route("/shop/checkout49/placeOrder", OrderArea::placeOrder);
        s.route("/api/checkout/orderList", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            List<Object> list = new ArrayList<>();
            BuyState.Address address = null;
            for (String id : BuyState.ids(r.require("orderIds"))) {
                BuyState.Order o = BuyState.order(r, id);
                address = o.address;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderId", o.orderId);
                m.put("type", o.origin);
                m.put("totalAmount", BuyState.money(o.duePaid));
                m.put("closedLeftTime", leftSeconds(o));
                int qty = 0;
                StringBuilder names = new StringBuilder();
                for (BuyState.OrderItem it : o.items) {
                    qty += it.qty;
                    names.append(names.length() > 0 ? "、" : "").append(it.name);
                }
                m.put("orderQty", qty);
                m.put("itemsSummary", names.toString());
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("addressData", address == null ? null : addressData(address));
            data.put("gift", "");
            data.put("orderList", list);
            return data;
        });
        s.route("/api/order/list", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            int code = r.intParam("orderStatusCode", 0);
            List<BuyState.Order> all = BuyState.ordersOf(r, b.account);
            List<Object> out = new ArrayList<>();
            for (BuyState.Order o : all) {
                if (code == 0 || code == statusTab(o)) {
                    out.add(listItem(r, o));
                }
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("pending", countTab(all, 1));
            count.put("readyShipement", countTab(all, 2));
            count.put("complete", countTab(all, 3));
            count.put("noComment", countTab(all, 4));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", out.size());
            m.put("statusCount", count);
            m.put("orders", Request.slice(out, r.pageNo(), r.pageSize(10)));
            return m;
        });
        s.route("/api/order/detail", r -> detail(r, BuyState.order(r, r.require("orderId"))));
        s.route("/api/order/cancel", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            BuyState.Order o = BuyState.order(r, r.require("orderId"));
            if (o.status != BuyState.PENDING) {
                throw ApiError.fail(o.status == BuyState.CLOSED ? "订单已关闭" : "订单已支付，请申请退款");
            }
            BuyState.close(r.state(), b, o, "订单已取消");
            return null;
        });
        s.route("/api/order/confirmReceive", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            BuyState.Order o = BuyState.order(r, r.require("orderId"));
            if (o.status != BuyState.SHIPPED) {
                throw ApiError.fail("订单未发货，不能确认收货");
            }
            BuyState.receive(r.state(), b, o);
            return null;
        });
        s.route("/api/tracker/info", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String number = r.require("number");
            for (BuyState.Order o : BuyState.ordersOf(r, b.account)) {
                if (number.equals(o.trackNo)) {
                    return track(o);
                }
            }
            throw ApiError.fail("暂无物流信息");
        });
        s.route("/api/order/getNoCommentList", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String orderId = r.param("orderId");
            List<Object> out = new ArrayList<>();
            for (BuyState.Order o : BuyState.ordersOf(r, b.account)) {
                if (o.status != BuyState.COMPLETE || (!orderId.isEmpty() && !orderId.equals(o.orderId))) {
                    continue;
                }
                for (BuyState.OrderItem it : o.items) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("orderId", o.orderId);
                    m.put("productId", it.productId);
                    m.put("productName", it.name);
                    m.put("productImg", it.img);
                    m.put("brandName", it.brand);
                    m.put("price", BuyState.money(it.price));
                    m.put("option", it.optionName);
                    m.put("showTime", BuyState.time(o.receivedAt));
                    // 1 waits for a review, 2 reviewed (OrderCommentAdapter)
                    m.put("isComment", it.commented ? 2 : 1);
                    out.add(m);
                }
            }
            return r.page(out, 10);
        });
    }

    // ------------------------------------------------------------------ checkout

    /** The checkout of the buyer's selected cart lines, by warehouse (coupons, free shipping and points applied). */
    static List<Part> checkout(Request r, BuyState.Buyer b, boolean best) {
        List<Part> parts = new ArrayList<>();
        List<String> usedCoupons = new ArrayList<>();
        int pointsLeft = b.usePoints ? b.account.points : 0;
        long now = System.currentTimeMillis();
        for (CartArea.Group g : CartArea.groups(r, CartArea.priced(r, BuyState.cart(r)), true).values()) {
            if (g.lines.isEmpty()) {
                continue;
            }
            Part p = new Part();
            p.group = g;
            double base = g.current - g.discount;
            String chosen = b.chosenCoupon.getOrDefault(g.origin, "");
            BuyState.Coupon bestCoupon = null;
            for (BuyState.Coupon c : b.coupons) {
                if (usable(c, g.origin, base, now) && !usedCoupons.contains(c.id)) {
                    p.validCoupons++;
                    if (c.id.equals(chosen)) {
                        p.coupon = c;
                    }
                    if (bestCoupon == null || c.discount > bestCoupon.discount) {
                        bestCoupon = c;
                    }
                }
            }
            if (p.coupon == null && chosen.isEmpty() && best) {
                p.coupon = bestCoupon;
            }
            if (p.coupon != null) {
                usedCoupons.add(p.coupon.id);
                p.couponOff = Math.min(p.coupon.discount, base);
            }
            p.shipping = BuyState.shippingFee(g.origin, p.goods() - g.discount - p.couponOff);
            if (p.shipping > 0) {
                for (BuyState.FreeShip f : b.freeShips) {
                    if (f.usedBy.isEmpty() && f.to > now && f.warehouse.equals(g.origin)) {
                        p.freeShip = f;
                        break;
                    }
                }
            }
            int max = (int) Math.floor(p.dueBeforePoints() * 0.5 * BuyState.POINTS_PER_YUAN);
            p.points = Math.min(max, pointsLeft);
            pointsLeft -= p.points;
            parts.add(p);
        }
        return parts;
    }

    static boolean usable(BuyState.Coupon c, String origin, double base, long now) {
        return c.usedBy.isEmpty() && c.from <= now && now < c.to
                && ("0".equals(c.warehouse) || c.warehouse.equals(origin)) && base >= c.minTotal;
    }

    private static Object checkoutView(Request r, BuyState.Buyer b, boolean best) {
        boolean saved = b.usePoints;
        b.usePoints = false;
        List<Part> without = checkout(r, b, best);
        b.usePoints = true;
        List<Part> with = checkout(r, b, best);
        b.usePoints = saved;
        for (Part p : with) {
            // the coupon picked as the best one stays chosen for the order
            if (p.coupon != null && b.chosenCoupon.getOrDefault(p.group.origin, "").isEmpty()) {
                b.chosenCoupon.put(p.group.origin, p.coupon.id);
            }
        }
        if (with.isEmpty()) {
            throw ApiError.fail("请先在购物车中选择商品");
        }
        double dueWith = 0;
        double dueWithout = 0;
        int usedPoints = 0;
        int needIdCard = 0;
        List<Object> warehouses = new ArrayList<>();
        for (int i = 0; i < with.size(); i++) {
            Part p = with.get(i);
            Part q = without.get(i);
            dueWith += p.due();
            dueWithout += q.due();
            usedPoints += p.points;
            needIdCard |= BuyState.crossBorder(p.group.origin) ? 1 : 0;
            warehouses.add(warehouse(r, p, q));
        }
        int freeShips = 0;
        for (BuyState.FreeShip f : b.freeShips) {
            if (f.usedBy.isEmpty() && f.to > System.currentTimeMillis()) {
                freeShips++;
            }
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("totalReward", String.valueOf(b.account.points));
        total.put("usedReward", price(dueWith, payback(dueWith)));
        total.put("notUsedReward", price(dueWithout, payback(dueWithout)));
        total.put("freeship", freeShips);
        // 1: a cross-border warehouse, whose order needs the receiver's ID card
        total.put("isNeedIdCard", needIdCard);
        total.put("rewardDesc", "美币可抵扣订单金额，" + BuyState.POINTS_PER_YUAN + "美币抵1元，最多抵扣每单应付的50%；本单可用"
                + usedPoints + "美币");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", total);
        m.put("warehouses", warehouses);
        return m;
    }

    private static int payback(double due) {
        return (int) Math.floor(due);
    }

    private static Map<String, String> price(double due, int payback) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("duePaid", BuyState.money(due));
        m.put("payback", String.valueOf(payback));
        return m;
    }

    private static Map<String, Object> warehouse(Request r, Part p, Part q) {
        CartArea.Group g = p.group;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", BuyState.money(q.due()));
        m.put("current", BuyState.money(p.goods()));
        int count = 0;
        List<Object> items = new ArrayList<>();
        for (CartArea.Priced x : g.lines) {
            if (x.line.selected) {
                count += x.line.qty;
                items.add(item(r, x));
            }
        }
        m.put("count", String.valueOf(count));
        m.put("origin", g.origin);
        m.put("shipping", BuyState.money(p.shipping));
        m.put("shipping_notice", p.shipping > 0 ? (p.freeShip != null ? "使用包邮券免运费" : BuyState.KOREA.equals(g.origin)
                ? "满299元免运费" : "满99元免运费") : "已免运费");
        m.put("conflict", 0);
        m.put("couponCount", String.valueOf(p.validCoupons));
        m.put("selectedCouponTitle", p.coupon == null ? "" : p.coupon.name);
        m.put("isUsingMailfarelessCoupon", p.freeShip != null);
        m.put("shipping_fee", (int) Math.round(p.freeShip != null ? 0 : p.shipping));
        List<Object> info = new ArrayList<>();
        info.add(info("商品金额", "¥" + BuyState.money(p.goods())));
        info.add(info("运费", "¥" + BuyState.money(p.freeShip != null ? 0 : p.shipping)));
        if (g.discount > 0) {
            info.add(info("活动优惠", "-¥" + BuyState.money(g.discount)));
        }
        if (p.couponOff > 0) {
            info.add(info("优惠券", "-¥" + BuyState.money(p.couponOff)));
        }
        m.put("info", info);
        m.put("items", items);
        Map<String, String> use = new LinkedHashMap<>();
        use.put("total", BuyState.money(p.due()));
        // WarehouseAdapter shows it as "¥ " + reward: the yuan the points take off
        use.put("reward", BuyState.money(p.points / (double) BuyState.POINTS_PER_YUAN));
        m.put("useReward", use);
        Map<String, String> notUse = new LinkedHashMap<>();
        notUse.put("total", BuyState.money(q.due()));
        notUse.put("reward", BuyState.money(0));
        m.put("notUseReward", notUse);
        Map<String, String> discount = new LinkedHashMap<>();
        discount.put("coupon", BuyState.money(p.couponOff));
        discount.put("preference", BuyState.money(g.discount));
        discount.put("promotion", BuyState.money(g.discount));
        discount.put("supersale", "0.00");
        m.put("discount", discount);
        return m;
    }

    private static Map<String, String> info(String title, String mount) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("mount", mount);
        return m;
    }

    private static Map<String, Object> item(Request r, CartArea.Priced x) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("itemId", x.line.itemId);
        m.put("product_id", x.line.productId);
        m.put("name", x.product.name);
        m.put("brand", BuyState.brandName(r, x.product));
        m.put("img_mobile", r.img(x.product.image));
        m.put("final_price", BuyState.money(x.unit));
        m.put("qty", String.valueOf(x.line.qty));
        m.put("sku", x.product.id);
        // as in the cart (CartItem, WarehousesBean.ItemsBean): stock is the quantity bought
        m.put("stock", String.valueOf(x.line.qty));
        m.put("inventory", String.valueOf(BuyState.stock(x.product, x.line.optionId)));
        m.put("tax_rate", "0");
        m.put("weight", "0");
        m.put("option", x.line.optionName);
        m.put("origin", x.origin);
        m.put("is_selected", x.line.selected ? "1" : "0");
        m.put("buyGiftRule", x.line.hallgift.isEmpty() ? "" : "赠品");
        return m;
    }

    private static Object placeOrder(Request r) {
        BuyState.Buyer b = BuyState.buyer(r);
        BuyState.Address address = b.address(r.param("address_id"));
        if (address == null) {
            throw ApiError.fail("请选择收货地址");
        }
        b.usePoints = "1".equals(r.param("reward"));
        boolean freeship = !"0".equals(r.param("freeship"));
        List<Part> parts = checkout(r, b, false);
        if (parts.isEmpty()) {
            throw ApiError.fail("请先在购物车中选择商品");
        }
        for (Part p : parts) {
            if (BuyState.crossBorder(p.group.origin) && address.idcard.isEmpty()) {
                throw ApiError.fail("跨境商品需要收货人的身份证号，请完善收货地址");
            }
            for (CartArea.Priced x : p.group.lines) {
                if (x.line.selected && BuyState.stock(x.product, x.line.optionId) < x.line.qty) {
                    throw ApiError.fail(x.product.name + " 库存不足");
                }
            }
        }
        long now = System.currentTimeMillis();
        List<Object> success = new ArrayList<>();
        BuyState.Cart cart = BuyState.cart(r);
        for (Part p : parts) {
            BuyState.Order o = new BuyState.Order();
            o.orderId = String.valueOf(100000000L + r.state().nextId());
            o.accountId = b.account.id;
            o.origin = p.group.origin;
            o.address = address.copy();
            o.createdAt = now;
            o.closeAt = now + BuyState.payMinutes * 60_000L;
            for (CartArea.Priced x : p.group.lines) {
                if (!x.line.selected) {
                    continue;
                }
                BuyState.OrderItem it = new BuyState.OrderItem();
                it.orderItemId = String.valueOf(r.state().nextId());
                it.productId = x.product.id;
                it.name = x.product.name;
                it.brand = BuyState.brandName(r, x.product);
                it.img = r.img(x.product.image);
                it.optionId = x.line.optionId;
                it.optionName = x.line.optionName;
                it.price = x.unit;
                it.qty = x.line.qty;
                it.gift = !x.line.hallgift.isEmpty();
                o.items.add(it);
                take(x.product, x.line.optionId, x.line.qty);
                cart.lines.remove(x.line);
            }
            o.productTotal = p.goods();
            o.promotion = p.group.discount;
            if (p.coupon != null) {
                o.coupon = p.couponOff;
                o.couponId = p.coupon.id;
                p.coupon.usedBy = o.orderId;
            }
            o.shipping = p.shipping;
            if (p.freeShip != null && freeship) {
                p.freeShip.usedBy = o.orderId;
                o.freeShipId = p.freeShip.id;
                o.shipping = 0;
            }
            o.duePaid = Math.max(0, o.productTotal - o.promotion - o.coupon + o.shipping);
            if (p.points > 0) {
                o.pointsUsed = p.points;
                o.pointsDiscount = p.points / (double) BuyState.POINTS_PER_YUAN;
                o.duePaid = Math.max(0, o.duePaid - o.pointsDiscount);
                BuyState.addPoints(b, o.orderId, "订单抵扣", 2, -p.points);
            }
            o.rewardBack = payback(o.duePaid);
            BuyState.orders(r.state()).put(o.orderId, o);
            BuyState.notice(r.state(), b, "1", "订单" + o.orderId + "已提交，请在" + BuyState.payMinutes + "分钟内完成支付", o.orderId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderId", o.orderId);
            m.put("warehouse", o.origin);
            m.put("grandTotal", BuyState.money(o.duePaid));
            m.put("closedLeftTime", String.valueOf(leftSeconds(o)));
            success.add(m);
        }
        b.chosenCoupon.clear();
        b.usePoints = false;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redirect", "");
        data.put("successOrders", success);
        return data;
    }

    private static void take(Catalogue.Product p, String optionId, int qty) {
        Catalogue.Option o = optionId == null || optionId.isEmpty() ? null : p.option(optionId);
        if (o != null) {
            o.stock -= qty;
        } else {
            p.stock -= qty;
        }
    }

    // ------------------------------------------------------------------ orders

    static long leftSeconds(BuyState.Order o) {
        return o.status == BuyState.PENDING ? Math.max(0, (o.closeAt - System.currentTimeMillis()) / 1000) : 0;
    }

    /** The list tab of an order: 1 to pay, 2 to ship, 3 to receive, 4 to review, 0 none. */
    static int statusTab(BuyState.Order o) {
        switch (o.status) {
            case BuyState.PENDING:
                return 1;
            case BuyState.PAID:
                return 2;
            case BuyState.SHIPPED:
                return 3;
            case BuyState.COMPLETE:
                return uncommented(o) ? 4 : 0;
            default:
                return 0;
        }
    }

    static boolean uncommented(BuyState.Order o) {
        for (BuyState.OrderItem it : o.items) {
            if (!it.commented && !it.gift) {
                return true;
            }
        }
        return false;
    }

    static int countTab(List<BuyState.Order> all, int tab) {
        int n = 0;
        for (BuyState.Order o : all) {
            if (statusTab(o) == tab) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, String> addressData(BuyState.Address a) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("address_id", a.addressId);
        m.put("name", a.name);
        m.put("telephone", a.phone);
        m.put("street", a.province + " " + a.city + " " + a.district + " " + a.street);
        m.put("idNumber", a.idcard);
        return m;
    }

    private static Map<String, Object> option(BuyState.OrderItem it) {
        if (it.optionId == null || it.optionId.isEmpty()) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("option_id", it.optionId);
        m.put("title", it.optionName);
        m.put("value", it.optionName);
        return m;
    }

    private static String shareUrl(Request r, BuyState.Order o) {
        return r.url("/h5/m/share/redpacket.html?orderId=" + o.orderId);
    }

    private static boolean shareable(BuyState.Order o) {
        return o.status == BuyState.PAID || o.status == BuyState.SHIPPED || o.status == BuyState.COMPLETE;
    }

    private static Map<String, Object> listItem(Request r, BuyState.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        int qty = 0;
        List<Object> images = new ArrayList<>();
        for (BuyState.OrderItem it : o.items) {
            qty += it.qty;
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("url", it.img);
            img.put("productId", it.productId);
            img.put("qty", it.qty);
            img.put("isGWP", it.gift ? 1 : 0);
            img.put("option", option(it));
            images.add(img);
        }
        BuyState.OrderItem first = o.items.get(0);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("productId", first.productId);
        info.put("name", first.name);
        info.put("brandName", first.brand);
        info.put("imgUrl", first.img);
        info.put("price", BuyState.money(first.price));
        info.put("qty", String.valueOf(first.qty));
        info.put("sku", first.productId);
        info.put("option", option(first));
        info.put("isGWP", first.gift ? 1 : 0);
        m.put("orderId", o.orderId);
        m.put("realOrderId", o.orderId);
        m.put("createdAt", BuyState.time(o.createdAt));
        m.put("shippingName", o.address.name);
        // the amount spent (花费总额, OrderListAdater): what is due with shipping, less discounts and points
        m.put("grantTotal", BuyState.money(o.duePaid));
        m.put("duePaid", BuyState.money(o.duePaid));
        m.put("statusLabel", BuyState.STATUS_LABELS[o.status]);
        m.put("statusCode", o.status <= BuyState.COMPLETE ? o.status : o.status == BuyState.CLOSED ? 5 : 6);
        m.put("productTotal", qty);
        m.put("productInfo", info);
        m.put("isSingleProductOrder", o.items.size() == 1 ? 1 : 0);
        m.put("closedLeftTime", leftSeconds(o));
        m.put("targetTime", o.status == BuyState.PENDING ? o.closeAt : 0);
        m.put("imageUrlsAndLabel", images);
        m.put("shippingFee", BuyState.money(o.shipping));
        m.put("isSplitOrder", "0");
        m.put("showCommentButton", o.status == BuyState.COMPLETE && uncommented(o) ? 1 : 0);
        m.put("wareHouse", o.origin);
        m.put("isGroupon", "0");
        m.put("shareAvailable", shareable(o) ? "1" : "0");
        m.put("shareUrl", shareUrl(r, o));
        m.put("rewardBack", o.rewardBack);
        m.put("orderShippingLabel", o.trackNo.isEmpty() ? "" : o.company + " " + o.trackNo);
        m.put("activityType", 0);
        return m;
    }

    private static Map<String, Object> detail(Request r, BuyState.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.orderId);
        m.put("realOrderId", o.orderId);
        m.put("createdAt", BuyState.time(o.createdAt));
        m.put("orderState", o.status == BuyState.CLOSED ? "关闭" : BuyState.STATUS_LABELS[o.status]);
        m.put("orderStateLabel", BuyState.STATUS_LABELS[o.status]);
        m.put("closedLeftTime", leftSeconds(o));
        // the count of pieces (共N件), as the order list sends it; grantTotal the amount spent, as the list's
        int qty = 0;
        for (BuyState.OrderItem it : o.items) {
            qty += it.qty;
        }
        m.put("productTotal", String.valueOf(qty));
        m.put("grantTotal", BuyState.money(o.duePaid));
        m.put("duePaid", BuyState.money(o.duePaid));
        m.put("discount", BuyState.money(o.promotion));
        m.put("discountAmount", BuyState.money(o.coupon));
        m.put("rewardPointsDiscount", BuyState.money(o.pointsDiscount));
        m.put("rewardBack", String.valueOf(o.rewardBack));
        m.put("shippingAmount", BuyState.money(o.shipping));
        m.put("wareHouse", o.origin);
        m.put("shareAvailable", shareable(o) ? "1" : "0");
        m.put("shareUrl", shareUrl(r, o));
        m.put("showCommentButton", o.status == BuyState.COMPLETE && uncommented(o));
        m.put("isGroupon", false);
        Map<String, String> ship = new LinkedHashMap<>();
        ship.put("name", o.address.name);
        ship.put("phone", o.address.phone);
        ship.put("province", o.address.province);
        ship.put("city", o.address.city);
        ship.put("district", o.address.district);
        ship.put("street", o.address.street);
        ship.put("idcard", o.address.idcard);
        m.put("shippingInfo", ship);
        List<Object> track = new ArrayList<>();
        if (!o.trackNo.isEmpty()) {
            List<Map<String, String>> events = track(o);
            Map<String, String> t = new LinkedHashMap<>();
            t.put("orderId", o.orderId);
            t.put("trackLabel", events.isEmpty() ? "已发货" : events.get(0).get("context"));
            t.put("logistic", o.company);
            t.put("outsid", o.trackNo);
            track.add(t);
        }
        m.put("trackInfo", track);
        List<Object> products = new ArrayList<>();
        for (BuyState.OrderItem it : o.items) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("productId", it.productId);
            p.put("name", it.name);
            p.put("brandName", it.brand);
            p.put("imgUrl", it.img);
            p.put("price", BuyState.money(it.price));
            p.put("qty", String.valueOf(it.qty));
            p.put("option", option(it));
            p.put("orderItemId", it.orderItemId);
            p.put("rmaLButtonList", RefundArea.buttons(o, it));
            products.add(p);
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("type", o.origin);
        w.put("products", products);
        List<Object> warehouses = new ArrayList<>();
        warehouses.add(w);
        m.put("warehouses", warehouses);
        return m;
    }

    /** The parcel's tracking, newest first: the steps reached by now since it shipped. */
    static List<Map<String, String>> track(BuyState.Order o) {
        String[] steps = {"【" + o.company + "】已揽收", "快件已到达转运中心", "快件正在派送中", "已签收，感谢使用" + o.company};
        List<Map<String, String>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < steps.length; i++) {
            long at = o.shippedAt + i * BuyState.stepMillis;
            boolean reached = i < steps.length - 1 ? at <= now : o.status == BuyState.COMPLETE;
            if (reached) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("context", steps[i]);
                m.put("time", BuyState.time(i < steps.length - 1 ? at : o.receivedAt));
                out.add(0, m);
            }
        }
        return out;
    }
}
