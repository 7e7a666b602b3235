package com.teldabex.stub.shop;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A request to the stand-in shop server: query, form (urlencoded or multipart text fields) and
 * JSON-object body parameters merged into {@link #params}, headers (case-insensitive), cookies
 * and uploaded files.
 */
public class Request {
    public final String method;
    /** The full path, e.g. "/api/view/getChannel". */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> cookies = new LinkedHashMap<>();
    /** Uploaded multipart files by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final byte[] body;
    final ShopServer server;
    final Map<String, String> setCookies = new LinkedHashMap<>();

    Request(ShopServer server, String method, String path, String query,
            Map<String, List<String>> rawHeaders, byte[] body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.body = body;
        for (Map.Entry<String, List<String>> e : rawHeaders.entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                headers.put(e.getKey(), e.getValue().get(0));
            }
            if ("Cookie".equalsIgnoreCase(e.getKey())) {
                for (String line : e.getValue()) {
                    for (String part : line.split(";")) {
                        int eq = part.indexOf('=');
                        if (eq > 0) {
                            cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                        }
                    }
                }
            }
        }
        parseUrlEncoded(query);
        String type = header("Content-Type");
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                parseMultipart(type);
            } else if (type.contains("json")) {
                try {
                    com.google.gson.JsonElement json = new com.google.gson.JsonParser()
                            .parse(new String(body, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, com.google.gson.JsonElement> e : json.getAsJsonObject().entrySet()) {
                            params.put(e.getKey(), e.getValue().isJsonPrimitive()
                                    ? e.getValue().getAsString() : e.getValue().toString());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not a JSON object: the handler can read body itself
                }
            } else {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    public State state() {
        return server.state;
    }

    public Catalogue catalogue() {
        return server.state.catalogue;
    }

    /** The parameter, or "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The first of these parameters that is present and not empty, or "". */
    public String any(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean has(String name) {
        return params.get(name) != null && !params.get(name).isEmpty();
    }

    /** The parameter, or an ApiError("0", name + " is required") when absent. */
    public String require(String name) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw ApiError.fail(name + " is required");
        }
        return v;
    }

    public String header(String name) {
        String v = headers.get(name);
        return v == null ? "" : v;
    }

    public String cookie(String name) {
        String v = cookies.get(name);
        return v == null ? "" : v;
    }

    /** Sets a cookie on the reply (path "/"). */
    public void setCookie(String name, String value) {
        setCookies.put(name, value);
    }

    /** The login token: the userToken header, else the "userToken"/"token" parameter. */
    public String token() {
        String t = header("userToken");
        return t.isEmpty() ? any("userToken", "token") : t;
    }

    /**
     * The logged-in account from the userToken header (or the session of the frontend cookie),
     * or null.
     */
    public Account user() {
        return server.state.accountFor(token(), cookie(State.SESSION_COOKIE));
    }

    /** The logged-in account, or ApiError("11301") when the token is missing or unknown. */
    public Account requireUser() {
        Account a = user();
        if (a == null) {
            throw new ApiError(ApiError.LOGIN_EXPIRED, "请先登录");
        }
        return a;
    }

    /** The session id of the frontend cookie (the server issues one on the first reply). */
    public String session() {
        String s = setCookies.get(State.SESSION_COOKIE);
        return s != null ? s : cookie(State.SESSION_COOKIE);
    }

    /** The 1-based page asked for, by the first page parameter present (default 1). */
    public int pageNo() {
        try {
            return Math.max(1, Integer.parseInt(any("page", "pageNo", "pageNum", "pageIndex", "currentPage", "p", "curpage").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The page size asked for, by the first size parameter present. */
    public int pageSize(int def) {
        try {
            return Math.max(1, Integer.parseInt(any("limit", "pageSize", "page_size", "size", "count", "num", "rows").trim()));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page of the list asked for by {@link #pageNo()} and {@link #pageSize(int)}. */
    public <T> List<T> page(List<T> all, int defSize) {
        return slice(all, pageNo(), pageSize(defSize));
    }

    public static <T> List<T> slice(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size() || from < 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A reply image/link URL on this server, e.g. url("/img/p1.png"). */
    public String url(String path) {
        return server.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The URL of a catalogue image name ("p1" -> http://127.0.0.1:18080/img/p1.png); URLs stay. */
    public String img(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.startsWith("http") ? name : url("/img/" + name + ".png");
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Multipart: text parts become params, parts with a filename become files. */
    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String d = new String(delim, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(d))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                String key = name.group(1);
                while (files.containsKey(key)) {
                    key = key + "+";
                }
                files.put(key, bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
