/*
 * Lets ButterKnife bind an OtherLoginFragment: bind casts the source to a View and returns a new
 * OtherLoginFragment_ViewBinding as the Unbinder, ignoring the finder.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherLoginFragment_ViewBinder implements ViewBinder<OtherLoginFragment> {
  @Override
  public Unbinder bind(Finder finder, OtherLoginFragment target, Object source) {
    return new OtherLoginFragment_ViewBinding(target, (View) source);
  }
}
