/*
 * Feeds a RecyclerView with one row per product, followed by a single trailing text row whenever
 * at least one product is present. setProducts copies the caller's list into the adapter's own
 * list. setText and setChannelInfo only store values, which onBindViewHolder passes on to the row
 * layouts, so they must be set before binding to take effect. getItemViewType maps positions below
 * the product count to product rows and the position equal to it to the text row. Each holder
 * prepares its layout once, when it is created, not on every bind.
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.main.ui.view.ActivityItemLayout;
import com.teldabex.cn.android.module.main.ui.view.ActivityTextLayout;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TEXT = 1;

    private final Context context;
    private List<ProductInfo> products;

    private String text;
    private String channelId;
    private String key;
    private int fromPage;
    private String actionUrl;
    private int slotIndex;

    public static class ActivityItemHolder extends RecyclerView.ViewHolder {

        /**
         * The cast assumes the root of main_item_home_activity is an ActivityItemLayout; bindViews
         * runs once per holder, not once per bind.
         */
        public ActivityItemHolder(View itemView) {
            super(itemView);
            ActivityItemLayout itemLayout = (ActivityItemLayout) itemView;
            itemLayout.bindViews();
        }
    }

    private static class ActivityTextHolder extends RecyclerView.ViewHolder {

        public ActivityTextHolder(View itemView) {
            super(itemView);
            ActivityTextLayout itemLayout = (ActivityTextLayout) itemView;
            itemLayout.init();
        }
    }

    public ActivityAdapter(Context context) {
        this.context = context;
        products = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new ActivityItemHolder(LayoutInflater.from(context).inflate(R.layout.main_item_home_activity, viewGroup, false));
            case TYPE_TEXT:
                return new ActivityTextHolder(LayoutInflater.from(context).inflate(R.layout.main_item_home_activity_text, viewGroup, false));
            default:
                return new UnknownViewHolder(new UnKnownItemView(context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Only item rows sit below products.size(), so products.get(position) stays in range
            // here; the size check also covers an emptied list.
            if (holder.itemView instanceof ActivityItemLayout && products != null && products.size() > 0) {
                ProductInfo product = products.get(position);
                ((ActivityItemLayout) holder.itemView).bindProduct(product, holder.itemView, key, position, fromPage, channelId,actionUrl, slotIndex);
            }

            // When text is empty the text row is still counted by getItemCount, but it is left
            // unbound.
            if (holder.itemView instanceof ActivityTextLayout && !TextUtils.isEmpty(text)) {
                ((ActivityTextLayout) holder.itemView).bindLink(text,  holder.itemView, key, channelId, fromPage, slotIndex);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: three products give four rows, the fourth being the text row; zero products
        // give zero rows, so the text row disappears too.
        int count = products.size();
        if (count > 0) {
            count++;
        } else {
            count = 0;
        }
        return count;
    }

    public void clear() {
        if (products != null && products.size() > 0) {
            products.clear();
        }
    }

    /**
     * A null or empty argument is ignored and the old products stay; use clear to empty the list.
     * Neither method notifies the RecyclerView, so the caller must request a refresh.
     */
    public void setProducts(List<ProductInfo> products) {
        if (products != null && products.size() > 0) {
            this.products.clear();
            this.products.addAll(products);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < products.size()) {
            return TYPE_ITEM;
        } else if (position == products.size()) {
            return TYPE_TEXT;
        }
        // Positions past the text row are outside getItemCount; -1 would fall to the
        // UnknownViewHolder branch in onCreateViewHolder.
        return -1;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Tracking and routing values that every product row and the text row receive at bind time;
     * the text row is not given actionUrl.
     */
    public void setChannelInfo(String key, int fromPage, String channelId, String actionUrl ,int slotIndex) {
        this.key = key;
        this.fromPage = fromPage;
        this.channelId = channelId;
        this.actionUrl =actionUrl;
        this.slotIndex = slotIndex;
    }
}
