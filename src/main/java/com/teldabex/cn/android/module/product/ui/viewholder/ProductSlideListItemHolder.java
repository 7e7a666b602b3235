/*
 * RecyclerView holder for ProductSlideListItem rows. The item view must be of that class for the
 * cast, and findViews runs once per holder, not on each bind.
 */
package com.teldabex.cn.android.module.product.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.product.ui.view.ProductSlideListItem;

public class ProductSlideListItemHolder extends RecyclerView.ViewHolder {

    public ProductSlideListItemHolder(View itemView) {
        super(itemView);

        ProductSlideListItem listItem = (ProductSlideListItem) itemView;
        listItem.findViews();
    }

}
