/*
 * Binds views for an AddressListActivity by passing its window's root view to
 * AddressListActivity_ViewBinding and returning that binding as the Unbinder.
 */
package com.teldabex.cn.android.module.address.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressListActivity_ViewBinder implements ViewBinder<AddressListActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressListActivity target, Object source) {
    // source must be an Activity or the cast throws ClassCastException; getWindow() gives the
    // Window whose decor view roots all its views.
    return new AddressListActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
