/*
 * Lists a bundle product's sub-items as RecyclerView rows, each a LiveProductBOptionsItemView; the
 * holder looks up a row's child views once, and each bind hands the row its item and a number
 * counted from 1.
 */
package com.teldabex.cn.android.module.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.module.live.ui.view.LiveProductBOptionsItemView;

import java.util.List;

/**
 * 组合商品的每个子商品一行，行内选规格。
 */
public class BundleOptionAdapter extends RecyclerView.Adapter<BundleOptionAdapter.BundleViewHolder> {

    private Context context;
    private List<LiveProductInfo.BundleOptionsItem> options;

    public BundleOptionAdapter(Context context, List<LiveProductInfo.BundleOptionsItem> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public BundleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a LiveProductBOptionsItemView, or the casts in the holder and in
        // binding fail; passing false leaves the attaching to RecyclerView.
        return new BundleViewHolder(LayoutInflater.from(context).inflate(R.layout.live_item_bundle_option, parent, false));
    }

    @Override
    public void onBindViewHolder(BundleViewHolder holder, int position) {
        // Sub-products are numbered from 1.
        ((LiveProductBOptionsItemView) holder.itemView).bindBundle(options.get(position), position + 1);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return options == null ? 0 : options.size();
    }

    static class BundleViewHolder extends RecyclerView.ViewHolder {
        BundleViewHolder(View itemView) {
            // Runs once per holder, so a recycled row skips the lookup on each rebind.
            super(itemView);
            ((LiveProductBOptionsItemView) itemView).findViews();
        }
    }
}
