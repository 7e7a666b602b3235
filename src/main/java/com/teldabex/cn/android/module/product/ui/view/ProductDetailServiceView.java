/*
 * Shows the product's service slogan as a clickable row that opens ProductServiceActivity with the
 * product's shipping info, and hides the whole view when the slogan is empty. setData is the main
 * entry. setServiceTip later replaces the text with a plain tip and removes the arrow, but keeps
 * any click listener that setData attached. A null product leaves the view as it was.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.activity.ProductServiceActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

public class ProductDetailServiceView extends RelativeLayout {
    @BindView(R.id.freight_tv)
    TextView freightTv;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.service_fl)
    RelativeLayout serviceFl;

    private Context context;
    private ProductDetail product;
    private Resources resources;

    public ProductDetailServiceView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailServiceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.product_detail_service_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();
    }

    public void setData(ProductDetail product) {
        if (product != null) {
            this.product = product;
            // Both the row and the view itself are shown or hidden together, based on whether the
            // slogan is empty.
            if (!TextUtils.isEmpty(this.product.slogan)) {
                setVisibility(VISIBLE);
                serviceFl.setVisibility(VISIBLE);
                // For warehouse "8", a "[跨境商品] " tag is put in front of the slogan. The span
                // covers characters 0 to 7, which is exactly the bracketed tag plus its space, so
                // only the tag takes the main color.
                if (TextUtils.equals("8",product.warehouse)){
                    SpannableStringBuilder style=new SpannableStringBuilder("[跨境商品] "+this.product.slogan);
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.teldabex_color_main)),0,7,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    serviceTv.setText(style);
                }else {
                    serviceTv.setText(this.product.slogan);
                }

                // The right arrow is added here and removed again by setServiceTip.
                serviceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.menu_arrow_right), null);
                // The listener reads this.product at click time, so a later setData changes the
                // shipping info that is opened. The NBS enter and exit calls bracket the click,
                // with the Umeng event logged in between.
                serviceFl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        MobclickAgent.onEvent(context, "product_delivery_information");
                        ProductServiceActivity.start(context, ProductDetailServiceView.this.product.shippingInfo, "");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                serviceFl.setVisibility(GONE);
                setVisibility(GONE);
            }
        }
    }

    /**
     * Only serviceFl is made visible. If setData had hidden the view itself, the tip stays off
     * screen until the view is shown again.
     */
    public void setServiceTip(String tip) {
        serviceFl.setVisibility(VISIBLE);
        serviceTv.setText(tip);
        serviceTv.setCompoundDrawables(null, null, null, null);
    }
}
