/*
 * Configures a WebView and reports page and scroll events to optional listeners. Each constructor
 * runs initSettings. initSettings turns on JavaScript, DOM storage, database and app cache, and
 * picks a cache mode from connectivity at that moment. It also appends the app's user-agent suffix
 * and installs the page, chrome and download handlers. PageClient and ChromeClient forward URL
 * overrides, progress, titles and finished pages to the WebViewEventListener given to
 * setComObservableWebViewClient. onScrollChanged sorts each scroll into one of three
 * ScrollListener callbacks, and computeScroll steps the exposed Scroller so callers can animate
 * scrolling.
 */
package com.teldabex.cn.android.module.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Scroller;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.common.helper.UserAgentHelper;
import com.teldabex.cn.android.utils.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

public class ComObservableWebView extends WebView {
    /**
     * Created with flywheel set to true, so a new fling adds to the speed of one still running; it
     * only moves the page through computeScroll.
     */
    private Scroller scroller;
    private ScrollListener scrollListener;
    private WebViewEventListener eventListener;
    /**
     * Kept for the connectivity check, the debuggable flag and starting download intents.
     */
    private Context context;

    public ComObservableWebView(Context context) {
        super(context);
        this.context = context;
        scroller = new Scroller(getContext(), null, true);
        initSettings();
    }

    public ComObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(getContext(), null, true);
        initSettings();
    }

    public ComObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        scroller = new Scroller(getContext(), null, true);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本:
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.supportMultipleWindows();
        // 1024 × 1024 × 8 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setDatabaseEnabled(true);
        // getDir returns a private directory of the app and creates it if needed.
        String appCacheDir = TeldaBexApplication.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // The mode is chosen only once, at construction. When offline, the view prefers cached
        // copies, even stale ones, over the network.
        if (NetworkUtils.isNetworkConnected(context)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Below KitKat, images stay off until onPageFinished turns them on, so the text of the
        // first page shows before its images load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
            // This is a static switch that affects every WebView in the process, and it is turned
            // on only in debuggable builds.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + UserAgentHelper.getUserAgentSuffix());
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setWebViewClient(new PageClient());
        setWebChromeClient(new ChromeClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Only http and https URLs are handed to another app through ACTION_VIEW. Any
                // other scheme, and a URL with no scheme (a null scheme), is dropped silently.
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Calls the base behavior first, then forwards progress and title changes to the event
     * listener if one is set.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (eventListener != null) {
                eventListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (eventListener != null) {
                eventListener.onReceivedTitle(view, title);
            }
        }
    }

    @NBSInstrumented
    private class PageClient extends NBSWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (eventListener != null) {
                return eventListener.shouldOverrideUrlLoading(view, url);
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns on the deferred image loading set below KitKat; it is turned on only once, and
            // later loads keep it on.
            if (!getSettings().getLoadsImagesAutomatically()) {
                getSettings().setLoadsImagesAutomatically(true);
            }
            if (eventListener != null) {
                eventListener.onPageFinished(view, url);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The page end is reached when the scaled content height is within 1 pixel of the view
            // height plus scrollY. Example: content of 1000 at scale 2 gives 2000, and a height of
            // 800 with scrollY 1200 also gives 2000, so onPageEnd fires. The end is checked before
            // the top, so a page that exactly fits the view at scrollY 0 reports the end, not the
            // top.
            if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
                scrollListener.onPageEnd(this, l, t, oldl, oldt);
            } else if (getScrollY() == 0) {
                scrollListener.onPageTop(this, l, t, oldl, oldt);
            } else {
                scrollListener.onScrollChange(this, l, t, oldl, oldt);
            }
        }
    }

    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ScrollListener getOnScrollChangeListener() {
        return this.scrollListener;
    }

    public void setComObservableWebViewClient(WebViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * While the Scroller is still animating, each frame scrolls to its current position and posts
     * another invalidate, which calls this method again until the animation ends.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Callers start a scroll or fling on this Scroller; computeScroll then applies it.
     */
    public Scroller getScroller() {
        return scroller;
    }

    /**
     * For each scroll change exactly one of these three callbacks runs, chosen in the order end,
     * top, other.
     */
    public static interface ScrollListener {
        public void onPageEnd(WebView webView, int l, int t, int oldl, int oldt);

        public void onPageTop(WebView webView, int l, int t, int oldl, int oldt);

        public void onScrollChange(WebView webView, int l, int t, int oldl, int oldt);
    }

    public static interface WebViewEventListener {
        public boolean shouldOverrideUrlLoading(WebView webView, String url);

        public void onProgressChanged(WebView webView, int progress);

        public void onPageFinished(WebView webView, String url);

        public void onReceivedTitle(WebView webView, String title);
    }
}
