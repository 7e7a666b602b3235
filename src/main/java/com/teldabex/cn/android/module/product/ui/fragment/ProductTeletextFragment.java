/*
 * Shows a product's rich-text description in a WebView. onCreate reads the HTML fragment and a
 * recommendation count from the arguments, and onCreateView inflates the layout and finds the
 * WebView. onLazyLoad wraps the fragment in a full page and loads it. The lifecycle overrides pass
 * pause and resume on to the WebView and tear it down on destroy.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.LazyFragment;
import com.teldabex.cn.android.base.ui.view.InsertPageWebView;

/**
 * 商品详情-图文
 */
public class ProductTeletextFragment extends LazyFragment {

    private static final String TELETEXT_KEY = "teletext_content";
    private static final String RECOMMEND_SIZE_KEY = "recommend_list_size";
    /**
     * Raw HTML body content; if null, Java string concatenation inserts the text "null" into the
     * page.
     */
    private String teletextContent;
    private InsertPageWebView webView;
    private ViewGroup rootView;
    /**
     * Stays 0 when no arguments are given.
     */
    private int recommendListSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            teletextContent = args.getString(TELETEXT_KEY);
            recommendListSize = args.getInt(RECOMMEND_SIZE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.product_fragment_product_teletext, container, false);
        webView = (InsertPageWebView) rootView.findViewById(R.id.double_scroll_inner_scroll);
        return rootView;
    }

    private String buildHtml(String content) {

        // Wraps the content in a page with a device-width viewport, zeroed margins and padding,
        // and images stretched to full width. A 12px #f5f5f5 strip is added after the content as a
        // bottom spacer.
        return "<!doctype html><html><head><title></title>"
                + "<meta name=\"viewport\" content=\"user-scalable=yes,initial-scale=1.0,width=device-width\" />"
                + "<style>* { margin: 0; padding: 0; }img{width:100%;vertical-align:middle;}</style>"
                + "</head><div style=\"width:100%;overflow:scroll-y;height:100%\">" + content + "<div style=\"width:100%;height:12px;background:#f5f5f5;\"></div></div>"
                + "</body></html>";
    }

    @Override
    protected void onLazyLoad() {
        // No base URL or history URL is given, so the page loads directly from the built string.
        webView.loadDataWithBaseURL(null, buildHtml(teletextContent), "text/html", "UTF-8", null);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView together with the fragment halts its work while the fragment is
        // paused.
        webView.onPause();
    }

    @Override
    public void onResume() {
        // The WebView is resumed before the base class resume runs.
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // rootView is set only in onCreateView, so teardown is skipped if no view was ever made.
        if (rootView != null) {
            // The WebView is detached from its parent and its children removed before destroy is
            // called on it.
            rootView.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public static ProductTeletextFragment newInstance(String teletextContent, int recommendListSize) {
        ProductTeletextFragment fragment = new ProductTeletextFragment();
        Bundle args = new Bundle();
        args.putString(TELETEXT_KEY, teletextContent);
        args.putInt(RECOMMEND_SIZE_KEY, recommendListSize);
        fragment.setArguments(args);
        return fragment;
    }
}
