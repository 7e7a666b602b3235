package com.teldabex.cn.android.module.order.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.module.order.model.bean.WarehousesBean;
import com.teldabex.cn.android.module.product.manager.ProductManager;

/**
 * The products of one checkout warehouse (extra "productItems", a WarehousesBean), opened from
 * its row on the checkout.
 */
public class ProductListOfOrderActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.warehouse_iv)
    ImageView warehouseIv;
    @BindView(R.id.product_list_ll)
    LinearLayout productListLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WarehousesBean houseData = (WarehousesBean) getIntent().getSerializableExtra("productItems");
        if (houseData != null) {
            showWarehouse(houseData);
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_product_list_of_order;
    }

    protected void showWarehouse(WarehousesBean houseData) {
        if (warehouseIv != null) {
            if ("1".equals(houseData.origin)) {
                warehouseIv.setImageResource(R.mipmap.korea_cart_icon);
            } else if ("2".equals(houseData.origin)) {
                warehouseIv.setImageResource(R.mipmap.speed_cart_icon);
            } else if ("4".equals(houseData.origin)) {
                warehouseIv.setImageResource(R.mipmap.warehouse_ftz_icon);
            }
        }
        if (houseData.items == null) {
            return;
        }
        for (final WarehousesBean.ItemsBean item : houseData.items) {
            View row = getLayoutInflater().inflate(R.layout.product_list_item_of_order, productListLl, false);
            FrescoImageLoader.displayImage(item.img_mobile, (FrescoImageView) row.findViewById(R.id.product_img_fiv));
            ((TextView) row.findViewById(R.id.product_name_tv)).setText(item.brand + item.name);
            TextView optionTv = (TextView) row.findViewById(R.id.product_option_tv);
            optionTv.setVisibility(TextUtils.isEmpty(item.option) ? View.GONE : View.VISIBLE);
            optionTv.setText(item.option);
            ((TextView) row.findViewById(R.id.product_price_tv)).setText("¥" + item.final_price);
            ((TextView) row.findViewById(R.id.product_num_tv)).setText("x" + item.stock);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductManager.getInstance().goToProductDetail(ProductListOfOrderActivity.this, item.product_id);
                }
            });
            productListLl.addView(row);
        }
    }
}
