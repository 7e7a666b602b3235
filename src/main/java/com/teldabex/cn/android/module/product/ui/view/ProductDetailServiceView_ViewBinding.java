/*
 * Binds the freight text, the service text and the service row container of a
 * ProductDetailServiceView by id from a source view, and nulls all three on unbind. With one
 * argument, the target's own hierarchy is searched. findRequiredViewAsType fails when an id is
 * missing or has another class. unbind may run only once, because it clears the stored target
 * first.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailServiceView_ViewBinding implements Unbinder {
    private ProductDetailServiceView target;

    @UiThread
    public ProductDetailServiceView_ViewBinding(ProductDetailServiceView target) {
        this(target, target);
    }

    @UiThread
    public ProductDetailServiceView_ViewBinding(ProductDetailServiceView target, View source) {
        this.target = target;

        target.freightTv = Utils.findRequiredViewAsType(source, R.id.freight_tv, "field 'freightTv'", TextView.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
        target.serviceFl = Utils.findRequiredViewAsType(source, R.id.service_fl, "field 'serviceFl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailServiceView target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.freightTv = null;
        target.serviceTv = null;
        target.serviceFl = null;
    }
}
