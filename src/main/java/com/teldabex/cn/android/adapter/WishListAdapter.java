/*
 * Binds ProductDetail items into wish-list rows with a new badge, gray or red styling by stock
 * status, the first product image and a discount label shown only when the price is below the
 * original price. Each row has a left area stretched to the parent width and a right area of width
 * mRightWidth. Taps go three ways: the cart icon calls the AdressOperate callback with code 0 when
 * the item is in stock, the right text calls it with code 1 regardless of stock, and the row opens
 * ProductDetialActivity with the product id.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.ProductDetialActivity;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.bean.ViewHolder;
import com.teldabex.cn.android.common.AnimateFirstDisplayListener;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.AdressOperate;
import com.teldabex.cn.android.utils.MeasureUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class WishListAdapter<T> extends CommonAdapter<T> {
    /**
     * Null until setListener receives a non-null listener; operate gets the row position and an
     * action code, 0 or 1.
     */
    private AdressOperate mCallBack;

    public int getmRightWidth() {
        return mRightWidth;
    }

    public void setmRightWidth(int mRightWidth) {
        this.mRightWidth = mRightWidth;
    }

    /**
     * Width in pixels for item_right, set by the constructor or setmRightWidth; a new value only
     * reaches rows bound by later convert calls.
     */
    private int mRightWidth = 0;
    /**
     * Built once in the constructor and shared by every row's image load.
     */
    ImageLoader imageLoader;
    DisplayImageOptions displayImageOptions;
    AnimateFirstDisplayListener animateFirstDisplayListener;

    public WishListAdapter(Context context, List<T> mDatas, int itemLayoutId, int rightWidth) {
        super(context, mDatas, itemLayoutId);
        mRightWidth = rightWidth;
        imageLoader = MyTool.IniImgConfig(context);
        displayImageOptions = MyTool.getImgOption(0);
        animateFirstDisplayListener = new AnimateFirstDisplayListener(400);
    }

    @Override
    public void convert(final ViewHolder holder, T t) {
        // Every list element must be a ProductDetail; any other type throws ClassCastException
        // here.
        final ProductDetail info = (ProductDetail) t;
        if (MeasureUtils.compareTime(info.getNewsFromDate(), info.getNewsToDate())) {
            holder.getView(R.id.isNew).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.isNew).setVisibility(View.GONE);
        }
        // isClick keeps the stock state for the cart listener, because setOnClickListener makes
        // the view clickable again after setClickable(false).
        boolean isClick;
        // stock status "0" means out of stock
        if ("0".equals(info.getStockStatus())) {
            holder.getView(R.id.discount).setBackgroundResource(R.mipmap.dis_gray);
            holder.getView(R.id.addcartImage).setBackgroundResource(R.mipmap.cart_gray);
            holder.getView(R.id.addcartImage).setClickable(false);
            ((TextView) holder.getView(R.id.price)).setTextColor(Color.parseColor("#C8C8C8"));
            holder.getView(R.id.stockStatus).setVisibility(View.VISIBLE);
            isClick = false;
        } else {
            holder.getView(R.id.discount).setBackgroundResource(R.mipmap.dis);
            holder.getView(R.id.addcartImage).setBackgroundResource(R.mipmap.add_cart_image);
            holder.getView(R.id.addcartImage).setClickable(true);
            ((TextView) holder.getView(R.id.price)).setTextColor(Color.parseColor("#fa3b3c"));
            holder.getView(R.id.stockStatus).setVisibility(View.GONE);
            isClick = true;
        }
        // Only the first image URL is used, so getImg() must have at least one entry; this call is
        // outside the try block.
        imageLoader.displayImage(info.getImg()[0], (ImageView) holder.getView(R.id.productImage), displayImageOptions,
                animateFirstDisplayListener);
        // Only the name is shown here, with no brand prefix.
        holder.setTextView(R.id.productName, info.getName());
        holder.setTextView(R.id.originalPrice, "\u00a5" + info.getOriginPrice());
        // Commas are stripped before parsing, so "1,299.00" compares as 1299.0. A price not below
        // the original removes the badge and hides the original price while keeping its space; a
        // parse failure here or in getDis is only printed.
        try {
            if (Float.parseFloat(info.getPrice().replaceAll(",", "")) >= Float.parseFloat(info.getOriginPrice().replaceAll(",", ""))) {
                holder.getView(R.id.discount).setVisibility(View.GONE);
                holder.getView(R.id.originalPrice).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.discount).setVisibility(View.VISIBLE);
                holder.getView(R.id.originalPrice).setVisibility(View.VISIBLE);
                holder.setTextView(R.id.discount, getDis(info.getOriginPrice(), info.getPrice()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) holder.getView(R.id.originalPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The final copy lets the anonymous listener read the stock state; the position is read
        // from the holder at tap time.
        final boolean finalIsClick = isClick;
        holder.getView(R.id.addcartImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null && finalIsClick) {
                    mCallBack.operate(holder.getPosition(), 0);
                }
            }
        });

        // Layout params are rebuilt on every bind so each row's right area matches the current
        // mRightWidth while the left area takes the full parent width.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.getView(R.id.item_left).setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.getView(R.id.item_right).setLayoutParams(lp2);

        holder.getView(R.id.outermost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProductDetialActivity.class);
                intent.putExtra("productId", info.getProductId());
                // wishedId carries the same product id as productId.
                intent.putExtra("wishedId", info.getProductId());
                getContext().startActivity(intent);
            }
        });
        // Sends code 1 with the row position and, unlike the cart icon's code 0, with no stock
        // check.
        holder.getView(R.id.item_right_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.operate(holder.getPosition(), 1);
                }
            }
        });
    }

    /**
     * Null is ignored, so a callback once set cannot be cleared here.
     */
    public void setListener(AdressOperate listener) {
        if (listener != null)
            mCallBack = listener;
    }

    /**
     * Styles only the first character with a 40 px size and a fixed color int; the rest keeps the
     * TextView's own appearance.
     */
    private SpannableStringBuilder initTextStyle(String ss) {
        ColorStateList redColors = ColorStateList.valueOf(-378052);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        spanBuilder
                .setSpan(new TextAppearanceSpan(null, 0, 40, redColors, null), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * Builds a one-decimal label from price over original price times ten, rounded half up: price
     * 79 and original 100 give "7.9折". A value that rounds to 10 or more, such as 99.99 over 100
     * giving 10.0, becomes "9.9折". An empty string yields an empty label; a non-numeric one throws
     * NumberFormatException to convert.
     */
    private String getDis(String originPrice, String price) {
        String result = "";
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(originPrice)) {
            Double d = (Double.parseDouble(price.replaceAll(",", "")) / Double.parseDouble(originPrice.replaceAll(",", ""))) * 10;
            BigDecimal bd = (new BigDecimal(d)).setScale(1, BigDecimal.ROUND_HALF_UP);
            if (bd.compareTo(new BigDecimal(10)) == -1) {
                result = bd + "折";
            } else {
                result = "9.9" + "折";
            }
        }
        return result;
    }
}
