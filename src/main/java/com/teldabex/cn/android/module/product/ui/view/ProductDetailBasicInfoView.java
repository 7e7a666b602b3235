/*
 * Fills the top block of a product detail page from a ProductDetail: a sales line with the
 * feedback rate shown in colour, the brand layout, an optional label, and the product name. When
 * the product has activityType 1 and groupon info, a groupon icon is placed before the brand and
 * name. Everything happens in setData, which only adds to what is already shown.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.PaddedImageSpan;

public class ProductDetailBasicInfoView extends LinearLayout {

    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.sale_tv)
    TextView saleTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.brand_layout)
    DetailBrandLay detailBrandLay;

    private Context context;
    private Resources resources;
    private String productId;
    private ProductDetail productDetail;

    public ProductDetailBasicInfoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.product_detail_basic_info_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();

    }

    /**
     * The passed ProductDetail itself is changed: an empty commentRate is replaced with "100%"
     * before the text is built.
     */
    public void setData(ProductDetail productDetail) {
        this.productDetail = productDetail;

        // Without a product the views are left unchanged.
        if (this.productDetail == null) {
            return;
        }

        productId = productDetail.productId;

        if (TextUtils.isEmpty(this.productDetail.commentRate)) {
            this.productDetail.commentRate = "100%";
        }
        String text = resources.getString(R.string.sale_and_feedback_rate, this.productDetail.soldNum, this.productDetail.commentRate);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // indexOf finds the first match, so the colour lands on the first place where the rate
        // string appears in the formatted text.
        int startIndex = text.indexOf(this.productDetail.commentRate);
        int endIndex = startIndex + this.productDetail.commentRate.length();

        // The span is applied only when the rate is found and ends before the last character; for
        // example, with a text of length 20, a rate of "98%" found at index 10 gives an end of 13
        // and is coloured.
        if (startIndex != -1 && startIndex < text.length() && endIndex < text.length()) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5073")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        saleTv.setText(style);
        detailBrandLay.setData(this.productDetail);
        // The label is only ever made visible here, never hidden, so an empty banner leaves any
        // earlier label in place.
        if (!TextUtils.isEmpty(this.productDetail.extraProductBanner)) {
            tvLabel.setVisibility(VISIBLE);
            tvLabel.setText(this.productDetail.extraProductBanner);
        }

        if (this.productDetail.activityType == 1 && this.productDetail.grouponInfo != null) {
            // The leading space is a placeholder that the icon span at index 0 to 1 covers.
            SpannableStringBuilder builder = new SpannableStringBuilder(" " + this.productDetail.brandName + " " + this.productDetail.name);
            Drawable drawable;
            // grouponType 2 picks yaoxin_icon, and every other type picks pingtuan_icon.
            if (this.productDetail.grouponInfo.grouponType == 2) {
                drawable = resources.getDrawable(R.mipmap.yaoxin_icon);
            } else {
                drawable = resources.getDrawable(R.mipmap.pingtuan_icon);
            }
            // Bounds are set so that the image span can measure and draw the drawable at its own
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            PaddedImageSpan imageSpan = new PaddedImageSpan(drawable);
            imageSpan.setEndMargin(DisplayUtils.dp2px(5.0F));
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTv.setText(builder);
        } else {
            nameTv.setText(this.productDetail.name);
        }
    }

}
