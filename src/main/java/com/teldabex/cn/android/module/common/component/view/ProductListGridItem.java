/*
 * Renders one product cell of a two-column grid: image, optional banner tag over the image, brand
 * plus name, current and struck-through original price, and up to two colored labels. The owner
 * must call bindViews after the layout children exist and before setData, because setData writes
 * into the cached child views. A click opens the product page, then passes the product id to an
 * optional OnProductClickListener, which ProductListGridLineItem uses for tracking.
 */
package com.teldabex.cn.android.module.common.component.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.widget.ShapeTextView;

public class ProductListGridItem extends LinearLayout{
    private FrescoImageView imageView;
    private ShapeTextView tag1View;
    private ShapeTextView tag2View;
    private TextView nameText;
    private TextView priceText;
    private TextView originPriceText;
    private ImageView storehouseIcon;
    private TextView imageTagText;

    private ProductInfo product;
    private String statistics;
    private OnProductClickListener itemClickListener;

    public ProductListGridItem(Context context) {
        this(context, null);
    }

    public ProductListGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up and caches the child views by id. It must run after inflation; otherwise the
     * lookups return null and setData fails on them.
     */
    public void bindViews() {
        imageView = (FrescoImageView) findViewById(R.id.img_fiv);
        nameText = (TextView) findViewById(R.id.name_tv);
        priceText = (TextView) findViewById(R.id.price_tv);
        originPriceText = (TextView) findViewById(R.id.origin_price_tv);
        tag1View = (ShapeTextView) findViewById(R.id.tag_tv1);
        tag2View = (ShapeTextView) findViewById(R.id.tag_tv2);
        imageTagText = (TextView) findViewById(R.id.img_tag_tv);
        storehouseIcon = (ImageView) findViewById(R.id.storehouse_iv);
    }

    public void setStatistics(String statistics){
        this.statistics = statistics;
    }

    /**
     * A null product leaves the cell showing what it last held. Each call rebinds every child
     * view, so one item can be reused for another product.
     */
    public void setData(ProductInfo data) {
        if(data != null){
            this.product = data;

            if(!TextUtils.isEmpty(product.extraProductBanner)){
                imageTagText.setVisibility(VISIBLE);
                imageTagText.setText(product.extraProductBanner);
            }else{
                imageTagText.setVisibility(GONE);
            }

            ImageLoader.load(data.imgUrl, imageView);
            // Plain string concatenation, so a null brand or name appears as the text "null".
            nameText.setText(data.brandName + " " + data.name);
            priceText.setText(getResources().getString(R.string.price_tips, data.price));
            originPriceText.setText(getResources().getString(R.string.price_tips, data.originPrice));
            StrikeThroughUtils.applyStrikeThrough(originPriceText);

            // The listener reads the product field at click time, so it always opens the most
            // recently bound product.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation runs first. The callback only reports the click and cannot stop
                    // it.
                    ProductNavigator.getInstance().open(getContext(), product.productId);
                    if (itemClickListener != null) {
                        itemClickListener.onProductClick(product.productId);
                    }
                }
            });

            // Both label slots are reset before the loop, so a product with fewer labels does not
            // keep labels from an earlier bind. INVISIBLE keeps their space in the layout.
            tag1View.setVisibility(INVISIBLE);
            tag2View.setVisibility(INVISIBLE);
            if(data.productLabels != null) {
                int n = data.productLabels.size();
                int color;
                ProductDetail.ProductLabel label;
                TextView tagView;
                // Only indexes 0 and 1 map to a view, and later labels get a null tagView and are
                // skipped. For example, three labels fill tag1 and tag2, and the third is dropped.
                for (int i = 0; i < n; i++) {
                    label = data.productLabels.get(i);
                    tagView = null;
                    switch (i) {
                        case 0:
                            tagView = tag1View;
                            break;
                        case 1:
                            tagView = tag2View;
                            break;
                    }
                    if(tagView != null){
                        tagView.setVisibility(VISIBLE);
                        tagView.setText(label.text);
                        // Color stays 0, which is fully transparent, when the label has no color
                        // or Color.parseColor rejects it. The label is then VISIBLE, but its text
                        // and background cannot be seen.
                        color = 0;
                        try {
                            if(!TextUtils.isEmpty(label.color)) {
                                color = Color.parseColor(label.color);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        // Text and background share one color. The background drawable's alpha is
                        // then set to 51 of 255, about 20%, so the text sits on a pale tint of
                        // itself.
                        tagView.setTextColor(color);
                        tagView.setBackgroundColor(color);
                        if(tagView.getBackground() != null){
                            tagView.getBackground().setAlpha(51);
                        }
                    }
                }
            }
        }
    }

    public void setItemClickListener(OnProductClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the product id after navigation to the product page has started.
     */
    public interface OnProductClickListener {
        void onProductClick(String pid);
    }
}
