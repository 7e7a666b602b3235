/*
 * Binds the order payment screen's title bar, promotion text and row, the receiver name, phone,
 * address and id number texts, the arrow icon, the product list container and the scroll view into
 * the activity, and nulls them all on unbind. No click listeners are installed here.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Searches the activity's decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // The title bar field here is named mTitleBar, unlike the titleBar field bound from the same
    // id on the other order screens.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    // Any of these ids absent from source, or bound to another view type, throws
    // IllegalStateException before the remaining fields are filled.
    target.promotionsTv = Utils.findRequiredViewAsType(source, R.id.promotions_tv, "field 'promotionsTv'", TextView.class);
    target.promotionsLl = Utils.findRequiredViewAsType(source, R.id.promotions_ll, "field 'promotionsLl'", LinearLayout.class);
    target.receiverNameTv = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'receiverNameTv'", TextView.class);
    target.telNumTv = Utils.findRequiredViewAsType(source, R.id.tel_num_tv, "field 'telNumTv'", TextView.class);
    target.addrInfoTv = Utils.findRequiredViewAsType(source, R.id.addr_info_tv, "field 'addrInfoTv'", TextView.class);
    target.idNumberTv = Utils.findRequiredViewAsType(source, R.id.id_number_tv, "field 'idNumberTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.productListLl = Utils.findRequiredViewAsType(source, R.id.product_list_ll, "field 'productListLl'", LinearLayout.class);
    target.cotentSv = Utils.findRequiredViewAsType(source, R.id.cotent_sv, "field 'cotentSv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // A repeated unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.promotionsTv = null;
    target.promotionsLl = null;
    target.receiverNameTv = null;
    target.telNumTv = null;
    target.addrInfoTv = null;
    target.idNumberTv = null;
    target.arrowIv = null;
    target.productListLl = null;
    target.cotentSv = null;
  }
}
