/*
 * Butter Knife ViewBinder for TipsDialog: bind casts the source to a Dialog and returns a
 * TipsDialog_ViewBinding built on its window decor view.
 */
package com.teldabex.cn.android.module.common.view;

import android.app.Dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TipsDialog_ViewBinder implements ViewBinder<TipsDialog> {
  @Override public Unbinder bind(Finder finder, TipsDialog target, Object source) {
    return new TipsDialog_ViewBinding(target, ((Dialog) source).getWindow().getDecorView());
  }
}
