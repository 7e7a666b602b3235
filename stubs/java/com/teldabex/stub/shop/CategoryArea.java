package com.teldabex.stub.shop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in shop server, category area (CategoryUrl): categories, effects and brands as the
 * category tab lists them, and the products of one of them (attributeCode product_category,
 * function or brand_eng; sort 0 default, 1 price up, 2 price down), and the banners and event rows
 * of a category's product list page (category/banner, events, eventsBanner).
 */
final class CategoryArea {
    private static final Comparator<Catalogue.Product> BY_SALES = Comparator.comparingInt(p -> -p.sales);

    private CategoryArea() {
    }

    static void register(ShopServer s) {
        s.route("/api/attribute/categoryList", CategoryArea::categories);
        s.route("/api/attribute/functionList", CategoryArea::effects);
        s.route("/api/attribute/brandList", CategoryArea::brands);
        s.route("/api/attribute/productList", CategoryArea::products);
        s.route("/api/category/banner", CategoryArea::banner);
        s.route("/api/category/events", CategoryArea::events);
        s.route("/api/category/eventsBanner", CategoryArea::eventBanners);
    }

    static Catalogue.Category category(Request req) {
        Catalogue.Category c = req.catalogue().category(req.require("categoryId"));
        if (c == null) {
            throw ApiError.fail("分类不存在");
        }
        return c;
    }

    /** The category's products in stock, by the comparator, at most n. */
    static List<Catalogue.Product> top(Request req, String categoryId, Comparator<Catalogue.Product> order, int n) {
        List<Catalogue.Product> out = new ArrayList<>();
        for (Catalogue.Product p : MainArea.inCategory(req, categoryId)) {
            if (p.totalStock() > 0) {
                out.add(p);
            }
        }
        out.sort(order);
        return out.subList(0, Math.min(n, out.size()));
    }

    static Map<String, Object> link(String prefix, String image, String title, Catalogue.Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(prefix + "_image", image);
        m.put(prefix + "_title", title);
        m.put(prefix + "_type", "1"); // MainBanner.navigationUrl: 1 opens the product target_id
        m.put("target_id", p.id);
        return m;
    }

    /** CateBanner of the category list page: its name and its three best sellers as banners. */
    static Object banner(Request req) {
        Catalogue.Category c = category(req);
        List<Object> items = new ArrayList<>();
        for (Catalogue.Product p : top(req, c.id, BY_SALES, 3)) {
            items.add(link("banner", req.img(p.image), p.name, p));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("category_title", c.name);
        m.put("items", items);
        return m;
    }

    /** MainEvent list: a row per subcategory (the category itself when it has none) with its best sellers. */
    static Object events(Request req) {
        Catalogue.Category c = category(req);
        List<Catalogue.Category> rows = req.catalogue().children(c.id);
        if (rows.isEmpty()) {
            rows.add(c);
        }
        List<Object> out = new ArrayList<>();
        for (Catalogue.Category row : rows) {
            List<Catalogue.Product> best = top(req, row.id, BY_SALES, 6);
            if (!best.isEmpty()) {
                Map<String, Object> m = link("event", req.img(row.image), row.name, best.get(0));
                m.put("productInfo", Views.productInfos(req, best));
                out.add(m);
            }
        }
        return out;
    }

    /** MainEventBanner list: the category's four newest products, two a row. */
    static Object eventBanners(Request req) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Product p : top(req, category(req).id, Comparator.comparingInt(x -> x.age), 4)) {
            out.add(link("event", req.img(p.image), p.name, p));
        }
        return out;
    }

    static Map<String, Object> bean(Request req, String id, String type, String name, String img, String letter) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("type", type);
        m.put("name", name);
        m.put("img", req.img(img));
        m.put("sortLetters", letter);
        return m;
    }

    /** CategoryBean list: the subcategories (type = their top category's id) of the asked parent, or all. */
    static Object categories(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        String parent = req.any("parentId", "categoryId");
        for (Catalogue.Category c : req.catalogue().categories) {
            if (!"0".equals(c.parentId) && (parent.isEmpty() || parent.equals(c.parentId))) {
                out.add(bean(req, c.id, c.parentId, c.name, c.image, ""));
            }
        }
        return out;
    }

    static Object effects(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Effect e : req.catalogue().effects) {
            out.add(bean(req, e.id, "function", e.name, e.image, ""));
        }
        return out;
    }

    /** BrandListResponse: every brand (with its letter) and the hot ones. */
    static Object brands(Request req) {
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> hot = new ArrayList<>();
        List<com.google.gson.JsonObject> raw = req.catalogue().list("brands");
        for (int i = 0; i < req.catalogue().brands.size(); i++) {
            Catalogue.Brand b = req.catalogue().brands.get(i);
            Map<String, Object> m = bean(req, b.id, "brand", b.name, b.logo, b.letter);
            all.add(m);
            if (raw.get(i).has("hot") && raw.get(i).get("hot").getAsBoolean()) {
                hot.add(m);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("brand", all);
        m.put("hot", hot);
        return m;
    }

    /** ProductListResponse of an attribute's products. */
    static Object products(Request req) {
        String code = req.param("attributeCode");
        String value = req.param("attributeValue");
        List<Catalogue.Product> found;
        if ("brand_eng".equals(code) || "brand".equals(code)) {
            found = SearchArea.find(req, "", value, "", "", "", "");
        } else if ("function".equals(code)) {
            found = SearchArea.find(req, "", "", "", value, "", "");
        } else {
            found = SearchArea.find(req, "", "", value, "", "", "");
        }
        String sort = req.param("sort", "0");
        SearchArea.sort(found, "1".equals(sort) ? "3" : "2".equals(sort) ? "4" : "1", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", found.size());
        m.put("productList", Views.productInfos(req, req.page(found, 20)));
        return m;
    }
}
