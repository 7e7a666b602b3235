/*
 * Shows a brand page in a ComObservableWebView inside a fragment. newInstance puts the start URL
 * and the brand summary into the arguments, and onCreate reads them back. onCreateView then binds
 * the views, registers the fragment as the web view's event listener and loads that URL. Later
 * navigations go through shouldOverrideUrlLoading, which lets WebRoute take a link or else loads
 * it in the same view, while onProgressChanged drives the progress bar. The WebView is torn down
 * in whichever of onDestroyView or onDestroy runs first, and a null check keeps the other from
 * repeating it.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.common.view.ComObservableWebView;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.plugin.H5AndNativeInteraction;

/**
 * 品牌详情 H5
 */
public class BrandH5Fragment extends BaseFragment implements
    ComObservableWebView.WebViewEventListener,
    H5AndNativeInteraction{

  public static final String BRAND_SUMMARY_KEY = "brandSummaryBean";
  private static final String URL_KEY = "url";
  private BrandSummaryBean brandSummary;

  /**
   * Holds the most recently loaded URL. It is set from the arguments and updated by
   * shouldOverrideUrlLoading when the fragment loads a link itself.
   */
  private String url = null;
  private ViewGroup rootView;
  @BindView(R.id.progress)
  ProgressBar progress;
  @BindView(R.id.webView)
  ComObservableWebView webView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (null != bundle) {
      brandSummary = (BrandSummaryBean) getArguments().getSerializable(BRAND_SUMMARY_KEY);
      // This is null when the arguments carry no URL, and loadUrl then loads nothing.
      url = bundle.getString(URL_KEY);
    }
  }

  public static BrandH5Fragment newInstance(BrandSummaryBean brandSummary, String url) {
    Bundle args = new Bundle();
    args.putString(URL_KEY, url);
    args.putSerializable(BRAND_SUMMARY_KEY, brandSummary);
    BrandH5Fragment fragment = new BrandH5Fragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onPageFinished(WebView webView, String url) {

  }

  @Override
  public void loadJsUrl(String url) {
    // Null or empty URLs are ignored.
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }

  @Override
  public void setTitle(String title) {

  }

  @Override
  public void setBack() {

  }

  private boolean routeUrl(String url) {
    WebRoute invoker = WebRoute.getInstance();
    // Returns true when WebRoute took over the URL. mActivity is inherited from BaseFragment.
    return invoker.route(mActivity, this, url);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, final String url) {

    // For an empty or null url the method returns false and nothing is loaded. For any other url
    // it returns true, whether WebRoute routed it or the view loads it below.
    boolean result = false;
    if (!TextUtils.isEmpty(url)) {
      boolean isIntercept = false;

      isIntercept = routeUrl(url);
      //  自定义跳转则拦截
      if (!isIntercept) {
        // Only URLs that WebRoute did not take are recorded and loaded in this same WebView.
        this.url = url;
        view.loadUrl(url);
      }

      result = true;
    }
    return result;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // At 100, the bar fades from alpha 1 to 0 over 350 ms and is then hidden. Below 100, the bar
    // is shown and set to the current value; for example, 40 fills 40 of the bar's default maximum
    // of 100.
    if (newProgress == 100) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(progress, View.ALPHA, 1f, 0f)
          .setDuration(350);
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          progress.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      animator.start();
    } else {
      progress.setVisibility(View.VISIBLE);
      progress.setProgress(newProgress);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.brand_fragment_h5, container, false);
    ButterKnife.bind(this, rootView);
    // The listener is registered before loadUrl, so the first page's progress and link callbacks
    // already reach this fragment.
    webView.setComObservableWebViewClient(this);
    loadUrl();
    return rootView;
  }

  @Override
  public void callback(ExecuteResult callback) {

  }

  @Override
  public void onPause() {
    super.onPause();
    // Passes the pause on to the WebView after the fragment's own onPause has run.
    webView.onPause();
  }

  @Override
  public void onResume() {
    // The WebView resumes before the fragment's super.onResume, the reverse of the order used in
    // onPause.
    webView.onResume();
    super.onResume();
  }

  @Override
  public void onDestroy() {
    // Runs only if onDestroyView has not already released the WebView, so the null check keeps it
    // from being destroyed twice.
    if (null != rootView && webView != null) {
      // The WebView is removed from rootView before destroy is called.
      rootView.removeView(webView);
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // The view's WebView is released with the view, since a new one is inflated if it is recreated.
    if (null != rootView && webView != null) {
      rootView.removeView(webView);
      webView.destroy();
      webView = null;
    }
    super.onDestroyView();
  }

  /**
   * Loads the URL from the arguments once for each created view. An empty or null URL leaves the
   * WebView blank.
   */
  private void loadUrl() {
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }
}
