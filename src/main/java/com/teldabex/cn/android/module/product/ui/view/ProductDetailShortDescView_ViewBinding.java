/*
 * Binds the short description text and its frame of a ProductDetailShortDescView by id from a
 * source view, and clears both on unbind. The one-argument constructor searches the target's own
 * layout. Each lookup fails when its id is missing or has another type. Only the first unbind
 * succeeds; later calls throw IllegalStateException.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailShortDescView_ViewBinding implements Unbinder {
    private ProductDetailShortDescView target;

    @UiThread
    public ProductDetailShortDescView_ViewBinding(ProductDetailShortDescView target) {
        this(target, target);
    }

    @UiThread
    public ProductDetailShortDescView_ViewBinding(ProductDetailShortDescView target, View source) {
        this.target = target;

        target.shortDescTv = Utils.findRequiredViewAsType(source, R.id.short_desc_tv, "field 'shortDescTv'", TextView.class);
        target.shortDescFl = Utils.findRequiredViewAsType(source, R.id.short_desc_fl, "field 'shortDescFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    ProductDetailShortDescView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any repeat call fail at the check above.
        this.target = null;

        target.shortDescTv = null;
        target.shortDescFl = null;
    }
}
