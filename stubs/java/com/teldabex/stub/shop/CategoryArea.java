package com.teldabex.stub.shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in shop server, category area (CategoryUrl): categories, effects and brands as the
 * category tab lists them, and the products of one of them (attributeCode product_category,
 * function or brand_eng; sort 0 default, 1 price up, 2 price down).
 */
final class CategoryArea {
    private CategoryArea() {
    }

    static void register(ShopServer s) {
        s.route("/api/attribute/categoryList", CategoryArea::categories);
        s.route("/api/attribute/functionList", CategoryArea::effects);
        s.route("/api/attribute/brandList", CategoryArea::brands);
        s.route("/api/attribute/productList", CategoryArea::products);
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
