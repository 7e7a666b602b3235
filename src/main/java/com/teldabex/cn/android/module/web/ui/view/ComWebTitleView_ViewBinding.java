/*
 * Binds the title bar's seven child views to its package-private fields by id, searching the view
 * itself, and nulls them on unbind. Each lookup throws when its id is absent, and the typed
 * lookups also throw when the view has another class, so the title layout must supply every id.
 */
package com.teldabex.cn.android.module.web.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ComWebTitleView_ViewBinding implements Unbinder {
  private ComWebTitleView target;

  @UiThread
  public ComWebTitleView_ViewBinding(ComWebTitleView target) {
    // The title bar is its own source because its layout is inflated into itself before binding.
    this(target, target);
  }

  @UiThread
  public ComWebTitleView_ViewBinding(ComWebTitleView target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Background and divider are looked up as plain views, so any view class is accepted for these
    // two ids.
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    target.guideTV = Utils.findRequiredViewAsType(source, R.id.guide_tv, "field 'guideTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComWebTitleView target = this.target;
    // Clearing target first makes unbind one-shot; a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.shareIv = null;
    target.progressBar = null;
    target.bgView = null;
    target.dividerView = null;
    target.guideTV = null;
  }
}
