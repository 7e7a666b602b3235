package com.teldabex.cn.android.webkit;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * Base WebViewClient of the app's web views (WebContainerView's client extends it), made for the
 * context of the screen that shows the page.
 */
public class BaseWebViewClient extends WebViewClient {

    protected final Context mContext;

    public BaseWebViewClient(Context context) {
        mContext = context;
    }
}
