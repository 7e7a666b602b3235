/*
 * Fills a coupon row holder's six view fields by id from the source, failing if any id is missing,
 * and unbind later nulls them again and drops the holder reference.
 */
package com.teldabex.cn.android.module.coupon.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;

public class CupponAdapter$CupponViewHolder_ViewBinding<T extends CupponAdapter.CupponViewHolder> implements Unbinder {
  protected T target;

  public CupponAdapter$CupponViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup checks the found view against the given class before assigning it.
    target.couponBgRl = finder.findRequiredViewAsType(source, R.id.coupon_bg_rl, "field 'couponBgRl'", RelativeLayout.class);
    target.amount = finder.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lineTime = finder.findRequiredViewAsType(source, R.id.lineTime, "field 'lineTime'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.elementStampIv = finder.findRequiredViewAsType(source, R.id.element_stamp_iv, "field 'elementStampIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponBgRl = null;
    target.amount = null;
    target.name = null;
    target.lineTime = null;
    target.description = null;
    target.elementStampIv = null;

    // Forgetting the holder last is what arms the check above for any later call.
    this.target = null;
  }
}
