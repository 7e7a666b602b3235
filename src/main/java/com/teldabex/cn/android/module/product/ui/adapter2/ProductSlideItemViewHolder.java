/*
 * Wraps a ProductSlideListItem view, calling initViews once when the holder is created; passing
 * any other view type throws ClassCastException.
 */
package com.teldabex.cn.android.module.product.ui.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.product.ui.view.ProductSlideListItem;

/**
 * 商品列表item viewholder（滑动）
 */
public class ProductSlideItemViewHolder extends RecyclerView.ViewHolder {

    public ProductSlideItemViewHolder(View itemView) {
        super(itemView);
        ((ProductSlideListItem) itemView).initViews();
    }
}
