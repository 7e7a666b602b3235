/*
 * Binds CartInvalidFragment's layout: the container of invalid products goes into its field, and
 * clicks on the clean button go to the fragment's no-argument onClick. unbind clears both and may
 * be called only once.
 */
package com.teldabex.cn.android.module.cart.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class CartInvalidFragment_ViewBinding implements Unbinder {
    private CartInvalidFragment target;

    private View cleanInvalidView;

    @UiThread
    public CartInvalidFragment_ViewBinding(final CartInvalidFragment target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view raises an exception here instead of leaving the field
        // null.
        view = Utils.findRequiredView(source, R.id.invalid_product_list_ll, "field 'invalidProductListLl'");
        target.invalidProductListLl = Utils.castView(view, R.id.invalid_product_list_ll, "field 'invalidProductListLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.clean_invalid_tv, "method 'onClick'");
        cleanInvalidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is not passed on, because the target method takes no
                // parameters.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CartInvalidFragment target = this.target;
        // Throws if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invalidProductListLl = null;

        cleanInvalidView.setOnClickListener(null);
        cleanInvalidView = null;
    }
}
