/*
 * Wraps a product list row with an optional coloured category title bar above it. initViews, or
 * its alias findViews, locates the children and lets the inner ProductListItem find its own.
 * setData then shows or hides the title bar, wires its click to one of three category destinations
 * and passes the product to the inner row. The click and statistics setters just forward to that
 * inner row.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.main.filter.IdCache;
import com.teldabex.cn.android.module.main.model.CategorySkipBean;
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.ui.activity.MayMayActivity;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;

public class HomeProductListItem extends LinearLayout {

    private ProductListItem productListItem;
    private TextView titleText;
    private View titleContainer;

    public HomeProductListItem(Context context) {
        this(context, null);
    }

    public HomeProductListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void findViews() {
        initViews();
    }

    /**
     * Must precede setData, which uses all three fields. The listener and statistics setters do
     * nothing while the inner row is still null.
     */
    public void initViews() {
        titleContainer = findViewById(R.id.pds_title_fl);
        titleText = (TextView) findViewById(R.id.title_tv);
        productListItem = (ProductListItem) findViewById(R.id.pds_item);
        productListItem.findViews();
    }

    public void setData(final HomeListItemBean data) {
        if (data != null) {
            if (data.pdListCate != null) {
                titleContainer.setVisibility(View.VISIBLE);
                // The colour string must be in a form Color.parseColor accepts, such as "#RRGGBB".
                titleContainer.setBackgroundColor(Color.parseColor(data.pdListCate.color));
                titleText.setText(data.pdListCate.title);
                titleContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Category ids present in IdCache are handled in the app by posting a skip
                        // event on the bus. Otherwise the fixed title opens MayMayActivity, and
                        // any other category opens the generic category list.
                        if (IdCache.getInstance().contains(data.pdListCate.category_id)) {
                            RxEventBus.getInstance().post(CategorySkipBean.obtainCateBean(data.pdListCate.category_id, data.pdListCate.title, 0));
                        } else if ("美美妆".equals(data.pdListCate.title)) {
                            MayMayActivity.start(getContext());
                        } else {
                            ProductNavigator.getInstance().openCategoryList(getContext(), data.pdListCate.category_id, data.pdListCate.title);
                        }
                    }
                });
            } else {
                titleContainer.setVisibility(View.GONE);
            }
            // The divider is hidden on the last product of a list, which isPdListEnd flags; the
            // product is always bound at index 0.
            productListItem.setShowDivider(!data.isPdListEnd);
            productListItem.bindProduct(data.productInfo, 0);
        }
    }

    public void setMobClickEvent(String event) {
        if (productListItem != null) {
            productListItem.setStatistics(event);
        }
    }

    public void setItemClickListener(ProductListItem.OnProductClickListener onItemClickListener) {
        if (productListItem != null) {
            productListItem.setItemClickListener(onItemClickListener);
        }
    }

    public void setItemClickListener(ProductListItem.OnPdListItemClickListener onItemClickListener) {
        if (productListItem != null) {
            productListItem.setItemClickListener(onItemClickListener);
        }
    }
}
