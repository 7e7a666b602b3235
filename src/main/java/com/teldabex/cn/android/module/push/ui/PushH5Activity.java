package com.teldabex.cn.android.module.push.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import rx.Subscription;

/**
 * A pushed H5 page (extra "url"). Links on it are translated by PushH5WebViewClient into the app's
 * own screens; the title bar's back button steps back in the page, then closes.
 */
public class PushH5Activity extends BaseActivity {

    Subscription mTranslatorSub;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_activity_h5);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new BackClickListener(this));
        webView = (WebView) findViewById(R.id.push_web_view);
        webView.setWebViewClient(new PushH5WebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionUtils.unsubscribeQuietly(mTranslatorSub);
    }
}
