/*
 * Binds AddAddressActivity's nine view fields to views found by ID, and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view, so the activity's
 * layout must already be set. Each Butter Knife lookup fails if the ID is missing or holds another
 * view type. unbind may run only once.
 */
package com.teldabex.cn.android.module.address.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ClearableEditText;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // The string given with each ID names the field for the failure message. Field and ID names
    // can differ, as with mProvince and R.id.province.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ClearableEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.addrStreet = Utils.findRequiredViewAsType(source, R.id.addrStreet, "field 'addrStreet'", ClearableEditText.class);
    target.mProvince = Utils.findRequiredViewAsType(source, R.id.province, "field 'mProvince'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    target.personId = Utils.findRequiredViewAsType(source, R.id.person_id, "field 'personId'", ClearableEditText.class);
    target.mDistrict = Utils.findRequiredViewAsType(source, R.id.district, "field 'mDistrict'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views so they are not held after unbind.
    target.name = null;
    target.phone = null;
    target.addrStreet = null;
    target.mProvince = null;
    target.mCity = null;
    target.personId = null;
    target.mDistrict = null;
    target.titleBar = null;
    target.address = null;
  }
}
