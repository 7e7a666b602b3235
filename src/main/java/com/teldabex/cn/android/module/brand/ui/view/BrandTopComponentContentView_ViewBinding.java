/*
 * Connects each @BindView field of a BrandTopComponentContentView to its view: the constructor
 * looks up every id in the source view and assigns the cast result, and unbind clears the fields
 * again. A binding can be unbound only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.teldabex.cn.android.module.brand.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class BrandTopComponentContentView_ViewBinding implements Unbinder {
    private BrandTopComponentContentView target;

    /**
     * The target serves as its own source view, since the layout is inflated into the target
     * itself.
     */
    @UiThread
    public BrandTopComponentContentView_ViewBinding(BrandTopComponentContentView target) {
        this(target, target);
    }

    @UiThread
    public BrandTopComponentContentView_ViewBinding(BrandTopComponentContentView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the source or the view cannot
        // be cast to the given class, so removing any of these views from the layout breaks
        // binding.
        target.brandAdFiv = Utils.findRequiredViewAsType(source, R.id.brand_ad_fiv, "", FrescoImageView.class);
        target.toAllTv = Utils.findRequiredViewAsType(source, R.id.to_all_tv, "", ShapeTextView.class);
        target.product0Fiv = Utils.findRequiredViewAsType(source, R.id.product0_fiv, "", FrescoImageView.class);
        target.product0PriceTv = Utils.findRequiredViewAsType(source, R.id.product0_price_tv, "", TextView.class);
        target.product0Fl = Utils.findRequiredViewAsType(source, R.id.product0_fl, "", FrameLayout.class);
        target.product1Fiv = Utils.findRequiredViewAsType(source, R.id.product1_fiv, "", FrescoImageView.class);
        target.product1PriceTv = Utils.findRequiredViewAsType(source, R.id.product1_price_tv, "", TextView.class);
        target.product1Fl = Utils.findRequiredViewAsType(source, R.id.product1_fl, "", FrameLayout.class);
        target.product2PriceTv = Utils.findRequiredViewAsType(source, R.id.product2_price_tv, "", TextView.class);
        target.product2Fiv = Utils.findRequiredViewAsType(source, R.id.product2_fiv, "", FrescoImageView.class);
        target.product2Fl = Utils.findRequiredViewAsType(source, R.id.product2_fl, "", FrameLayout.class);
        target.product3Fiv = Utils.findRequiredViewAsType(source, R.id.product3_fiv, "", FrescoImageView.class);
        target.product3PriceTv = Utils.findRequiredViewAsType(source, R.id.product3_price_tv, "", TextView.class);
        target.product3Fl = Utils.findRequiredViewAsType(source, R.id.product3_fl, "", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Moving target into a local and clearing the field first is what makes a repeat call
        // throw. As @CallSuper states, subclasses that override unbind must call this method.
        BrandTopComponentContentView target = this.target;
        if (target == null) throw new IllegalStateException("");
        this.target = null;

        // Nulling the fields releases the view references the target holds.
        target.brandAdFiv = null;
        target.toAllTv = null;
        target.product0Fiv = null;
        target.product0PriceTv = null;
        target.product0Fl = null;
        target.product1Fiv = null;
        target.product1PriceTv = null;
        target.product1Fl = null;
        target.product2PriceTv = null;
        target.product2Fiv = null;
        target.product2Fl = null;
        target.product3Fiv = null;
        target.product3PriceTv = null;
        target.product3Fl = null;
    }
}
