/*
 * Holds one cart product row. The item view must be a CartProductListItem; the cast fails
 * otherwise. Its initViews runs once, when the holder is created.
 */
package com.teldabex.cn.android.module.newcart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.newcart.ui.view.CartProductListItem;

/**
 * 描述：购物车商品显示ViewHolder
 */
public class CartItemViewHolder extends RecyclerView.ViewHolder {

    public CartItemViewHolder(View itemView) {
        super(itemView);

        CartProductListItem itemView1 = (CartProductListItem)itemView;
        itemView1.initViews();
    }

}
