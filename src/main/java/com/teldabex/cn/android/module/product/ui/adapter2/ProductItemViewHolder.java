/*
 * Holder whose constructor casts its view to ProductListItem and calls findViews once, so any
 * other view type throws ClassCastException.
 */
package com.teldabex.cn.android.module.product.ui.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.product.ui.view.ProductListItem;

public class ProductItemViewHolder extends RecyclerView.ViewHolder {

    public ProductItemViewHolder(View itemView) {
        super(itemView);
        ((ProductListItem) itemView).findViews();
    }
}
