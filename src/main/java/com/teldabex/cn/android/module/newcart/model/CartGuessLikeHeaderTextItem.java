/*
 * Static text row for the list: it only inflates its layout into a plain view holder, and binding
 * does nothing, so everything shown comes from the layout itself.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class CartGuessLikeHeaderTextItem extends AbstractModelItem<CartGuessLikeHeaderTextItem.CartGuessLikeHeaderTextViewHolder> {

    public CartGuessLikeHeaderTextItem(String id) {

        super(id);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cart_guess_like_header_text_item;
    }

    @Override
    public CartGuessLikeHeaderTextViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {

        return new CartGuessLikeHeaderTextViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);

    }

    /**
     * No data is bound; the row looks the same at every position.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, CartGuessLikeHeaderTextViewHolder holder, int position, List payloads) {

    }

    static class CartGuessLikeHeaderTextViewHolder extends FlexibleViewHolder {

        public CartGuessLikeHeaderTextViewHolder(View view, FlexibleAdapter adapter) {
            // The false flag tells the base holder this row is not a sticky header.
            super(view, adapter, false);
        }
    }
}
