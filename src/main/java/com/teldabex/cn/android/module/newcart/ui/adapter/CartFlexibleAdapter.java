package com.teldabex.cn.android.module.newcart.ui.adapter;

import android.support.annotation.Nullable;

import java.util.List;

public class CartFlexibleAdapter extends eu.davidea.flexibleadapter.c<eu.davidea.flexibleadapter.a.c> {


    /**
     * items may be null, as the annotation allows.
     */
    public CartFlexibleAdapter(@Nullable List<eu.davidea.flexibleadapter.a.c> items, Object listeners) {
        super(items, listeners, true);
        d().j(false).l(0).k(true).q(false).g(false).i(true);
    }

    /**
     * Only forwards to the base class; items and animate pass through unchanged.
     */
    @Override
    public void a(List<eu.davidea.flexibleadapter.a.c> items, boolean animate) {
        super.a(items, animate);
    }
}
