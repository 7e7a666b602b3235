package com.teldabex.stub.shop;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reply of the stand-in shop server whose envelope carries fields beside code, msg and data
 * (e.g. "total", "isWished"): {@code return Reply.of(list).top("total", n);}. A msg given here replaces "success".
 */
public class Reply {
    public final Object data;
    public final Map<String, Object> top = new LinkedHashMap<>();
    public String msg;

    private Reply(Object data) {
        this.data = data;
    }

    public static Reply of(Object data) {
        return new Reply(data);
    }

    public Reply top(String name, Object value) {
        top.put(name, value);
        return this;
    }

    public Reply msg(String msg) {
        this.msg = msg;
        return this;
    }
}
