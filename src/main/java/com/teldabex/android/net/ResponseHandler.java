/*
 * Adapts Volley success and error callbacks to an IMattRequest, delivering a status code, an
 * optional error and the body parsed as JSON. Errors from ServerError or AuthFailureError carry
 * their status and body, which MattError.parseError turns into an error. If that error makes
 * MattSession expire the session, the session is refreshed, and the request then either runs again
 * or fails with 401. A request found canceled at callback time gets no delivery at all.
 */
package com.teldabex.android.net;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.teldabex.android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class ResponseHandler implements IResponseHandler {

    private static final String TAG = "ResponseHandler";

    /**
     * Set to null once a callback finds the request canceled.
     */
    private IMattRequest request;

    public ResponseHandler(IMattRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(String response) {

        if (request.isCanceled()) {
            Log.d(TAG, "onResponse:isCanceled", request);
            request = null;
        } else {

            String path = "";

            // Only MattRequest exposes a path, so other IMattRequest types log the body without a
            // prefix.
            if (request instanceof MattRequest)
                path = ((MattRequest) request).getPath() + ":";

            Log.d(TAG, path + response);

            // Success is always reported as HTTP 200 with no error; the body argument is null if
            // the text isn't a JSON object.
            request.response(HttpURLConnection.HTTP_OK, null, parseBody(response));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (request.isCanceled()) {
            Log.d(TAG, "onResponse:isCanceled", request);
            request = null;
        } else {

            MattException clientException = new MattException(error);

            // These defaults stay for any other error type, and for responses with no
            // networkResponse, so parseBody gets null and returns null.
            int statusCode = -1;
            String errorBody = null;

            if (error instanceof ServerError) {
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                    errorBody = new String(error.networkResponse.data);
                }
                Log.d(TAG, "error statusCode:" + statusCode + "," + errorBody);

            } else if (error instanceof AuthFailureError) {
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                    errorBody = new String(error.networkResponse.data);
                }
                Log.d(TAG, "error statusCode:" + statusCode + "," + errorBody);

            } else {

                Log.d(TAG, error.toString());

            }

            JSONObject result = parseBody(errorBody);
            Throwable t = MattError.parseError(result);

            // After a successful refresh the request executes again; if the refresh fails, it gets
            // 401 with the refresh error. Otherwise the status goes straight to the request, with
            // the parsed error or, failing that, the wrapped Volley error.
            if (t != null && MattSession.getSession().expireSession((MattError)t)) {
                MattSession.getSession().refresh(new MattSession.Callback() {

                    @Override
                    public void onComplete(MattSession session, Throwable t) {
                        if (t != null) {
                            request.response(HttpURLConnection.HTTP_UNAUTHORIZED, t, null);
                        } else {
                            request.execute();
                        }
                    }

                });
            } else {
                request.response(statusCode, t == null ? clientException : t, result);
            }

        }
    }

    /**
     * Returns null for a null body and for text that is not a JSON object, such as "[1,2]" or an
     * HTML page; the parse error is only printed.
     */
    protected JSONObject parseBody(String body) {

        JSONObject result = null;
        try {

            if (body != null)
                result = new JSONObject(body);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return result;
    }


}
