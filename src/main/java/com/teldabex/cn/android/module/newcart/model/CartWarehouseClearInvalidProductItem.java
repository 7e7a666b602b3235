/*
 * Describes a cart list row that offers to clear invalid products. Its holder binds one TextView,
 * and bindViewHolder only attaches a click listener to it. A tap is forwarded to the CartStateView
 * in operation as onLoadFinished(), so whatever happens to the cart is decided by that receiver.
 * Apart from the id passed to AbstractModelItem, the row holds no data of its own.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class CartWarehouseClearInvalidProductItem extends AbstractModelItem<CartWarehouseClearInvalidProductItem.ClearInvalidProductViewHolder> {


    private static final long serialVersionUID = -1882711111814491062L;
    /**
     * Receiver of the tap. The listener calls it without a null check, so it must be set before
     * the button is pressed. Because the listener reads the field when it fires, a later
     * setOperation changes where taps go.
     */
    private CartStateView operation;

    public CartStateView getOperation() {
        return operation;
    }

    public void setOperation(CartStateView operation) {
        this.operation = operation;
    }

    public CartWarehouseClearInvalidProductItem(String id, CartStateView operation) {
        super(id);
        this.operation = operation;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cart_warehouse_clear_invalid_product_item;
    }

    @Override
    public ClearInvalidProductViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup
            parent) {
        return new ClearInvalidProductViewHolder(inflater.inflate(getLayoutRes(),
                parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ClearInvalidProductViewHolder
            holder, int position, List payloads) {

        // The listener is attached again on every bind, and the adapter position and payloads are
        // not used.
        holder.cleanInvalidTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                operation.onLoadFinished();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    

    static class ClearInvalidProductViewHolder extends FlexibleViewHolder {


        @BindView(R.id.clean_invalid_tv)
        TextView cleanInvalidTv;


        public ClearInvalidProductViewHolder(View view, FlexibleAdapter
                adapter) {
            super(view, adapter, false);
            // The bound field stays null until this call returns, so the holder is usable only
            // after construction ends.
            ButterKnife.bind(this, view);
        }
    }
}
