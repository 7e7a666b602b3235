/*
 * Shows cart items that can no longer be bought as swipeable rows. The base ViewHolderAdapter
 * calls bindView for each item. bindView wraps the row view in a new ProductHolder, whose
 * constructor sets swiping from AppConfig.cartDeleteSwitch and binds the child views, and then
 * bindProduct fills in the text, image, price and quantity. Tapping the swipe delete sends the
 * item id with false to the CartStateView given through setListener, so setListener must be called
 * before any delete can be tapped.
 */
package com.teldabex.cn.android.module.cart.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.cart.model.response.CartItem;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.cart.ui.view.ProductSlideListItem;
import com.teldabex.cn.android.module.common.ViewHolderAdapter;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.module.config.AppConfig;

import java.util.List;

/**
 * 购物车失效商品adapter
 */

public class CartInvalidItemAdapter extends ViewHolderAdapter<CartItem> {


    List<CartItem> items2;
    LayoutInflater inflater2;
    /**
     * Receives delete actions; it stays null until setListener is called.
     */
    CartStateView listener;


    public void setListener(CartStateView listener) {
        this.listener = listener;
    }

    public CartInvalidItemAdapter(Context context, List<CartItem> items) {
        super(context, items, R.layout.cart_invalid_slide_item);
        this.items2 = items;
        inflater2 = LayoutInflater.from(context);
    }

    @Override
    public void bindView(final ViewHolder holder, final CartItem item) {
        bindProduct(new ProductHolder(holder.getItemView()), item);
    }

    /**
     * Inflated with no parent, so the root's layout params are not resolved against a parent; the
     * returned holder wraps that root view.
     */
    public ProductHolder createViewHolder(ViewGroup parent, final int viewType) {
        return new ProductHolder(inflater2.inflate(R.layout.cart_product_slide_item, null));
    }

    public void bindProduct(ProductHolder holder, final CartItem item) {

        SimpleDraweeView productImage = holder.productImage;
        // Brand and name are joined with one space, e.g. brand "A" and name "B" give "A B".
        holder.productDesc.setText(item.getBrand() + " " + item.getName());

        // The delete listener captures this item, so each bind points the row's delete at the item
        // currently shown.
        holder.slideItem.setSlideListener(new ProductSlideListItem.DeleteListener() {
            @Override
            public void onClickDelete() {
                listener.setItemChecked(item.getItemId(), false);
            }
        });

        ImageLoader.loadImage(item.getImg_mobile(), productImage);
        holder.price.setText("￥" + item.getFinal_price());
        // Quantity text is set only for a non-empty stock string, e.g. "2" shows "x2"; otherwise
        // the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(item.getStock())) {
            holder.countTv.setText("x" + item.getStock());
        }
        holder.optionTv.setText(item.getOption());

    }

    /**
     * Wraps one row; the row's root view must be a ProductSlideListItem, because the constructor
     * casts to it.
     */
    class ProductHolder {
        @BindView(R.id.slide_delete_tv)
        TextView slideDeleteTv;
        @BindView(R.id.productImage)
        SimpleDraweeView productImage;
        @BindView(R.id.rl_product_image)
        RelativeLayout rlProductImage;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.count_tv)
        TextView countTv;
        @BindView(R.id.productDesc)
        TextView productDesc;
        @BindView(R.id.option_tv)
        TextView optionTv;

        ProductSlideListItem slideItem;

        public ProductHolder(View view) {
            slideItem = (ProductSlideListItem) view;
            slideItem.initViews();
            // Swipe-to-delete is enabled only when AppConfig.cartDeleteSwitch is not 0.
            if (AppConfig.cartDeleteSwitch == 0) {
                slideItem.setSwipeEnabled(false);
            } else {
                slideItem.setSwipeEnabled(true);
            }
            // Binding runs after initViews and the swipe setup; the BindView fields are null until
            // this line.
            ButterKnife.bind(this, view);

        }
    }

}
