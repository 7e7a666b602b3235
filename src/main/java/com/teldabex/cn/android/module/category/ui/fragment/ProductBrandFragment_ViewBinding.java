/*
 * Binds a ProductBrandFragment to its layout. The constructor looks up the brand list, the
 * selected-letter label and the letter side bar by id and stores them in the fragment's fields,
 * and unbind sets them back to null. A missing or mistyped view makes a lookup throw, and a second
 * unbind throws because the target is already cleared.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.category.ui.view.SideBar;

public class ProductBrandFragment_ViewBinding implements Unbinder {
    private ProductBrandFragment target;

    @UiThread
    public ProductBrandFragment_ViewBinding(ProductBrandFragment target, View source) {
        this.target = target;

        target.brandRv = Utils.findRequiredViewAsType(source, R.id.brand_rv, "field 'brandRv'", RecyclerView.class);
        target.selectLetterTv = Utils.findRequiredViewAsType(source, R.id.select_letter_tv, "field 'selectLetterTv'", TextView.class);
        target.letterSidebar = Utils.findRequiredViewAsType(source, R.id.letter_sidebar, "field 'letterSidebar'", SideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductBrandFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.brandRv = null;
        target.selectLetterTv = null;
        target.letterSidebar = null;
    }
}
