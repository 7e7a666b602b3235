/*
 * Connects OtherLoginFragment to its inflated layout. The constructor finds the WeChat, Weibo and
 * QQ rows, stores them in the fragment's fields and routes their clicks to the fragment's onClick;
 * unbind undoes all of it. The binding keeps its own view references so it can still detach the
 * listeners after the fragment's fields are cleared.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class OtherLoginFragment_ViewBinding implements Unbinder {
  private OtherLoginFragment target;

  private View wxLoginView;
  private View wbLoginView;
  private View qqLoginView;

  @UiThread
  public OtherLoginFragment_ViewBinding(final OtherLoginFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the failure message if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.wx_login_ll, "field 'wxLoginLl' and method 'onClick'");
    target.wxLoginLl = Utils.castView(view, R.id.wx_login_ll, "field 'wxLoginLl'", LinearLayout.class);
    wxLoginView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wb_login_ll, "field 'wbLoginLl' and method 'onClick'");
    target.wbLoginLl = Utils.castView(view, R.id.wb_login_ll, "field 'wbLoginLl'", LinearLayout.class);
    wbLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_ll, "field 'qqLoginLl' and method 'onClick'");
    target.qqLoginLl = Utils.castView(view, R.id.qq_login_ll, "field 'qqLoginLl'", LinearLayout.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherLoginFragment target = this.target;
    // A second unbind throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxLoginLl = null;
    target.wbLoginLl = null;
    target.qqLoginLl = null;

    // Removing the listeners releases the anonymous classes' hold on the fragment.
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    wbLoginView.setOnClickListener(null);
    wbLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
  }
}
