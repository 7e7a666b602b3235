/*
 * Butter Knife binder for the add-address screen: bind creates an InnerUnbinder, whose constructor
 * looks up nine views in source by id and assigns each one to the matching field of the
 * AddAddressActivity target. unbind nulls those same fields and drops the target, so a second
 * unbind throws IllegalStateException. A field added to or removed from the activity must be
 * matched here in both the constructor and unbind.
 */
package com.teldabex.cn.android.module.address.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ClearableEditText;

// Generated code from Butter Knife. Do not modify!
public class AddAddressActivity$$ViewBinder<T extends com.teldabex.cn.android.module.address.ui.activity.AddAddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.teldabex.cn.android.module.address.ui.activity.AddAddressActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
      // the given class; the quoted description names the field in that error.
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
      target.addrStreet = finder.findRequiredViewAsType(source, R.id.addrStreet, "field 'addrStreet'", ClearableEditText.class);
      target.mProvince = finder.findRequiredViewAsType(source, R.id.province, "field 'mProvince'", TextView.class);
      target.mCity = finder.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
      target.personId = finder.findRequiredViewAsType(source, R.id.person_id, "field 'personId'", ClearableEditText.class);
      target.mDistrict = finder.findRequiredViewAsType(source, R.id.district, "field 'mDistrict'", TextView.class);
      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
      target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call fails here instead of
      // silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.name = null;
      target.phone = null;
      target.addrStreet = null;
      target.mProvince = null;
      target.mCity = null;
      target.personId = null;
      target.mDistrict = null;
      target.titleBar = null;
      target.address = null;

      // Clearing the target is what makes a later unbind throw, and it also releases this binder's
      // reference to the activity.
      this.target = null;
    }
  }
}
