/*
 * Binds the web activity's root frame, title bar, web view and scroll-to-top image to its fields
 * by id, then nulls them on unbind. Each lookup throws if its id is missing or has the wrong
 * class, so the activity layout must hold all four views.
 */
package com.teldabex.cn.android.module.web.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.view.ComObservableWebView;
import com.teldabex.cn.android.module.web.ui.view.ComWebTitleView;

public class ComWebActivity_ViewBinding implements Unbinder {
  private ComWebActivity target;

  @UiThread
  public ComWebActivity_ViewBinding(ComWebActivity target) {
    // With no explicit source, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComWebActivity_ViewBinding(ComWebActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", ComWebTitleView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.showweb, "field 'webView'", ComObservableWebView.class);
    target.scrollTopIv = Utils.findRequiredViewAsType(source, R.id.scroll_top_iv, "field 'scrollTopIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComWebActivity target = this.target;
    // Target is cleared before the fields, so unbind works once and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleView = null;
    target.webView = null;
    target.scrollTopIv = null;
  }
}
