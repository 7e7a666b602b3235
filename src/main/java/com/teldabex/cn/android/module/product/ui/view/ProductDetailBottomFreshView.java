/*
 * The bottom bar of a product detail page, tied to a ProductDetailView host taken from the
 * context. setData asks the host whether to show the out-of-stock state or to wire the buy button
 * to switch the host to page index 1. As a FollowListener it passes the follow flag and the stored
 * product to the embedded follow view.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductDetailBottomFreshView extends PercentRelativeLayout implements FollowListener {

    @BindView(R.id.follow_view)
    ProductDetailFollowView followView;
    @BindView(R.id.left_percent_ll)
    LinearLayout leftPercentLl;
    @BindView(R.id.purchase_instantly_tv)
    TextView purchaseInstantlyTv;

    private ProductDetailView host;
    private Resources resources;
    private Context context;
    private String productId;
    private boolean following;
    private boolean inStock;
    private ProductDetail productDetail;

    public ProductDetailBottomFreshView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailBottomFreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailBottomFreshView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.product_detail_bottom_fresh_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();
        // setData calls into host without a check, so this view must be created with a
        // ProductDetailView as its context before setData is used.
        if (this.context instanceof ProductDetailView) {
            host = (ProductDetailView) this.context;
        }
    }

    public void setData(ProductDetail productDetail) {
        this.productDetail = productDetail;

        if (this.productDetail == null) {
            return;
        }

        productId = productDetail.productId;

        // The result of host.isNewCumer() is stored in inStock; when it is true, the button shows
        // "缺货" on a dark gray background and no click listener is set.
        inStock = host.isNewCumer();

        if (inStock) { //无库存
            purchaseInstantlyTv.setText("缺货");
            purchaseInstantlyTv.setBackgroundColor(resources.getColor(R.color.teldabex_common_darkgray));

        } else {
            purchaseInstantlyTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // A click asks the host to show page index 1.
                    host.setPageIndex(1);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }

    @Override
    public void setFollow(boolean f) {
        following = f;
        followView.bindProductDetail(productDetail, f);
    }
}
