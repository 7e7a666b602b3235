/*
 * Shows a web page in a lazily loaded fragment. newInstance stores the URL in the arguments,
 * onCreate reads it back and onLazyLoad loads it into the bound web view. Link clicks go through
 * WebRoute first; links it does not take are loaded in the same view and remembered as the current
 * URL. The web view is paused and resumed with the fragment and destroyed with it.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.LazyFragment;
import com.teldabex.cn.android.module.common.view.ComObservableWebView;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.plugin.H5AndNativeInteraction;

public class HomeFragmentPageH5 extends LazyFragment implements ComObservableWebView.WebViewEventListener,H5AndNativeInteraction {
    private static final String ARG_URL = "url";
    @BindView(R.id.webView)
    ComObservableWebView webView;

    private ViewGroup rootView;
    /**
     * Null until onCreate reads the arguments. In-page navigation updates it, so a later
     * tryLoadData reloads the last page followed rather than the first.
     */
    private String url = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
    }

    public static HomeFragmentPageH5 newInstance(String url){
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);

        HomeFragmentPageH5 fragment = new HomeFragmentPageH5();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void loadJsUrl(String url) {
        // Unlike link navigation, this load does not replace the remembered url.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void callback(ExecuteResult result) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setBack() {

    }

    private boolean routeUrl(String url){
        return WebRoute.getInstance().route(mActivity, this, url);
    }

    /**
     * Returns true for any non-empty URL, whether WebRoute handled it or it was loaded here, so
     * the view does not load it again itself. An empty URL returns false and is left to the view.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;
        if(!TextUtils.isEmpty(url)) {
            boolean routeResult = routeUrl(url);
            if (!routeResult) {
                this.url = url;
                view.loadUrl(url);
            }
        }else{
            result = false;
        }
        return result;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.main_fragment_home_h5, container, false);
        ButterKnife.bind(this, rootView);
        webView.setComObservableWebViewClient(this);
        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        tryLoadData();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onPause(){
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume(){
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The view is taken out of the layout before destroy and the field is set to null. The
        // null check skips this teardown when onCreateView never ran.
        if (rootView != null && webView != null) {
            rootView.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void tryLoadData() {
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
