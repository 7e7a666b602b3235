/*
 * Drives the bottom bar for a seckill product, which holds a follow view and one action button.
 * setData stores the detail and then branches on seckillInfo.secKillStatus: "3" goes to
 * bindSeckill and "2" to bindSeckillNotStarted. Any other status, or a null seckillInfo, leaves
 * the button as it is. bindSeckill enables the button only when the host's isNewCumer is false and
 * secKillStockStatus is "1"; a click then asks the host to go to page index 1 and show the seckill
 * info. setFollow, from FollowListener, passes the stored detail and the follow flag on to
 * followView.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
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
import com.teldabex.cn.android.module.product.model.SeckillInfoBean;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 秒杀
 */

public class ProductDetailBottomSecondView extends PercentRelativeLayout implements FollowListener{
    @BindView(R.id.follow_view)
    ProductDetailFollowView followView;
    @BindView(R.id.left_percent_ll)
    LinearLayout leftPercentLl;
    @BindView(R.id.add_cart_flush_tv)
    TextView addCartFlushTv;

    private boolean soldOut;
    private String productId;
    private boolean follow;
    private ProductDetail productDetail;
    public ProductDetailBottomSecondView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailBottomSecondView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailBottomSecondView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context context;
    /**
     * Set only when the context implements ProductDetailView; bindSeckill calls it without a
     * check.
     */
    private ProductDetailView callback;

    private void init(Context context){
        inflate(getContext(), R.layout.product_detail_bottom_second_view, this);
        ButterKnife.bind(this);
        this.context = context;
        if (this.context instanceof ProductDetailView) {
            callback = (ProductDetailView) this.context;
        }
    }

    /**
     * productDetail is stored before the null checks so that setFollow still gets it on an early
     * return. Only seckillInfo is read below.
     */
    public void setData(ProductDetail productDetail){
        this.productDetail = productDetail;
        if (null == productDetail) return;
        productId = productDetail.productId;
        SeckillInfoBean seckillInfo = productDetail.seckillInfo;
        if(seckillInfo!=null){
            // Statuses are compared as constant-first string equals, so a null secKillStatus
            // matches neither branch and nothing changes.
            if("3".equals(seckillInfo.secKillStatus)){
                bindSeckill(seckillInfo);
            }else if("2".equals(seckillInfo.secKillStatus)){
                bindSeckillNotStarted(seckillInfo);
            }
        }
    }

    @Override
    public void setFollow(boolean follow) {
        this.follow = follow;
        // The detail may be null here if setData has not run yet or was given null.
        followView.bindProductDetail(productDetail, follow);
    }

    public void bindSeckill(final SeckillInfoBean seckill) {
        String secKillStockStatus = seckill.secKillStockStatus;
        soldOut = callback.isNewCumer();
        // soldOut is checked first, so when it is true secKillStockStatus is not read. Example:
        // isNewCumer false and status "0" still takes this disabled branch.
        if(soldOut||!secKillStockStatus.equals("1")){
            addCartFlushTv.setText("商品已秒完");
            addCartFlushTv.setBackgroundResource(R.drawable.common_flash_gray_bg);
            // Disabling the view stops a listener installed by an earlier enabled bind from
            // firing, because this branch returns before any listener is set.
            addCartFlushTv.setEnabled(false);
            return;
        }
        addCartFlushTv.setText("立即秒杀");
        // The enabled path swaps the gray background back to the ripple selector and re-enables
        // the button, so the button can recover after a disabled bind.
        addCartFlushTv.setBackgroundResource(R.drawable.cart_fragment_main_color_selector_ripple);
        addCartFlushTv.setEnabled(true);
        addCartFlushTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                callback.setPageIndex(1);
                // setPageIndex runs before showSeckillInfo, so the host has switched pages when it
                // receives the seckill bean.
                callback.showSeckillInfo(seckill);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    private void bindSeckillNotStarted(SeckillInfoBean bean) {
        // Uses a plain background color and also sets the text color, unlike the drawable
        // backgrounds used by the other states.
        addCartFlushTv.setBackgroundColor(getResources().getColor(R.color.teldabex_common_light_red));
        addCartFlushTv.setText("秒杀未开始");
        addCartFlushTv.setEnabled(false);
        addCartFlushTv.setTextColor(getResources().getColor(R.color.teldabex_common_light_gray));
    }
    /**
     * Shows the same disabled state as the sold-out branch of bindSeckill, without checking the
     * host or the stock status; callers use it to force the ended state.
     */
    public void showSeckillEnded(){
        addCartFlushTv.setText("商品已秒完");
        addCartFlushTv.setBackgroundResource(R.drawable.common_flash_gray_bg);
        addCartFlushTv.setEnabled(false);
    }
}
