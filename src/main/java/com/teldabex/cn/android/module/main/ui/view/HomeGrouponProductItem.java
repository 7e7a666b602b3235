/*
 * Fills one product card from a ProductInfo with an image, name, price, group size and a status
 * label. A group-buy product gets an icon drawn before its name and a visible member count; other
 * products hide the count. The status label is shown when isCanBuy ends up true, and the two
 * product kinds decide that by different fields. initViews must run before setData.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.PaddedImageSpan;

/**
 *  推荐商品Item
 */

public class HomeGrouponProductItem extends LinearLayout{
    private FrescoImageView productImage; // 商品图片
    private TextView nameText;  // 商品名
    private TextView priceText; // 商品价格
    private TextView grouponCountText; // 拼团 人数
    private ImageView storehouseIcon; // 是否保税仓
    private TextView statusText; // 商品状态

    public HomeGrouponProductItem(Context context) {
        this(context, null);
    }

    public HomeGrouponProductItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        productImage = (FrescoImageView) findViewById(R.id.img_fiv);
        nameText = (TextView) findViewById(R.id.name_tv);
        priceText = (TextView) findViewById(R.id.price_tv);
        grouponCountText = (TextView) findViewById(R.id.groupon_count_tv);
        storehouseIcon = (ImageView) findViewById(R.id.storehouse_iv);
        statusText = (TextView) findViewById(R.id.status_tv);
    }

    public void setData(ProductInfo data) {
        if (data != null) {
            ImageLoader.loadImage(data.imgUrl, productImage); // 设置图片
            boolean isCanBuy = false;
            final ProductInfo.GrouponInfo grouponInfo = data.grouponInfo; // 团购信息
            if (grouponInfo != null) { // 团购
                // The leading space is a placeholder character that the icon span replaces.
                SpannableStringBuilder builder = new SpannableStringBuilder(" " + data.name);
                Drawable drawable;
                // grouponType 2 picks one icon; any other value picks the other.
                if(grouponInfo.grouponType == 2){
                    drawable = getResources().getDrawable(R.mipmap.yaoxin_icon);
                }else{
                    drawable = getResources().getDrawable(R.mipmap.pingtuan_icon);
                }
                // The span sizes and draws the drawable by its bounds, so they are set to its
                // intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                PaddedImageSpan paddedImageSpan = new PaddedImageSpan(drawable);
                // Leaves 5dp between the icon and the name text.
                paddedImageSpan.setEndMargin(DisplayUtils.dp2px(5));
                // The span covers only the placeholder at index 0, so the name itself keeps normal
                // text styling.
                builder.setSpan(paddedImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(builder);

                grouponCountText.setVisibility(View.VISIBLE); // 显示拼团人数
                // maxNum is shown as its plain decimal text.
                grouponCountText.setText(grouponInfo.maxNum+"");

                // Any non-zero activity status shows the status label; 0 leaves it hidden.
                if (grouponInfo.activityStatus != 0) {
                    isCanBuy = true;
                }
            } else { // 非团购
                nameText.setText(data.name);
                grouponCountText.setVisibility(View.GONE);
                // Only stockStatus "1" keeps the label hidden; any other value, null included,
                // shows it.
                if (!"1".equals(data.stockStatus)) {
                    isCanBuy = true;
                }
            }

            if (isCanBuy) {
                statusText.setVisibility(View.VISIBLE);
            } else {
                statusText.setVisibility(View.GONE);
            }
            // The price is formatted through the price_tips string resource for both product
            // kinds.
            priceText.setText(getResources().getString(R.string.price_tips, data.price)); // 价格
        }
    }
}
