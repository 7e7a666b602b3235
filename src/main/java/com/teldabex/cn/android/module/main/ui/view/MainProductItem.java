/*
 * Binds one product's image, name, prices and stock status into the views found by initViews,
 * which must run before bind or setData. setShowOriginPrice, called before binding, chooses
 * between two displays: a formatted price with a struck-through original price, or the raw price
 * alone.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.utils.StringUtils;

public class MainProductItem extends LinearLayout {

    private FrescoImageView image;
    private TextView name;
    private TextView price;
    private TextView originPrice;
    private ImageView storehouseIcon;
    private TextView statusText;

    private boolean showOriginPrice;

    public MainProductItem(Context context) {
        this(context, null);
    }

    public MainProductItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void findViews() {
        initViews();
    }

    public void initViews() {
        image = (FrescoImageView) findViewById(R.id.img_fiv);
        name = (TextView) findViewById(R.id.name_tv);
        price = (TextView) findViewById(R.id.price_tv);
        originPrice = (TextView) findViewById(R.id.origin_price_tv);

        storehouseIcon = (ImageView) findViewById(R.id.storehouse_iv);

        statusText = (TextView) findViewById(R.id.status_tv);
    }

    public void setShowOriginPrice(boolean showOriginPrice) {
        this.showOriginPrice = showOriginPrice;
    }

    /**
     * Same as bind with position 0. The position is not used when binding.
     */
    public void setData(ProductInfo data) {
        bind(data, 0);
    }

    public void bind(ProductInfo data, int position) {
        // A null product leaves the previous contents on screen.
        if (data == null) return;
        ImageLoader.load(data.imgUrl, image);
        name.setText(data.name);
        if (showOriginPrice) {
            originPrice.setVisibility(View.VISIBLE);
            price.setText(getResources().getString(R.string.price_tips, StringUtils.formatPrice(data.price)));
            originPrice.setText(getResources().getString(R.string.price_tips, StringUtils.formatPrice(data.originPrice)));
        } else {
            // Without the original price, the raw price value goes into the template unformatted
            // and the original-price view is hidden.
            price.setText(getResources().getString(R.string.price_tips, data.price));
            originPrice.setVisibility(View.GONE);
        }
        // The strike-through is applied on every bind, even when the view is hidden, so it is
        // already in place whenever the view is shown.
        StrikeThroughUtils.applyStrikeThrough(originPrice);
        // Only stockStatus "1" counts as in stock. Any other value, including null, shows the
        // status text.
        boolean isSoldOut = !"1".equals(data.stockStatus);
        if (isSoldOut) {
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }
    }
}
