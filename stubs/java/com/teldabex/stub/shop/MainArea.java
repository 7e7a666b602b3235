package com.teldabex.stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in shop server, home area (MainUrl, SplashService, AppWindowService, view/abtest):
 * channels and their components, the component calls, the launch ad and its link, pop-ups,
 * guide and version checks.
 */
final class MainArea {
    private MainArea() {
    }

    static void register(ShopServer s) {
        s.route("/api/view/getChannel", MainArea::channels);
        s.route("/api/view/subMenu", MainArea::channels);
        s.route("/api/view/channelwidget", MainArea::channelWidget);
        s.route("/api/view/prechannelwidget", MainArea::channelWidget);
        s.route("/api/view/pagewidget", MainArea::pageWidget);
        s.route("/api/view/prepagewidget", MainArea::pageWidget);
        s.route("/api/view/discount", req -> productComponents(req, "5"));
        s.route("/api/view/prediscount", req -> productComponents(req, "5"));
        s.route("/api/view/groupon", req -> productComponents(req, "4"));
        s.route("/api/view/pregroupon", req -> productComponents(req, "4"));
        s.route("/api/view/getCategory", req -> productComponents(req, "6"));
        s.route("/api/view/pregetCategory", req -> productComponents(req, "6"));
        s.route("/api/view/live", MainArea::liveComponents);
        s.route("/api/seckill/index", MainArea::seckill);
        s.route("/api/duobao/index", MainArea::duobao);
        s.route("/api/view/channelProducts", MainArea::channelProducts);
        s.route("/api/category/productList", MainArea::categoryProducts);
        s.route("/api/view/checkGuild", MainArea::checkGuild);
        s.route("/api/view/checkVersion", MainArea::checkVersion);
        s.route("/api/view/imgconfig", MainArea::imgConfig);
        s.route("/api/translator/index", MainArea::translate);
        s.route("/translator/index", MainArea::translate);
        s.route("/api/view/adList", MainArea::adList);
        s.route("/api/view/abtest", MainArea::abtest);
    }

    /** ChannelItem list. */
    static Object channels(Request req) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : req.catalogue().list("channels")) {
            JsonObject o = Views.expand(req, c).getAsJsonObject();
            o.remove("components");
            out.add(o);
        }
        return out;
    }

    static JsonObject channel(Request req, String id) {
        JsonObject c = req.catalogue().find("channels", id);
        if (c == null) {
            List<JsonObject> all = req.catalogue().list("channels");
            c = all.isEmpty() ? null : all.get(0);
        }
        return c;
    }

    /** The components of a page: a channel, the discover page, or a brand's page. */
    static List<JsonObject> pageComponents(Request req, String page) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement src;
        if (page.startsWith("brand:")) {
            return BrandArea.pageComponents(req, page.substring(6));
        } else if (page.startsWith("page:")) {
            JsonObject pages = req.catalogue().get("pages").getAsJsonObject();
            src = pages.get(page.substring(5));
        } else {
            JsonObject c = channel(req, page);
            src = c == null ? null : c.get("components");
        }
        if (src != null) {
            for (JsonElement e : src.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The component of this id on any page, or null. */
    static JsonObject component(Request req, String id) {
        List<String> pages = new ArrayList<>();
        for (JsonObject c : req.catalogue().list("channels")) {
            pages.add(Views.str(c, "id"));
        }
        for (Map.Entry<String, JsonElement> e : req.catalogue().get("pages").getAsJsonObject().entrySet()) {
            pages.add("page:" + e.getKey());
        }
        for (Catalogue.Brand b : req.catalogue().brands) {
            pages.add("brand:" + b.id);
        }
        for (String page : pages) {
            for (JsonObject c : pageComponents(req, page)) {
                if (id.equals(Views.str(c, "component_id"))) {
                    return c;
                }
            }
        }
        return null;
    }

    /** HomePageWidget of a page: its components as the page shows them. */
    static Object widget(Request req, List<JsonObject> components) {
        JsonArray list = new JsonArray();
        for (JsonObject c : components) {
            JsonObject o = Views.expand(req, c).getAsJsonObject();
            JsonElement items = c.get("items");
            if (items != null) {
                JsonArray shown = o.getAsJsonArray("items");
                for (int i = 0; i < shown.size(); i++) {
                    JsonObject item = items.getAsJsonArray().get(i).getAsJsonObject();
                    if (item.has("productIds")) {
                        shown.get(i).getAsJsonObject().add("products", req.server.gson().toJsonTree(Views.productInfos(req, Views.products(req, item.get("productIds")))));
                    }
                }
            }
            list.add(o);
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("components", list);
        w.put("total", String.valueOf(list.size()));
        w.put("fun_update", "");
        return w;
    }

    static Object channelWidget(Request req) {
        return widget(req, pageComponents(req, req.param("id", "1")));
    }

    /** view/pagewidget: type is a brand id (brand page) or a page type (2 discover, the default). */
    static Object pageWidget(Request req) {
        String type = req.param("type");
        if (!type.isEmpty() && req.catalogue().brand(type) != null) {
            return widget(req, pageComponents(req, "brand:" + type));
        }
        JsonObject pages = req.catalogue().get("pages").getAsJsonObject();
        return widget(req, pageComponents(req, "page:" + (pages.has(type) ? type : "2")));
    }

    /** Seconds left of a countdown of the catalogue (seconds from the server's start). */
    static long secondsLeft(Request req, String seconds) {
        long total;
        try {
            total = Long.parseLong(seconds);
        } catch (NumberFormatException e) {
            return 0;
        }
        return Math.max(0, total - (System.currentTimeMillis() - req.state().startedAt) / 1000);
    }

    static List<String> ids(Request req, String name) {
        List<String> out = new ArrayList<>();
        for (String id : req.param(name).split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** HomeComponentList of the asked component_ids of this type, each with its products. */
    static Object productComponents(Request req, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids(req, "component_ids")) {
            JsonObject c = component(req, id);
            if (c == null || !type.equals(Views.str(c, "component_type"))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("component_id", id);
            m.put("component_type", type);
            m.put("component_title", Views.str(c, "component_title"));
            m.put("action_url", Views.expand(req, c.get("action_url")));
            m.put("component_bg_url", req.img(Views.str(c, "component_bg_url")));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Catalogue.Product p : Views.products(req, c.get("productIds"))) {
                Map<String, Object> info = Views.productInfo(req, p);
                if (c.has("grouponPrice")) {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("grouponType", 1);
                    g.put("totalNum", p.sales);
                    g.put("maxNum", 3);
                    g.put("orderLimit", 5);
                    g.put("grouponPrice", Views.money(p.price * c.get("grouponPrice").getAsDouble()));
                    g.put("activityStatus", 1);
                    info.put("grouponInfo", g);
                }
                items.add(info);
            }
            m.put("items", items);
            if (c.has("timeLeft")) {
                m.put("timeLeft", String.valueOf(secondsLeft(req, Views.str(c, "timeLeft"))));
            }
            out.add(m);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("components", out);
        return list;
    }

    static Map<String, Object> liveInfo(Request req, JsonObject live) {
        Map<String, Object> m = new LinkedHashMap<>();
        JsonObject o = Views.expand(req, live).getAsJsonObject();
        for (String k : new String[] {"anchorAvatar", "anchorName", "chatRoomId", "liveAddress", "liveBackgroundImage",
                "liveDesc", "liveLikeCount", "livePeopleNumber", "livePreviewImage", "liveRoomId", "liveStartTime",
                "liveStatus", "liveTitle"}) {
            m.put(k, Views.str(o, k));
        }
        m.put("liveLikeCount", String.valueOf(Long.parseLong(Views.str(live, "liveLikeCount"))
                + ContentArea.likes(req, "live", Views.str(live, "liveRoomId")).size()));
        return m;
    }

    static Object liveComponents(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids(req, "component_ids")) {
            JsonObject c = component(req, id);
            if (c == null || !c.has("items")) {
                continue;
            }
            JsonObject item = c.getAsJsonArray("items").get(0).getAsJsonObject();
            JsonObject live = ContentArea.findBy(req, "lives", "liveRoomId", Views.str(item, "liveRoomId"));
            if (live == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("component_id", id);
            m.put("component_type", "16");
            m.put("liveRoomId", Views.str(live, "liveRoomId"));
            m.put("liveBackgroundImage", req.img(Views.str(item, "liveBackgroundImage")));
            m.put("start_time", Views.str(live, "liveStartTime"));
            m.put("end_time", "");
            List<Object> items = new ArrayList<>();
            items.add(liveInfo(req, live));
            m.put("items", items);
            out.add(m);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("components", out);
        return list;
    }

    /** The first component of this type on the page of the request's type (a channel id). */
    static JsonObject firstOfType(Request req, String componentType) {
        String page = req.param("type", "1");
        for (String p : new String[] {page, "1"}) {
            for (JsonObject c : pageComponents(req, p)) {
                if (componentType.equals(Views.str(c, "component_type"))) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * HomeSalesBean: the flash sale of the channel; sessions run each full hour. secKillStatus as
     * the app reads it: "3" on (ChannelHomeFragment keeps it, HomeSalesAdapter offers 马上抢),
     * "0" none; seckillStock "1" in stock, "0" sold out; times in milliseconds.
     */
    static Object seckill(Request req) {
        JsonObject c = firstOfType(req, "10");
        Map<String, Object> m = new LinkedHashMap<>();
        List<Map<String, Object>> items = new ArrayList<>();
        if (c != null) {
            for (Catalogue.Product p : Views.products(req, c.get("productIds"))) {
                Map<String, Object> i = new LinkedHashMap<>();
                Catalogue.Brand b = req.catalogue().brand(p.brandId);
                i.put("productId", p.id);
                i.put("name", p.name);
                i.put("imgUrl", req.img(p.image));
                i.put("brandName", b == null ? "" : b.name);
                i.put("price", Views.money(p.price));
                i.put("originPrice", Views.money(p.marketPrice));
                i.put("secKillPrice", seckillPrice(c, p));
                i.put("seckillStock", p.totalStock() > 0 ? "1" : "0");
                i.put("hasOptions", p.options.isEmpty() ? "0" : "1");
                i.put("durationId", durationId());
                i.put("groupId", Views.str(c, "component_id"));
                i.put("warehouse", Integer.parseInt(p.warehouse));
                items.add(i);
            }
            m.put("componentId", Views.str(c, "component_id"));
        }
        m.put("items", items);
        m.put("secKillLeftTime", String.valueOf(seckillLeftMillis()));
        m.put("nextSecKillLeftTime", String.valueOf(seckillLeftMillis() + 3600_000L));
        m.put("secKillStatus", items.isEmpty() ? "0" : "3");
        // the flash sale's list page of the running session, beside its checkout page (seckillInfo)
        m.put("showAllUrl", c == null ? "" : "m/seckill/list.html?groupId=" + Views.str(c, "component_id")
                + "&durationId=" + durationId());
        return m;
    }

    static String seckillPrice(JsonObject c, Catalogue.Product p) {
        return Views.money(p.price * (c.has("secKillPrice") ? c.get("secKillPrice").getAsDouble() : 0.6));
    }

    static long seckillLeftMillis() {
        return 3600_000L - System.currentTimeMillis() % 3600_000L;
    }

    static String durationId() {
        return String.valueOf(System.currentTimeMillis() / 3600_000L % 24);
    }

    /** SeckillInfoBean of a product in the running flash sale (ProductDetailActivity: "3" on), or null. */
    static Map<String, Object> seckillInfo(Request req, Catalogue.Product p) {
        JsonObject c = firstOfType(req, "10");
        if (c == null || !c.get("productIds").toString().contains("\"" + p.id + "\"")) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("secKillStatus", "3");
        m.put("secKillPrice", seckillPrice(c, p));
        m.put("secKillStartTime", String.valueOf(seckillLeftMillis()));
        m.put("nextSecKillLeftTime", String.valueOf(seckillLeftMillis() + 3600_000L));
        m.put("secKillStockStatus", p.totalStock() > 0 ? "1" : "0");
        m.put("groupId", Views.str(c, "component_id"));
        m.put("durationId", durationId());
        m.put("checkoutUrl", "m/seckill/checkout.html");
        return m;
    }

    /** OneYuanIndianaComponentData of the channel. */
    static Object duobao(Request req) {
        JsonObject c = firstOfType(req, "19");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("component_type", "19");
        if (c != null) {
            m.put("component_id", Views.str(c, "component_id"));
            m.put("configId", Views.str(c, "configId"));
            m.put("items", Views.productInfos(req, Views.products(req, c.get("productIds"))));
        }
        return m;
    }

    /** HomeGuessLike of a category (best sellers first), 10 a page, at most totalCount. */
    static Object channelProducts(Request req) {
        List<Catalogue.Product> all = inCategory(req, req.param("categoryId"));
        int total = req.intParam("totalCount", 0);
        if (total > 0 && all.size() > total) {
            all = all.subList(0, total);
        }
        return guessLike(req, all, 10);
    }

    static Object guessLike(Request req, List<Catalogue.Product> all, int defSize) {
        int size = req.pageSize(defSize);
        List<Catalogue.Product> page = Request.slice(all, req.pageNo(), size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", Views.productInfos(req, page));
        m.put("hasNext", req.pageNo() * size < all.size() ? "1" : "0");
        return m;
    }

    static List<Catalogue.Product> inCategory(Request req, String categoryId) {
        List<Catalogue.Product> out = new ArrayList<>();
        for (Catalogue.Product p : req.catalogue().products) {
            if (categoryId.isEmpty() || req.catalogue().inCategory(p, categoryId)) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingInt((Catalogue.Product p) -> -p.sales));
        return out;
    }

    static Object categoryProducts(Request req) {
        return Views.productInfos(req, req.page(inCategory(req, req.param("categoryId")), 20));
    }

    /** "1" while the shop has a home pop-up ad (type 2): the app then shows its guide or that ad. */
    static Object checkGuild(Request req) {
        return req.catalogue().get("launchAd").getAsJsonObject().has("2") ? "1" : "0";
    }

    /** CheckUpdate: 0 up to date, 1 optional update, 2 forced (below the minimum version). */
    static Object checkVersion(Request req) {
        JsonObject v = req.catalogue().get("version").getAsJsonObject();
        String client = req.param("version", req.param("clientVersion", req.header("clientVersion")));
        Map<String, Object> m = new LinkedHashMap<>();
        String status = "0";
        if (!client.isEmpty() && compareVersions(client, Views.str(v, "minimum")) < 0) {
            status = "2";
        } else if (!client.isEmpty() && compareVersions(client, Views.str(v, "latest")) < 0) {
            status = "1";
        }
        m.put("status", status);
        m.put("upgrade_text", "0".equals(status) ? "" : Views.str(v, "upgrade_text"));
        // MineFragment.checkUpdateSuccess needs the address for every status, "0" (up to date) too
        m.put("download_url", req.url(Views.str(v, "download_url")));
        m.put("version", Views.str(v, "latest"));
        return m;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0;
            int q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** IndexAdvert of the launch (type 1) or home (type 2) ad. */
    static Object imgConfig(Request req) {
        JsonObject ads = req.catalogue().get("launchAd").getAsJsonObject();
        JsonElement ad = ads.get(req.param("type", "1"));
        if (ad == null) {
            throw ApiError.fail("no ad of type " + req.param("type"));
        }
        return Views.expand(req, ad);
    }

    private static final Pattern PRODUCT_IN_URL = Pattern.compile("(?:product-|productId=|/product/)(\\d+)");

    /** SplashAdLink list of an ad's link: a known link, or the product named in the url. */
    static Object translate(Request req) {
        String url = req.require("url");
        List<JsonElement> out = new ArrayList<>();
        JsonObject links = req.catalogue().get("links").getAsJsonObject();
        if (links.has(url)) {
            out.add(Views.expand(req, links.get(url)));
            return out;
        }
        Matcher m = PRODUCT_IN_URL.matcher(url);
        if (m.find() && req.catalogue().product(m.group(1)) != null) {
            Catalogue.Product p = req.catalogue().product(m.group(1));
            JsonObject l = new JsonObject();
            l.addProperty("target_id", p.id);
            l.addProperty("banner_type", "1");
            l.addProperty("banner_title", p.name);
            l.addProperty("banner_image", req.img(p.image));
            out.add(l);
        }
        return out;
    }

    /** PopBanner list: each pop-up once per session. */
    static Object adList(Request req) {
        Set<String> shown = req.state().shared("popupsShown", HashSet::new);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : req.catalogue().list("popups")) {
            if (shown.add(req.session() + "/" + Views.str(p, "name"))) {
                out.add(Views.expand(req, p));
            }
        }
        return out;
    }

    /** A/B groups: each page's group by the account (or device) id. */
    static Object abtest(Request req) {
        Account a = req.user();
        String who = a != null ? a.id : req.header("deviceId");
        Map<String, String> groups = new LinkedHashMap<>();
        for (String page : new String[] {"productDetail", "cart", "home"}) {
            groups.put(page, ((who + page).hashCode() & 1) == 0 ? "A" : "B");
        }
        return groups;
    }
}
