/*
 * Holder for a grid line row: the constructor casts its view to ProductListGridLineItem and runs
 * bindItems on it once, so the view must be of that type.
 */
package com.teldabex.cn.android.module.product.ui.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.common.component.view.ProductListGridLineItem;

public class ProductGridLineViewHolder extends RecyclerView.ViewHolder {

    public ProductGridLineViewHolder(View itemView) {
        super(itemView);
        ((ProductListGridLineItem) itemView).bindItems();
    }
}
