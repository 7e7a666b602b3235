/*
 * Row view for one product. bindViews caches the image, name, price and original-price child
 * views, and setData fills them from a ProductInfo. Because the view is recycled across products,
 * each text field is reset to empty when its value is missing. Tapping a product that has an id
 * opens its product page and reports two page events carrying the product id and the
 * application-wide extras.
 */
package com.teldabex.cn.android.module.imagetext.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.utils.StrikeThroughUtils;

import java.util.HashMap;

public class ImageTextPdItemLayout extends RelativeLayout {
    private final Context context;
    private FrescoImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private TextView originPriceView;

    public ImageTextPdItemLayout(Context context) {
        this(context, null);
    }

    public ImageTextPdItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextPdItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The construction context is kept so the tap handler can open the product page.
        this.context = context;
    }

    /**
     * Must be called once after inflation and before setData, which writes to these fields.
     */
    public void bindViews() {
        imageView = (FrescoImageView) findViewById(R.id.recycle_img);
        nameView = (TextView) findViewById(R.id.recycle_name);
        priceView = (TextView) findViewById(R.id.recycle_price);
        originPriceView = (TextView) findViewById(R.id.recycle_originprice);
    }

    /**
     * product must not be null. Each field is written when non-empty; an empty field clears
     * the view's previous text or image.
     */
    public void setData(final ProductInfo product) {
        // An empty url shows the placeholder.
        ImageLoader.loadImage(product.imgUrl, imageView);
        if (!TextUtils.isEmpty(product.name)) {
            nameView.setText(product.name);
        } else {
            nameView.setText("");
        }
        if (!TextUtils.isEmpty(product.price)) {
            priceView.setText(product.price);
        } else {
            priceView.setText("");
        }
        if (!TextUtils.isEmpty(product.originPrice)) {
            // The original price gets a yuan prefix and a strike-through, so 99 is shown as ¥99
            // crossed out.
            originPriceView.setText("¥" + product.originPrice);
            StrikeThroughUtils.applyStrikeThrough(originPriceView);
        } else {
            originPriceView.setText("");
        }
        if (!TextUtils.isEmpty(product.productId)) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductNavigator.getInstance().open(context, product.productId);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("product_id", product.productId);
                    // Extras are added after product_id, so an extras entry with that same key
                    // replaces the product id.
                    params.putAll(TeldaBexApplication.getInstance().getExtras());
                    // Both events receive the same parameter map.
                    PageTracker.reportEnter("artc_right_pro_ck", params);
                    PageTracker.reportEnter("product_click", params);

                }
            });
        }
    }
}
