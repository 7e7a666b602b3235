/*
 * Feeds a RecyclerView with one row per product, plus a trailing text row that is shown only when
 * both the product list and the text are non-empty. setProducts refills an internal list that is
 * never replaced. setText and setChannelInfo only store values, which onBindViewHolder reads at
 * bind time and passes to the row layouts. Holders prepare their layouts once, when created.
 * Nothing here notifies the RecyclerView of changes, so callers refresh it themselves.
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
import com.teldabex.cn.android.module.main.ui.view.GrouponItemLayout;
import com.teldabex.cn.android.module.main.ui.view.GrouponTextLayout;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class GrouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TEXT = 1;

    private final Context context;
    private List<ProductInfo> products;

    private String text;

    private static class GrouponTextHolder extends RecyclerView.ViewHolder {

        /**
         * The root of main_item_home_groupon_text must be a GrouponTextLayout, or this cast
         * throws.
         */
        public GrouponTextHolder(View itemView) {
            super(itemView);
            GrouponTextLayout itemLayout = (GrouponTextLayout) itemView;
            itemLayout.bindViews();
        }
    }

    private static class GrouponItemHolder extends RecyclerView.ViewHolder {

        /**
         * The root of main_item_home_groupon must be a GrouponItemLayout, or this cast throws.
         */
        public GrouponItemHolder(View itemView) {
            super(itemView);
            GrouponItemLayout itemLayout = (GrouponItemLayout) itemView;
            itemLayout.bindViews();
        }
    }

    private String channelId;
    private String key;
    private int fromPage;
    private String actionUrl;

    public GrouponAdapter(Context context) {
        this.context = context;
        products = new ArrayList<>();
    }

    /**
     * A null or empty argument keeps the current products; the list object itself is only cleared
     * and refilled.
     */
    public void setProducts(List<ProductInfo> products) {
        if (products != null && products.size() > 0) {
            this.products.clear();
            this.products.addAll(products);
        }
    }

    public void clear() {
        if (products != null && products.size() > 0) {
            this.products.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new GrouponItemHolder(LayoutInflater.from(context).inflate(R.layout.main_item_home_groupon, viewGroup, false));
            case TYPE_TEXT:
                return new GrouponTextHolder(LayoutInflater.from(context).inflate(R.layout.main_item_home_groupon_text, viewGroup, false));
            default:
                return new UnknownViewHolder(new UnKnownItemView(context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // getItemViewType gives TYPE_ITEM only below products.size(), so this get stays in
            // range.
            if (holder.itemView instanceof GrouponItemLayout && products != null && products.size() > 0) {
                ProductInfo product = products.get(position);
                ((GrouponItemLayout) holder.itemView).bindData(product,  holder.itemView, key, position, fromPage, channelId,actionUrl);
            }

            if (holder.itemView instanceof GrouponTextLayout && !TextUtils.isEmpty(text)) {
                ((GrouponTextLayout) holder.itemView).bindClickRoute(text,  holder.itemView, key, channelId, fromPage);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: four products and text "more" give five rows; four products with empty text
        // give four; no products give none, whatever the text.
        int count = products.size();
        if (count > 0) {
            if (!TextUtils.isEmpty(text)) {
                count++;
            }
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The text position is only reachable when getItemCount counted it, that is, when text is
        // non-empty.
        if (position < products.size()) {
            return TYPE_ITEM;
        } else if (position == products.size()) {
            return TYPE_TEXT;
        }
        return -1;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Unlike ActivityAdapter, no slot index is kept; item rows get all four values, and the text
     * row gets all except actionUrl.
     */
    public void setChannelInfo(String key, int fromPage, String channelId, String actionUrl) {
        this.key = key;
        this.fromPage =fromPage;
        this.channelId = channelId;
        this.actionUrl =actionUrl;
    }
}
