package com.umeng.message.a;

import java.util.Map;

/**
 * Stand-in for the Umeng push message (UMessage in the unminified SDK) under its minified name:
 * the title, the text and the extra key/value pairs the sender attached.
 */
public class a_2 {

    /** Title. */
    public String n;

    /** Text. */
    public String o;

    /** Extra key/value pairs. */
    public Map<String, String> B;

    public a_2() {
    }

    public a_2(String title, String text, Map<String, String> extra) {
        n = title;
        o = text;
        B = extra;
    }
}
