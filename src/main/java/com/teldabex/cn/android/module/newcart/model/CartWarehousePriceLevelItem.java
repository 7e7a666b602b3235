/*
 * A cart list row that shows one warehouse's discount and current total. The adapter asks
 * getLayoutRes for the row layout. createViewHolder inflates that layout into a PriceViewHolder,
 * whose two TextViews ButterKnife binds. bindViewHolder then writes the CartWarehouseBean values
 * given to the constructor into those views.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.newcart.model.bean.CartWarehouseBean;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 仓库的价格信息item
 */
public class CartWarehousePriceLevelItem extends AbstractModelItem<CartWarehousePriceLevelItem.PriceViewHolder> {
    private static final long serialVersionUID = -1882761111814491061L;
    private CartWarehouseBean cartWarehouseBean;

    public CartWarehousePriceLevelItem(String id, CartWarehouseBean cartWarehouseBean) {
        super(id);
        this.cartWarehouseBean = cartWarehouseBean;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cart_warehouse_price_item;
    }

    @Override
    public PriceViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new PriceViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, PriceViewHolder holder, int position, List payloads) {
        // With no bean, both TextViews keep whatever text they already held. Example: discount
        // "12.50" and current "88" show as "-¥12.50" and "¥88". A null value shows as "null" after
        // the sign, since Java string concatenation turns null into that text.
        if (cartWarehouseBean != null) {
            holder.warehouseTotalFavourableTv.setText("-¥" + cartWarehouseBean.getWarehouseDiscount());
            holder.warehouseTotalPriceTv.setText("¥" + cartWarehouseBean.getCurrent());
        }
    }

    static class PriceViewHolder extends FlexibleViewHolder {
        @BindView(R.id.warehouse_total_favourable_tv)
        TextView warehouseTotalFavourableTv;
        @BindView(R.id.warehouse_total_price_tv)
        TextView warehouseTotalPriceTv;

        public PriceViewHolder(View view, FlexibleAdapter adapter) {
            // ButterKnife.bind fills both TextView fields here in the constructor, so they are set
            // before bindViewHolder writes to them.
            super(view, adapter, false);
            ButterKnife.bind(this, view);
        }
    }
}
