package com.teldabex.cn.android.webkit;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * Base WebChromeClient of the app's web views (WebContainerView's client extends it), made for the
 * context of the screen that shows the page.
 */
public class BaseWebChromeClient extends WebChromeClient {

    protected final Context mContext;

    public BaseWebChromeClient(Context context) {
        mContext = context;
    }
}
