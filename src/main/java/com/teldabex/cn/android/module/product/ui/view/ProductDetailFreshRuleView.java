/*
 * A rule panel for fresh products, built from the product_detail_fresh_rule_view layout.
 * ButterKnife binds an icon, a text field and the container. setData records the product and its
 * id but does not write anything to the bound views, so the panel shows only what the layout
 * itself defines.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;

/**
 * 生鲜规则
 */
public class ProductDetailFreshRuleView extends RelativeLayout {

    @BindView(R.id.fresh_icon_iv)
    ImageView freshIconIv;

    @BindView(R.id.fre)
    TextView fre;

    @BindView(R.id.fresh_rule_rl)
    RelativeLayout freshRuleRl;

    private Context context;
    private Resources resources;

    private String productId;
    private ProductDetail productDetail;

    public ProductDetailFreshRuleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailFreshRuleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailFreshRuleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this setup, so the bindings and resources are ready before
     * setData.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.product_detail_fresh_rule_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();
    }

    /**
     * A null product is ignored and keeps whatever was stored before; otherwise both the product
     * and its productId are kept.
     */
    public void setData(ProductDetail productDetail) {
        if (productDetail != null) {
             this.productDetail = productDetail;
            this.productId = productDetail.productId;

        }

    }
}
