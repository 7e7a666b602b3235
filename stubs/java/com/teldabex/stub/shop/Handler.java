package com.teldabex.stub.shop;

/**
 * One endpoint of the stand-in shop server: returns the {@code data} of the reply envelope
 * (a bean, Map, List, String, JsonElement or null), a {@link Raw} body, or throws {@link ApiError}.
 */
public interface Handler {
    Object handle(Request req) throws Exception;
}
