/*
 * Adapts ButterKnife's ViewBinder contract for MeCoinFragment: bind casts the source to a View and
 * hands it, with the target, to MeCoinFragment_ViewBinding.
 */
package com.teldabex.cn.android.module.coupon.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeCoinFragment_ViewBinder implements ViewBinder<MeCoinFragment> {
  @Override
  public Unbinder bind(Finder finder, MeCoinFragment target, Object source) {
    return new MeCoinFragment_ViewBinding(target, (View) source);
  }
}
