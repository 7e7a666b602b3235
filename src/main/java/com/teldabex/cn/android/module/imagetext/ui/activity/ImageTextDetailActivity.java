/*
 * Shows one article: a web view loads its short URL, a like view mirrors its like state, a list
 * shows the products it mentions, and a share button passes the page to ShareDialog.
 * ImageTextInfoPresenter fetches the article info and reports through the IGetImageTextInfo
 * callbacks. onGetImageTextInfo stores the result in info, which the share button needs before it
 * does anything. The web view reports back through WebViewEventListener: page titles fill the
 * title bar, and link taps are offered to WebRoute before the web view follows them.
 */
package com.teldabex.cn.android.module.imagetext.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.common.view.ComObservableWebView;
import com.teldabex.cn.android.module.find.model.ContentModel;
import com.teldabex.cn.android.module.find.ui.view.ContentLikeView;
import com.teldabex.cn.android.module.imagetext.model.IGetImageTextInfo;
import com.teldabex.cn.android.module.imagetext.model.ImageTextInfo;
import com.teldabex.cn.android.module.imagetext.presenter.ImageTextInfoPresenter;
import com.teldabex.cn.android.module.imagetext.ui.adapter.ImageTextPdAdapter;
import com.teldabex.cn.android.module.imagetext.ui.view.ImageTextWebView;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.web.WebRoute;

/**
 * 图文详情：文章网页、点赞、文中提到的商品和分享。Opened with the "imageTextId" extra.
 */
public class ImageTextDetailActivity extends StateActivity implements IGetImageTextInfo, ComObservableWebView.WebViewEventListener {

    private static final String EXTRA_ID = "imageTextId";
    /** Content type of an article, as the discover list marks it. */
    private static final String CONTENT_TYPE_IMAGE_TEXT = "1";
    /** The article info names no picture: the app's own share picture, as its web pages share. */
    private static final String SHARE_IMAGE = "http://img.example/media/app/default/icon-old-180_1.png";

    private String articleId;
    private TextView titleTv;
    private ImageTextWebView webView;
    private ContentLikeView likeView;
    private ImageTextPdAdapter adapter;
    private ImageTextInfoPresenter presenter;
    /**
     * Null until the first non-null info arrives.
     */
    private ImageTextInfo info;

    public static void start(Context context, String articleId) {
        // An empty id starts nothing, so an activity opened this way always has an id in its
        // extra.
        if (!TextUtils.isEmpty(articleId)) {
            Intent intent = new Intent(context, ImageTextDetailActivity.class);
            intent.putExtra(EXTRA_ID, articleId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_text_activity_detail);
        articleId = getIntent().getStringExtra(EXTRA_ID);
        titleTv = (TextView) findViewById(R.id.title_tv);
        webView = (ImageTextWebView) findViewById(R.id.image_text_web);
        likeView = (ContentLikeView) findViewById(R.id.follow_view);
        RecyclerView productRv = (RecyclerView) findViewById(R.id.list_rv);
        productRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImageTextPdAdapter(this);
        productRv.setAdapter(adapter);
        // Set before any URL is loaded, so title and link callbacks cover the first page.
        webView.setComObservableWebViewClient(this);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for the article info; title and text both come from the title bar,
                // which holds the web page's title once onReceivedTitle has set it.
                if (info != null && !TextUtils.isEmpty(info.shortUrl)) {
                    new ShareDialog(ImageTextDetailActivity.this)
                            .setActivity(ImageTextDetailActivity.this)
                            .setTitle(titleTv.getText().toString())
                            .setText(titleTv.getText().toString())
                            .setUrl(info.shortUrl)
                            .setImageUrl(SHARE_IMAGE)
                            .show();
                }
            }
        });

        presenter = new ImageTextInfoPresenter(this);
        presenter.loadInfo(articleId);
    }

    @Override
    public void onGetImageTextInfo(ImageTextInfo imageTextInfo) {
        // A null info is treated the same as no data.
        if (imageTextInfo == null) {
            showEmptyLayout();
            return;
        }
        info = imageTextInfo;
        if (!TextUtils.isEmpty(info.shortUrl)) {
            webView.loadUrl(info.shortUrl);
        }
        // ContentLikeView takes a ContentModel, so one is put together from the article id and the
        // like fields of the info, typed as an article, and bound at position 0.
        ContentModel model = new ContentModel();
        model.contentId = articleId;
        model.columnId = info.columnId;
        model.type = CONTENT_TYPE_IMAGE_TEXT;
        model.isLike = info.isLike;
        model.likeCount = info.likeCount;
        likeView.bind(model, 0);
        // A missing product list leaves the adapter as it was; a present one replaces its items
        // and redraws the whole list.
        if (info.productList != null) {
            adapter.setItems(info.productList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for an empty URL leaves it to the WebView's own handling.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A URL that WebRoute accepts opens elsewhere; any other loads in this web view. True is
        // returned either way because the navigation has been handled here.
        if (!WebRoute.getInstance().route(this, url)) {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // An empty title keeps the previous text in the bar.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    @Override
    public void error(String code, String message) {
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void onNetworkRetry() {
        // Retry repeats the same info request for the id read in onCreate.
        presenter.loadInfo(articleId);
    }

    @Override
    protected void onDestroy() {
        // The pending info request is cancelled and the web view destroyed before the activity
        // itself is torn down.
        presenter.cancelRequest();
        webView.destroy();
        super.onDestroy();
    }
}
