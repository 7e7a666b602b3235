package com.teldabex.stub.shop;

import java.nio.charset.StandardCharsets;

/**
 * A reply body of the stand-in shop server, sent as it is, without the {code, msg, data} envelope
 * (files, images, html).
 */
public class Raw {
    public final String contentType;
    public final byte[] body;
    public int status = 200;

    public Raw(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    public static Raw text(String contentType, String text) {
        return new Raw(contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
