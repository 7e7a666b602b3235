/*
 * Feeds a RecyclerView with one header row followed by one row per product. Position 0 is always
 * the header, so the count is the product count plus one and product rows read items at position
 * minus one. Each view holder casts its inflated root to the header or item layout and binds child
 * views once at creation, so binding only pushes data. setItems and clearItems change only the
 * list, and a refresh has to be requested separately.
 */
package com.teldabex.cn.android.module.imagetext.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.imagetext.ui.view.ImageTextPdHeaderLayout;
import com.teldabex.cn.android.module.imagetext.ui.view.ImageTextPdItemLayout;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageTextPdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header is 1 and item is 2; any other view type goes to the unknown holder.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_ITEM = VIEW_TYPE_HEADER + 1;
    private final Context context;
    public List<ProductInfo> items = new ArrayList<>();

    public ImageTextPdAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                itemHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.image_text_item_detail_recycle_header, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                itemHolder = new ProductViewHolder2(LayoutInflater.from(context).inflate(R.layout.image_text_item_detail_recycle_item, parent, false));
                break;
            // getItemViewType returns only the two known types, so positions from this adapter do
            // not reach this branch.
            default:
                itemHolder = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, and an
        // unknown type binds nothing.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                bindHeader(holder);
                break;
            case VIEW_TYPE_ITEM:
                bindItem(holder, position);
                break;
        }
    }

    private void bindHeader(RecyclerView.ViewHolder vh) {
        ImageTextPdHeaderLayout pdHeaderLayout = (ImageTextPdHeaderLayout) vh.itemView;
        // The header shows the product count, not the row count: with 3 products it shows 3 while
        // getItemCount returns 4.
        pdHeaderLayout.setData(items.size());
    }

    /**
     * Relies on getItemViewType mapping only positions 1 and above to items, so position - 1 stays
     * within 0..size-1.
     */
    private void bindItem(RecyclerView.ViewHolder vh, int position) {
        // position 0 is the header
        ProductInfo product = items.get(position - 1);
        ImageTextPdItemLayout itemLayout = (ImageTextPdItemLayout) vh.itemView;
        itemLayout.setData(product);
    }

    @Override
    public int getItemCount() {
        // An empty list still yields 1, so the header is always shown, with a count of 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * models must be non-null; the contents are copied into the existing list after it is cleared,
     * so later changes to models do not reach the adapter.
     */
    public void setItems(List<ProductInfo> models) {
        if (items != null) {
            clearItems();
            items.addAll(models);
        }
    }

    /**
     * The inflated header root must be an ImageTextPdHeaderLayout or the cast fails; its child
     * views are looked up here once.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ImageTextPdHeaderLayout pdHeaderLayout = (ImageTextPdHeaderLayout) itemView;
            pdHeaderLayout.bindViews();
        }
    }

    /**
     * The inflated item root must be an ImageTextPdItemLayout; its child views are cached here
     * once for later setData calls.
     */
    public static class ProductViewHolder2 extends RecyclerView.ViewHolder {

        public ProductViewHolder2(View itemView) {
            super(itemView);
            ImageTextPdItemLayout itemLayout = (ImageTextPdItemLayout) itemView;
            itemLayout.bindViews();
        }
    }
}
