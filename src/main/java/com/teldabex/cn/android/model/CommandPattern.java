/*
 * Maps a command to a route template such as "/product/:id" and tests app URIs against it. parse
 * reads a JSON list and calls buildPattern on each entry. buildPattern turns the route into an
 * anchored regex plus an ordered list of key names, and matchUri fills params from the captured
 * groups. buildPattern must run before matchUri because pattern is null until then. Each matchUri
 * call overwrites params, so an instance only keeps its latest match.
 */
package com.teldabex.cn.android.model;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.proxy.ConfigProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 라우팅 경로 정보
 */

public class CommandPattern extends BaseModel {
    private String command;
    private String route;
    private Pattern pattern;
    private List<KeyOption> keys;
    private Map<String, String> params;

    /**
     * One placeholder from the route: its name and whether it ended with "?". matchUri reads only
     * the name.
     */
    class KeyOption {
        String key;
        boolean option;

        KeyOption(String key, boolean option) {
            this.key = key;
            this.option = option;
        }
    }

    public CommandPattern() {

    }

    public CommandPattern(String command, String route) {
        this.command = command;
        this.route = route;
    }

    /**
     * Returns null when Utility.isValid rejects the input; otherwise every entry has its regex
     * built and is ready for matchUri.
     */
    public static List<CommandPattern> parse(String data)
    {
        List<CommandPattern> patterns = null;

        if(!Utility.isValid(data)) {
        } else {
            Gson gson = new Gson();
            patterns = gson.fromJson(data, new TypeToken<List<CommandPattern>>() {}.getType());
            for(CommandPattern pattern : patterns) {
                pattern.buildPattern();
            }
        }

        return patterns;
    }

    public String getCommand() {
        return command;
    }

    public String getRoute() {
        return route;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Resets keys each time, so calling it again rebuilds keys and pattern from the current route
     * without duplicating entries.
     */
    public void buildPattern() {
        this.keys = new ArrayList<KeyOption>();
        this.pattern = patternByPath(this.route, this.keys);
    }

    public boolean matchUri(Uri uri) {
        this.params = null;
        String baseUrl = ConfigProxy.get().getUrlByKey("baseUrl");
        if(uri.toString().startsWith(baseUrl)) {
            String path = uri.getPath();

            Matcher m1 = this.pattern.matcher(path);
            // The pattern is wrapped in ^ and $, so find succeeds only when the whole path
            // matches.
            if (m1.find()) {
                Map<String, String> params = new HashMap<>();

                Log.d("groupCount:" + m1.groupCount());

                for(int i = 1; i <= m1.groupCount(); i++) {
                    String value = m1.group(i);

                    if(i > 0 && this.keys.size() >= i) {
                        KeyOption keyOption = this.keys.get(i - 1);
                        params.put(keyOption.key, value);
                    }

                    Log.d("matchUrl", value);
                }

                this.params = params;

                return true;
            }
        }

        return false;
    }

    /**
     * For "/product/:id" the placeholder ":id" has no escaped slash, format, capture, star or "?",
     * so it becomes "(?:([^/]+?))". Escaping then gives "^\/product\/(?:([^\/]+?))$", and
     * "/product/123" yields id=123. With a trailing "?" the slash moves inside the group and "?"
     * follows it, making the whole segment optional.
     */
    private Pattern patternByPath(String path, List<KeyOption> keys) {
        Pattern p = Pattern.compile("(\\\\\\/)?(\\\\\\.)?:(\\w+)(\\(.*?\\))?(\\*)?(\\?)?");
        Matcher m = p.matcher(path);
        ArrayList<MatchResult> ms = new ArrayList<MatchResult>();
        // Matches are stored last-first, and keys are inserted at index 0 below, so keys end up in
        // route order.
        while (m.find())
            ms.add(0, m.toMatchResult());

        String ccc = path;

        for (MatchResult e: ms) {
            String slash = e.group(1);
            String format = e.group(2);
            String key = e.group(3);
            String capture = e.group(4);
            String star = e.group(5);
            String optional = e.group(6);

            keys.add(0, new KeyOption(key, optional != null));

            if (slash == null) {
                slash = "";
            }

            StringBuilder patternBuilder = new StringBuilder();
            patternBuilder.append(optional != null ? "" : slash)
                    .append("(?:")
                    .append(optional != null ? slash : "")
                    .append(format != null ? format : "");

            if(capture != null) {
                patternBuilder.append(capture);
            } else if (format != null) {
                // A preceding escaped dot marks a format segment, whose value also stops at dots.
                patternBuilder.append("([^/.]+?)");
            } else {
                patternBuilder.append("([^/]+?)");
            }

            patternBuilder.append(")")
                    .append(optional != null ? optional : "")
                    .append(star != null ? "(/*)?" : "");

            // Replaces every occurrence of the placeholder text, not only this match's position.
            ccc = ccc.replace(e.group(), patternBuilder.toString());
        }

        // escape slashes and dots
        ccc = ccc.replaceAll("([\\/.])", "\\\\$1");

        ccc = "^" + ccc + "$";

        return Pattern.compile(ccc);
    }

    @Override
    public String toString() {
        return String.format("%s = %s", this.command, this.route);
    }
}
