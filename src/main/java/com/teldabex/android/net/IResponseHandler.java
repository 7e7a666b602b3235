/*
 * Merges Volley's String success listener and error listener so one object serves as both.
 */
package com.teldabex.android.net;

import com.android.volley.Response;

public interface IResponseHandler extends Response.Listener<String>, Response.ErrorListener {
}
