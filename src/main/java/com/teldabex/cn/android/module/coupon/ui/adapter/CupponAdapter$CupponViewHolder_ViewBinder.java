/*
 * Creates the binding for one coupon row holder, passing the finder and source through so the
 * binding can find the row's six views.
 */
package com.teldabex.cn.android.module.coupon.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CupponAdapter$CupponViewHolder_ViewBinder implements ViewBinder<CupponAdapter.CupponViewHolder> {
  @Override public Unbinder bind(Finder finder, CupponAdapter.CupponViewHolder target, Object source) {
    return new CupponAdapter$CupponViewHolder_ViewBinding<>(target, finder, source);
  }
}
