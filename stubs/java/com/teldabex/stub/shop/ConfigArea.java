package com.teldabex.stub.shop;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in shop server, config, log and share areas: the feature switches (config/check.json),
 * the report address (every call recorded in {@link State#reports}), the share notice, and the
 * update file named by view/checkVersion.
 */
final class ConfigArea {
    private ConfigArea() {
    }

    static void register(ShopServer s) {
        s.route("/config/check.json", ConfigArea::check);
        s.routePrefix("/report/", ConfigArea::report);
        s.route("/api/share/successNotify", ConfigArea::shared);
        s.routePrefix("/apk/", req -> new Raw("application/vnd.android.package-archive",
                ("stand-in update file " + req.path).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /**
     * ConfigBean: the catalogue's switches; clearApiCache is 1 once the catalogue is newer than the
     * client's cache: on the client's (deviceId, else session) first check since this server loaded
     * its catalogue, what it cached came from another one; 0 on its later checks.
     */
    static Object check(Request req) {
        JsonObject c = req.catalogue().get("config").getAsJsonObject();
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[] {"cartDeleteSwitch", "cartGiftSwitch", "localCacheSwitch",
                "confirmReceiveSwitch", "wishlistSwitch"}) {
            m.put(k, c.has(k) ? c.get(k).getAsInt() : 0);
        }
        Map<String, Long> checked = req.state().shared("configChecks", HashMap::new);
        String client = req.header("deviceId").isEmpty() ? req.session() : req.header("deviceId");
        m.put("clearApiCache", checked.put(client, System.currentTimeMillis()) == null ? 1 : 0);
        return m;
    }

    /** Records a log or statistics call (index.html, tag ...) with its parameters. */
    static Object report(Request req) {
        Map<String, String> r = new LinkedHashMap<>(req.params);
        r.put("path", req.path);
        r.put("receivedAt", String.valueOf(System.currentTimeMillis()));
        req.state().reports.add(r);
        return null;
    }

    /** Counts the shares of the account (or session) and of the order shared. */
    static Object shared(Request req) {
        Account a = req.user();
        Map<String, Integer> shares = req.state().shared("shares", LinkedHashMap::new);
        String who = a != null ? a.id : req.session();
        int n = shares.merge(who, 1, Integer::sum);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", req.param("orderId"));
        m.put("shareCount", n);
        return m;
    }
}
