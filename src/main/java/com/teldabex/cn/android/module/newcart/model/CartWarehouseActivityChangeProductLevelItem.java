/*
 * Shows one exchange-purchase or gift product inside a warehouse activity group of the cart, and
 * opens that product's page when the row is tapped. The owner builds the item with a product bean,
 * a cart state callback and an activity type. FlexibleAdapter then calls createViewHolder to
 * inflate the row and bindViewHolder to fill in the image, description, price and count and to
 * install the click handler. The edit flag is set from outside through setEditState and is read at
 * click time, so switching the cart into edit mode blocks navigation without a rebind.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.newcart.model.bean.CartProductBean;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 描述:换购，赠品
 * 类名:CartWarehouseActivityChangeProductLevelItem<p>
 */
public class CartWarehouseActivityChangeProductLevelItem extends AbstractModelItem<CartWarehouseActivityChangeProductLevelItem.ActivityProductViewHolder> {

    /**
     * Checked inside the click listener at the moment of the tap, not when the row is bound.
     */
    private boolean isEditState = false;
    private CartStateView operation;
    private CartProductBean cartProductBean;
    private int selectedIndex;
    /**
     * Only the values 1 and 2 select a label prefix in bindViewHolder.
     */
    private int activityType;

    public CartWarehouseActivityChangeProductLevelItem(String id,CartProductBean cartProductBean,CartStateView operation,int activityType) {
        super(id);
        this.operation = operation;
        this.cartProductBean = cartProductBean;
        this.activityType = activityType;
    }

    public CartStateView getOperation() {
        return operation;
    }

    public void setOperation(CartStateView operation) {
        this.operation = operation;
    }

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    public CartProductBean getCartProductBean() {
        return cartProductBean;
    }

    public void setCartProductBean(CartProductBean cartProductBean) {
        this.cartProductBean = cartProductBean;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cart_warehouse_change_product_item;
    }

    @Override
    public ActivityProductViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated without attaching it to the parent, because RecyclerView adds the
        // row itself.
        return new ActivityProductViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ActivityProductViewHolder holder, int position, List payloads) {
        // With no bean, nothing is filled in and no click listener is set on this bind.
        if (cartProductBean != null){
            ImageLoader.load(cartProductBean.getImg(), holder.productIv);
            String activityName = null;
            if (activityType == 1){
                activityName = "[换购]";
            } else if (activityType == 2){
                activityName = "[赠品]";
            }
            // The label is joined directly to brand, name and option with no separators between
            // them.
            String productDesc = activityName + cartProductBean.getBrand() + cartProductBean.getName() + cartProductBean.getOption();
            holder.productDescTv.setText(productDesc);
            holder.priceTv.setText(cartProductBean.getPrice());
            // The quantity gets a leading x, so a qty of 3 reads "x3".
            holder.countTv.setText("x" + cartProductBean.getQty());
            // The listener reads this item's current bean and edit flag when the tap happens, not
            // the values seen at bind time.
            holder.cartMallGiftContentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (!isEditState) {
                        String itemType = cartProductBean.getExbuy();
                        String itemProductId = cartProductBean.getProductId();
                        // exchange-purchase product ids carry a two-character prefix
                        if ("1".equals(itemType) && !TextUtils.isEmpty(itemProductId)){
                            // Worked example: id "AB1001" with exbuy "1" opens product "1001"; any
                            // other exbuy value passes the id on unchanged.
                            itemProductId= itemProductId.substring(2, itemProductId.length());
                        }
                        ProductNavigator.getInstance().open(holder.mContext, itemProductId);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    static class ActivityProductViewHolder extends FlexibleViewHolder {
        @BindView(R.id.cart_mall_gift_content_rl)
        RelativeLayout cartMallGiftContentRl;
        @BindView(R.id.product_iv)
        FrescoImageView productIv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.product_count_tv)
        TextView countTv;
        @BindView(R.id.product_desc_tv)
        TextView productDescTv;
        /**
         * Taken from the row view, so navigation starts from the context that hosts the list.
         */
        Context mContext;

        public ActivityProductViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, false);
            mContext = view.getContext();
            // The annotated view fields can only be used after this bind call fills them.
            ButterKnife.bind(this, view);
        }
    }

}
