/*
 * Serves the brand routes that register binds on a ShopServer, turning the catalogue's brands,
 * products and categories into maps and lists for replies. A brand's colour comes from a fixed
 * palette indexed by the hash of its id, so the same brand always gets the same colour. A brand's
 * categories are the root categories (parentId "0") reached by climbing from each of its products'
 * categories, kept once each in first-seen order. A brand id that is not found throws ApiError "0"
 * from the routes, but gives an empty list from pageComponents. pageComponents builds three
 * components in order: a top component with per-category product ids, a spacer, and a list of all
 * the brand's products.
 */
package com.teldabex.stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in shop server, brand area. The app's BrandUrl is missing; its paths are these:
 * BRAND_HOME api/brand/home, BRAND_CENTER api/brand/center, BRAND_CATEGORY api/brand/category,
 * BRAND_CATEGROYPRODUCT api/brand/categoryProduct, BRAND_CARDS api/brand/cards, BRAND_IMAGETEXT
 * api/brand/imageText. A brand's page (view/pagewidget type=brandId) is made from its products.
 */
final class BrandArea {
    private BrandArea() {
    }

    private static final String[] THEME = {"#e8536b", "#4a90e2", "#50b27a", "#f5a623", "#9b59b6", "#34495e", "#16a085", "#d35400"};

    static void register(ShopServer s) {
        s.route("/api/brand/home", BrandArea::home);
        s.route("/api/brand/center", BrandArea::center);
        s.route("/api/brand/category", BrandArea::categories);
        s.route("/api/brand/categoryProduct", BrandArea::categoryProduct);
        s.route("/api/brand/cards", BrandArea::cards);
        s.route("/api/brand/imageText", BrandArea::imageText);
        s.route("/api/view/brand", BrandArea::menu);
    }

    static String theme(Catalogue.Brand b) {
        return THEME[Math.abs(b.id.hashCode()) % THEME.length];
    }

    static Catalogue.Brand brand(Request req, String id) {
        Catalogue.Brand b = req.catalogue().brand(id);
        if (b == null) {
            throw ApiError.fail("品牌不存在");
        }
        return b;
    }

    static List<Catalogue.Product> products(Request req, Catalogue.Brand b) {
        List<Catalogue.Product> out = new ArrayList<>();
        for (Catalogue.Product p : req.catalogue().products) {
            if (p.brandId.equals(b.id)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The top categories that hold the brand's products. */
    static List<Catalogue.Category> categories(Request req, Catalogue.Brand b) {
        List<Catalogue.Category> out = new ArrayList<>();
        for (Catalogue.Product p : products(req, b)) {
            Catalogue.Category c = req.catalogue().category(p.categoryId);
            while (c != null && !"0".equals(c.parentId)) {
                c = req.catalogue().category(c.parentId);
            }
            if (c != null && !out.contains(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** BrandSummaryBean. */
    static Map<String, Object> summary(Request req, Catalogue.Brand b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("brandId", b.id);
        m.put("name", b.name);
        m.put("nameLogo", req.img(b.logo));
        m.put("intro", b.desc);
        m.put("banner", req.img(b.image));
        m.put("backImg", req.img(b.image));
        m.put("bannerThemeColor", theme(b));
        m.put("brandThemeColor", theme(b));
        m.put("totalCount", String.valueOf(products(req, b).size()));
        m.put("country", b.country);
        return m;
    }

    static Object home(Request req) {
        return summary(req, brand(req, req.require("brandId")));
    }

    static Object center(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Brand b : req.catalogue().brands) {
            out.add(summary(req, b));
        }
        return req.page(out, 20);
    }

    /** BrandCategoryBean list: the brand's categories, each searchable within the brand. */
    static Object categories(Request req) {
        Catalogue.Brand b = brand(req, req.require("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Category c : categories(req, b)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("brandId", b.id);
            m.put("categoryId", c.id);
            m.put("cateName", c.name);
            m.put("backImg", req.img(c.image));
            m.put("categoryThemeColor", theme(b));
            m.put("searchBrand", b.name);
            m.put("searchCategory", c.id);
            out.add(m);
        }
        return out;
    }

    /** BrandCategroyProductBean: the brand's products by category. */
    static Object categoryProduct(Request req) {
        Catalogue.Brand b = brand(req, req.require("id"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Catalogue.Category c : categories(req, b)) {
            List<Catalogue.Product> ps = new ArrayList<>();
            for (Catalogue.Product p : products(req, b)) {
                if (req.catalogue().inCategory(p, c.id)) {
                    ps.add(p);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryId", c.id);
            m.put("cateName", c.name);
            m.put("cateImage", req.img(c.image));
            m.put("cateProduct", Views.productInfos(req, ps));
            items.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("brandId", b.id);
        m.put("brandThemeColor", theme(b));
        m.put("items", items);
        return m;
    }

    /** BrandCardBean list: every brand, with the words it is found by. */
    static Object cards(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Brand b : req.catalogue().brands) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("brandId", b.id);
            m.put("name", b.name);
            m.put("logo", req.img(b.logo));
            m.put("cardImg", req.img(b.image));
            m.put("searchKey", java.util.Arrays.asList(b.name, b.enName, b.letter));
            out.add(m);
        }
        return out;
    }

    /** BrandIntegrationHeadComponentData: the articles of the asked components. */
    static Object imageText(Request req) {
        List<Map<String, Object>> components = new ArrayList<>();
        int count = 0;
        for (String id : MainArea.ids(req, "component_ids")) {
            JsonObject comp = MainArea.component(req, id);
            if (comp == null) {
                continue;
            }
            List<Map<String, Object>> items = new ArrayList<>();
            JsonArray ids = comp.has("contentIds") ? comp.getAsJsonArray("contentIds") : new JsonArray();
            for (JsonElement cid : ids) {
                JsonObject c = req.catalogue().find("contents", cid.getAsString());
                if (c == null) {
                    continue;
                }
                JsonObject col = req.catalogue().find("columns", Views.str(c, "columnId"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("imageTextId", Views.str(c, "contentId"));
                m.put("title", Views.str(c, "title"));
                m.put("cover", req.img(Views.str(c, "image")));
                m.put("date", Views.str(c, "publish_at"));
                m.put("intro", col == null ? "" : Views.str(col, "columnDesc"));
                m.put("tagName", col == null ? "" : Views.str(col, "columnTitle"));
                m.put("shortUrl", req.url("/h5/m/imageText/" + Views.str(c, "contentId") + ".html"));
                m.put("total", String.valueOf(ids.size()));
                items.add(m);
            }
            count += items.size();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("component_id", id);
            m.put("component_type", "13");
            m.put("component_title", Views.str(comp, "component_title"));
            m.put("brandId", Views.str(comp, "brandId"));
            m.put("count", String.valueOf(items.size()));
            m.put("items", items);
            components.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("components", components);
        m.put("count", count);
        return m;
    }

    /** view/brand: the brand menu [{menu_id, menu_title}]. */
    static Object menu(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Brand b : req.catalogue().brands) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("menu_id", b.id);
            m.put("menu_title", b.name);
            out.add(m);
        }
        return out;
    }

    /** The components of a brand's page: its top (categories with products), a spacer, its products. */
    static List<JsonObject> pageComponents(Request req, String brandId) {
        List<JsonObject> out = new ArrayList<>();
        Catalogue.Brand b = req.catalogue().brand(brandId);
        if (b == null) {
            return out;
        }
        JsonObject top = new JsonObject();
        top.addProperty("component_id", "b" + b.id + "-21");
        top.addProperty("component_type", "21");
        top.addProperty("brandId", b.id);
        top.addProperty("brandThemeColor", theme(b));
        top.addProperty("component_bg_url", b.image);
        JsonArray items = new JsonArray();
        JsonArray all = new JsonArray();
        for (Catalogue.Category c : categories(req, b)) {
            JsonObject item = new JsonObject();
            item.addProperty("category_id", c.id);
            item.addProperty("cate_name", c.name);
            item.addProperty("cate_img", c.image);
            JsonArray ids = new JsonArray();
            for (Catalogue.Product p : products(req, b)) {
                if (req.catalogue().inCategory(p, c.id)) {
                    ids.add(p.id);
                }
            }
            item.add("productIds", ids);
            items.add(item);
        }
        for (Catalogue.Product p : products(req, b)) {
            all.add(p.id);
        }
        top.add("items", items);
        out.add(top);
        JsonObject space = new JsonObject();
        space.addProperty("component_id", "b" + b.id + "-8");
        space.addProperty("component_type", "8");
        JsonArray spaceItems = new JsonArray();
        JsonObject spaceItem = new JsonObject();
        spaceItem.addProperty("space_height", "20");
        spaceItem.addProperty("space_color", "#f2f2f2");
        spaceItems.add(spaceItem);
        space.add("items", spaceItems);
        out.add(space);
        JsonObject list = new JsonObject();
        list.addProperty("component_id", "b" + b.id + "-6");
        list.addProperty("component_type", "6");
        list.addProperty("component_title", b.name);
        list.addProperty("component_bg_url", b.image);
        list.add("productIds", all);
        out.add(list);
        return out;
    }
}
