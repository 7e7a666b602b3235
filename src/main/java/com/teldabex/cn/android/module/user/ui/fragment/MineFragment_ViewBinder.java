/*
 * Lets ButterKnife bind a MineFragment: bind casts the source to a View and returns a new
 * MineFragment_ViewBinding as the Unbinder, ignoring the finder.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override
  public Unbinder bind(Finder finder, MineFragment target, Object source) {
    return new MineFragment_ViewBinding(target, (View) source);
  }
}
