/*
 * Binds the flash price icon, the price text, the not-started countdown and its container of a
 * ProductDetailSecondPriceView by id, then nulls all four on unbind. The one-argument constructor
 * searches the target's own inflated layout. Each lookup fails when its id is absent or the view
 * has another class, so the layout has to supply all four with these types, including the custom
 * FlashPurchaseUnstartedCountDownView. A second unbind throws IllegalStateException instead of
 * clearing the fields again.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailSecondPriceView_ViewBinding implements Unbinder {
    private ProductDetailSecondPriceView target;

    @UiThread
    public ProductDetailSecondPriceView_ViewBinding(ProductDetailSecondPriceView target) {
        this(target, target);
    }

    @UiThread
    public ProductDetailSecondPriceView_ViewBinding(ProductDetailSecondPriceView target, View source) {
        // Stored first so that unbind can reach the same target and clear the fields assigned
        // below.
        this.target = target;

        target.flashPriceIv = Utils.findRequiredViewAsType(source, R.id.flash_price_iv, "field 'flashPriceIv'", ImageView.class);
        target.flashPriceTv = Utils.findRequiredViewAsType(source, R.id.flash_price_tv, "field 'flashPriceTv'", TextView.class);
        target.flashUnstartedCountdownView = Utils.findRequiredViewAsType(source, R.id.flash_unstarted_countdown_view, "field 'flashUnstartedCountdownView'", FlashPurchaseUnstartedCountDownView.class);
        target.unstartedRelyout = Utils.findRequiredViewAsType(source, R.id.unstarted_relyout, "field 'unstartedRelyout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailSecondPriceView target = this.target;
        // Guards against a double unbind: the target was set to null by the earlier call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flashPriceIv = null;
        target.flashPriceTv = null;
        target.flashUnstartedCountdownView = null;
        target.unstartedRelyout = null;
    }
}
