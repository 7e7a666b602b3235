/*
 * Shows a spec-selection row only for products that have options or bundle options; a click asks
 * the host activity to switch page. init keeps the host when the context is a ProductDetailView.
 * setData decides visibility and attaches the click handler. setSpecsFlStatus shows or hides the
 * view and the row together, and setSpecTv writes the chosen spec text.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductDetailSpecsView extends RelativeLayout {
    @BindView(R.id.spec_tv)
    TextView specTv;
    @BindView(R.id.specs_fl)
    FrameLayout specsFl;

    private Context context;
    private String productId;
    private ProductDetail product;
    private ProductDetailView activityHost;
    private Resources resources;

    public ProductDetailSpecsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailSpecsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailSpecsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.product_detail_specs_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();

        if (this.context instanceof ProductDetailView) {
            activityHost = (ProductDetailView) this.context;
        }
    }

    public void setData(ProductDetail product) {
        if (product != null) {
            this.product = product;
            productId = product.productId;
            // The row is hidden when hasOptions is not "1" and hasBundleOption is 0 or less; a
            // null hasOptions also counts as no options. For example, "0" with 0 gives GONE, while
            // "0" with 2 shows the row. This branch shows only specsFl, not the view itself, so a
            // view hidden earlier stays hidden.
            if (!"1".equals(this.product.hasOptions) && this.product.hasBundleOption <= 0) {
                setVisibility(GONE);
            } else {
                specsFl.setVisibility(VISIBLE);
                specsFl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // activityType is read at click time: 0 selects page 0, and any other
                        // value selects page 1. The click needs activityHost, which is set only
                        // for a ProductDetailView context.
                        if (ProductDetailSpecsView.this.product.activityType == 0) {
                            activityHost.setPageIndex(0);
                        } else {
                            activityHost.setPageIndex(1);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Unlike setData, this method switches the outer view and the row together.
     */
    public void setSpecsFlStatus(boolean status) {
        if (status) {
            setVisibility(VISIBLE);
            specsFl.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            specsFl.setVisibility(GONE);
        }
    }

    public void setSpecTv(String text) {
        // The spec is wrapped in quotes after the 已选 label, for example text Red gives 已选 "Red".
        specTv.setText("已选 \"" + text + "\"");
    }
}
