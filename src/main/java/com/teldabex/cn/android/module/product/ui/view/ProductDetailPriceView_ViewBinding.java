/*
 * Binds the six child views of a ProductDetailPriceView to its fields by looking up each id in a
 * source view, and clears those fields again on unbind. The one-argument constructor passes the
 * target as its own source, so the lookups search the layout the view has already inflated.
 * Utils.findRequiredViewAsType fails when an id is missing or has a different class, so the layout
 * must hold all six ids with matching types. A binding can be unbound only once.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ShapeTextView;

public class ProductDetailPriceView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind; a null here marks the binding as already cleared.
     */
    private ProductDetailPriceView target;

    @UiThread
    public ProductDetailPriceView_ViewBinding(ProductDetailPriceView target) {
        this(target, target);
    }

    @UiThread
    public ProductDetailPriceView_ViewBinding(ProductDetailPriceView target, View source) {
        // The target is stored before any lookup, so unbind can later find it and null the same
        // six fields that are assigned below.
        this.target = target;

        target.grouponCountStv = Utils.findRequiredViewAsType(source, R.id.groupon_count_stv, "field 'grouponCountStv'", ShapeTextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.originPriceTv = Utils.findRequiredViewAsType(source, R.id.origin_price_tv, "field 'originPriceTv'", TextView.class);
        target.taxPriceTv = Utils.findRequiredViewAsType(source, R.id.tax_price_tv, "field 'taxPriceTv'", TextView.class);
        target.sevenDaysIconTv = Utils.findRequiredViewAsType(source, R.id.seven_days_icon_tv, "field 'sevenDaysIconTv'", TextView.class);
        target.productPriceLl = Utils.findRequiredViewAsType(source, R.id.product_price_ll, "field 'productPriceLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailPriceView target = this.target;
        // Calling unbind a second time throws here rather than passing silently, because the
        // target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a repeat call fails at the
        // check above.
        this.target = null;

        target.grouponCountStv = null;
        target.priceTv = null;
        target.originPriceTv = null;
        target.taxPriceTv = null;
        target.sevenDaysIconTv = null;
        target.productPriceLl = null;
    }
}
