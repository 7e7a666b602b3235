package com.teldabex.stub.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own shop backend (api, search, report, h5, comment, shop and config
 * addresses of res/xml/serveraddress.xml), which can't be had here: a plain HTTP server on
 * 127.0.0.1 (port 18080 by default) with its state in memory ({@link State}) and its catalogue
 * from shop/catalogue.json. Each reply is computed from the request and the state.
 *
 * Endpoints are registered by area classes ({@code static void register(ShopServer s)}) with
 * {@link #route}; a handler returns the {@code data} of the envelope {code, msg, data} (success
 * code "1"), a {@link Reply} (data plus fields beside it), a {@link Raw} body, or throws
 * {@link ApiError}. Requests: {@link Request} (params, headers, cookies, requireUser, paging). Standalone:
 * {@code mvn -q compile exec:java -Dexec.mainClass=com.teldabex.stub.shop.ShopServer [-Dexec.args=PORT]}.
 */
public class ShopServer {
    public static final int DEFAULT_PORT = 18080;

    /** The areas, registered in this order; one missing from the build is skipped. */
    private static final String[] AREAS = {
            "MainArea", "ProductArea", "SearchArea", "CategoryArea", "BrandArea", "ContentArea", "ConfigArea",
            "UserArea", "CartArea", "OrderArea", "PayArea", "CouponArea", "AddressArea", "RefundArea",
    };

    public final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;
    private int port;

    public ShopServer() {
        this.state = new State(Catalogue.load());
    }

    /** Starts a server with a fresh state on 127.0.0.1:port, all known areas registered. */
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer();
        for (String area : AREAS) {
            Class<?> c;
            try {
                c = Class.forName(ShopServer.class.getPackage().getName() + "." + area);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Method m = c.getDeclaredMethod("register", ShopServer.class);
                m.setAccessible(true);
                m.invoke(null, s);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + area, e);
            }
        }
        s.listen(port);
        return s;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stand-in shop server on http://127.0.0.1:" + port + "/ (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /**
     * Registers a handler for a method ("GET", "POST", or "*" for any) and a full path such as
     * "/api/view/getChannel". A request whose method has no handler of its own falls back to any
     * handler of that path (the app's services name some paths with either method).
     */
    public void route(String method, String path, Handler h) {
        if (routes.put(method.toUpperCase() + " " + path, h) != null) {
            System.err.println("shop server: " + method + " " + path + " registered twice; the later one serves");
        }
    }

    /** Registers the same handler for any method. */
    public void route(String path, Handler h) {
        route("*", path, h);
    }

    /** Registers a handler for every path under prefix (e.g. "/h5/"), any method; exact routes win. */
    public void routePrefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    public int port() {
        return port;
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h == null) {
            h = routes.get("* " + path);
        }
        if (h == null) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (e.getKey().endsWith(" " + path)) {
                    return e.getValue();
                }
            }
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            path = java.net.URLDecoder.decode(path, "UTF-8");
            byte[] body = Request.readAll(ex.getRequestBody());
            Request req = new Request(this, ex.getRequestMethod().toUpperCase(), path,
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
            if (req.cookie(State.SESSION_COOKIE).isEmpty()) {
                req.setCookie(State.SESSION_COOKIE, UUID.randomUUID().toString().replace("-", ""));
            }
            Object out;
            Handler h = find(req.method, path);
            if (h == null && path.startsWith("/img/") && path.endsWith(".png")) {
                out = new Raw("image/png", Png.solid(path.substring(5, path.length() - 4)));
            } else if (h == null) {
                System.err.println("shop server: no endpoint " + req.method + " " + path);
                Raw notFound = Raw.text("text/plain", "no such endpoint: " + req.method + " " + path);
                notFound.status = 404;
                out = notFound;
            } else {
                try {
                    out = envelope("1", "success", h.handle(req));
                } catch (ApiError e) {
                    out = envelope(e.code, e.getMessage(), e.data);
                }
            }
            for (Map.Entry<String, String> c : req.setCookies.entrySet()) {
                ex.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue()
                        + "; Path=/; Max-Age=2592000");
            }
            Raw raw = out instanceof Raw ? (Raw) out
                    : Raw.text("application/json", out instanceof String ? (String) out : gson.toJson(out));
            send(ex, raw);
        } catch (Throwable t) {
            t.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("code", "0");
            err.addProperty("msg", "server error: " + t);
            Raw raw = Raw.text("application/json", err.toString());
            raw.status = 500;
            send(ex, raw);
        } finally {
            ex.close();
        }
    }

    private Object envelope(String code, String msg, Object data) {
        if (data instanceof Raw) {
            return data;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data instanceof Reply) {
            Reply r = (Reply) data;
            if (r.msg != null) {
                o.addProperty("msg", r.msg);
            }
            for (Map.Entry<String, Object> e : r.top.entrySet()) {
                o.add(e.getKey(), gson.toJsonTree(e.getValue()));
            }
            data = r.data;
        }
        if (data != null) {
            o.add("data", gson.toJsonTree(data));
        }
        return o.toString();
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        }
    }

    /** The gson that writes replies (for areas that build JSON themselves). */
    public Gson gson() {
        return gson;
    }
}
