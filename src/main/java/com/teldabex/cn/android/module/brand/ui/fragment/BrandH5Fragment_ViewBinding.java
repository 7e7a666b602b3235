/*
 * Wires a BrandH5Fragment's progress bar and web view to views found in an inflated layout, and
 * releases them again. The constructor must run on the UI thread before the fragment uses either
 * field, and unbind works only once.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.view.ComObservableWebView;

public class BrandH5Fragment_ViewBinding implements Unbinder {
  private BrandH5Fragment target;

  @UiThread
  public BrandH5Fragment_ViewBinding(BrandH5Fragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ComObservableWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandH5Fragment target = this.target;
    // Clearing target first makes any repeat unbind call fail here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.webView = null;
  }
}
