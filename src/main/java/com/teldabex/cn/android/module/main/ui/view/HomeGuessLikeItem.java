/*
 * Fills one recommended product card with an image, a name, a tag built from the first label, and
 * a price whose part before the decimal point is enlarged and bold. initViews must run before
 * setData. The tag's color is used for its text and, at reduced alpha, for its background.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.List;

/**
 *  推荐商品Item
 */

public class HomeGuessLikeItem extends LinearLayout{
    private FrescoImageView productImage; // 商品图片
    private ImageView storehouseIcon; // 是否保税仓
    private TextView nameText;  // 商品名
    private TextView tagText; // 商品标签
    private TextView priceText; // 商品价格

    public HomeGuessLikeItem(Context context) {
        super(context);
    }

    public HomeGuessLikeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGuessLikeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViews() {
        productImage = (FrescoImageView) findViewById(R.id.image_fiv);
        storehouseIcon = (ImageView) findViewById(R.id.storehouse_iv);
        nameText = (TextView) findViewById(R.id.name_tv);
        tagText = (TextView) findViewById(R.id.tag_tv);
        priceText = (TextView) findViewById(R.id.price_tv);
    }

    public void setData(ProductInfo data) {
        if (data != null) {
            // 产品图片
            ImageLoader.loadImage(data.imgUrl, productImage);
            nameText.setText(data.name); // 商品名

            final List<ProductDetail.ProductLabel> labels = data.productLabels;
            // Only the first label is shown; with none, INVISIBLE hides the tag but keeps its
            // space in the layout.
            if (labels != null && !labels.isEmpty()) {
                tagText.setVisibility(View.VISIBLE);
                ProductDetail.ProductLabel productLabel = labels.get(0);
                tagText.setText(productLabel.text);
                // 0 is fully transparent, so an empty or unparsable color leaves both the tag text
                // and its background transparent.
                int textColor = 0;
                try {
                    if (!TextUtils.isEmpty(productLabel.color)) {
                        textColor = Color.parseColor(productLabel.color);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                tagText.setTextColor(textColor);
                tagText.setBackgroundColor(textColor);
                // setBackgroundColor leaves a color drawable, whose alpha of 51 out of 255 shows
                // the background at about 20% opacity.
                if (tagText.getBackground() != null) {
                    tagText.getBackground().setAlpha(51);
                }
            } else {
                tagText.setVisibility(View.INVISIBLE);
            }
            //设置单价
            String priceTips = getResources().getString(R.string.price_tips, data.price);
            SpannableStringBuilder builder = new SpannableStringBuilder(priceTips);
            // For a formatted price like "12.50", index is 2 and the span covers "12".
            int index = priceTips.indexOf(".");
            if (index != -1) {  // 只放大"."之前的部分
                // TextAppearanceSpan takes its size in pixels, hence the 16dp conversion.
                // EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the same style.
                builder.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.dp2px(16), null, null), 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                // A price without a decimal point is styled in full.
                builder.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.dp2px(16), null, null), 0, priceTips.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            priceText.setText(builder);
        }
    }
}
