package com.teldabex.stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How the stand-in shop server shows catalogue entries in its replies (the app's beans, by their
 * Gson field names), shared by the areas.
 */
public final class Views {
    private Views() {
    }

    /** A price as the app shows it ("89.00"). */
    public static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** The app's ProductInfo of a product. */
    public static Map<String, Object> productInfo(Request req, Catalogue.Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        Catalogue.Brand b = req.catalogue().brand(p.brandId);
        m.put("productId", p.id);
        m.put("name", p.name);
        m.put("price", money(p.price));
        m.put("originPrice", money(p.marketPrice));
        m.put("brandName", b == null ? "" : b.name);
        m.put("stockStatus", p.totalStock() > 0 ? "1" : "0");
        m.put("imgUrl", req.img(p.image));
        m.put("hasOptions", p.options.isEmpty() ? "0" : "1");
        m.put("hasBundleOption", 0);
        m.put("sku", "SKU" + p.id);
        m.put("description", p.desc);
        m.put("warehouse", p.warehouse);
        m.put("isGlobalProduct", BuyState.KOREA.equals(p.warehouse) ? "1" : "0");
        m.put("isFTZProduct", BuyState.BONDED.equals(p.warehouse) ? "1" : "0");
        m.put("isLocalProduct", BuyState.LOCAL.equals(p.warehouse) ? "1" : "0");
        m.put("enable", 1);
        m.put("totalNum", String.valueOf(p.totalStock()));
        m.put("currentNum", String.valueOf(p.sales));
        m.put("productLabels", labels(p));
        return m;
    }

    public static List<Map<String, Object>> productInfos(Request req, Collection<Catalogue.Product> ps) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Product p : ps) {
            out.add(productInfo(req, p));
        }
        return out;
    }

    /** The products of these ids (unknown ids are skipped). */
    public static List<Catalogue.Product> products(Request req, JsonElement ids) {
        List<Catalogue.Product> out = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                Catalogue.Product p = req.catalogue().product(e.getAsString());
                if (p != null) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** Product labels {text, color} from the product's tags. */
    public static List<Map<String, String>> labels(Catalogue.Product p) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String t : p.tags) {
            Map<String, String> l = new LinkedHashMap<>();
            l.put("text", t);
            l.put("color", "#ff4070");
            out.add(l);
        }
        return out;
    }

    /** The app's in-app link: teldabex://{"domain":..,"action":..,"data":{..}} (URL-encoded). */
    public static String action(JsonObject command) {
        try {
            return "teldabex://" + URLEncoder.encode(command.toString(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A copy of a catalogue entry as a reply shows it: link objects ({domain, action, data})
     * become in-app links, image names (fields named like img, image, icon, logo, avatar, bg)
     * become image URLs of this server, and numbers become strings.
     */
    public static JsonElement expand(Request req, JsonElement e) {
        return expand(req, "", e);
    }

    private static JsonElement expand(Request req, String key, JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("domain") && o.has("action")) {
                return new JsonPrimitive(action(o));
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                out.add(f.getKey(), expand(req, f.getKey(), f.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(expand(req, key, x));
            }
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString() && isImageKey(key)) {
            return new JsonPrimitive(req.img(p.getAsString()));
        }
        if (p.isNumber()) {
            return new JsonPrimitive(p.getAsString());
        }
        return p;
    }

    private static boolean isImageKey(String key) {
        String k = key.toLowerCase();
        return k.endsWith("img") || k.endsWith("image") || k.endsWith("imageurl") || k.endsWith("icon")
                || k.endsWith("logo") || k.endsWith("avatar") || k.endsWith("_bg") || k.endsWith("bg_url")
                || k.equals("imgsrc") || k.endsWith("img_url") || k.equals("imgurl");
    }

    /** A JSON string value of the entry, or "". */
    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
