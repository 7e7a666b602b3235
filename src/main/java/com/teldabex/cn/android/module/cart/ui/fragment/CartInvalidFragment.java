/*
 * Draws the cart's invalid rows into a plain LinearLayout, one view per item, using
 * CartInvalidItemAdapter. Items can arrive before or after the view exists, because
 * setInvalidItems and onCreateView both call bindItems, which does nothing until both are present.
 * onClick passes on to the callback's onLoadFinished.
 */
package com.teldabex.cn.android.module.cart.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.cart.model.response.CartItem;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.cart.ui.adapter.CartInvalidItemAdapter;

import java.util.List;

/**
 * The cart's invalid items; its clean button asks the cart (onLoadFinished) to clear them.
 */
public class CartInvalidFragment extends Fragment {

    @BindView(R.id.invalid_product_list_ll)
    LinearLayout invalidProductListLl;

    /**
     * Handed to the adapter at each bind, so it should be set before setInvalidItems; rows already
     * drawn keep the earlier listener until the next bind.
     */
    CartStateView callback;
    List<CartItem> invalidItems;

    public void setCallback(CartStateView callback) {
        this.callback = callback;
    }

    public void setInvalidItems(List<CartItem> invalidItems) {
        this.invalidItems = invalidItems;
        bindItems();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart_invalid_fragment, container, false);
        ButterKnife.bind(this, view);
        bindItems();
        return view;
    }

    private void bindItems() {
        // The layout field is null until ButterKnife binds it in onCreateView, which is why an
        // early setInvalidItems only stores the list.
        if (invalidItems == null || invalidProductListLl == null) {
            return;
        }
        // Every bind rebuilds all rows from scratch. getView gets a null convertView each time,
        // and the layout does no recycling, so the cost grows with the number of items.
        invalidProductListLl.removeAllViews();
        CartInvalidItemAdapter adapter = new CartInvalidItemAdapter(getActivity(), invalidItems);
        adapter.setListener(callback);
        for (int i = 0; i < adapter.getCount(); i++) {
            invalidProductListLl.addView(adapter.getView(i, null, invalidProductListLl));
        }
    }

    /**
     * Does nothing when no callback is set.
     */
    public void onClick() {
        if (callback != null) {
            callback.onLoadFinished();
        }
    }
}
