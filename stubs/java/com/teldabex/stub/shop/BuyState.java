package com.teldabex.stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in shop server (see {@link ShopServer}): what the account and buying areas
 * keep (UserArea, CartArea, OrderArea, PayArea, CouponArea, AddressArea, RefundArea). Per account
 * a {@link Buyer} (cart, addresses, coupons, points, messages, wish list); per server the orders
 * and the guest carts (by the app's session_id, its device id).
 *
 * Time moves orders and returns on: a paid order ships {@link #stepMillis} after payment, an
 * unpaid one closes {@link #payMinutes} after it was placed, a return is reviewed, received and
 * refunded one step apart. A test may set stepMillis to 0; a standalone run may set them with
 * -Dshop.stepMillis=... and -Dshop.payMinutes=....
 */
public class BuyState {
    /** One step of the shop's work (shipping a paid order, reviewing a return ...). */
    public static long stepMillis = Long.getLong("shop.stepMillis", 60_000L);
    /** Minutes an unpaid order stays open. */
    public static long payMinutes = Long.getLong("shop.payMinutes", 30L);
    /** Points (美币) per yuan off at checkout; one point is earned per yuan paid. */
    static final int POINTS_PER_YUAN = 10;

    static final String KOREA = "1";
    static final String LOCAL = "2";
    static final String BONDED = "4";

    // ------------------------------------------------------------------ data

    /** A line of a cart. */
    static class Line {
        String itemId;
        String productId;
        String optionId = "";
        String optionName = "";
        int qty;
        boolean selected = true;
        /** The promotion an exchange buy (换购) or a gift (赠品) line belongs to, else "". */
        String exbuy = "";
        String hallgift = "";
        /** The promotion the buyer chose for this line ("" = the best one). */
        String activityId = "";
    }

    static class Cart {
        final List<Line> lines = new ArrayList<>();
        /** The exchange-buy or gift promotion whose products the buyer has open (activityProducts), until the cart is viewed. */
        String offer = "";
        /** Products whose own screen (product/detail) opened meanwhile: an add of one is an ordinary add. */
        final List<String> viewed = new ArrayList<>();
    }

    /** A warehouse promotion: type "2" 满减, "6" 加价购 (exchange buy), "8" 满赠 (gift). */
    static class Promotion {
        String id;
        String origin;
        String type;
        String name;
        double condition;
        /** 满减: amount off; 加价购: the exchange price. */
        double amount;
        String advertise;
    }

    static class Address {
        String addressId;
        String name;
        String phone;
        String provinceId = "";
        String province = "";
        String city = "";
        String district = "";
        String street = "";
        String postcode = "";
        String idcard = "";
        String isDefault = "0";

        Address copy() {
            Address a = new Address();
            a.addressId = addressId;
            a.name = name;
            a.phone = phone;
            a.provinceId = provinceId;
            a.province = province;
            a.city = city;
            a.district = district;
            a.street = street;
            a.postcode = postcode;
            a.idcard = idcard;
            a.isDefault = isDefault;
            return a;
        }
    }

    static class Coupon {
        String id;
        String code;
        String name;
        String description;
        /** "1" an amount off, "2" a discount. */
        String discountType = "1";
        double discount;
        double minTotal;
        /** A warehouse origin, or "0" for every warehouse. */
        String warehouse = "0";
        long from;
        long to;
        /** The order that used it, or "". */
        String usedBy = "";
    }

    static class FreeShip {
        String id;
        String warehouse;
        long to;
        String usedBy = "";
    }

    static class PointEntry {
        String orderId = "";
        String title;
        /** 1 earned, 2 spent, 3 frozen (earned with an order not yet received). */
        int detailType;
        long created;
        int amount;
    }

    static class Notice {
        String id;
        String catelogId;
        String message;
        String redMessage = "";
        String type = "0";
        String img = "";
        String referenceId = "";
        long time;
        boolean read;
    }

    static class OrderItem {
        String orderItemId;
        String productId;
        String name;
        String brand;
        String img;
        String optionId;
        String optionName;
        double price;
        int qty;
        boolean gift;
        boolean commented;
    }

    static class Rma {
        int rmaId;
        String incrementId;
        String orderId;
        String orderItemId;
        int count;
        int reason;
        String comment = "";
        List<String> thumbs = new ArrayList<>();
        int status = 1;
        String expressName = "";
        String expressNo = "";
        long created;
        long stepAt;
        final List<String[]> progress = new ArrayList<>();
    }

    /** A request to cancel a paid order (a refund). */
    static class CancelRequest {
        String cancelOrderId;
        int reason;
        String reasonText;
        String comment;
        long created;
        /** "1" in review, "2" refunded, "3" recalled. */
        String status = "1";
        final List<String[]> progress = new ArrayList<>();
    }

    static final int PENDING = 1, PAID = 2, SHIPPED = 3, COMPLETE = 4, CLOSED = 5, REFUNDING = 6, REFUNDED = 7;
    static final String[] STATUS_LABELS = {"", "待支付", "待发货", "已发货", "已完成", "已关闭", "退款中", "已退款"};

    static class Order {
        String orderId;
        String accountId;
        String origin;
        final List<OrderItem> items = new ArrayList<>();
        Address address;
        double productTotal;
        double promotion;
        double coupon;
        String couponId = "";
        String freeShipId = "";
        double shipping;
        int pointsUsed;
        double pointsDiscount;
        double duePaid;
        int rewardBack;
        long createdAt;
        long closeAt;
        long paidAt;
        long shippedAt;
        long receivedAt;
        String payType = "";
        String trackNo = "";
        String company = "";
        int status = PENDING;
        CancelRequest cancel;
        final List<Rma> rmas = new ArrayList<>();
    }

    /** What one account keeps. */
    static class Buyer {
        final Account account;
        final Cart cart = new Cart();
        final List<Address> addresses = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<FreeShip> freeShips = new ArrayList<>();
        final List<PointEntry> points = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        final List<String> wishlist = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
        /** Coupon chosen at checkout per warehouse origin ("" = none chosen, "-" = none wanted). */
        final Map<String, String> chosenCoupon = new HashMap<>();
        boolean usePoints;

        Buyer(State state, Account a) {
            this.account = a;
            long now = System.currentTimeMillis();
            long month = 30L * 24 * 3600 * 1000;
            coupon(state, "新人礼券", "满99元减20元", 20, 99, "0", now, now + month);
            coupon(state, "国内仓专享券", "国内仓满199元减30元", 30, 199, LOCAL, now, now + month);
            for (int i = 0; i < 2; i++) {
                FreeShip f = new FreeShip();
                f.id = String.valueOf(state.nextId());
                f.warehouse = LOCAL;
                f.to = now + month;
                freeShips.add(f);
            }
            addPoints(this, "", "注册赠送", 1, 100);
            notice(state, this, "1", "欢迎来到商城", "");
            notice(state, this, "2", "新人礼券和包邮券已放入您的账户", "");
        }

        Coupon coupon(State state, String name, String desc, double discount, double min, String warehouse,
                      long from, long to) {
            Coupon c = new Coupon();
            c.id = String.valueOf(state.nextId());
            c.code = "C" + c.id;
            c.name = name;
            c.description = desc;
            c.discount = discount;
            c.minTotal = min;
            c.warehouse = warehouse;
            c.from = from;
            c.to = to;
            coupons.add(c);
            return c;
        }

        Address address(String id) {
            for (Address a : addresses) {
                if (a.addressId.equals(id)) {
                    return a;
                }
            }
            return null;
        }

        Address defaultAddress() {
            for (Address a : addresses) {
                if ("1".equals(a.isDefault)) {
                    return a;
                }
            }
            return addresses.isEmpty() ? null : addresses.get(0);
        }

        Coupon couponById(String id) {
            for (Coupon c : coupons) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ access

    static Buyer buyer(Request req, Account a) {
        State state = req.state();
        return state.bag(a, "buyer", () -> new Buyer(state, a));
    }

    /** The logged-in account's buyer, or ApiError 11301. */
    static Buyer buyer(Request req) {
        return buyer(req, req.requireUser());
    }

    static Map<String, Order> orders(State state) {
        return state.shared("buy.orders", LinkedHashMap::new);
    }

    /** The order of the logged-in account, moved on to now; ApiError when it is not theirs. */
    static Order order(Request req, String orderId) {
        Account a = req.requireUser();
        Order o = orders(req.state()).get(orderId);
        if (o == null || !o.accountId.equals(a.id)) {
            throw ApiError.fail("订单不存在");
        }
        advance(req.state(), o);
        return o;
    }

    /** The account's orders, newest first, moved on to now. */
    static List<Order> ordersOf(Request req, Account a) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders(req.state()).values()) {
            if (o.accountId.equals(a.id)) {
                advance(req.state(), o);
                out.add(0, o);
            }
        }
        return out;
    }

    static Map<String, Promotion> promotions(State state) {
        return state.shared("buy.promotions", () -> {
            Map<String, Promotion> m = new LinkedHashMap<>();
            promotion(m, "101", LOCAL, "2", "国内仓满减", 99, 10, "国内仓满{99}元减{10}元");
            promotion(m, "102", LOCAL, "6", "国内仓加价购", 99, 9.9, "国内仓满{99}元加{9.9}元换购");
            promotion(m, "103", BONDED, "8", "保税仓满赠", 199, 0, "保税仓满{199}元送赠品");
            promotion(m, "104", KOREA, "2", "韩国直邮满减", 299, 30, "韩国直邮满{299}元减{30}元");
            return m;
        });
    }

    private static void promotion(Map<String, Promotion> m, String id, String origin, String type, String name,
                                  double condition, double amount, String advertise) {
        Promotion p = new Promotion();
        p.id = id;
        p.origin = origin;
        p.type = type;
        p.name = name;
        p.condition = condition;
        p.amount = amount;
        p.advertise = advertise;
        m.put(id, p);
    }

    /** The cart of the request: the account's when logged in (a guest cart of its session joins it), else the guest cart of session_id. */
    static Cart cart(Request req) {
        Map<String, Cart> guests = req.state().shared("buy.guestCarts", HashMap::new);
        String session = req.param("session_id", req.session());
        Account a = req.user();
        if (a == null) {
            return guests.computeIfAbsent(session, k -> new Cart());
        }
        Cart cart = buyer(req, a).cart;
        Cart guest = guests.remove(session);
        if (guest != null) {
            for (Line l : guest.lines) {
                Line same = find(cart, l.productId, l.optionId);
                if (same != null && l.exbuy.isEmpty() && l.hallgift.isEmpty()) {
                    same.qty += l.qty;
                } else {
                    cart.lines.add(l);
                }
            }
        }
        return cart;
    }

    static Line find(Cart cart, String productId, String optionId) {
        for (Line l : cart.lines) {
            if (l.productId.equals(productId) && l.optionId.equals(optionId == null ? "" : optionId)
                    && l.exbuy.isEmpty() && l.hallgift.isEmpty()) {
                return l;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ products

    /** The warehouse of a product (the catalogue's code: "1" Korea direct, "2" local, "4" bonded). */
    static String origin(Request req, Catalogue.Product p) {
        return p.warehouse == null || p.warehouse.isEmpty() ? LOCAL : p.warehouse;
    }

    static String warehouseName(String origin) {
        switch (origin) {
            case KOREA:
                return "韩国直邮";
            case BONDED:
                return "保税仓";
            case "5":
                return "赠品";
            default:
                return "国内仓";
        }
    }

    static boolean crossBorder(String origin) {
        return KOREA.equals(origin) || BONDED.equals(origin) || "8".equals(origin);
    }

    /** Shipping of a warehouse by its goods total: free from 99 (299 from Korea). */
    static double shippingFee(String origin, double total) {
        if (total <= 0) {
            return 0;
        }
        if (KOREA.equals(origin)) {
            return total >= 299 ? 0 : 15;
        }
        return total >= 99 ? 0 : 10;
    }

    static String brandName(Request req, Catalogue.Product p) {
        Catalogue.Brand b = req.catalogue().brand(p.brandId);
        return b == null ? "" : b.name;
    }

    static int stock(Catalogue.Product p, String optionId) {
        Catalogue.Option o = optionId == null || optionId.isEmpty() ? null : p.option(optionId);
        return o != null ? o.stock : p.totalStock();
    }

    /** The product as the app's ProductInfo (module/product/model). */
    static Map<String, Object> productInfo(Request req, Catalogue.Product p) {
        return Views.productInfo(req, p);
    }

    // ------------------------------------------------------------------ points, notices

    static void addPoints(Buyer b, String orderId, String title, int detailType, int amount) {
        PointEntry e = new PointEntry();
        e.orderId = orderId;
        e.title = title;
        e.detailType = detailType;
        e.created = System.currentTimeMillis();
        e.amount = amount;
        b.points.add(0, e);
        if (detailType != 3) {
            b.account.points += amount;
        }
    }

    static void notice(State state, Buyer b, String catelogId, String message, String referenceId) {
        Notice n = new Notice();
        n.id = String.valueOf(state.nextId());
        n.catelogId = catelogId;
        n.message = message;
        n.referenceId = referenceId;
        n.time = System.currentTimeMillis();
        b.notices.add(0, n);
    }

    // ------------------------------------------------------------------ order life

    /** Moves the order on to now: closes it when unpaid too long, ships it a step after payment, ends a refund. */
    static void advance(State state, Order o) {
        long now = System.currentTimeMillis();
        Buyer b = state.bag(state.accounts.get(o.accountId), "buyer",
                () -> new Buyer(state, state.accounts.get(o.accountId)));
        if (o.status == PENDING && now >= o.closeAt) {
            close(state, b, o, "订单超时未支付，已自动关闭");
        }
        if (o.status == PAID && now >= o.paidAt + stepMillis) {
            o.status = SHIPPED;
            o.shippedAt = o.paidAt + stepMillis;
            o.company = "顺丰速运";
            o.trackNo = "SF" + o.orderId;
            notice(state, b, "1", "您的订单" + o.orderId + "已发货，运单号" + o.trackNo, o.orderId);
        }
        if (o.status == REFUNDING && o.cancel != null && "1".equals(o.cancel.status)
                && now >= o.cancel.created + stepMillis) {
            o.cancel.status = "2";
            o.cancel.progress.add(new String[]{"商城", "退款成功", time(o.cancel.created + stepMillis)});
            o.status = REFUNDED;
            giveBack(state, b, o, "订单退款");
            notice(state, b, "1", "订单" + o.orderId + "已退款 ¥" + money(o.duePaid), o.orderId);
        }
        for (Rma r : o.rmas) {
            RefundArea.advance(state, b, o, r, now);
        }
    }

    /** Closes an unpaid order: its goods, points, coupon and free shipping come back. */
    static void close(State state, Buyer b, Order o, String why) {
        o.status = CLOSED;
        giveBack(state, b, o, "订单关闭");
        notice(state, b, "1", why + "（订单" + o.orderId + "）", o.orderId);
    }

    private static void giveBack(State state, Buyer b, Order o, String title) {
        for (OrderItem it : o.items) {
            Catalogue.Product p = state.catalogue.product(it.productId);
            Catalogue.Option opt = p == null || it.optionId.isEmpty() ? null : p.option(it.optionId);
            if (opt != null) {
                opt.stock += it.qty;
            } else if (p != null) {
                p.stock += it.qty;
            }
        }
        if (o.pointsUsed > 0) {
            addPoints(b, o.orderId, title + "退回美币", 1, o.pointsUsed);
        }
        Coupon c = b.couponById(o.couponId);
        if (c != null && o.orderId.equals(c.usedBy)) {
            c.usedBy = "";
        }
        for (FreeShip f : b.freeShips) {
            if (o.orderId.equals(f.usedBy)) {
                f.usedBy = "";
            }
        }
        for (PointEntry e : new ArrayList<>(b.points)) {
            if (e.detailType == 3 && o.orderId.equals(e.orderId)) {
                b.points.remove(e);
            }
        }
    }

    /** Marks an order paid (by the pay notice): the earned points wait, frozen, for receipt. */
    static void pay(State state, Buyer b, Order o, String payType) {
        o.status = PAID;
        o.paidAt = System.currentTimeMillis();
        o.payType = payType;
        if (o.rewardBack > 0) {
            addPoints(b, o.orderId, "购物奖励（待收货后发放）", 3, o.rewardBack);
        }
        notice(state, b, "1", "订单" + o.orderId + "支付成功 ¥" + money(o.duePaid), o.orderId);
    }

    /** Confirms receipt: the frozen points are given. */
    static void receive(State state, Buyer b, Order o) {
        o.status = COMPLETE;
        o.receivedAt = System.currentTimeMillis();
        for (PointEntry e : new ArrayList<>(b.points)) {
            if (e.detailType == 3 && o.orderId.equals(e.orderId)) {
                b.points.remove(e);
            }
        }
        if (o.rewardBack > 0) {
            addPoints(b, o.orderId, "购物奖励", 1, o.rewardBack);
        }
    }

    /** Marks an order's product reviewed (for Review/add), so it leaves the to-review list. */
    public static void commented(State state, Account a, String orderId, String productId) {
        Order o = orders(state).get(orderId);
        if (o != null && o.accountId.equals(a.id)) {
            for (OrderItem it : o.items) {
                if (it.productId.equals(productId)) {
                    it.commented = true;
                }
            }
        }
    }

    // ------------------------------------------------------------------ formats

    static String money(double v) {
        return String.format(Locale.US, "%.2f", Math.round(v * 100) / 100.0);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Ids sent as a JSON array (["a","b"]), as comma-separated text, or one id. */
    static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        if (s == null || s.trim().isEmpty()) {
            return out;
        }
        String t = s.trim();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : new JsonParser().parse(t).getAsJsonArray()) {
                    if (e.isJsonPrimitive()) {
                        out.add(e.getAsString());
                    } else if (e.isJsonObject()) {
                        JsonObject o = e.getAsJsonObject();
                        String id = o.has("product_id") ? o.get("product_id").getAsString()
                                : o.has("productId") ? o.get("productId").getAsString()
                                : o.has("bImg") ? o.get("bImg").getAsString() : "";
                        if (!id.isEmpty()) {
                            out.add(id);
                        }
                    }
                }
                return out;
            } catch (RuntimeException e) {
                // not JSON: read as text below
            }
        }
        for (String part : t.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** A JSON array of objects, or an empty one. */
    static JsonArray jsonArray(String s) {
        try {
            JsonElement e = new JsonParser().parse(s);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** Stores an uploaded file, served under /upload/ (see UserArea); returns its URL. */
    static String upload(Request req, byte[] bytes, String kind) {
        String name = kind + req.state().nextId() + ".jpg";
        uploads(req.state()).put(name, bytes == null ? new byte[0] : bytes);
        return req.url("/upload/" + name);
    }

    static Map<String, byte[]> uploads(State state) {
        return state.shared("buy.uploads", HashMap::new);
    }
}
