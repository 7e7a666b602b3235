/*
 * Binds ProductDetail items into product rows: a new badge, one origin badge chosen from the
 * global, FTZ and local flags, the first image, the name, the prices, a discount label and an
 * add-to-cart button. Prices arrive as strings that may hold thousands commas, which are stripped
 * before any parsing. Stock status decides both the muted or normal styling and whether the cart
 * button reports taps to the AdapterOperate listener with the row position. The initTextStyle
 * overloads style only the leading currency sign, and getDis turns the price ratio into a label in
 * tenths.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.AdapterOperate;
import com.teldabex.cn.android.adapter.CommonAdapter;
import com.teldabex.cn.android.bean.ViewHolder;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.utils.MeasureUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.math.BigDecimal;
import java.util.List;

public class InterestAdapter<T> extends CommonAdapter<T> {

    Context context;
    private AdapterOperate mCallBack;

    public InterestAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    /**
     * A null listener is ignored, so any earlier listener is kept.
     */
    public void setListener(AdapterOperate listener) {
        if (listener != null) {
            mCallBack = listener;
        }
    }

    @Override
    public void convert(final ViewHolder holder, T item) {
        // Items must be ProductDetail; any other type throws ClassCastException here.
        final ProductDetail info = (ProductDetail) item;
        if (MeasureUtils.compareTime(info.getNewsFromDate(), info.getNewsToDate())) {
            holder.getView(R.id.isNew).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.isNew).setVisibility(View.GONE);
        }

        String isGlobalProduct = info.getIsGlobalProduct();
        String isFtzProduct = info.getIsFTZProduct();
        String isLocalProduct = info.getIsLocalProduct();
        // Global-only and FTZ-only are tested before the local flag. Flags are compared as the
        // strings "1" and "0", so a null flag fails each test. When no branch matches, the three
        // badges keep whatever visibility this row view last had.
        if ("1".equals(isGlobalProduct) && "0".equals(isFtzProduct)) {
            holder.getView(R.id.image_kr).setVisibility(View.VISIBLE);
            holder.getView(R.id.image_ftz).setVisibility(View.GONE);
            holder.getView(R.id.image_local).setVisibility(View.GONE);
        } else if ("0".equals(isGlobalProduct) && "1".equals(isFtzProduct)) {
            holder.getView(R.id.image_kr).setVisibility(View.GONE);
            holder.getView(R.id.image_ftz).setVisibility(View.VISIBLE);
            holder.getView(R.id.image_local).setVisibility(View.GONE);
        } else if ("1".equals(isLocalProduct)) {
            holder.getView(R.id.image_local).setVisibility(View.VISIBLE);
            holder.getView(R.id.image_kr).setVisibility(View.GONE);
            holder.getView(R.id.image_ftz).setVisibility(View.GONE);
        }

        // Only the first image URL is shown, so getImg must return a non-empty array.
        MyTool.bindImg(context, (ImageView) holder.getView(R.id.imageView), info.getImg()[0]);
        holder.setTextView(R.id.productName, info.getBrandName() + info.getName());
        holder.setTextView(R.id.originalPrice, "¥" + info.getOriginPrice());
        try {
            // Commas are removed before parsing. For example, price "1,099" against original
            // "1,299" becomes 1099 < 1299 and shows the discount. An equal or higher price hides
            // the discount and makes the original price invisible, which still keeps its space in
            // the layout.
            if (Float.parseFloat(info.getPrice().replaceAll(",", "")) >= Float.parseFloat(info.getOriginPrice().replaceAll(",", ""))) {
                holder.getView(R.id.discount).setVisibility(View.GONE);
                holder.getView(R.id.originalPrice).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.discount).setVisibility(View.VISIBLE);
                holder.getView(R.id.originalPrice).setVisibility(View.VISIBLE);
                holder.setTextView(R.id.discount, getDis(info.getOriginPrice(), info.getPrice()));
            }
        } catch (Exception e) {
            // A null or unparsable price ends up here after the trace is printed, and this call
            // then leaves the discount and original-price visibility unchanged.
            e.printStackTrace();
        }
        // 设置多样式Textview
        final boolean isClick;
        // Stock status "0" means out of stock. The price, discount and cart switch to their muted
        // look, the cart stops being clickable and the stock label shows. isClick records this so
        // the listener below can ignore taps.
        if ("0".equals(info.getStockStatus())) {
            ((TextView) holder.getView(R.id.price)).setText(initTextStyle("¥" + info.getPrice(), 0xFFC8C8C8));
            holder.getView(R.id.discount).setBackgroundResource(R.mipmap.dis_gray);
            holder.getView(R.id.addCartOpt).setBackgroundResource(R.mipmap.cart_gray);
            holder.getView(R.id.addCartOpt).setClickable(false);
            ((TextView) holder.getView(R.id.price)).setTextColor(Color.parseColor("#C8C8C8"));
            holder.getView(R.id.stockStatus).setVisibility(View.VISIBLE);
            isClick = false;
        } else {
            ((TextView) holder.getView(R.id.price)).setText(initTextStyle("¥" + info.getPrice()));
            holder.getView(R.id.discount).setBackgroundResource(R.mipmap.dis);
            // All three flags pick the same cart image. With none of them set, the background
            // keeps the value from this row's previous bind.
            if ("1".equals(info.getIsGlobalProduct())) {
                holder.getView(R.id.addCartOpt).setBackgroundResource(R.mipmap.add_cart_image);
            } else if ("1".equals(info.getIsFTZProduct())) {
                holder.getView(R.id.addCartOpt).setBackgroundResource(R.mipmap.add_cart_image);
            } else if ("1".equals(isLocalProduct)) {
                holder.getView(R.id.addCartOpt).setBackgroundResource(R.mipmap.add_cart_image);
            }

            holder.getView(R.id.addCartOpt).setClickable(true);
            ((TextView) holder.getView(R.id.price)).setTextColor(Color.parseColor("#fa3b3c"));
            holder.getView(R.id.stockStatus).setVisibility(View.GONE);
            isClick = true;
        }
        ((TextView) holder.getView(R.id.originalPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Each bind replaces the listener and captures that bind's isClick. The position is read
        // from the holder at tap time.
        holder.getView(R.id.addCartOpt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if ((mCallBack != null) && isClick) {
                    mCallBack.operate(holder.getPosition());
                }
            }
        });
    }

    /**
     * The span covers only index 0, the leading currency sign, and sets it to 40 pixels in the
     * given color. Callers always prefix "¥", so the string is never shorter than the span.
     * Because the span is SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the sign would take
     * the same style.
     */
    private SpannableStringBuilder initTextStyle(String ss) {
        ColorStateList redColors = ColorStateList.valueOf(0xFFFA3B3C);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        TextAppearanceSpan statusSpan = new TextAppearanceSpan(null, 0, 40, redColors, null);
        spanBuilder.setSpan(statusSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * Works like the one-argument version but takes the color from the caller; it is used for
     * out-of-stock rows.
     */
    private SpannableStringBuilder initTextStyle(String ss, int color) {
        ColorStateList redColors = ColorStateList.valueOf(color);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        TextAppearanceSpan statusSpan = new TextAppearanceSpan(null, 0, 40, redColors, null);
        spanBuilder.setSpan(statusSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * Returns the price as tenths of the original price, with one decimal rounded half up. For
     * example, price 79 and original 99 give 7.979…, which becomes "8.0折". Results of 10 or more
     * become "9.9折", and empty input gives an empty string. convert calls this only when the price
     * is below the original.
     */
    private String getDis(String originPrice, String price) {
        String result = "";
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(originPrice)) {
            return result;
        }
        Double d = (Double.parseDouble(price.replaceAll(",", "")) / Double.parseDouble(originPrice.replaceAll(",", "")))
                * 10;
        // new BigDecimal(double) keeps the double's exact binary value, so rounding acts on that
        // value rather than on its decimal text.
        BigDecimal bd = new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP);
        if (bd.compareTo(new BigDecimal(10)) == -1) {
            result = bd + "折";
        } else {
            result = "9.9折";
        }
        return result;
    }

    /**
     * Rebinds the rows from the current data.
     */
    public void updata() {
        notifyDataSetChanged();
    }
}
