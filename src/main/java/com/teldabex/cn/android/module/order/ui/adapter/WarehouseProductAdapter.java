/*
 * Fills one list row per warehouse product: option title, price, quantity, image, and brand with
 * name. It makes the image and the description open the product. CommonAdapter calls convert for
 * each item with that row's ViewHolder.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.module.common.CommonAdapter;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.module.order.model.bean.OrderWarehouse;
import com.teldabex.cn.android.module.product.manager.ProductManager;
import com.teldabex.cn.android.module.web.ComWebActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 描述: 仓库产品adapter
 */

public class WarehouseProductAdapter extends CommonAdapter<OrderWarehouse.Product> {

    public WarehouseProductAdapter(Context context, List<OrderWarehouse.Product> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, final OrderWarehouse.Product item) {

        TextView desc = holder.findView(R.id.option_tv);
        // Assumes every product has an option, since getTitle is called on it directly.
        desc.setText(item.getOption().getTitle());

        TextView priceTv = holder.findView(R.id.price);
        // Price and quantity get literal prefixes; for example, price 12.5 shows "¥12.5" and
        // quantity 2 shows "x2".
        priceTv.setText("¥" + item.getPrice());

        TextView countTv = holder.findView(R.id.count_tv);
        countTv.setText("x" + item.getQty());

        SimpleDraweeView sdv = holder.findView(R.id.productImage);

        TextView productDescTv = holder.findView(R.id.productDesc);
        // Brand and name are joined with no separator, so "Acme" and "Cup" show as "AcmeCup".
        productDescTv.setText(item.getBrandName() + item.getName());

        // One listener serves both the description text and the image, so tapping either leads to
        // the same screen.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace enter and exit calls bracket the handler body, so the exit runs after
                // the navigation call returns.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Group-buy items open the web screen with their group-buy URL and empty title and
                // image extras; all other items open product detail by product id.
                if (item.isGroupon()) {
                    Intent intent = new Intent(getContext(), ComWebActivity.class);
                    intent.putExtra("com_url", item.getGrouponUrl());
                    intent.putExtra("com_title", "");
                    intent.putExtra("imageUrl", "");
                    getContext().startActivity(intent);
                } else {
                    ProductManager.getInstance().goToProductDetail(getContext(), item.getProductId());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
        productDescTv.setOnClickListener(onClickListener);
        FrescoImageLoader.displayImage(item.getImgUrl(), sdv);
        sdv.setOnClickListener(onClickListener);
    }
}
