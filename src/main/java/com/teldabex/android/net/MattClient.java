/*
 * Static gateway that turns request data into Volley requests and puts them on a shared queue. The
 * executeRequest overloads narrow MattParams to a body string and replace a null handler with a
 * no-op one. They then end in executeRequestInternal, which builds a StringRequest whose headers
 * are resolved when it is sent. executeMultiPartRequest does the same for string fields and files.
 * The queues and image loader are built lazily, and the first use needs MattSession to hold a
 * Context.
 */
package com.teldabex.android.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.MultiValueMap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MattClient {

    protected static final String JSON_CONTENT_TYPE = "application/json"; /* Content Type */
    protected static final String JSON_NOOBPARAMS_KEY = "__JSON__";        /* key used in MattParams when request has JSON_CONTENT_TYPE */
    public static final String DEFAULT_ENCODING = "UTF-8";
    /**
     * Passed to setShouldCache on each request built here, so responses bypass Volley's cache.
     */
    private static final boolean CACHE = false;
    /**
     * With 0 retries, a 30000 ms timeout and multiplier 1, each request gets a single 30-second
     * attempt before failing to the error listener.
     */
    private static final int MAX_RETRIES = 0;
    private static final int SOCKET_TIMEOUT = 30000;
    private static final float BACKOFF_MULT = 1f;

    /**
     * initVolley creates these three together on first use; after that, every caller shares them.
     */
    private static RequestQueue requestQueue;
    private static RequestQueue imageQueue;
    private static ImageLoader imageLoader;

    /**
     * Triggers initVolley on first call, which throws IllegalStateException if MattSession has no
     * Context yet.
     */
    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            initVolley();
        }

        return imageLoader;
    }

    /**
     * Multipart POST; a null handler is replaced by a no-op one so Volley always gets non-null
     * listeners.
     */
    public static void executeMultiPartRequest(final String path, final Map<String,String> headers,
                       Map<String,String> stringUploads, MultiValueMap<String, File> fileUploads, IResponseHandler responseHandler) {

        if(responseHandler == null) {
            responseHandler = buildEmptyResponseHandler();
        }

        MultiPartRequest mpRequest      =   new MultiPartRequest(Request.Method.POST, path, headers, stringUploads, fileUploads, responseHandler, responseHandler){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers_;

                // A caller's map is passed to MattUserAgent.apply and returned itself, so it is
                // changed in place. Unlike executeRequestInternal, this path has no Context null
                // check and adds no Content-Type.
                if(headers == null) {
                    headers_ = new HashMap<String, String>();
                    MattUserAgent.apply(MattSession.getSession().getContext(), headers_);
                } else {
                    MattUserAgent.apply(MattSession.getSession().getContext(),headers);
                    headers_    =   headers;
                }
                return headers_;
            }
        };

        mpRequest.setShouldCache(CACHE);
        mpRequest.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT,MAX_RETRIES,BACKOFF_MULT));

        getRequestQueue().add(mpRequest);
    }

    /**
     * No content type, so params are sent as params.toString().
     */
    static void executeRequest(int method, String path, final Map<String,String> headers, MattParams params,
                               IResponseHandler responseHandler) {
        executeRequest(method,path,headers,params,null,responseHandler);
    }


    /**
     * For application/json, the body is the raw string stored under JSON_NOOBPARAMS_KEY, as
     * executeJsonPostRequest puts it there. Any other or null type uses params.toString(), and
     * null params give a null body.
     */
    static void executeRequest(int method, String path, final Map<String,String> headers, MattParams params, final String contentType,
                               IResponseHandler responseHandler) {
        String data =   null;

        if(params != null) {
            if(contentType != null && JSON_CONTENT_TYPE.equals(contentType)) {
                data = (String)params.get(JSON_NOOBPARAMS_KEY);
            } else {
                data = params.toString();
            }
        }
        executeRequest(method,path,headers,data,contentType,responseHandler);
    }

    static void executeRequest(int method, String path, final Map<String,String> headers, final String params, final String contentType,
                                   IResponseHandler responseHandler  ) {
        // Same no-op substitution as for multipart requests.
        if(responseHandler == null) {
            executeRequestInternal(method, path, headers, params, contentType,  buildEmptyResponseHandler());
        } else {
            executeRequestInternal(method,path,headers,params,contentType,responseHandler);
        }
    }
    /**
     * Listener pair that ignores both success and error, for callers that pass no handler.
     */
    private static IResponseHandler buildEmptyResponseHandler() {
        return new IResponseHandler() {

            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    /**
     * Builds the StringRequest, applies the shared cache and retry settings, enqueues it and
     * returns it.
     */
    private static Request<String> executeRequestInternal(int method, String path, final Map<String,String> headers, final String params, final String contentType,
                                   IResponseHandler responseHandler  ) {

        // Only GET with non-null params gets a query string: path "items" with params "a=1"
        // becomes "items?a=1". Other methods keep the path and return params from getBody.
        String postPath     =   method == Request.Method.GET
                                && params != null ? path+"?"+params : path;
        Request<String> req = new StringRequest(method, postPath, responseHandler, responseHandler) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                     Map<String,String> headers_;
                     // A caller-supplied map gets the user agent and Content-Type written into it
                     // and is returned as is, so it must be mutable.
                     if(headers == null) {
                         headers_ = new HashMap<String, String>();
                         setUserAgentAndContentType(headers_,contentType);
                     } else {
                         setUserAgentAndContentType(headers,contentType);
                         headers_    =   headers;
                     }
                     return headers_;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // UTF-8 bytes; a null params string means no body.
                        return params == null ? null : params.getBytes(DEFAULT_ENCODING);
                    } catch (UnsupportedEncodingException uee) {
                        throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), uee);
                    }
                }

                private void setUserAgentAndContentType(Map<String,String> headers,String contentType) {
                    // The user agent is skipped when no Context is set. Content-Type is added only
                    // for a non-null type and replaces any existing entry under that key.
                    if(MattSession.getSession().getContext() != null) {
                        MattUserAgent.apply(MattSession.getSession().getContext(),headers);
                    }

                    if(contentType != null) {
                        headers.put("Content-Type",contentType);
                    }
                }
        };

        req.setShouldCache(CACHE);
        req.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT,MAX_RETRIES,BACKOFF_MULT));

        getRequestQueue().add(req);

        return req;
    }


    private static RequestQueue getRequestQueue() {
        if(requestQueue == null) {
           initVolley();
        }

        return requestQueue;
    }


    /**
     * Builds both queues and the image loader in one step and must run after MattSession has a
     * Context. Volley debug logging follows Log.isEnable() at that moment.
     */
    private static void initVolley() {
        VolleyLog.DEBUG     =   Log.isEnable();
        if(MattSession.getSession().getContext() == null) {
            throw new IllegalStateException(
                    "RequestQueue not initialized. Required Context"
            );
        }

        // API calls go through VolleyHttpStack; the image queue below uses Volley's default stack.
        requestQueue =   Volley.newRequestQueue(MattSession.getSession().getContext(),new VolleyHttpStack());

        imageQueue       =   Volley.newRequestQueue(MattSession.getSession().getContext());
        imageLoader =  new ImageLoader(imageQueue, new ImageLoader.ImageCache() {

                // LruCache counts entries by default, so it keeps at most 10 bitmaps keyed by URL
                // and evicts the least recently used.
                private final LruCache<String, Bitmap>
                        mCache = new LruCache<String, Bitmap>(10);

                @Override
                public void putBitmap(String url, Bitmap bitmap) {

                    mCache.put(url, bitmap);
                }

                @Override
                public Bitmap getBitmap(String url) {
                    return mCache.get(url);
                }




            });
    }

}
