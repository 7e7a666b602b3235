/*
 * Shows product bundle entries in a RecyclerView, each row a ProductSelectSkuItemLayout.
 * updateData replaces the backing list. onCreateViewHolder inflates the bundle row, and the holder
 * constructor initialises its views once. onBindViewHolder then gives each row its entry, its
 * position and the shared change listener. updateData does not notify the adapter, so the caller
 * must refresh the RecyclerView before new rows appear.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.view.ProductSelectSkuItemLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductBundleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only type getItemViewType ever returns, so every position gets a bundle row.
     */
    private static final int VIEW_TYPE_BUNDLE = 1;
    /**
     * Owned by the adapter; updateData copies entries into it instead of keeping the caller's
     * list.
     */
    private List<ProductDetail.ProductSelectBundleItemDetail> bundleItems = new ArrayList<>();
    private Context context;

    /**
     * Handed unchanged to every bound row so a row can report a change back.
     */
    private final OnBundleChangeListener listener;

    public ProductBundleAdapter(Context context, OnBundleChangeListener listener) {
        this.context = context;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_BUNDLE:
                // The root of this layout must be a ProductSelectSkuItemLayout, because both
                // SkuBundleViewHolder and onBindViewHolder cast itemView to it.
                View view = LayoutInflater.from(context).inflate(R.layout.product_item_select_sku_bundle, parent, false);
                viewHolder = new SkuBundleViewHolder(view);
                break;
            default:
                // Fallback for any type other than VIEW_TYPE_BUNDLE.
                viewHolder = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Read before the type check, so position must lie within bundleItems.
        ProductDetail.ProductSelectBundleItemDetail bundleItem = bundleItems.get(position);
        switch (viewType) {
            case VIEW_TYPE_BUNDLE:
                ProductSelectSkuItemLayout skuItem = (ProductSelectSkuItemLayout) holder.itemView;
                skuItem.bind(bundleItem, position, listener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return bundleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_BUNDLE;
    }

    /**
     * The context is replaced even when the list is null. A null list keeps the current rows, and
     * an empty list clears them all.
     */
    public void updateData(Context context, List<ProductDetail.ProductSelectBundleItemDetail> bundleItems) {
        this.context = context;
        if (bundleItems != null) {
            this.bundleItems.clear();
            this.bundleItems.addAll(bundleItems);
        }
    }

    public static class SkuBundleViewHolder extends RecyclerView.ViewHolder {
        public SkuBundleViewHolder(View itemView) {
            super(itemView);
            ProductSelectSkuItemLayout item = (ProductSelectSkuItemLayout) itemView;
            // Runs once per holder, so bind only has to fill in data on recycled rows.
            item.initViews();
        }
    }

    public interface OnBundleChangeListener {
        void onItemChanged();
    }
}
