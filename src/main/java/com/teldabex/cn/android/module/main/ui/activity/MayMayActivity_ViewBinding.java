/*
 * Binds three views of MayMayActivity (a TextView, a SlidingTabLayout and a ViewPager) into its
 * fields by resource id, and clears them on unbind. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which throws with the quoted field name if the id is absent or the view
 * has another type.
 */
package com.teldabex.cn.android.module.main.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.SlidingTabLayout;

public class MayMayActivity_ViewBinding implements Unbinder {
    private MayMayActivity target;

    @UiThread
    public MayMayActivity_ViewBinding(MayMayActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MayMayActivity_ViewBinding(MayMayActivity target, View source) {
        this.target = target;

        target.centerTv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'centerTv'", TextView.class);
        target.tabsStl = Utils.findRequiredViewAsType(source, R.id.tabs_stl, "field 'tabsStl'", SlidingTabLayout.class);
        target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MayMayActivity target = this.target;
        // The target is dropped before its fields are cleared, so a second unbind hits this check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerTv = null;
        target.tabsStl = null;
        target.contentVp = null;
    }
}
