/*
 * Fills a CommentItemHolder's six view fields from its row view and nulls them on unbind. The
 * holder's own constructor calls ButterKnife.bind, which builds this binding, so the fields are
 * set before the adapter binds data. Each id must resolve to a view of the declared type, or
 * construction throws with the field's name.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class OrderCommentAdapter$CommentItemHolder_ViewBinding implements Unbinder {
    private OrderCommentAdapter.CommentItemHolder target;

    @UiThread
    public OrderCommentAdapter$CommentItemHolder_ViewBinding(OrderCommentAdapter.CommentItemHolder target, View source) {
        this.target = target;

        target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", FrescoImageView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.productOption = Utils.findRequiredViewAsType(source, R.id.product_option, "field 'productOption'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // This view has to be a ShapeTextView, since the adapter calls setSolidColor on it.
        target.showOrder = Utils.findRequiredViewAsType(source, R.id.show_order, "field 'showOrder'", ShapeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCommentAdapter.CommentItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first means a second unbind throws instead of silently nulling
        // already-cleared fields.
        this.target = null;

        target.productImage = null;
        target.productName = null;
        target.productOption = null;
        target.price = null;
        target.time = null;
        target.showOrder = null;
    }
}
