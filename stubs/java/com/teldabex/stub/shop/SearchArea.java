package com.teldabex.stub.shop;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in shop server, search area (SearchUrl): hot words (the catalogue's, then by how often
 * they were searched), keyword links, prices, and the product search with its filters.
 */
final class SearchArea {
    private SearchArea() {
    }

    static void register(ShopServer s) {
        s.route("/api/search/hot", SearchArea::hot);
        s.route("/api/search/getKeywordLink", SearchArea::keywordLinks);
        s.route("/search/global/price", SearchArea::prices);
        s.route("/search/global/search", SearchArea::search);
    }

    static Map<String, Integer> searched(Request req) {
        return req.state().shared("searchedWords", HashMap::new);
    }

    /** Hot words: the most searched first, then the catalogue's. */
    static Object hot(Request req) {
        List<String> words = new ArrayList<>();
        for (JsonElement e : req.catalogue().get("hotWords").getAsJsonArray()) {
            words.add(e.getAsString());
        }
        Map<String, Integer> counts = searched(req);
        for (String w : counts.keySet()) {
            if (!words.contains(w)) {
                words.add(w);
            }
        }
        List<String> sorted = new ArrayList<>(words);
        sorted.sort(Comparator.comparing((String w) -> -counts.getOrDefault(w, 0)).thenComparing(words::indexOf));
        return sorted.subList(0, Math.min(10, sorted.size()));
    }

    /** {keyword: {keyword, link}} of the words that open a page instead of a search. */
    static Object keywordLinks(Request req) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : req.catalogue().get("keywordLinks").getAsJsonObject().entrySet()) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("keyword", e.getKey());
            m.put("link", Views.expand(req, e.getValue()).getAsString());
            out.put(e.getKey(), m);
        }
        return out;
    }

    /** ProductPrice list of productIds. */
    static Object prices(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : MainArea.ids(req, "productIds")) {
            Catalogue.Product p = req.catalogue().product(id);
            if (p == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productId", p.id);
            m.put("price", Views.money(p.price));
            m.put("originPrice", Views.money(p.marketPrice));
            m.put("specialPrice", Views.money(p.price));
            m.put("stockStatus", p.totalStock() > 0 ? "1" : "0");
            m.put("serverTime", String.valueOf(System.currentTimeMillis() / 1000));
            out.add(m);
        }
        return out;
    }

    /** True when value (comma separated ids or names) is empty or names one of these. */
    static boolean matches(String value, String... names) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        for (String v : value.split(",")) {
            for (String n : names) {
                if (n != null && !v.trim().isEmpty() && v.trim().equalsIgnoreCase(n)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean inCategories(Request req, Catalogue.Product p, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        for (String v : value.split(",")) {
            for (Catalogue.Category c : req.catalogue().categories) {
                if ((v.trim().equals(c.id) || v.trim().equals(c.name)) && req.catalogue().inCategory(p, c.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean hasEffect(Request req, Catalogue.Product p, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        for (String id : p.effectIds) {
            Catalogue.Effect e = req.catalogue().effect(id);
            if (e != null && matches(value, e.id, e.name)) {
                return true;
            }
        }
        return false;
    }

    static String originName(String warehouse) {
        return BuyState.KOREA.equals(warehouse) ? "韩国直邮" : BuyState.BONDED.equals(warehouse) ? "保税仓" : "国内仓";
    }

    /** A price range "min-max" (either end may be empty). */
    static boolean inPrice(Catalogue.Product p, String range) {
        if (range == null || range.isEmpty()) {
            return true;
        }
        String[] r = range.replace("以上", "-").replace("以下", "").split("-", -1);
        try {
            double min = r[0].trim().isEmpty() ? 0 : Double.parseDouble(r[0].trim());
            double max = r.length < 2 || r[1].trim().isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r[1].trim());
            if (r.length == 1 && range.contains("以下")) {
                max = min;
                min = 0;
            }
            return p.price >= min && p.price <= max;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** The words of the query all found in the product's name, brand, category, effects or tags. */
    static boolean matchesQuery(Request req, Catalogue.Product p, String q) {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        Catalogue.Brand b = req.catalogue().brand(p.brandId);
        StringBuilder text = new StringBuilder(p.name).append(' ').append(p.desc).append(' ').append(p.tags);
        if (b != null) {
            text.append(' ').append(b.name).append(' ').append(b.enName);
        }
        for (Catalogue.Category c = req.catalogue().category(p.categoryId); c != null; c = req.catalogue().category(c.parentId)) {
            text.append(' ').append(c.name);
        }
        for (String e : p.effectIds) {
            Catalogue.Effect ef = req.catalogue().effect(e);
            if (ef != null) {
                text.append(' ').append(ef.name);
            }
        }
        String all = text.toString().toLowerCase();
        for (String w : q.trim().toLowerCase().split("\\s+")) {
            if (!all.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** The products that pass the query and the filters. */
    static List<Catalogue.Product> find(Request req, String q, String brand, String category, String functions,
                                       String origin, String price) {
        List<Catalogue.Product> out = new ArrayList<>();
        for (Catalogue.Product p : req.catalogue().products) {
            Catalogue.Brand b = req.catalogue().brand(p.brandId);
            if (matchesQuery(req, p, q)
                    && matches(brand, p.brandId, b == null ? null : b.name, b == null ? null : b.enName)
                    && inCategories(req, p, category) && hasEffect(req, p, functions)
                    && matches(origin, p.warehouse, originName(p.warehouse), p.country) && inPrice(p, price)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Sorts by the app's order: 1 default, 2 sales, 3 price up, 4 price down, 5 newest; or order=price with dir. */
    static void sort(List<Catalogue.Product> ps, String order, String dir) {
        Comparator<Catalogue.Product> bySales = Comparator.comparingInt(p -> -p.sales);
        Comparator<Catalogue.Product> byPrice = Comparator.comparingDouble(p -> p.price);
        switch (order) {
            case "3":
                ps.sort(byPrice);
                break;
            case "4":
                ps.sort(byPrice.reversed());
                break;
            case "5":
            case "new":
                ps.sort(Comparator.comparingInt(p -> p.age));
                break;
            case "price":
                ps.sort("desc".equals(dir) ? byPrice.reversed() : byPrice);
                break;
            default:
                ps.sort(Comparator.comparing((Catalogue.Product p) -> p.totalStock() > 0 ? 0 : 1).thenComparing(bySales));
        }
    }

    static Map<String, Object> filter(String name, String img, int type, String selected, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("img", img);
        m.put("filterType", type);
        m.put("subFilterType", 0);
        m.put("selected", selected);
        m.put("count", String.valueOf(count));
        return m;
    }

    /** ProductInfo list of the search, top orderTotal, and (filter=1) the filters with their counts. */
    static Object search(Request req) {
        // The app's loader sends an empty query (a brand, category or effect search) as "null".
        String q = "null".equals(req.param("q")) ? "" : req.param("q");
        String brand = req.param("brand");
        String category = req.any("category", "categoryId");
        String functions = req.param("functions");
        String origin = req.param("origin");
        String price = req.param("price");
        if (!q.trim().isEmpty() && req.pageNo() == 1) {
            searched(req).merge(q.trim(), 1, Integer::sum);
        }
        List<Catalogue.Product> found = find(req, q, brand, category, functions, origin, price);
        sort(found, req.param("order", "1"), req.param("dir"));
        Reply r = Reply.of(Views.productInfos(req, req.page(found, 20))).top("orderTotal", found.size());
        if (!"0".equals(req.param("filter", "1"))) {
            Map<String, Object> f = new LinkedHashMap<>();
            List<Object> brands = new ArrayList<>();
            for (Catalogue.Brand b : req.catalogue().brands) {
                int n = find(req, q, b.id, category, functions, origin, price).size();
                if (n > 0) {
                    brands.add(filter(b.name, req.img(b.logo), 0, matches(brand, b.id, b.name, b.enName) && !brand.isEmpty() ? "1" : "0", n));
                }
            }
            List<Object> cats = new ArrayList<>();
            for (Catalogue.Category c : req.catalogue().categories) {
                int n = "0".equals(c.parentId) ? 0 : find(req, q, brand, c.id, functions, origin, price).size();
                if (n > 0) {
                    cats.add(filter(c.name, req.img(c.image), 1, matches(category, c.id, c.name) && !category.isEmpty() ? "1" : "0", n));
                }
            }
            List<Object> effects = new ArrayList<>();
            for (Catalogue.Effect e : req.catalogue().effects) {
                int n = find(req, q, brand, category, e.id, origin, price).size();
                if (n > 0) {
                    effects.add(filter(e.name, req.img(e.image), 2, matches(functions, e.id, e.name) && !functions.isEmpty() ? "1" : "0", n));
                }
            }
            List<Object> origins = new ArrayList<>();
            for (String w : new String[] {BuyState.KOREA, BuyState.LOCAL, BuyState.BONDED}) {
                int n = find(req, q, brand, category, functions, w, price).size();
                if (n > 0) {
                    origins.add(filter(originName(w), "", 3, matches(origin, w, originName(w)) && !origin.isEmpty() ? "1" : "0", n));
                }
            }
            List<Object> prices = new ArrayList<>();
            for (String range : new String[] {"0-99", "100-199", "200-299", "300-"}) {
                int n = find(req, q, brand, category, functions, origin, range).size();
                if (n > 0) {
                    prices.add(filter(range, "", 4, range.equals(price) ? "1" : "0", n));
                }
            }
            f.put("brand", brands);
            f.put("category", cats);
            f.put("functions", effects);
            f.put("origin", origins);
            f.put("price", prices);
            r.top("filter", f);
        }
        return r;
    }
}
