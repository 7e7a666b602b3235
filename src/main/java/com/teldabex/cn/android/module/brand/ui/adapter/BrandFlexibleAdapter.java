package com.teldabex.cn.android.module.brand.ui.adapter;

import android.support.annotation.Nullable;

import java.util.List;

public class BrandFlexibleAdapter extends eu.davidea.flexibleadapter.c<eu.davidea.flexibleadapter.a.c> {
    public BrandFlexibleAdapter(@Nullable List<eu.davidea.flexibleadapter.a.c> items, Object listeners) {
        super(items, listeners, true);
        d().j(false).l(0).k(true).q(false).g(false).i(true);
    }

    @Override
    public void a(List<eu.davidea.flexibleadapter.a.c> newItems, boolean runInBackground) {
        super.a(newItems, runInBackground);
    }
}
