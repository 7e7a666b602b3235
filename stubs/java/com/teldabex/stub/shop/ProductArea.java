package com.teldabex.stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in shop server, product area (ProductUrl, ApiUrls product/optionList, the follow calls of
 * ProductService): detail, options, guess-you-like, follow (the account's wish list), arrival
 * notices, and product reviews (the catalogue's, plus those kept in {@link #reviews(State)}).
 */
final class ProductArea {
    private ProductArea() {
    }

    /** A review written in the app; Review/add keeps them here (newest first). */
    static final class Review {
        String reviewId;
        String productId;
        String orderId;
        String accountId;
        int star;
        String text;
        List<String> images = new ArrayList<>();
        long time;
    }

    static List<Review> reviews(State state) {
        return state.shared("reviews", ArrayList::new);
    }

    static void register(ShopServer s) {
        s.route("/api/product/detail", ProductArea::detail);
        s.route("/api/product/options", ProductArea::options);
        s.route("/api/product/optionList", ProductArea::optionList);
        s.route("/api/memeclub/productExtra", ProductArea::reward);
        s.route("/api/account/productWishlist", ProductArea::followStatus);
        s.route("/api/account/addToWishlist", req -> follow(req, true));
        s.route("/api/account/removeFromWishlist", req -> follow(req, false));
        s.route("/api/alert/stock", ProductArea::alerts);
        s.route("/api/alert/subscriberStock", ProductArea::subscribeAlert);
        s.route("/api/recommend/index", ProductArea::guessLike);
        s.route("/api/recommend/product", ProductArea::recommendProduct);
        s.route("/api/survey/index", ProductArea::survey);
        s.route("/comment/Review/excellentList", ProductArea::excellentReviews);
        s.route("/comment/Review/list", ProductArea::reviewList);
        s.route("/comment/Review/count", ProductArea::reviewCount);
        s.route("/comment/Review/add", ProductArea::addReview);
        s.route("/api/review/rule", ProductArea::reviewRule);
        s.route("/api/review/uploadImg", ProductArea::uploadReviewImage);
    }

    static Catalogue.Product product(Request req) {
        Catalogue.Product p = req.catalogue().product(req.any("productId", "product_id", "id"));
        if (p == null) {
            throw ApiError.fail("商品不存在或已下架");
        }
        return p;
    }

    static List<String> wishlist(Request req, Account a) {
        return BuyState.buyer(req, a).wishlist;
    }

    /** ProductSku list: one option group per product, each option's value is its id. */
    static List<Map<String, Object>> skus(Request req, Catalogue.Product p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Option o : p.options) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productId", p.id);
            m.put("option_id", "opt" + p.id);
            m.put("title", o.name);
            m.put("short_name", o.name);
            m.put("value", o.id);
            m.put("sku", "SKU" + o.id);
            m.put("qty", String.valueOf(o.stock));
            m.put("disabled", o.stock > 0 ? "0" : "1");
            m.put("imgUrl", req.img(o.image));
            out.add(m);
        }
        return out;
    }

    /** ProductDetail. */
    static Object detail(Request req) {
        Catalogue.Product p = product(req);
        BuyState.cart(req).viewed.add(p.id);
        Catalogue.Brand b = req.catalogue().brand(p.brandId);
        Account a = req.user();
        Map<String, Object> m = new LinkedHashMap<>(Views.productInfo(req, p));
        m.put("brandId", p.brandId);
        m.put("specialPrice", Views.money(p.price));
        m.put("soldNum", String.valueOf(p.sales));
        m.put("isWished", a != null && wishlist(req, a).contains(p.id) ? "1" : "0");
        m.put("brandLogo", b == null ? "" : req.img(b.logo));
        m.put("shareUrl", req.url("/h5/m/product/" + p.id + ".html"));
        List<String> imgs = new ArrayList<>();
        for (String i : p.images) {
            imgs.add(req.img(i));
        }
        m.put("img", imgs);
        StringBuilder html = new StringBuilder("<p>").append(p.desc).append("</p>");
        for (String i : imgs) {
            html.append("<img src=\"").append(i).append("\" width=\"100%\"/>");
        }
        m.put("detail", html.toString());
        m.put("shortDesc", p.desc);
        String free = BuyState.KOREA.equals(p.warehouse) ? "满299元包邮" : "满99元包邮";
        m.put("shippingInfo", BuyState.KOREA.equals(p.warehouse) ? "韩国直邮，" + free : free);
        m.put("slogan", BuyState.warehouseName(BuyState.origin(req, p)) + "发货 · " + free);
        int reviews = countReviews(req, p.id);
        m.put("commentRate", reviews == 0 ? "100%" : Math.round(goodReviews(req, p) * 100.0 / reviews) + "%");
        boolean cross = !BuyState.LOCAL.equals(p.warehouse);
        m.put("taxFee", cross ? Views.money(p.price * 0.091) : "0.00");
        m.put("taxRate", cross ? "9.1%" : "0%");
        List<Map<String, String>> info = new ArrayList<>();
        info.add(param("品牌", b == null ? "" : b.name));
        info.add(param("产地", p.country));
        Catalogue.Category c = req.catalogue().category(p.categoryId);
        info.add(param("分类", c == null ? "" : c.name));
        StringBuilder effects = new StringBuilder();
        for (String e : p.effectIds) {
            Catalogue.Effect ef = req.catalogue().effect(e);
            if (ef != null) {
                effects.append(effects.length() > 0 ? "、" : "").append(ef.name);
            }
        }
        info.add(param("功效", effects.toString()));
        m.put("productInfo", info);
        m.put("options", skus(req, p));
        m.put("bundleOptions", new ArrayList<>());
        m.put("promotion", new ArrayList<>());
        // a product of the running flash sale is a promotion product (4, seckillInfo): it offers buy now
        Map<String, Object> seckill = MainArea.seckillInfo(req, p);
        m.put("activityType", seckill == null ? 0 : 4);
        m.put("seckillInfo", seckill);
        m.put("isPb", 0);
        for (JsonObject v : req.catalogue().list("videos")) {
            if (v.get("productIds").toString().contains("\"" + p.id + "\"")) {
                m.put("video", ContentArea.videoInfo(req, v));
                break;
            }
        }
        return m;
    }

    static Map<String, String> param(String label, String value) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("label", label);
        m.put("value", value);
        return m;
    }

    /** ProductSkuResponse. */
    static Object options(Request req) {
        Catalogue.Product p = product(req);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", p.id);
        m.put("hasOptions", p.options.isEmpty() ? "0" : "1");
        m.put("hasBundleOption", 0);
        m.put("options", skus(req, p));
        m.put("bundleOptions", new ArrayList<>());
        return m;
    }

    /** LiveProductInfo list of productIds (comma separated). */
    static Object optionList(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : MainArea.ids(req, "productIds")) {
            Catalogue.Product p = req.catalogue().product(id);
            if (p == null) {
                continue;
            }
            Map<String, Object> info = Views.productInfo(req, p);
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[] {"productId", "name", "imgUrl", "price", "originPrice", "brandName", "productLabels"}) {
                m.put(k, info.get(k));
            }
            m.put("options", skus(req, p));
            m.put("bundleOptions", new ArrayList<>());
            out.add(m);
        }
        return out;
    }

    /** ProductMeCoin: one point per yuan. */
    static Object reward(Request req) {
        Catalogue.Product p = product(req);
        Account a = req.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rewardAmount", String.valueOf((int) p.price));
        m.put("rewardDesc", "购买可得" + (int) p.price + "美币");
        m.put("isNew", a == null || BuyState.ordersOf(req, a).isEmpty() ? "1" : "0");
        return m;
    }

    static Object followStatus(Request req) {
        Catalogue.Product p = product(req);
        Account a = req.user();
        return Reply.of(null).top("isWished", a != null && wishlist(req, a).contains(p.id) ? "1" : "0");
    }

    static Object follow(Request req, boolean on) {
        Account a = req.requireUser();
        Catalogue.Product p = product(req);
        List<String> w = wishlist(req, a);
        w.remove(p.id);
        if (on) {
            w.add(0, p.id);
        }
        return Reply.of(null).msg(on ? "收藏成功" : "已取消收藏");
    }

    static Set<String> alertSet(Request req, Account a) {
        return req.state().bag(a, "stockAlerts", LinkedHashSet::new);
    }

    /** The ids of the products the account asked to be told of (those still out of stock). */
    static Object alerts(Request req) {
        Account a = req.requireUser();
        List<String> out = new ArrayList<>();
        for (String id : alertSet(req, a)) {
            Catalogue.Product p = req.catalogue().product(id);
            if (p != null && p.totalStock() == 0) {
                out.add(id);
            }
        }
        return out;
    }

    static Object subscribeAlert(Request req) {
        Account a = req.requireUser();
        Catalogue.Product p = product(req);
        if (p.totalStock() > 0) {
            throw ApiError.fail("商品有货，可直接购买");
        }
        alertSet(req, a).add(p.id);
        return Reply.of(null).msg("到货后将通知您");
    }

    /** Products for a guess-you-like list: the categories the account wished for first, then by sales. */
    static List<Catalogue.Product> ranked(Request req, Set<String> exclude) {
        Account a = req.user();
        Set<String> liked = new LinkedHashSet<>();
        if (a != null) {
            for (String id : wishlist(req, a)) {
                Catalogue.Product p = req.catalogue().product(id);
                if (p != null) {
                    liked.add(p.categoryId);
                }
            }
        }
        List<Catalogue.Product> all = new ArrayList<>();
        for (Catalogue.Product p : req.catalogue().products) {
            if (!exclude.contains(p.id)) {
                all.add(p);
            }
        }
        all.sort(Comparator.comparing((Catalogue.Product p) -> liked.contains(p.categoryId) ? 0 : 1)
                .thenComparing(p -> p.totalStock() > 0 ? 0 : 1).thenComparing(p -> -p.sales));
        return all;
    }

    /** HomeGuessLike (recommend/index: page, pageSize). */
    static Object guessLike(Request req) {
        return MainArea.guessLike(req, ranked(req, new LinkedHashSet<>()), 20);
    }

    /** RecommendBean of a product page: same category first, the product itself left out. */
    static Object recommendProduct(Request req) {
        Catalogue.Product self = req.catalogue().product(req.param("productId"));
        Set<String> exclude = new LinkedHashSet<>();
        List<Catalogue.Product> all = new ArrayList<>();
        if (self != null) {
            exclude.add(self.id);
            for (Catalogue.Product p : ranked(req, exclude)) {
                if (p.categoryId.equals(self.categoryId)) {
                    all.add(p);
                }
            }
            exclude.addAll(ids(all));
        }
        all.addAll(ranked(req, exclude));
        int page = Math.max(1, req.intParam("page", 1));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hasNext", page * 10 < all.size() ? 1 : 0);
        m.put("items", Views.productInfos(req, Request.slice(all, page, 10)));
        return m;
    }

    /** SurveyIndexBean of a page type (1 home): the beauty survey, id 0 once the account has a beauty profile. */
    static Object survey(Request req) {
        Account a = req.user();
        int type = req.intParam("type", 1);
        boolean done = a != null && a.profile.keySet().stream().anyMatch(k -> k.toLowerCase().contains("beauty"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", done ? 0 : type);
        m.put("url", done ? "" : req.url("/h5/m/survey/" + type + ".html"));
        return m;
    }

    static List<String> ids(List<Catalogue.Product> ps) {
        List<String> out = new ArrayList<>();
        for (Catalogue.Product p : ps) {
            out.add(p.id);
        }
        return out;
    }

    /** CommentBean list of a product: the app's reviews (newest first), then the catalogue's. */
    static List<Map<String, Object>> comments(Request req, String productId, boolean excellentOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Review r : reviews(req.state())) {
            if (!r.productId.equals(productId) || (excellentOnly && r.images.isEmpty())) {
                continue;
            }
            Account a = req.state().accounts.get(r.accountId);
            out.add(comment(req, a == null ? "" : a.avatar, a == null ? "" : a.nickname, BuyState.date(r.time),
                    r.star, r.text, r.images, !r.images.isEmpty()));
        }
        for (JsonObject c : req.catalogue().list("comments")) {
            if (!productId.equals(Views.str(c, "productId"))
                    || (excellentOnly && !c.get("excellent").getAsBoolean())) {
                continue;
            }
            List<String> images = new ArrayList<>();
            for (JsonElement i : c.getAsJsonArray("images")) {
                images.add(i.getAsString());
            }
            out.add(comment(req, "", Views.str(c, "user"), Views.str(c, "date"), c.get("star").getAsInt(),
                    Views.str(c, "text"), images, c.get("excellent").getAsBoolean()));
        }
        return out;
    }

    static Map<String, Object> comment(Request req, String avatar, String user, String date, int star, String text,
                                       List<String> images, boolean recommended) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avatar", req.img(avatar));
        m.put("userName", user);
        m.put("date", date);
        m.put("star", String.valueOf(star));
        m.put("text", text);
        List<Map<String, String>> thumbs = new ArrayList<>();
        for (String i : images) {
            Map<String, String> t = new HashMap<>();
            t.put("b_thumb", req.img(i));
            t.put("s_thumb", req.img(i));
            thumbs.add(t);
        }
        m.put("thumbList", thumbs);
        m.put("isRcommend", recommended ? "1" : "0");
        m.put("reply", "");
        return m;
    }

    static int countReviews(Request req, String productId) {
        return comments(req, productId, false).size();
    }

    static long goodReviews(Request req, Catalogue.Product p) {
        long good = 0;
        for (Map<String, Object> c : comments(req, p.id, false)) {
            good += Integer.parseInt((String) c.get("star")) >= 4 ? 1 : 0;
        }
        return good;
    }

    static Object excellentReviews(Request req) {
        Catalogue.Product p = product(req);
        List<Map<String, Object>> all = comments(req, p.id, true);
        return Reply.of(all.subList(0, Math.min(3, all.size()))).top("total", String.valueOf(countReviews(req, p.id)));
    }

    static Object reviewList(Request req) {
        Catalogue.Product p = product(req);
        List<Map<String, Object>> all = comments(req, p.id, false);
        return Reply.of(req.page(all, 10)).top("total", String.valueOf(all.size()));
    }

    /** ReviewRuleBean: at least 5 words and 1 star; 4 or 5 stars may be shared. */
    static Object reviewRule(Request req) {
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("shareUrl", req.url("/h5/m/review/share.html"));
        share.put("shareTitle", "我在商城发表了评价");
        share.put("shareContent", "好物推荐，快来看看");
        share.put("fromStar", 4);
        share.put("toStar", 5);
        share.put("shareFlag", "1");
        share.put("popupTitle", "评价成功");
        share.put("popupContent", "分享你的评价给好友吧");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lowPrice", 0);
        m.put("minWord", 5);
        m.put("minStar", 1);
        m.put("needImg", 0);
        m.put("message", "评价满5个字即可获得美币奖励");
        m.put("reviewConfig", share);
        return m;
    }

    /** An uploaded review image: {b_thumb, s_thumb}. */
    static Object uploadReviewImage(Request req) {
        byte[] file = req.files.isEmpty() ? null : req.files.values().iterator().next();
        if (file == null || file.length == 0) {
            throw ApiError.fail("请选择图片");
        }
        String url = BuyState.upload(req, file, "review");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("b_thumb", url);
        m.put("s_thumb", url);
        return m;
    }

    /** Review/add: a review of a product of the account's completed order (top reviewId, tips). */
    static Object addReview(Request req) {
        Account a = req.requireUser();
        Catalogue.Product p = product(req);
        String orderId = req.require("orderId");
        boolean bought = false;
        for (BuyState.OrderItem it : BuyState.order(req, orderId).items) {
            bought |= it.productId.equals(p.id);
        }
        if (!bought) {
            throw ApiError.fail("订单中没有该商品");
        }
        int star = req.intParam("star", 0);
        String text = req.param("comment").trim();
        if (star < 1 || star > 5) {
            throw ApiError.fail("请给商品打分");
        }
        if (text.length() < 5) {
            throw ApiError.fail("评价内容至少5个字");
        }
        for (Review r : reviews(req.state())) {
            if (r.accountId.equals(a.id) && r.orderId.equals(orderId) && r.productId.equals(p.id)) {
                throw ApiError.fail("您已评价过该商品");
            }
        }
        Review r = new Review();
        r.reviewId = String.valueOf(req.state().nextId());
        r.productId = p.id;
        r.orderId = orderId;
        r.accountId = a.id;
        r.star = star;
        r.text = text;
        r.time = System.currentTimeMillis();
        String thumbs = req.param("commentThumb").trim();
        if (thumbs.startsWith("[")) {
            for (JsonElement e : new com.google.gson.JsonParser().parse(thumbs).getAsJsonArray()) {
                r.images.add(e.isJsonObject() ? Views.str(e.getAsJsonObject(), "b_thumb") : e.getAsString());
            }
        } else if (!thumbs.isEmpty()) {
            for (String t : thumbs.split(",")) {
                r.images.add(t.trim());
            }
        }
        reviews(req.state()).add(0, r);
        BuyState.commented(req.state(), a, orderId, p.id);
        return Reply.of(null).top("reviewId", r.reviewId).top("tips", "评价成功");
    }

    static Object reviewCount(Request req) {
        Catalogue.Product p = product(req);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", String.valueOf(countReviews(req, p.id)));
        m.put("good", String.valueOf(goodReviews(req, p)));
        return m;
    }
}
