// Stand-in for Tingyun APM's repackaged Gson (com.networkbench.com.google.gson, not served): hands on to Gson.
package com.networkbench.com.google.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
