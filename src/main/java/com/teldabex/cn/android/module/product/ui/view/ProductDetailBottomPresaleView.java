/*
 * Renders the bottom bar for a presale product: a left tip showing when the retainage payment
 * starts, and a right buy button whose color, text and click result depend on a sold-out flag.
 * setData must run first. It reads the flag from the hosting context, fills both texts and
 * installs the click listener. The listener either shows a no-stock toast or asks the host to move
 * to page index 1. setStateByStock can later override the flag and repaint only the button,
 * reusing the detail that setData stored to get the deposit text.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductDetailBottomPresaleView extends PercentRelativeLayout{
    @BindView(R.id.presale_right_buy)
    TextView presaleRightBuy;
    @BindView(R.id.presale_left_tips)
    TextView presaleLeftTips;

    /**
     * The last non-null detail given to setData; setStateByStock reads its presaleInfo for the
     * deposit text.
     */
    private ProductDetail productDetail;
    public ProductDetailBottomPresaleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailBottomPresaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailBottomPresaleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context context;
    /**
     * Set only when the constructing context implements ProductDetailView; otherwise it stays
     * null.
     */
    private ProductDetailView callback;
    /**
     * Shared by both paint paths and read by the click listener when the click happens, so a later
     * setStateByStock also changes what an already installed listener does.
     */
    private boolean soldOut;
    private String productId;
    private Resources resources;

    private void init(Context context){
        // The layout is inflated into this view before ButterKnife.bind, because binding looks up
        // the ids among the inflated children.
        inflate(getContext(), R.layout.product_detail_bottom_presale_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();
        if (this.context instanceof ProductDetailView) {
            callback = (ProductDetailView) this.context;
        }
    }

    public void setData(ProductDetail productDetail){
        // A null detail returns before any field changes, so the previous detail, flag and
        // listener stay in place.
        if (null == productDetail) return;
        this.productDetail = productDetail;
        productId = productDetail.productId;
        // The flag comes from the host's isNewCumer result, not from any stock field of the
        // detail.
        soldOut = callback.isNewCumer();
        ProductDetail.PresaleInfo presaleInfo = productDetail.presaleInfo;
        // startRetainageTime is a string; StringUtils.toInt turns it into a number that
        // DateUtils.formatDateMinutes formats, and the result fills the presale_pay_left_tips
        // format string.
        String retainage = DateUtils.formatDateMinutes(StringUtils.toInt(presaleInfo.startRetainageTime));
        presaleLeftTips.setText(context.getResources().getString(R.string.presale_pay_left_tips,retainage));

        // Sold out gives a gray background with a fixed label; otherwise the button gets a
        // hard-coded color and presale_pay_right_tips filled with the deposit.
        if (soldOut){
            presaleRightBuy.setBackgroundColor(resources.getColor(R.color.teldabex_common_darkgray));
            presaleRightBuy.setText("已抢光");
        }else{
            presaleRightBuy.setBackgroundColor(Color.parseColor("#ff75c0"));
            presaleRightBuy.setText(resources.getString(R.string.presale_pay_right_tips,
                    presaleInfo.deposit));
        }

        // Each call installs a new listener that replaces the old one.
        presaleRightBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (ProductDetailBottomPresaleView.this.productDetail == null || soldOut){
                    ToastUtil.show(R.string.product_no_stock);
                }else {
                    // Page index 1 is a page of the hosting ProductDetailView; this view only
                    // requests the switch.
                    callback.setPageIndex(1);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * When soldOut is false but no detail or presaleInfo is stored, the button keeps its current
     * look. The flag is still updated, so clicks follow the new value.
     */
    public void setStateByStock(boolean soldOut){
        this.soldOut=soldOut;
        if (soldOut){
            presaleRightBuy.setBackgroundColor(resources.getColor(R.color.teldabex_common_darkgray));
            presaleRightBuy.setText("已抢光");
        }else if(productDetail!=null){
            ProductDetail.PresaleInfo presaleInfo = productDetail.presaleInfo;
            if(presaleInfo!=null){
                presaleRightBuy.setBackgroundColor(Color.parseColor("#ff75c0"));
                presaleRightBuy.setText(resources.getString(R.string.presale_pay_right_tips,
                        presaleInfo.deposit));
            }
        }
    }
}
