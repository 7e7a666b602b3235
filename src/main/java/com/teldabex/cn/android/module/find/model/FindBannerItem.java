/*
 * List row that shows a banner built from a HomePageComponentData. The view holder prepares the
 * FindBannerLayout once when it is created, and each bind only passes the item's data to that
 * layout.
 */
package com.teldabex.cn.android.module.find.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.find.ui.view.FindBannerLayout;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;
import com.teldabex.cn.android.module.find.ui.view.holder.DelegateViewHolder;
import com.teldabex.cn.android.module.main.model.component.HomePageComponentData;

import java.util.List;

public class FindBannerItem extends BaseFindItem<BaseComponentData, FindBannerItem.BannerViewHolder> {

    public FindBannerItem(BaseComponentData data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.find_banner_item;
    }

    @Override
    public BannerViewHolder createViewHolder(MultiTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(MultiTypeAdapter adapter, BannerViewHolder holder, int position, List payloads) {
        // The inflated root view must be a FindBannerLayout, and mData must really be a
        // HomePageComponentData; otherwise these casts throw ClassCastException.
        FindBannerLayout layout = (FindBannerLayout) holder.itemView;
        layout.setData((HomePageComponentData) mData);
    }

    /**
     * Views are looked up and sized in the constructor, so this work runs once per holder and not
     * on every rebind of a recycled holder.
     */
    static class BannerViewHolder extends DelegateViewHolder {

        public BannerViewHolder(View itemView, MultiTypeAdapter adapter) {
            super(itemView, adapter);
            FindBannerLayout layout = (FindBannerLayout) this.itemView;
            // bindViews runs before applyAspectRatio, and both run before any setData call made in
            // bindViewHolder.
            layout.bindViews();
            layout.applyAspectRatio(750, 280);
        }
    }
}
