/*
 * Loads every saved cookie into the in-memory store at construction, then mirrors each later add
 * or clear into shared preferences, with one entry per cookie name. Each entry holds the value,
 * domain, path and expiry millis joined by newlines, and an empty expiry marks a cookie that has
 * no expiry date.
 */
package com.teldabex.cn.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.Date;

/**
 * Cookie store of the old HttpClient requests (Appserver) that keeps its cookies in shared
 * preferences, so that a session survives a restart. Expired cookies are not kept.
 */
public class PersistentCookieStore extends BasicCookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";

    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (String name : prefs.getAll().keySet()) {
            // The -1 limit keeps a trailing empty expiry field, so a cookie without expiry still
            // splits into four parts. Entries with fewer parts are skipped.
            String[] parts = prefs.getString(name, "").split("\n", -1);
            if (parts.length < 4) continue;
            BasicClientCookie cookie = new BasicClientCookie(name, parts[0]);
            cookie.setDomain(parts[1]);
            cookie.setPath(parts[2]);
            if (parts[3].length() > 0) cookie.setExpiryDate(new Date(Long.parseLong(parts[3])));
            // super.addCookie is used so that loading does not write the same entry back to
            // preferences through the override below.
            super.addCookie(cookie);
        }
        clearExpired(new Date());
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        super.addCookie(cookie);
        if (cookie.isExpired(new Date())) {
            // An already expired cookie removes its saved entry instead of being stored, which is
            // how a server deletes a cookie.
            prefs.edit().remove(cookie.getName()).apply();
        } else {
            String expiry = cookie.getExpiryDate() == null ? "" : String.valueOf(cookie.getExpiryDate().getTime());
            prefs.edit().putString(cookie.getName(), cookie.getValue() + "\n" + cookie.getDomain() + "\n" + cookie.getPath() + "\n" + expiry).apply();
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
        prefs.edit().clear().apply();
    }
}
