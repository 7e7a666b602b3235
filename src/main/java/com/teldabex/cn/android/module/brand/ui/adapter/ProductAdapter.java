/*
 * Adapter for a brand's full product list, where each cell shows the product image, the brand and
 * product name, the current price, a struck-through original price and a stock status label. A tap
 * on a cell opens that product through ProductNavigator. The product list is kept by reference
 * from the constructor, and every holder is created and bound through the inflate and bind helpers
 * below.
 */
package com.teldabex.cn.android.module.brand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 品牌全部商品Layout 适配器
 */

public class ProductAdapter extends RecyclerView.Adapter{
    /**
     * Kept by reference from the constructor; null means the adapter shows no items.
     */
    private List<ProductInfo> products;

    public ProductAdapter(List<ProductInfo> products) {
        this.products = products;
    }

    public ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_allproducts_item, parent, false);
        return new ProductViewHolder(view);
    }

    public void bindProduct(final ProductViewHolder holder, int position) {
        final ProductInfo product = products.get(position);
        ImageLoader.loadImage(product.imgUrl, holder.productImage);
        // String concatenation renders a null brand name or product name as the text null.
        holder.productNameText.setText(product.brandName + " " + product.name);
        holder.saleText.setVisibility(View.GONE);
        // Concatenating with an empty string turns the price into text whatever its type.
        holder.currentPriceText.setText(product.price + "");
        // The original price is formatted through the price_tips string resource and then struck
        // through.
        holder.originPriceText.setText(holder.context.getResources().getString(R.string.price_tips, product.originPrice));
        StrikeThroughUtils.applyStrikeThrough(holder.originPriceText);
        // Only a status of exactly "1" hides the stock label; any other value, null included,
        // shows it. Both branches set the visibility, so a recycled holder does not keep an old
        // state.
        if (TextUtils.equals(product.stockStatus, "1")) {
            holder.stockStatusText.setVisibility(View.GONE);
        } else {
            holder.stockStatusText.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so that it captures this position's product; a
        // recycled holder therefore opens the product it currently shows.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ProductNavigator.getInstance().open(holder.context, product.productId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        Context context;
        LinearLayout rootLayout;
        FrescoImageView productImage;
        TextView stockStatusText;
        TextView productNameText;
        TextView saleText;
        TextView currentPriceText;
        TextView originPriceText;

        public ProductViewHolder(View view) {
            super(view);
            // The context is kept for the string resource lookup and the navigation call made
            // during bind.
            context = view.getContext();
            rootLayout = (LinearLayout) view.findViewById(R.id.root_ll);
            productImage = (FrescoImageView) view.findViewById(R.id.product_fiv);
            stockStatusText = (TextView) view.findViewById(R.id.stock_status_tv);
            productNameText = (TextView) view.findViewById(R.id.product_name_tv);
            saleText = (TextView) view.findViewById(R.id.sale_tv);
            currentPriceText = (TextView) view.findViewById(R.id.current_price_tv);
            originPriceText = (TextView) view.findViewById(R.id.origin_price_tv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to ProductViewHolder holds because onCreateViewHolder creates no other kind of
        // holder.
        bindProduct((ProductViewHolder) holder, position);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);

    }
}
