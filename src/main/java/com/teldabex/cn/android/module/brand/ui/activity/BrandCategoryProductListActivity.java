/*
 * Shows the products of one category, all taken from the ItemsBean in the Intent extra
 * "brand_category_bean_Key"; the screen makes no request of its own. A missing extra leaves the
 * title unset and the list empty. A null product list only leaves the list empty. The adapter is
 * set in every case.
 */
package com.teldabex.cn.android.module.brand.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;

import java.util.ArrayList;

/**
 * 品牌首页分类组件的"查看全部"：该分类的全部商品。
 */
public class BrandCategoryProductListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.products_rv)
    RecyclerViewFinal productsRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_activity_category_product_list);
        ButterKnife.bind(this);
        BrandCategroyProductBean.ItemsBean item = (BrandCategroyProductBean.ItemsBean)
                getIntent().getSerializableExtra("brand_category_bean_Key");
        // Copied into a new list, so the adapter never receives null and never holds the bean's
        // own list.
        ArrayList<ProductInfo> products = new ArrayList<>();
        if (item != null) {
            titleBar.setTitleText(item.getCateName());
            if (item.getCateProduct() != null) {
                products.addAll(item.getCateProduct());
            }
        }
        productsRv.setLayoutManager(new LinearLayoutManager(this));
        productsRv.setAdapter(new ProductListAdapter(this, products));
    }
}
