/*
 * Fills a BrandVideoFragment's video view and placeholder frame from a view tree on construction
 * and sets both back to null on unbind. Both lookups are required, so a missing id or wrong view
 * class fails construction. Unbind clears its target before the fields, so a repeat call throws.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class BrandVideoFragment_ViewBinding implements Unbinder {
  private BrandVideoFragment target;

  @UiThread
  public BrandVideoFragment_ViewBinding(BrandVideoFragment target, View source) {
    this.target = target;

    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", VideoView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoview = null;
    target.placeholder = null;
  }
}
