/*
 * RecyclerView holder for a ProductListItem row. The constructor casts the item view, which fails
 * for any other class, and binds its children once.
 */
package com.teldabex.cn.android.module.product.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.product.ui.view.ProductListItem;

public class ProductListItemHolder extends RecyclerView.ViewHolder {
    public ProductListItemHolder(View itemView) {
        super(itemView);
        ProductListItem listItem = (ProductListItem) itemView;
        listItem.findViews();
    }
}
