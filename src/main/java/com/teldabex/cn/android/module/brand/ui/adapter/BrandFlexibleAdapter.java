package com.teldabex.cn.android.module.brand.ui.adapter;

import android.support.annotation.Nullable;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class BrandFlexibleAdapter extends eu.davidea.flexibleadapter.c<AbstractFlexibleItem> {
    public BrandFlexibleAdapter(@Nullable List<AbstractFlexibleItem> items, Object listeners) {
        super(items, listeners, true);
        d().j(false).l(0).k(true).q(false).g(false).i(true);
    }

    @Override
    public void a(List<AbstractFlexibleItem> newItems, boolean runInBackground) {
        super.a(newItems, runInBackground);
    }
}
