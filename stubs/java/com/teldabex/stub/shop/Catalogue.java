package com.teldabex.stub.shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue of the stand-in shop server, read from the data file shop/catalogue.json (a
 * resource beside it): products with options (SKUs), categories, effects and brands as typed
 * lists; channels, home components, banners, the launch ad, hot words, videos, articles and live
 * rooms as JSON (see {@link #list(String)} / {@link #get(String)}). Images are names: a reply
 * makes them URLs of this server with {@link Request#img(String)}.
 */
public class Catalogue {

    public static class Option {
        public String id;
        public String name;
        public String image;
        public int stock;
    }

    public static class Product {
        public String id;
        public String name;
        public String brandId;
        public String categoryId;
        public List<String> effectIds = new ArrayList<>();
        public String image;
        public List<String> images = new ArrayList<>();
        public String desc = "";
        public String country = "";
        /** The app's warehouse code: "1" Korea direct, "2" local, "4" bonded. */
        public String warehouse = BuyState.LOCAL;
        public List<String> tags = new ArrayList<>();
        public double price;
        public double marketPrice;
        public int stock;
        public int sales;
        /** Days since the product was added (smaller is newer). */
        public int age;
        public List<Option> options = new ArrayList<>();

        public Option option(String optionId) {
            for (Option o : options) {
                if (o.id.equals(optionId)) {
                    return o;
                }
            }
            return null;
        }

        /** Stock of all options (or the product's own when it has none). */
        public int totalStock() {
            if (options.isEmpty()) {
                return stock;
            }
            int n = 0;
            for (Option o : options) {
                n += o.stock;
            }
            return n;
        }
    }

    public static class Category {
        public String id;
        public String name;
        /** "0" for a top category. */
        public String parentId = "0";
        public String image;
    }

    public static class Brand {
        public String id;
        public String name;
        public String enName = "";
        public String letter;
        public String logo;
        public String image;
        public String country = "";
        public String desc = "";
    }

    public static class Effect {
        public String id;
        public String name;
        public String image;
    }

    public final List<Product> products = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Brand> brands = new ArrayList<>();
    public final List<Effect> effects = new ArrayList<>();
    /** The whole data file, for the untyped parts. */
    public final JsonObject raw;

    private final Map<String, Product> productById = new LinkedHashMap<>();

    public Catalogue(JsonObject raw) {
        this.raw = raw;
        Gson gson = new Gson();
        add(products, raw.getAsJsonArray("products"), Product.class, gson);
        add(categories, raw.getAsJsonArray("categories"), Category.class, gson);
        add(brands, raw.getAsJsonArray("brands"), Brand.class, gson);
        add(effects, raw.getAsJsonArray("effects"), Effect.class, gson);
        for (Product p : products) {
            productById.put(p.id, p);
        }
    }

    /** The catalogue of the data file shop/catalogue.json on the class path. */
    public static Catalogue load() {
        InputStream in = Catalogue.class.getResourceAsStream("/shop/catalogue.json");
        if (in == null) {
            throw new IllegalStateException("shop/catalogue.json is not on the class path");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Catalogue(new JsonParser().parse(r).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> void add(List<T> to, JsonArray from, Class<T> type, Gson gson) {
        if (from != null) {
            for (JsonElement e : from) {
                to.add(gson.fromJson(e, type));
            }
        }
    }

    public Product product(String id) {
        return id == null ? null : productById.get(id);
    }

    public Category category(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Brand brand(String id) {
        for (Brand b : brands) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    public Effect effect(String id) {
        for (Effect e : effects) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** Subcategories of a category ("0" for the top ones). */
    public List<Category> children(String parentId) {
        List<Category> out = new ArrayList<>();
        for (Category c : categories) {
            if (parentId.equals(c.parentId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** True when the product is in the category or one of its subcategories. */
    public boolean inCategory(Product p, String categoryId) {
        for (Category c = category(p.categoryId); c != null; c = category(c.parentId)) {
            if (c.id.equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    /** An untyped list of the data file ("channels", "banners", "videos" ...), empty when absent. */
    public List<JsonObject> list(String key) {
        JsonArray a = raw.getAsJsonArray(key);
        if (a == null) {
            return Collections.emptyList();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** An untyped entry of the data file, or null. */
    public JsonElement get(String key) {
        return raw.get(key);
    }

    /** The entry of list(key) whose "id" (else first field, e.g. "contentId") is id, or null. */
    public JsonObject find(String key, String id) {
        for (JsonObject o : list(key)) {
            JsonElement first = o.has("id") ? o.get("id")
                    : o.entrySet().isEmpty() ? null : o.entrySet().iterator().next().getValue();
            if (first != null && first.isJsonPrimitive() && first.getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }
}
