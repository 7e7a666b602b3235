/*
 * Copies three TextViews and two LinearLayouts from the service screen layout into fields of
 * ProductServiceActivity, and unbind clears them again. By default the views are searched under
 * the window's decor view, so the layout must already be set. Every lookup is required and typed,
 * so a missing id or a view of the wrong class throws at construction. unbind works only once and
 * throws on a repeated call.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductServiceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks bindings already cleared.
     */
    private ProductServiceActivity target;

    @UiThread
    public ProductServiceActivity_ViewBinding(ProductServiceActivity target) {
        // Uses the decor view as the search root, which holds the layout only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductServiceActivity_ViewBinding(ProductServiceActivity target, View source) {
        this.target = target;

        // Throws if center_tv is absent or is not a TextView; the quoted text appears only in that
        // exception message.
        target.centerTv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'centerTv'", TextView.class);
        target.distributionContentTv = Utils.findRequiredViewAsType(source, R.id.distribution_content_tv, "field 'distributionContentTv'", TextView.class);
        target.distributionLl = Utils.findRequiredViewAsType(source, R.id.distribution_ll, "field 'distributionLl'", LinearLayout.class);
        target.serviceContentTv = Utils.findRequiredViewAsType(source, R.id.service_content_tv, "field 'serviceContentTv'", TextView.class);
        target.serviceLl = Utils.findRequiredViewAsType(source, R.id.service_ll, "field 'serviceLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copy and clear the reference before nulling fields, so a second unbind call finds null
        // and throws.
        ProductServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity must not touch these five views after this point, since each field now
        // reads null.
        target.centerTv = null;
        target.distributionContentTv = null;
        target.distributionLl = null;
        target.serviceContentTv = null;
        target.serviceLl = null;
    }
}
