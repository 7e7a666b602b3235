/*
 * Looks up four child views of a ProductDetailTopPictureView by resource id, stores them in its
 * fields, and clears those fields again on unbind. The target's layout must already be inflated
 * when the binding is created.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailTopPictureView_ViewBinding implements Unbinder {
    private ProductDetailTopPictureView target;

    @UiThread
    public ProductDetailTopPictureView_ViewBinding(ProductDetailTopPictureView target) {
        // Uses the target view itself as the root that is searched for the ids.
        this(target, target);
    }

    @UiThread
    public ProductDetailTopPictureView_ViewBinding(ProductDetailTopPictureView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so
        // binding fails at once instead of leaving a null field.
        target.storehouseIv = Utils.findRequiredViewAsType(source, R.id.storehouse_iv, "field 'storehouseIv'", ImageView.class);
        target.picsVp = Utils.findRequiredViewAsType(source, R.id.pics_vp, "field 'picsVp'", ViewPager.class);
        target.playerVs = Utils.findRequiredViewAsType(source, R.id.player_vs, "field 'playerVs'", ViewStub.class);
        target.pagerTv = Utils.findRequiredViewAsType(source, R.id.pager_tv, "field 'pagerTv'", ProductDetailTopIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailTopPictureView target = this.target;
        // A second unbind throws, because target is cleared here before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storehouseIv = null;
        target.picsVp = null;
        target.playerVs = null;
        target.pagerTv = null;
    }
}
