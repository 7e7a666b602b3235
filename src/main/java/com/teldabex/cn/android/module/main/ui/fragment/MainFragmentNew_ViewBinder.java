/*
 * Binds a MainFragmentNew by treating the source as its root View and returning a
 * MainFragmentNew_ViewBinding as the Unbinder.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragmentNew_ViewBinder implements ViewBinder<MainFragmentNew> {
  @Override
  public Unbinder bind(Finder finder, MainFragmentNew target, Object source) {
    return new MainFragmentNew_ViewBinding(target, (View) source);
  }
}
