/*
 * Adapts a list of two-product rows to a RecyclerView. Each row is inflated from one shared
 * grid-line layout and bound by passing the row's left and right products, plus the current line
 * spacing, to a ProductListGridLineItem. The setters only store values in fields, and
 * onBindViewHolder reads lineSpacing on every bind, so a new spacing shows only on rows bound
 * after it is set.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.common.component.view.ProductListGridLineItem;
import com.teldabex.cn.android.module.product.model.ProductGridListItemData;
import com.teldabex.cn.android.module.product.ui.adapter2.ProductGridLineViewHolder;

import java.util.List;

/**
 * description：商品列表adapter
 */
public class ProductGridListAdapter  extends BaseRecyclerAdapter<ProductGridListItemData> {
    private int lineSpacing;
    private String statisticsKey;
    private String sourceKey;
    public ProductGridListAdapter(Context context, List<ProductGridListItemData> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder. The inflated root must be a
        // ProductListGridLineItem because onBindViewHolder casts itemView to it.
        return new ProductGridLineViewHolder(LayoutInflater.from(context).inflate(R.layout.product_item_grid_line_list, parent, false));
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setStatisticsKey(String statisticsKey) {
        this.statisticsKey = statisticsKey;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductGridListItemData item = getItem(position);
        // A position with no row data keeps whatever the recycled view last showed.
        if (item == null) {
            return;
        }
        ((ProductListGridLineItem) holder.itemView).setItems(item.leftProduct, item.rightProduct, lineSpacing);
    }
}
