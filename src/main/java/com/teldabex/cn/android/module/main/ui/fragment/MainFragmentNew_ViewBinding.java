/*
 * Binds MainFragmentNew's root FrameLayout, SlidingTabLayoutPlus and ViewPager fields by resource
 * id from the given root view. Each lookup throws with the quoted field name if the view is absent
 * or of another type. unbind drops the target first, then nulls the three fields; a second unbind
 * throws IllegalStateException.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.SlidingTabLayoutPlus;

public class MainFragmentNew_ViewBinding implements Unbinder {
    private MainFragmentNew target;

    @UiThread
    public MainFragmentNew_ViewBinding(MainFragmentNew target, View source) {
        this.target = target;

        target.rootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
        target.tabsStl = Utils.findRequiredViewAsType(source, R.id.tabs_stl, "field 'tabsStl'", SlidingTabLayoutPlus.class);
        target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootFl = null;
        target.tabsStl = null;
        target.contentVp = null;
    }
}
