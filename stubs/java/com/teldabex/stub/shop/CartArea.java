/*
 * Handles cart routes that change the session's BuyState.Cart lines and then rebuild the whole
 * cart through reply. reply prices each line with priced and groups the valid lines by origin
 * twice: selected lines only for the totals, and all lines for display. It then lays each
 * warehouse out in the cart40 or cart48 shape. Exchange-buy ("6") and gift ("8") promotions add
 * one-unit lines through pick, which first drops that promotion's earlier line. groups removes
 * those lines when the selected ordinary total of their warehouse is under the promotion's
 * condition. cart.offer holds the promotion whose product list was opened last, and the view route
 * clears it, so a plain add in between goes to that promotion.
 */
package com.teldabex.stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see {@link ShopServer}): the cart (module/cart CartUrl,
 * module/newcart CartUrls). cart40/* answers the app's CartBean, cart48/* its CartResponseBean
 * (lines grouped by warehouse, then by promotion); both work on the same cart, the account's
 * when logged in, else the guest cart of session_id.
 */
class CartArea {

    /** A cart line with its product and the price it sells at now. */
    static class Priced {
        BuyState.Line line;
        Catalogue.Product product;
        String origin;
        double unit;
        boolean valid;
    }

    /** A warehouse of the cart, worked out. */
    static class Group {
        String origin;
        final List<Priced> lines = new ArrayList<>();
        /** The selected ordinary lines' total. */
        double current;
        double discount;
        double extras;
        final Map<String, Double> promoBase = new LinkedHashMap<>();

        double total() {
            return current - discount + extras;
        }
    }

    static void register(ShopServer s) {
        for (String v : new String[]{"cart40", "cart48"}) {
            final boolean old = v.equals("cart40");
            String p = "/shop/" + v + "/";
            s.route(p + "view", r -> {
                BuyState.cart(r).offer = "";
                BuyState.cart(r).viewed.clear();
                return reply(r, old);
            });
            s.route(p + "count", r -> String.valueOf(count(BuyState.cart(r))));
            s.route(p + "add", r -> {
                BuyState.Cart cart = BuyState.cart(r);
                if (!addUnderOffer(r, cart, r.require("product_id"), r.param("option_key"), r.param("option_value"))) {
                    add(r, cart, r.require("product_id"), r.intParam("qty", 1), r.param("option_key"), r.param("option_value"));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("qty", count(cart));
                return m;
            });
            s.route(p + "batchAdd", r -> {
                BuyState.Cart cart = BuyState.cart(r);
                List<String> failed = new ArrayList<>();
                for (JsonElement e : BuyState.jsonArray(r.param("product"))) {
                    JsonObject o = e.getAsJsonObject();
                    try {
                        add(r, cart, str(o, "product_id"), (int) BuyState.num(str(o, "qty"), 1),
                                str(o, "option_key"), str(o, "option_value"));
                    } catch (ApiError err) {
                        failed.add(err.getMessage());
                    }
                }
                Object data = reply(r, true);
                return failed.isEmpty() ? data : Reply.of(data).msg(String.join("；", failed));
            });
            s.route(p + "mark", r -> {
                BuyState.Cart cart = BuyState.cart(r);
                boolean mark = "1".equals(r.param("mark"));
                for (String id : BuyState.ids(r.param("select"))) {
                    BuyState.Line l = line(cart, id);
                    if (l != null) {
                        l.selected = mark;
                    }
                }
                return reply(r, old);
            });
            s.route(p + "update", r -> {
                BuyState.Cart cart = BuyState.cart(r);
                BuyState.Line l = line(cart, r.require("product_id"));
                if (l == null) {
                    throw ApiError.fail("购物车中没有该商品");
                }
                int qty = r.intParam("qty", l.qty);
                Catalogue.Product prod = r.catalogue().product(l.productId);
                if (qty < 1) {
                    throw ApiError.fail("数量至少为1");
                }
                if (prod != null && qty > BuyState.stock(prod, l.optionId)) {
                    throw ApiError.fail("库存不足，最多可买" + BuyState.stock(prod, l.optionId) + "件");
                }
                l.qty = qty;
                return reply(r, old);
            });
            s.route(p + "del", r -> delete(r, old));
            s.route(p + "batchDel", r -> delete(r, old));
            s.route(p + "clearInvalidProducts", r -> {
                BuyState.Cart cart = BuyState.cart(r);
                for (Priced x : priced(r, cart)) {
                    if (!x.valid) {
                        cart.lines.remove(x.line);
                    }
                }
                return reply(r, old);
            });
        }
        s.route("/shop/cart48/activity", r -> {
            BuyState.Cart cart = BuyState.cart(r);
            String activity = r.param("activity_id");
            for (String id : BuyState.ids(r.param("product_id"))) {
                BuyState.Line l = line(cart, id);
                BuyState.Promotion promo = BuyState.promotions(r.state()).get(activity);
                if (l != null && (promo == null || "0".equals(activity) || "2".equals(promo.type))) {
                    l.activityId = activity;
                }
            }
            return reply(r, false);
        });
        s.route("/shop/cart47/exbuyList", r -> offer(r, "6"));
        s.route("/shop/cart48/hallGiftList", r -> offer(r, "8"));
        s.route("/shop/cart47/addExbuy", r -> choose(r, "6"));
        s.route("/shop/cart48/addHallGift", r -> choose(r, "8"));
        s.route("/shop/cart48/activityProducts", r -> {
            BuyState.Promotion promo = BuyState.promotions(r.state()).get(r.require("activity_id"));
            if (promo == null) {
                throw ApiError.fail("活动已结束");
            }
            String q = r.param("q").trim();
            // an exchange buy or gift lists its own products, at its price once its condition is reached
            boolean extra = "6".equals(promo.type) || "8".equals(promo.type);
            BuyState.Cart cart = BuyState.cart(r);
            if (extra) {
                cart.offer = promo.id;
            }
            boolean reached = reached(r, cart, promo);
            List<Object> out = new ArrayList<>();
            for (Catalogue.Product prod : extra ? offered(r, promo) : r.catalogue().products) {
                if (promo.origin.equals(BuyState.origin(r, prod)) && prod.totalStock() > 0
                        && (q.isEmpty() || prod.name.contains(q))) {
                    Map<String, Object> info = BuyState.productInfo(r, prod);
                    if (extra && reached) {
                        info.put("price", BuyState.money(rulePrice(promo)));
                    }
                    out.add(info);
                }
            }
            return Reply.of(r.page(out, 20)).top("orderTotal", out.size());
        });
        s.route("/api/gift/list", r -> {
            List<Map<String, String>> rules = new ArrayList<>();
            for (BuyState.Promotion promo : BuyState.promotions(r.state()).values()) {
                if ("8".equals(promo.type)) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("type", promo.origin);
                    m.put("first", "");
                    m.put("second", "");
                    m.put("full", promo.advertise.replace("{", "").replace("}", ""));
                    rules.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("giftrule", rules);
            return m;
        });
        s.route("/api/recommend/cart", r -> {
            BuyState.Cart cart = BuyState.cart(r);
            List<String> inCart = new ArrayList<>();
            List<String> categories = new ArrayList<>();
            for (BuyState.Line l : cart.lines) {
                inCart.add(l.productId);
                Catalogue.Product prod = r.catalogue().product(l.productId);
                if (prod != null) {
                    categories.add(prod.categoryId);
                }
            }
            List<Catalogue.Product> all = new ArrayList<>();
            for (Catalogue.Product prod : r.catalogue().products) {
                if (!inCart.contains(prod.id) && prod.totalStock() > 0) {
                    all.add(prod);
                }
            }
            all.sort(Comparator.comparing((Catalogue.Product x) -> categories.contains(x.categoryId) ? 0 : 1)
                    .thenComparing(x -> -x.sales));
            int page = Math.max(1, r.intParam("page", 1));
            List<Object> items = new ArrayList<>();
            for (Catalogue.Product prod : Request.slice(all, page, 10)) {
                items.add(BuyState.productInfo(r, prod));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hasNext", page * 10 < all.size() ? 1 : 0);
            m.put("items", items);
            return m;
        });
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static BuyState.Line line(BuyState.Cart cart, String itemId) {
        for (BuyState.Line l : cart.lines) {
            if (l.itemId.equals(itemId)) {
                return l;
            }
        }
        return null;
    }

    static int count(BuyState.Cart cart) {
        int n = 0;
        for (BuyState.Line l : cart.lines) {
            n += l.qty;
        }
        return n;
    }

    /** Adds qty of a product (and option, by id or by name) to the cart, within its stock. */
    static void add(Request r, BuyState.Cart cart, String productId, int qty, String optionKey, String optionValue) {
        Catalogue.Product prod = r.catalogue().product(productId);
        if (prod == null) {
            throw ApiError.fail("商品不存在或已下架");
        }
        String optionId = "";
        String optionName = "";
        if (!prod.options.isEmpty()) {
            Catalogue.Option o = option(prod, optionKey, optionValue);
            if (o == null) {
                throw ApiError.fail("请选择商品规格");
            }
            optionId = o.id;
            optionName = o.name;
        }
        if (qty < 1) {
            throw ApiError.fail("数量至少为1");
        }
        BuyState.Line l = BuyState.find(cart, productId, optionId);
        int have = l == null ? 0 : l.qty;
        int stock = BuyState.stock(prod, optionId);
        if (have + qty > stock) {
            throw ApiError.fail(stock <= 0 ? "商品已售罄" : "库存不足，最多可买" + stock + "件");
        }
        if (l == null) {
            l = new BuyState.Line();
            l.itemId = String.valueOf(r.state().nextId());
            l.productId = productId;
            l.optionId = optionId;
            l.optionName = optionName;
            cart.lines.add(l);
        }
        l.qty += qty;
        l.selected = true;
    }

    /** The option of the product named by id (key or value) or by name, or null. */
    static Catalogue.Option option(Catalogue.Product prod, String optionKey, String optionValue) {
        Catalogue.Option found = null;
        for (Catalogue.Option o : prod.options) {
            if (o.id.equals(optionKey) || o.id.equals(optionValue) || o.name.equals(optionValue)) {
                found = o;
            }
        }
        return found;
    }

    /**
     * Adds the product as the exchange buy or gift of the promotion whose list the buyer has open
     * (ExchangeActivity adds with the plain cart add, as the product screen does; a product whose
     * own screen was opened meanwhile is added from that screen), when that promotion offers it
     * and its condition is reached; false when it is an ordinary add.
     */
    static boolean addUnderOffer(Request r, BuyState.Cart cart, String productId, String optionKey, String optionValue) {
        BuyState.Promotion p = BuyState.promotions(r.state()).get(cart.offer);
        Catalogue.Product prod = r.catalogue().product(productId);
        if (p == null || prod == null || !offered(r, p).contains(prod) || !reached(r, cart, p)
                || cart.viewed.contains(productId)) {
            return false;
        }
        pick(r, cart, p, prod, option(prod, optionKey, optionValue));
        return true;
    }

    private static Object delete(Request r, boolean old) {
        BuyState.Cart cart = BuyState.cart(r);
        List<String> ids = BuyState.ids(r.param("product_id"));
        for (BuyState.Line l : new ArrayList<>(cart.lines)) {
            if (ids.isEmpty() ? l.selected : ids.contains(l.itemId) || ids.contains(l.productId)) {
                cart.lines.remove(l);
            }
        }
        return reply(r, old);
    }

    // ------------------------------------------------------------------ working out

    static List<Priced> priced(Request r, BuyState.Cart cart) {
        Map<String, BuyState.Promotion> promos = BuyState.promotions(r.state());
        List<Priced> out = new ArrayList<>();
        for (BuyState.Line l : cart.lines) {
            Priced x = new Priced();
            x.line = l;
            x.product = r.catalogue().product(l.productId);
            x.valid = x.product != null && BuyState.stock(x.product, l.optionId) >= 1;
            x.origin = x.product == null ? BuyState.LOCAL : BuyState.origin(r, x.product);
            if (!l.exbuy.isEmpty()) {
                BuyState.Promotion p = promos.get(l.exbuy);
                x.unit = p == null ? 0 : p.amount;
                x.valid &= p != null;
            } else if (!l.hallgift.isEmpty()) {
                x.unit = 0;
                x.valid &= promos.containsKey(l.hallgift);
            } else if (x.product != null) {
                x.unit = x.product.price;
            }
            out.add(x);
        }
        return out;
    }

    /** The promotion ("2" 满减) an ordinary line counts for, or null. */
    static BuyState.Promotion promotionOf(Request r, Priced x) {
        BuyState.Promotion first = null;
        for (BuyState.Promotion p : BuyState.promotions(r.state()).values()) {
            if ("2".equals(p.type) && p.origin.equals(x.origin)) {
                if (p.id.equals(x.line.activityId)) {
                    return p;
                }
                if (first == null) {
                    first = p;
                }
            }
        }
        return "0".equals(x.line.activityId) ? null : first;
    }

    /** The valid lines by warehouse, with totals; only selected lines when selectedOnly. */
    static Map<String, Group> groups(Request r, List<Priced> all, boolean selectedOnly) {
        Map<String, Group> groups = new LinkedHashMap<>();
        for (Priced x : all) {
            if (!x.valid || (selectedOnly && !x.line.selected)) {
                continue;
            }
            Group g = groups.computeIfAbsent(x.origin, k -> new Group());
            g.origin = x.origin;
            g.lines.add(x);
        }
        for (Group g : groups.values()) {
            for (Priced x : g.lines) {
                if (!x.line.selected) {
                    continue;
                }
                if (x.line.exbuy.isEmpty() && x.line.hallgift.isEmpty()) {
                    g.current += x.unit * x.line.qty;
                    BuyState.Promotion p = promotionOf(r, x);
                    if (p != null) {
                        g.promoBase.merge(p.id, x.unit * x.line.qty, Double::sum);
                    }
                } else {
                    g.extras += x.unit * x.line.qty;
                }
            }
            for (Map.Entry<String, Double> e : g.promoBase.entrySet()) {
                BuyState.Promotion p = BuyState.promotions(r.state()).get(e.getKey());
                if (e.getValue() >= p.condition) {
                    g.discount += p.amount;
                }
            }
            // exchange buys and gifts need their warehouse's condition reached
            for (Priced x : new ArrayList<>(g.lines)) {
                String pid = !x.line.exbuy.isEmpty() ? x.line.exbuy : x.line.hallgift;
                BuyState.Promotion p = BuyState.promotions(r.state()).get(pid);
                if (p != null && g.current < p.condition) {
                    x.valid = false;
                    g.lines.remove(x);
                    if (x.line.selected) {
                        g.extras -= x.unit * x.line.qty;
                    }
                }
            }
        }
        return groups;
    }

    static Object reply(Request r, boolean old) {
        BuyState.Cart cart = BuyState.cart(r);
        List<Priced> all = priced(r, cart);
        Map<String, Group> selected = groups(r, all, true);
        Map<String, Group> groups = groups(r, all, false);
        double grand = 0;
        for (Group g : selected.values()) {
            grand += g.total();
        }
        int qty = 0;
        boolean allSelected = true;
        boolean any = false;
        for (Priced x : all) {
            if (x.valid) {
                qty += x.line.qty;
                any = true;
                allSelected &= x.line.selected;
            }
        }
        List<Object> warehouses = new ArrayList<>();
        List<Object> disabled = new ArrayList<>();
        for (Group g : groups.values()) {
            Group sel = selected.containsKey(g.origin) ? selected.get(g.origin) : new Group();
            warehouses.add(old ? warehouse40(r, g, sel) : warehouse48(r, g, sel));
        }
        for (Priced x : all) {
            if (!x.valid) {
                disabled.add(old ? item40(r, x) : product48(r, x, null));
                if (old) { // the app's CartPresenter.removeInvalidItems takes them out of their warehouse
                    itemsOf(r, warehouses, x.origin).add(item40(r, x));
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalQty", String.valueOf(qty));
        m.put("grandTotal", BuyState.money(grand));
        if (old) {
            m.put("is_selected", any && allSelected ? "1" : "0");
            m.put("buyGiftRuleArr", "");
            m.put("warehouses", warehouses);
            m.put("cartInvalidItems", disabled);
        } else {
            m.put("isSelected", any && allSelected ? "1" : "0");
            m.put("krNotice", groups.containsKey(BuyState.KOREA) ? "韩国直邮商品需提供收货人身份证号" : "");
            m.put("warehouses", warehouses);
            m.put("disabled", disabled);
        }
        return m;
    }

    /** The items of the cart40 warehouse of origin, added (empty) when it has no valid line. */
    @SuppressWarnings("unchecked")
    private static List<Object> itemsOf(Request r, List<Object> warehouses, String origin) {
        for (Object w : warehouses) {
            if (origin.equals(((Map<String, Object>) w).get("origin"))) {
                return (List<Object>) ((Map<String, Object>) w).get("items");
            }
        }
        Group g = new Group();
        g.origin = origin;
        warehouses.add(warehouse40(r, g, g));
        return itemsOf(r, warehouses, origin);
    }

    private static boolean allSelected(Group g) {
        for (Priced x : g.lines) {
            if (!x.line.selected) {
                return false;
            }
        }
        return !g.lines.isEmpty();
    }

    private static Map<String, Object> warehouse40(Request r, Group g, Group sel) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("origin", g.origin);
        m.put("type", g.origin);
        m.put("title", BuyState.warehouseName(g.origin));
        m.put("total", BuyState.money(sel.total()));
        m.put("is_selected", allSelected(g) ? "1" : "0");
        List<Object> favorables = new ArrayList<>();
        for (BuyState.Promotion p : BuyState.promotions(r.state()).values()) {
            if (p.origin.equals(g.origin)) {
                Map<String, String> f = new LinkedHashMap<>();
                f.put("type", p.type);
                f.put("favorableName", p.name);
                f.put("favorableDesc", p.advertise.replace("{", "").replace("}", ""));
                favorables.add(f);
            }
        }
        m.put("favorables", favorables);
        List<Object> items = new ArrayList<>();
        for (Priced x : g.lines) {
            items.add(item40(r, x));
        }
        m.put("items", items);
        return m;
    }

    private static Map<String, Object> item40(Request r, Priced x) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("itemId", x.line.itemId);
        m.put("product_id", x.line.productId);
        m.put("uniqueId", x.line.itemId);
        m.put("name", x.product == null ? "已下架商品" : x.product.name);
        m.put("brand", x.product == null ? "" : BuyState.brandName(r, x.product));
        m.put("img_mobile", x.product == null ? "" : r.img(x.product.image));
        m.put("price", BuyState.money(x.unit));
        m.put("final_price", BuyState.money(x.unit));
        m.put("qty", String.valueOf(x.line.qty));
        int stock = x.product == null ? 0 : BuyState.stock(x.product, x.line.optionId);
        // the app's CartItem: stock is the line's quantity, inventory the stock on hand
        m.put("stock", String.valueOf(x.line.qty));
        m.put("status", x.valid ? "1" : "0");
        m.put("active", x.valid ? "1" : "0");
        m.put("stockStatus", stock > 0 ? "1" : "0");
        m.put("inventory", String.valueOf(stock));
        m.put("option", x.line.optionName);
        m.put("tax_rate", "0");
        m.put("tax_fee", "0");
        m.put("buyGiftRule", "");
        m.put("is_selected", x.line.selected ? "1" : "0");
        return m;
    }

    private static Map<String, Object> warehouse48(Request r, Group g, Group sel) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.origin);
        m.put("origin", g.origin);
        double fee = BuyState.shippingFee(g.origin, sel.total());
        m.put("shippingNotice", sel.current <= 0 ? "" : fee > 0 ? "运费¥" + BuyState.money(fee) : "已免运费");
        m.put("isSelected", allSelected(g) ? "1" : "0");
        BuyState.Promotion first = null;
        List<Object> preferences = new ArrayList<>();
        List<Object> plain = new ArrayList<>();
        Map<String, List<Object>> byPromo = new LinkedHashMap<>();
        for (Priced x : g.lines) {
            if (!x.line.exbuy.isEmpty() || !x.line.hallgift.isEmpty()) {
                byPromo.computeIfAbsent(x.line.exbuy + x.line.hallgift, k -> new ArrayList<>()).add(product48(r, x, null));
                continue;
            }
            BuyState.Promotion p = promotionOf(r, x);
            if (p == null) {
                plain.add(product48(r, x, null));
            } else {
                byPromo.computeIfAbsent(p.id, k -> new ArrayList<>()).add(product48(r, x, p));
            }
        }
        if (!plain.isEmpty()) {
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("id", "0");
            base.put("name", "");
            base.put("products", plain);
            preferences.add(base);
        }
        for (BuyState.Promotion p : BuyState.promotions(r.state()).values()) {
            if (!p.origin.equals(g.origin)) {
                continue;
            }
            List<Object> products = byPromo.get(p.id);
            boolean extra = "6".equals(p.type) || "8".equals(p.type);
            if (products == null && !extra) {
                continue;
            }
            if (first == null) {
                first = p;
            }
            double base = extra ? sel.current : sel.promoBase.getOrDefault(p.id, 0.0);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", p.id);
            a.put("name", p.name);
            a.put("type", p.type);
            a.put("condition", base < p.condition ? 0 : products != null && extra ? 2 : 1);
            a.put("advertise", p.advertise);
            a.put("activity_url", r.url("/shop/cart48/activityProducts?activity_id=" + p.id));
            Map<String, Object> ex = new LinkedHashMap<>();
            ex.put("level", "1");
            ex.put("type", p.type);
            ex.put("limit", "1");
            ex.put("amount", p.condition);
            ex.put("title", p.name);
            ex.put("margin", BuyState.money(Math.max(0, p.condition - base)));
            ex.put("tips", p.advertise.replace("{", "").replace("}", ""));
            a.put("extra", ex);
            a.put("products", products == null ? new ArrayList<>() : products);
            preferences.add(a);
        }
        Map<String, String> promotion = new LinkedHashMap<>();
        promotion.put("advertise", first == null ? "" : first.advertise);
        m.put("promotion", promotion);
        m.put("total", BuyState.money(sel.total()));
        m.put("current", BuyState.money(sel.current));
        m.put("preferences", preferences);
        m.put("favorables", new ArrayList<>());
        m.put("warehouseDiscount", BuyState.money(sel.discount));
        int qty = 0;
        for (Priced x : g.lines) {
            qty += x.line.qty;
        }
        m.put("qty", String.valueOf(qty));
        return m;
    }

    private static Map<String, Object> product48(Request r, Priced x, BuyState.Promotion p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("itemId", x.line.itemId);
        m.put("productId", x.line.productId);
        m.put("name", x.product == null ? "已下架商品" : x.product.name);
        m.put("brand", x.product == null ? "" : BuyState.brandName(r, x.product));
        m.put("img", x.product == null ? "" : r.img(x.product.image));
        m.put("price", BuyState.money(x.unit));
        m.put("qty", String.valueOf(x.line.qty));
        m.put("stock", String.valueOf(x.product == null ? 0 : BuyState.stock(x.product, x.line.optionId)));
        m.put("option", x.line.optionName);
        m.put("isSelected", x.line.selected ? "1" : "0");
        m.put("isPb", "0");
        m.put("exbuy", x.line.exbuy.isEmpty() ? "0" : "1");
        m.put("hallgift", x.line.hallgift.isEmpty() ? "0" : "1");
        m.put("priceDownFlag", "0");
        if (p != null) {
            Map<String, String> cur = new LinkedHashMap<>();
            cur.put("pid", p.id);
            cur.put("pname", p.name);
            m.put("currentPreference", cur);
            List<Object> possible = new ArrayList<>();
            for (BuyState.Promotion q : BuyState.promotions(r.state()).values()) {
                if ("2".equals(q.type) && q.origin.equals(x.origin)) {
                    Map<String, String> o = new LinkedHashMap<>();
                    o.put("pid", q.id);
                    o.put("pname", q.name);
                    possible.add(o);
                }
            }
            m.put("possiblepreferences", possible);
        }
        return m;
    }

    // ------------------------------------------------------------------ exchange buys and gifts

    /** The products offered by an exchange-buy ("6") or gift ("8") promotion: the cheapest three in stock of its warehouse. */
    static List<Catalogue.Product> offered(Request r, BuyState.Promotion p) {
        List<Catalogue.Product> out = new ArrayList<>();
        for (Catalogue.Product prod : r.catalogue().products) {
            if (p.origin.equals(BuyState.origin(r, prod)) && prod.totalStock() > 0) {
                out.add(prod);
            }
        }
        out.sort(Comparator.comparingDouble(x -> x.price));
        return out.subList(0, Math.min(3, out.size()));
    }

    /** What a product taken under the promotion costs: the exchange price, or nothing for a gift. */
    static double rulePrice(BuyState.Promotion p) {
        return "6".equals(p.type) ? p.amount : 0;
    }

    /** True when the cart's selected lines of the promotion's warehouse reach its condition. */
    static boolean reached(Request r, BuyState.Cart cart, BuyState.Promotion p) {
        Group g = groups(r, priced(r, cart), true).get(p.origin);
        return g != null && g.current >= p.condition;
    }

    private static BuyState.Promotion promotion(Request r, String type) {
        BuyState.Promotion p = BuyState.promotions(r.state()).get(r.require("activity_id"));
        if (p == null || !type.equals(p.type)) {
            throw ApiError.fail("活动已结束");
        }
        return p;
    }

    private static Object offer(Request r, String type) {
        BuyState.Promotion p = promotion(r, type);
        BuyState.Cart cart = BuyState.cart(r);
        List<String> chosen = new ArrayList<>();
        for (BuyState.Line l : cart.lines) {
            if (p.id.equals(l.exbuy) || p.id.equals(l.hallgift)) {
                chosen.add(l.productId);
            }
        }
        boolean reached = reached(r, cart, p);
        List<Object> products = new ArrayList<>();
        for (Catalogue.Product prod : offered(r, p)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productId", prod.id);
            m.put("name", prod.name);
            m.put("brand", BuyState.brandName(r, prod));
            m.put("price", BuyState.money(rulePrice(p)));
            m.put("img_mobile", r.img(prod.image));
            m.put("status", "1");
            m.put("sku", prod.id);
            m.put("visibility", "1");
            List<Object> options = new ArrayList<>();
            for (Catalogue.Option o : prod.options) {
                Map<String, Object> om = new LinkedHashMap<>();
                om.put("option_id", o.id);
                om.put("value", o.name);
                om.put("sku", prod.id + "-" + o.id);
                om.put("qty", String.valueOf(o.stock));
                om.put("disabled", o.stock > 0 ? "0" : "1");
                om.put("title", o.name);
                options.add(om);
            }
            m.put("options", options);
            m.put("isSelected", chosen.contains(prod.id));
            if ("8".equals(type)) {
                m.put("canSelected", reached);
                m.put("stockStatus", 1);
                m.put("qty", 1);
            }
            products.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("warehouse", p.origin);
        if ("6".equals(type)) {
            data.put("products", products);
        } else {
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("condition", (int) p.condition);
            level.put("title", p.advertise.replace("{", "").replace("}", ""));
            level.put("products", products);
            List<Object> levels = new ArrayList<>();
            levels.add(level);
            data.put("products", levels);
        }
        return data;
    }

    private static Object choose(Request r, String type) {
        BuyState.Promotion p = promotion(r, type);
        BuyState.Cart cart = BuyState.cart(r);
        if (!reached(r, cart, p)) {
            throw ApiError.fail("未满" + BuyState.money(p.condition) + "元，暂不能参加此活动");
        }
        List<String> offered = new ArrayList<>();
        for (Catalogue.Product prod : offered(r, p)) {
            offered.add(prod.id);
        }
        List<String> picked = BuyState.ids(r.param("products"));
        for (String id : picked) {
            if (!offered.contains(id)) {
                throw ApiError.fail("所选商品不在活动中");
            }
        }
        if (picked.size() > 1) {
            throw ApiError.fail("最多可选1件");
        }
        cart.lines.removeIf(l -> p.id.equals(l.exbuy) || p.id.equals(l.hallgift));
        for (String id : picked) {
            pick(r, cart, p, r.catalogue().product(id), null);
        }
        return null;
    }

    /** Puts one of the product in the cart as the promotion's exchange buy or gift, in place of the one taken before. */
    static void pick(Request r, BuyState.Cart cart, BuyState.Promotion p, Catalogue.Product prod, Catalogue.Option option) {
        cart.lines.removeIf(l -> p.id.equals(l.exbuy) || p.id.equals(l.hallgift));
        BuyState.Line l = new BuyState.Line();
        l.itemId = String.valueOf(r.state().nextId());
        l.productId = prod.id;
        l.qty = 1;
        if ("6".equals(p.type)) {
            l.exbuy = p.id;
        } else {
            l.hallgift = p.id;
        }
        if (option == null && !prod.options.isEmpty()) {
            option = prod.options.get(0);
        }
        if (option != null) {
            l.optionId = option.id;
            l.optionName = option.name;
        }
        cart.lines.add(l);
    }
}
