/*
 * Contract shared by single requests and batches: run, cancel, hold a callback, and receive a
 * result through response().
 */
package com.teldabex.android.net;

import org.json.JSONObject;

interface IMattRequest {

    void execute();

    void cancel();

    MattRequest.Callback getCallback();

    void setCallback(MattRequest.Callback callback);

    void response(int statusCode, Throwable error, JSONObject data);

    boolean isCanceled();

}
