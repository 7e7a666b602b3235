package com.teldabex.stub.shop;

import java.util.LinkedHashMap;
import java.util.Map;

/** An account of the stand-in shop server (kept in {@link State}). */
public class Account {
    public final String id;
    public String phone;
    public String email;
    public String password;
    public String nickname;
    public String birthday = "";
    public String avatar = "";
    public String gender = "0";
    public int level = 1;
    public int points;
    public final long createdAt = System.currentTimeMillis();
    /** Other profile fields by name (beauty preferences, tags, sns bindings ...). */
    public final Map<String, Object> profile = new LinkedHashMap<>();

    public Account(String id) {
        this.id = id;
    }
}
