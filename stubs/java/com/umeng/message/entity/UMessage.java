package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's push message (UMessage): the title, the text and the extra
 * key/value pairs the sender attached.
 */
public class UMessage {

    /** Title. */
    public String title;

    /** Text. */
    public String text;

    /** Extra key/value pairs. */
    public Map<String, String> extra;

    public UMessage() {
    }

    public UMessage(String title, String text, Map<String, String> extra) {
        this.title = title;
        this.text = text;
        this.extra = extra;
    }
}
