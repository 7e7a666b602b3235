/*
 * Wires a NewCategoryFragment to its inflated layout. The constructor looks up the search field,
 * tab strip and view pager by id, stores them in the fragment's fields and routes search-field
 * clicks to the fragment's onClick. unbind reverses all of this. Butterknife's required-view
 * lookups throw when an id is missing or has the wrong type, and a second unbind throws because
 * the target is already cleared.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.teldabex.cn.android.widget.SlidingTabLayout;

public class NewCategoryFragment_ViewBinding implements Unbinder {
    private NewCategoryFragment target;

    /**
     * Kept apart from target.searchEt so that unbind can still detach the click listener after the
     * fragment's field has been set to null.
     */
    private View searchEtView;

    @UiThread
    public NewCategoryFragment_ViewBinding(final NewCategoryFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onClick'");
        target.searchEt = Utils.castView(view, R.id.search_et, "field 'searchEt'", ClearableEditText.class);
        searchEtView = view;
        // Clicks pass through the debouncing listener before reaching the fragment, so rapid
        // repeat taps are filtered out.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tabLay = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'tabLay'", SlidingTabLayout.class);
        target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind call stops at the exception
        // above instead of touching the views again.
        this.target = null;

        target.searchEt = null;
        target.tabLay = null;
        target.fragmentViewpager = null;

        searchEtView.setOnClickListener(null);
        searchEtView = null;
    }
}
