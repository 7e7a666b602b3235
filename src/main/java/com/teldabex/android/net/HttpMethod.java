/*
 * The verbs a MattRequest can carry; execute() maps each to Volley's Request.Method.
 */
package com.teldabex.android.net;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD
}
