/*
 * Shows one cart product as a flat, non-expandable row, filling its image, brand and name, option
 * and price from a product bean. When the bean's stock string is exactly "0", an arrival-notice
 * view is shown and bound to the product id; otherwise it is hidden. A divider under the row is
 * shown when the next adapter item is another row of this same type and hidden when it is any
 * other item.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.newcart.model.bean.CartProductBean;
import com.teldabex.cn.android.module.product.ui.view.ProductArrivalNoticeView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 仓库内购物车商品类.
 */
public class CartWarehouseInvalidProductItem extends AbstractModelItem<CartWarehouseInvalidProductItem.InvalidProductViewHolder> {


    private static final long serialVersionUID = -1882711111814491030L;
    /**
     * May be null, in which case binding leaves every view as it was.
     */
    private CartProductBean cartProductBean;
    private CartStateView operation;

    public CartWarehouseInvalidProductItem(String id, CartProductBean cartProductBean, CartStateView operation) {
        super(id);
        this.cartProductBean = cartProductBean;
        this.operation = operation;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cart_warehouse_invalid_product_item;
    }

    @Override
    public InvalidProductViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new InvalidProductViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, InvalidProductViewHolder holder, int position, List payloads) {
        if (cartProductBean != null) {
            ImageLoader.loadImage(cartProductBean.getImg(), holder.productIv);
            // Brand and name are joined with one space, so brand "Acme" and name "Serum" give
            // "Acme Serum".
            holder.productDescTv.setText(cartProductBean.getBrand() + " " + cartProductBean.getName());
            holder.optionTv.setText(cartProductBean.getOption());
            holder.priceTv.setText(cartProductBean.getPrice());
            // The stock is compared as a string, so a null stock or any text other than "0" hides
            // the notice view.
            if ("0".equals(cartProductBean.getStock())) {
                holder.productArrivalNoticeView.setVisibility(View.VISIBLE);
                holder.productArrivalNoticeView.bindProduct(cartProductBean.getProductId(), true);
                holder.productArrivalNoticeView.setBgColor(R.color.teldabex_common_gray3);
            } else {
                holder.productArrivalNoticeView.setVisibility(View.GONE);
            }
            // Looks one position ahead, so at position 4 it reads item 5. When nothing comes back
            // there, the divider's visibility is not touched.
            IFlexible item = adapter.getItem(position + 1);
            if (item != null) {
                // A following item of any other type, such as a header, hides the divider; a
                // following row of this type shows it.
                if (!(item instanceof CartWarehouseInvalidProductItem)) {
                    holder.dividerLineView.setVisibility(View.GONE);
                } else {
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    static class InvalidProductViewHolder extends FlexibleViewHolder {
        @BindView(R.id.product_iv)
        FrescoImageView productIv;
        @BindView(R.id.stock_status_tv)
        TextView stockStatusTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.count_tv)
        TextView countTv;
        @BindView(R.id.product_desc_tv)
        TextView productDescTv;
        @BindView(R.id.option_tv)
        TextView optionTv;
        @BindView(R.id.product_arrival_notice_view)
        ProductArrivalNoticeView productArrivalNoticeView;
        @BindView(R.id.divider_line_view)
        View dividerLineView;

        public InvalidProductViewHolder(View view, FlexibleAdapter adapter) {
            // False is the library's sticky-header flag, so these rows never act as sticky
            // headers.
            super(view, adapter, false);
            ButterKnife.bind(this, view);
        }
    }
}
