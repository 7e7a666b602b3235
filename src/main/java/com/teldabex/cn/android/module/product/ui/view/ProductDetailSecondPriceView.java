/*
 * Shows a flash-sale price and a countdown to the sale's start. When that countdown finishes, it
 * reveals a caller-supplied root view, rebinds the bottom bar for the sale and starts a second
 * countdown to the sale's end. init inflates, binds and keeps the host activity when the context
 * is a ProductDetailView. bindData then drives the display and needs a ProductDetail that carries
 * seckillInfo; if the product or its seckillInfo is null, nothing changes.
 * setUnstartedRelyoutVisibility lets the caller show or hide the before-start layout directly.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.SeckillInfoBean;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;

public class ProductDetailSecondPriceView extends RelativeLayout {
    @BindView(R.id.flash_price_iv)
    ImageView flashPriceIv;
    @BindView(R.id.flash_price_tv)
    TextView flashPriceTv;

    @BindView(R.id.flash_unstarted_countdown_view)
    FlashPurchaseUnstartedCountDownView flashUnstartedCountdownView;
    @BindView(R.id.unstarted_relyout)
    RelativeLayout unstartedRelyout;

    private Context context;
    private String productId;
    private boolean seckillEnabled;
    private ProductDetail product;
    /**
     * Set only when the context is a ProductDetailView; bindData reads it whenever seckillInfo is
     * present.
     */
    private ProductDetailView activityHost;
    private Resources resources;

    public ProductDetailSecondPriceView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailSecondPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailSecondPriceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.product_detail_second_price_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();

        // Any other context leaves activityHost null.
        if (this.context instanceof ProductDetailView) {
            activityHost = (ProductDetailView) this.context;
        }
    }

    /**
     * rootView must contain a FlashPurchaseCountDownView with id activity_count_down_flash, which
     * is looked up only once the first countdown finishes. bottomView is updated only if it is a
     * ProductDetailBottomSecondView.
     */
    public void bindData(ProductDetail product, final View rootView, final View bottomView) {
        if (product != null) {
            this.product = product;
            productId = product.productId;
            final SeckillInfoBean seckillInfo = this.product.seckillInfo;
            if (seckillInfo != null) {

                seckillEnabled = activityHost.isNewCumer();
                TextView flashPriceTv = (TextView) findViewById(R.id.flash_price_tv);
                flashPriceTv.setText("\u00A5" + seckillInfo.secKillPrice);
                //距离秒杀开始
                flashUnstartedCountdownView.setNormalStyle();
                flashUnstartedCountdownView.setBackground(R.drawable.product_flash_sales_time_red_bg);

                // secKillStartTime is treated as a millisecond offset from now and turned into an
                // absolute end time: "60000" gives now plus one minute. Long.valueOf throws
                // NumberFormatException on non-numeric text.
                long startTime = Long.valueOf(seckillInfo.secKillStartTime) + System.currentTimeMillis();
                flashUnstartedCountdownView.start(startTime, new FlashPurchaseUnstartedCountDownView.FlashPurchaseUnstartedFinishListener() {
                    @Override
                    public void onFinish() {
                        // On reaching the start time: stop this countdown, show rootView, hide the
                        // before-start layout, then hand seckillInfo to the bottom bar.
                        flashUnstartedCountdownView.stop();
                        rootView.setVisibility(VISIBLE);
                        unstartedRelyout.setVisibility(GONE);
                        if (bottomView instanceof ProductDetailBottomSecondView) {
                            ((ProductDetailBottomSecondView) bottomView).bindSeckill(ProductDetailSecondPriceView.this.product.seckillInfo);
                        }
                        // nextSecKillLeftTime is added to the time at which the first countdown
                        // finishes, not the time at which bindData ran.
                        long secondEndTime = Long.valueOf(seckillInfo.nextSecKillLeftTime);
                        long endTime = secondEndTime + System.currentTimeMillis();
                        // The cast fails unless the view under that id is a
                        // FlashPurchaseCountDownView.
                        FlashPurchaseCountDownView flashPurchaseCountDownView = (FlashPurchaseCountDownView) rootView.findViewById(R.id.activity_count_down_flash);
                        flashPurchaseCountDownView.setExpiredStyle();
                        flashPurchaseCountDownView.start(endTime, new FlashPurchaseCountDownView.FlashPurchaseCountDownFinishListener() {
                            @Override
                            public void onFinish() {
                                // When the end countdown finishes, only a
                                // ProductDetailBottomSecondView bottom bar is told the sale has
                                // ended.
                                if (bottomView instanceof ProductDetailBottomSecondView) {
                                    ((ProductDetailBottomSecondView) bottomView).showSeckillEnded();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    public void setUnstartedRelyoutVisibility(int visibility) {
        unstartedRelyout.setVisibility(visibility);
    }
}
