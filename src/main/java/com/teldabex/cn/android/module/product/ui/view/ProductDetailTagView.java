/*
 * Shows up to four colored label chips for a product detail, taken from its label list, or forces
 * a single 包邮 chip instead. The views are inflated and bound during construction. setData stores
 * the detail and runs bindLabels, which hides the whole row when there are no labels. When the
 * host is a ProductDetailView activity, the 包邮 chip is handed to it to anchor a tip, and the chip
 * can be hidden while a seckill runs for a logged-in user.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.widget.ShapeTextView;

public class ProductDetailTagView extends LinearLayout {
    @BindView(R.id.tag_tv1)
    ShapeTextView tagTv1;
    @BindView(R.id.tag_tv2)
    ShapeTextView tagTv2;
    @BindView(R.id.tag_tv3)
    ShapeTextView tagTv3;
    @BindView(R.id.tag_tv4)
    ShapeTextView tagTv4;
    @BindView(R.id.product_tag_ll)
    LinearLayout productTagLl;

    private ProductDetail productDetail;

    private Context context;

    /**
     * Set only when the context is a ProductDetailView and null otherwise, which turns off the tip
     * and seckill handling in bindLabels.
     */
    private ProductDetailView activity;


    public ProductDetailTagView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailTagView(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailTagView(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.product_detail_tag_view, this);
        // Binding has to follow inflation, because the @BindView ids live in the inflated layout.
        ButterKnife.bind(this);
        this.context = context;
        if (this.context instanceof ProductDetailView) {
            activity = (ProductDetailView) this.context;
        }
    }

    public void setData(ProductDetail productDetail) {
        // A null detail is ignored, so the labels already shown stay in place.
        if (productDetail != null) {
            this.productDetail = productDetail;
            bindLabels();

        }
    }

    /**
     * 包邮标签
     */
    public void showFreeShippingTag(){
        productTagLl.setVisibility(VISIBLE);
        tagTv2.setVisibility(VISIBLE);
        tagTv1.setVisibility(GONE);
        tagTv3.setVisibility(GONE);
        tagTv4.setVisibility(GONE);
        // Reads productDetail directly, so setData must have run first. Clearing the detail's
        // shared label list means a later bindLabels on the same detail hides the whole row.
        if (productDetail.productLabels != null) {
            productDetail.productLabels.clear();
        }
        tagTv2.setText("包邮");
    }

    private void bindLabels() {
        if (productDetail == null || productDetail.productLabels == null || productDetail.productLabels.isEmpty()) {
            productTagLl.setVisibility(GONE);
        } else {
            productTagLl.setVisibility(VISIBLE);
            // All four chips start hidden so that chips left over from an earlier, longer label
            // list do not stay visible.
            tagTv1.setVisibility(GONE);
            tagTv2.setVisibility(GONE);
            tagTv3.setVisibility(GONE);
            tagTv4.setVisibility(GONE);

            int size = productDetail.productLabels.size();
            for (int i = 0; i < size; i++) {
                ProductDetail.ProductLabel productLabel = productDetail.productLabels.get(i);
                TextView targetTextView = null;
                // The label index picks the chip. Labels past the fourth fall to default, leave
                // the target null and are skipped.
                switch (i) {
                    case 0:
                        targetTextView = tagTv1;
                        break;
                    case 1:
                        targetTextView = tagTv2;
                        break;
                    case 2:
                        targetTextView = tagTv3;
                        break;
                    case 3:
                        targetTextView = tagTv4;
                        break;
                    default:
                        break;
                }

                if (targetTextView != null) {
                    targetTextView.setVisibility(VISIBLE);
                    targetTextView.setText(productLabel.text);

                    // An empty or unparsable color string leaves color at 0, and a parse error is
                    // only printed.
                    int color = 0;
                    try {
                        if (!TextUtils.isEmpty(productLabel.color)) {
                            color = Color.parseColor(productLabel.color);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    targetTextView.setTextColor(color);
                    targetTextView.setBackgroundColor(color);

                    if (targetTextView.getBackground() != null) {
                        // An alpha of 51 out of 255 makes the fill about 20% opaque, so a label
                        // colored #FF0000 gets solid red text on a faint red background.
                        targetTextView.getBackground().setAlpha(51);
                    }

                    // The 包邮 label is matched by its exact text. The activity anchors a tip on
                    // this chip, and the chip is hidden again when the user is logged in and a
                    // seckill is running.
                    if("包邮".equals(productLabel.text) && activity != null){
                        activity.showTipView(targetTextView);
                        if(UserManager.getInstance().isLoggedIn() && activity.isSeckillRunning()){
                            targetTextView.setVisibility(GONE);
                        }
                    }

                }
            }
        }
    }

}
