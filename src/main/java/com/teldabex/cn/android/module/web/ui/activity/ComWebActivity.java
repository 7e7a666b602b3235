/*
 * Hosts a general web page under a title bar that has a progress bar, optional share and guide
 * buttons, and a scroll-to-top button. onCreate reads its settings from intent extras. The web
 * view then reports scrolling, progress, titles and link loads back through the listener methods
 * here. Each link is offered first to WebRoute, which handles app commands and hands their results
 * to callback(); callback() passes them back to the page as a JavaScript call. Back first steps
 * through the page history, and the web view is detached and destroyed together with the activity.
 */
package com.teldabex.cn.android.module.web.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.common.view.ComObservableWebView;
import com.teldabex.cn.android.module.main.manager.MainManager;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.plugin.GlobalPlugin;
import com.teldabex.cn.android.module.web.plugin.H5AndNativeInteraction;
import com.teldabex.cn.android.module.web.ui.view.ComWebTitleView;
import com.teldabex.cn.android.utils.DisplayUtils;

/**
 * 通用网页容器：标题栏(分享、新手导引)、可路由 teldabex:// 命令的网页和回到顶部按钮。
 * Extras are the ones WebManager puts: com_url, com_title, imageUrl, isShowShare, isShowGuide,
 * fullScreen and isPush.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ComWebActivity extends StateActivity implements H5AndNativeInteraction, ComObservableWebView.WebViewEventListener {

    public static final String EXTRA_INTENT_URL = "com_url";
    public static final String EXTRA_INTENT_TITLE = "com_title";
    public static final String EXTRA_INTENT_IMG_URL = "imageUrl";

    @BindView(R.id.rootView)
    FrameLayout rootView;
    @BindView(R.id.title_view)
    ComWebTitleView titleView;
    @BindView(R.id.showweb)
    ComObservableWebView webView;
    @BindView(R.id.scroll_top_iv)
    ImageView scrollTopIv;

    private String url;
    private String title;
    private boolean isPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_com_web);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_INTENT_URL);
        title = intent.getStringExtra(EXTRA_INTENT_TITLE);
        String imageUrl = intent.getStringExtra(EXTRA_INTENT_IMG_URL);
        // The share button defaults to shown, and the guide, full screen and push flags default to
        // off, so pages opened through start() get a share button and nothing else.
        boolean isShowShare = intent.getBooleanExtra("isShowShare", true);
        boolean isShowGuide = intent.getBooleanExtra("isShowGuide", false);
        boolean fullScreen = intent.getBooleanExtra("fullScreen", false);
        isPush = intent.getBooleanExtra("isPush", false);

        // "活动详情" is the fallback title. A title from the page (onReceivedTitle) replaces it only
        // when no title extra was given.
        titleView.setTitle(TextUtils.isEmpty(title) ? "活动详情" : title);
        titleView.setData(url, imageUrl, isShowShare, isShowGuide);
        if (isShowGuide) {
            titleView.showRightTv();
        }
        if (fullScreen) {
            // The page runs under a transparent title that turns solid as it scrolls.
            ((FrameLayout.LayoutParams) webView.getLayoutParams()).topMargin = 0;
            titleView.settransparent();
        }
        // A final copy of fullScreen, so the anonymous scroll listener can read it.
        final boolean transparentTitle = fullScreen;
        webView.setOnScrollChangeListener(new ComObservableWebView.ScrollListener() {
            @Override
            public void onPageEnd(WebView view, int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onPageTop(WebView view, int l, int t, int oldl, int oldt) {
                scrollTopIv.setVisibility(View.GONE);
            }

            @Override
            public void onScrollChange(WebView view, int l, int t, int oldl, int oldt) {
                // The button shows once the page has scrolled more than 300dp down, converted to
                // pixels by DisplayUtils, and hides again above that.
                scrollTopIv.setVisibility(t > DisplayUtils.dp2px(300) ? View.VISIBLE : View.GONE);
                if (transparentTitle) {
                    // Only in full screen mode does the title bar follow the scroll offset t.
                    titleView.changeTitleStatus(t);
                }
            }
        });
        scrollTopIv.setVisibility(View.GONE);
        scrollTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.scrollTo(0, 0);
                scrollTopIv.setVisibility(View.GONE);
            }
        });

        webView.setComObservableWebViewClient(this);
        // With an empty URL nothing is loaded, and the page stays blank under the fallback title.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for an empty URL leaves it to the WebView's own handling.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // route returns false for URLs it does not handle. Those are loaded here and remembered in
        // this.url. Returning true in both cases keeps the WebView from loading the URL a second
        // time itself.
        if (!WebRoute.getInstance().route(this, this, url)) {
            this.url = url;
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        titleView.setProgress(progress);
        // The progress bar hides once progress reaches 100.
        titleView.setProgressVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // this.title holds the extra, so a page title is used only when the launcher gave none.
        if (TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
    }

    /**
     * Each command's result goes back to the page as appCallback(domain, action, data).
     */
    @Override
    public void callback(ExecuteResult result) {
        if (result == null) {
            return;
        }
        // In the global domain, SET_TITLE and BACK also act natively first. Every result,
        // including these, is still passed back to the page.
        if (GlobalPlugin.DOMAIN.equals(result.domain)) {
            if (GlobalPlugin.SET_TITLE.equals(result.action)) {
                setTitle(result.data);
            } else if (GlobalPlugin.BACK.equals(result.action)) {
                setBack();
            }
        }
        // A null data becomes the empty JS string ''. Data starting with { or [ is passed as a raw
        // JSON literal. Any other text is quoted, escaping backslashes first so the backslashes
        // added for quotes aren't doubled; for example it's becomes 'it\'s'.
        String data = result.data == null ? "''" : result.data.trim();
        if (!data.startsWith("{") && !data.startsWith("[") && !data.equals("''")) {
            data = "'" + data.replace("\\", "\\\\").replace("'", "\\'") + "'";
        }
        // For example, domain d, action a and data {"x":1} produce
        // javascript:appCallback('d','a',{"x":1}).
        loadJsUrl("javascript:appCallback('" + result.domain + "','" + result.action + "'," + data + ")");
    }

    @Override
    public void setTitle(String title) {
        // Empty titles are ignored, so a page cannot blank the title bar.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
    }

    @Override
    public void loadJsUrl(String url) {
        // Results can arrive after onDestroy has set webView to null, and this check drops them
        // then.
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setBack() {
        // A BACK command from the page behaves exactly like the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (isPush) {
            // Opened from a notification: back leads into the app rather than out of it.
            MainManager.getInstance().toMainTab(this);
        }
        // When the history is exhausted the activity finishes, and for pushes this comes after the
        // main tab has been opened.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The view is taken out of the layout before destroy() and then dropped, so later calls
        // see null.
        if (webView != null) {
            rootView.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public static void start(Context context, String url, String title) {
        // An empty URL starts nothing; an empty title falls back to the default in onCreate.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, ComWebActivity.class);
            intent.putExtra(EXTRA_INTENT_URL, url);
            intent.putExtra(EXTRA_INTENT_TITLE, title);
            context.startActivity(intent);
        }
    }
}
