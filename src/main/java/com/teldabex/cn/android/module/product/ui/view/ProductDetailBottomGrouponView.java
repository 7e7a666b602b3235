/*
 * Renders the bottom bar of a product detail screen for a group-buy item: a single-purchase
 * button, a group-buy button, a follow control and a cart-count badge. setData stores the product.
 * It then picks the label, background and click action of both buttons from
 * grouponInfo.activityStatus and from a flag read from the hosting ProductDetailView. Enabled
 * clicks go back to that host through setPageIndex. setGroupEnd later switches only the group-buy
 * button to the ended state, and setFollow passes the follow flag on to the follow view. The host
 * is captured once in init from the context, so setData and the clicks reach a host only when the
 * view is built with a ProductDetailView context.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CartCountView;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;

/**
 * Implements FollowListener so the host can push the follow state in through setFollow.
 */
public class ProductDetailBottomGrouponView extends PercentRelativeLayout implements FollowListener {
    private Context context;
    private Resources resources;
    /**
     * The hosting screen; it is set only when the context implements ProductDetailView and stays
     * null otherwise.
     */
    private ProductDetailView listener;
    private ProductDetail product;

    @BindView(R.id.groupon_buy)
    TextView grouponBuy;
    @BindView(R.id.groupon_cart)
    TextView grouponCart;
    @BindView(R.id.left_percent_ll)
    LinearLayout leftPercentLl;
    @BindView(R.id.groupon_percent_prl)
    PercentRelativeLayout grouponPercentPrl;
    @BindView(R.id.follow_view)
    ProductDetailFollowView followView;
    @BindView(R.id.cart_count_view)
    CartCountView cartCountView;

    private String productId;
    /**
     * Filled from listener.isNewCumer() in setData and read again when the single-purchase button
     * is clicked, so the last setData call decides that click.
     */
    private boolean inStock;//判断商品是否有货

    private boolean following;

    public ProductDetailBottomGrouponView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailBottomGrouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailBottomGrouponView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout has to be inflated into this view before ButterKnife.bind, because the bound
        // ids exist only among the inflated children.
        inflate(getContext(), R.layout.product_detail_bottom_groupon_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();
        if (this.context instanceof ProductDetailView) {
            listener = (ProductDetailView) this.context;
        }
    }

    public void setData(ProductDetail product) {
        this.product = product;
        // The product is stored before this check, so setFollow still sees it when the early
        // return leaves both buttons as they were.
        if (this.product == null || this.product.grouponInfo == null) {
            return;
        }
        productId = product.productId;
        cartCountView.setCartCount(CartManager.getInstance().getCartCount());
        inStock = listener.isNewCumer();
        ProductDetail.GrouponInfo groupon = this.product.grouponInfo;

        // With inStock true the single-purchase button gets the gray sold-out label; with false it
        // gets the single-purchase label on a fixed color.
        if (inStock) {
            // The span ends at the price string length plus one so that it also covers the ¥ sign:
            // price 59.9 gives "59.9", end 5, and "¥59.9" is drawn at 16dp while the second line
            // keeps the default size.
            SpannableStringBuilder builder = new SpannableStringBuilder("¥" + product.price + "\n" + "已抢光");
            builder.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(product.price).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            grouponCart.setText(builder);
            grouponCart.setBackgroundColor(resources.getColor(R.color.teldabex_common_gray2));
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("¥" + product.price + "\n" + "单独购买");
            builder.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(product.price).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            grouponCart.setText(builder);
            grouponCart.setBackgroundColor(Color.parseColor("#ff5073"));
        }
        // Java matches case labels regardless of their order, so default covers every
        // activityStatus other than 1 and 2 even though it sits between them.
        switch (groupon.activityStatus) {
            case 2: {
                SpannableStringBuilder builder = new SpannableStringBuilder("¥" + groupon.grouponPrice + " (包邮)" + "\n" + "已抢光");
                // Here the span ends at the price length plus five, so with grouponPrice "39" it
                // runs from 0 to 7 and covers "¥39 (包", reaching into the shipping suffix.
                builder.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(groupon.grouponPrice).length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                grouponBuy.setText(builder);
                grouponBuy.setBackgroundColor(resources.getColor(R.color.teldabex_common_darkgray));
                // Status 2 shows sold out whatever inStock holds; the button still takes clicks,
                // but a click only shows a toast.
                grouponBuy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.show("拼团商品已抢光");
                    }
                });
                break;
            }
            default:
                // For any other status inStock decides: true gives the same sold-out state as
                // status 2, and false gives the active group-buy label.
                if (inStock) {
                    SpannableStringBuilder builder = new SpannableStringBuilder("¥" + groupon.grouponPrice + " (包邮)" + "\n" + "已抢光");
                    builder.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(groupon.grouponPrice).length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    grouponBuy.setText(builder);
                    grouponBuy.setBackgroundColor(resources.getColor(R.color.teldabex_common_darkgray));
                    grouponBuy.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.show("拼团商品已抢光");
                        }
                    });
                } else {
                    // The second line states the group size from maxNum; maxNum 3 gives "3人成团".
                    SpannableStringBuilder builder = new SpannableStringBuilder("¥" + groupon.grouponPrice + " (包邮)" + "\n" + groupon.maxNum + "人成团");
                    builder.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(groupon.grouponPrice).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    grouponBuy.setText(builder);
                    grouponBuy.setBackgroundColor(Color.parseColor("#8050fb"));
                    grouponBuy.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is the only enabled group-buy action; it asks the host for page
                            // 1, while the single-purchase button asks for page 0.
                            listener.setPageIndex(1);
                        }
                    });
                }
                // Without this break, control would fall into the status 1 code below and
                // overwrite the labels just set.
                break;
            case 1://已结束不管是否有货
                SpannableStringBuilder builder = new SpannableStringBuilder("¥" + groupon.grouponPrice + " (包邮)" + "\n" + "已结束");
                builder.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(groupon.grouponPrice).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                grouponBuy.setText(builder);
                grouponBuy.setBackgroundColor(resources.getColor(R.color.teldabex_common_darkgray));
                grouponBuy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.show("拼团已结束!");
                    }
                });
                break;
        }

        // Set after the switch for every status; it reads the inStock field at click time, so a
        // later setData changes what the click does.
        grouponCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ProductDetailBottomGrouponView.this.product != null && !inStock) {
                    listener.setPageIndex(0);
                } else {
                    ToastUtil.show(R.string.product_no_stock);
                }
            }
        });
    }

    /**
     * Reads grouponInfo from the product kept by setData, not from its argument, so an earlier
     * setData with a non-null product and grouponInfo is needed; the single-purchase button keeps
     * its state.
     */
    public void setGroupEnd(ProductDetail product) {
        ProductDetail.GrouponInfo groupon = this.product.grouponInfo;
        SpannableStringBuilder builder = new SpannableStringBuilder("¥" + groupon.grouponPrice + " (包邮)" + "\n" + "已结束");
        builder.setSpan(new AbsoluteSizeSpan(16, true), 0, String.valueOf(groupon.grouponPrice).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        grouponBuy.setText(builder);
        grouponBuy.setBackgroundColor(resources.getColor(R.color.teldabex_common_darkgray));
        grouponBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("拼团已结束!");
            }
        });
    }

    @Override
    public void setFollow(boolean isFollow) {
        following = isFollow;
        // The follow view gets the product stored by setData, which is null if setData has not run
        // yet.
        followView.setFollowState(product, following);
    }
}
