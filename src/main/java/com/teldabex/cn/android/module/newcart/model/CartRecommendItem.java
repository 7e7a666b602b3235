/*
 * Row showing two recommended products side by side, each half filled from a ProductInfo: name,
 * prices, image, up to two labels and a banner tag. The view holder looks up both halves' views
 * once, using the same child ids under each product container; bindViewHolder then fills them and
 * sets click listeners that open the product page and report a recommendation click. Nothing is
 * bound when the left product is null, and a null right product leaves its half invisible.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.SquareFrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.HashMap;
import java.util.List;

public class CartRecommendItem extends AbstractModelItem<CartRecommendItem.CartRecommendViewHolder> {

    private ProductInfo mLeftData;
    private ProductInfo mRightData;
    /**
     * Used to format the price strings and to open the product page on click.
     */
    private Context mContext;

    /**
     * Either product may be null. With a null right product, the right half is hidden.
     */
    public CartRecommendItem(Context context, String id, ProductInfo left, ProductInfo right) {
        super(id);
        mContext = context;
        mLeftData = left;
        mRightData = right;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.product_item_grid_line_list;
    }

    @Override
    public CartRecommendViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {

        return new CartRecommendViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);

    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, CartRecommendViewHolder holder, int position, List payloads) {

        // The whole bind hangs on the left product; with it null no view is touched, so the holder
        // keeps what an earlier bind put there.
        if (mLeftData != null) {

            // All four label views start hidden; the label loops below reveal only as many as each
            // product has labels, at most two per half.
            holder.leftTagTv1.setVisibility(View.GONE);
            holder.leftTagTv2.setVisibility(View.GONE);

            holder.rightTagTv1.setVisibility(View.GONE);
            holder.rightTagTv2.setVisibility(View.GONE);

            // The storehouse icons are hidden and nothing in this bind shows them again.
            holder.leftStorehouseIv.setVisibility(View.GONE);
            holder.rightStorehouseIv.setVisibility(View.GONE);

            // Brand and name are joined with no separator, e.g. brand "X" and name "Y 500g" give
            // "XY 500g".
            String productName = mLeftData.brandName + mLeftData.name;
            if (!TextUtils.isEmpty(productName)) {
                holder.leftNameTv.setText(productName);
            }

            String price = mLeftData.price;
            // An empty price leaves the view's text unchanged; otherwise price_tips formats it,
            // e.g. "99" fills the resource's placeholder.
            if (!TextUtils.isEmpty(price)) {
                holder.leftPriceTv.setText(mContext.getResources().getString(R.string.price_tips, price));
            }

            String originPrice = mLeftData.originPrice;
            // A present original price is formatted the same way as the price and then struck
            // through.
            if (!TextUtils.isEmpty(originPrice)) {
                holder.leftOriginPriceTv.setText(mContext.getResources().getString(R.string.price_tips, originPrice));
                StrikeThroughUtils.applyStrikeThrough(holder.leftOriginPriceTv);
            }

            // Loads the left image url into the square image view through the app's image loader.
            ImageLoader.loadImage(mLeftData.imgUrl, holder.leftImgFiv );

            // A null label list leaves both left tags hidden from the reset above.
            List<ProductDetail.ProductLabel> leftProductLabelList = mLeftData.productLabels;
            if (leftProductLabelList != null) {
                int leftSize = leftProductLabelList.size();
                // The label index picks the slot: 0 goes to the first tag view, 1 to the second,
                // and further labels match no case and are skipped.
                for (int r = 0; r < leftSize; r++) {
                    ProductDetail.ProductLabel productLabel = leftProductLabelList.get(r);
                    TextView textView = null;

                    switch (r) {
                        case 0:
                            textView = holder.leftTagTv1;
                            break;
                        case 1:
                            textView = holder.leftTagTv2;
                            break;
                    }

                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(productLabel.text);
                        // The color stays 0 when the label's color string is empty or fails to
                        // parse; e.g. "#FF5000" parses to an opaque color, while "red-ish" throws
                        // and is caught here.
                        int textColor = 0;
                        try {
                            if (!TextUtils.isEmpty(productLabel.color)) {
                                textColor = Color.parseColor(productLabel.color);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        // Text and background take the same label color; fading the background
                        // below keeps the text visible against it.
                        textView.setTextColor(textColor);
                        textView.setBackgroundColor(textColor);

                        Drawable drawable = textView.getBackground();
                        if (drawable != null) {
                            // Alpha 51 of 255 makes the background about 20% opaque, while the
                            // text keeps full color.
                            drawable.setAlpha(51);
                        }
                    }
                }
            }

            String customExtraProductBanner = mLeftData.extraProductBanner;
            // Both branches set the visibility, so a recycled holder does not keep a previous
            // product's banner tag.
            if (!TextUtils.isEmpty(customExtraProductBanner)) {
                holder.leftImgTagTv.setVisibility(View.VISIBLE);
                holder.leftImgTagTv.setText(customExtraProductBanner);
            } else {
                holder.leftImgTagTv.setVisibility(View.GONE);
            }

            // The listener reads this item's fields, so each bind points the left half at the
            // product this item currently holds.
            holder.leftLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Opens the product page first, then reports recommendation_click with page
                    // cart_page and the product id as key.
                    ProductNavigator.getInstance().open(mContext, mLeftData.productId);
                    // 推荐商品点击数埋点
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page", "cart_page");
                    map.put("key", mLeftData.productId);
                    PageTracker.reportEnter("recommendation_click", map);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // The right half is made visible again because an earlier bind with no right product
            // may have made it invisible.
            if (mRightData != null) {
                holder.rightLinearLayout.setVisibility(View.VISIBLE);
                // The right half repeats the left steps, except that the banner tag is set first;
                // the order has no effect, since each step touches different views.
                String extraProductBanner = mRightData.extraProductBanner;
                if (!TextUtils.isEmpty(extraProductBanner)) {
                    holder.rightImgTagTv.setVisibility(View.VISIBLE);
                    holder.rightImgTagTv.setText(extraProductBanner);
                } else {
                    holder.rightImgTagTv.setVisibility(View.GONE);
                }

                String rightName = mRightData.brandName + mRightData.name;
                if (!TextUtils.isEmpty(rightName)) {
                    holder.rightNameTv.setText(rightName);
                }

                String rightPrice = mRightData.price;
                if (!TextUtils.isEmpty(rightPrice)) {
                    holder.rightPriceTv.setText(mContext.getResources().getString(R.string.price_tips, rightPrice));
                }

                String rightOriginPrice = mRightData.originPrice;
                if (!TextUtils.isEmpty(rightOriginPrice)) {
                    holder.rightOriginPriceTv.setText(mContext.getResources().getString(R.string.price_tips, rightOriginPrice));
                    StrikeThroughUtils.applyStrikeThrough(holder.rightOriginPriceTv);
                }

                ImageLoader.loadImage(mRightData.imgUrl , holder.rightImgFiv );

                List<ProductDetail.ProductLabel> rightProductLabelList = mRightData.productLabels;
                if (rightProductLabelList != null) {
                    int rightSize = rightProductLabelList.size();
                    // Same slot rule as the left: indices 0 and 1 map to the two tag views, and
                    // later labels are ignored.
                    for (int r = 0; r < rightSize; r++) {
                        ProductDetail.ProductLabel productLabel = rightProductLabelList.get(r);
                        TextView textView = null;

                        switch (r) {
                            case 0:
                                textView = holder.rightTagTv1;
                                break;
                            case 1:
                                textView = holder.rightTagTv2;
                                break;
                        }

                        if (textView != null) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(productLabel.text);
                            // Same color fallback as the left: 0 when the string is empty or
                            // unparseable.
                            int textColor = 0;
                            try {
                                if (!TextUtils.isEmpty(productLabel.color)) {
                                    textColor = Color.parseColor(productLabel.color);
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            textView.setTextColor(textColor);
                            textView.setBackgroundColor(textColor);

                            Drawable drawable = textView.getBackground();
                            if (drawable != null) {
                                drawable.setAlpha(51);
                            }
                        }
                    }
                }

                // Mirrors the left click: open the right product, then report it under the same
                // event name and page.
                holder.rightLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ProductNavigator.getInstance().open(mContext, mRightData.productId);

                        // 推荐商品点击数埋点
                        HashMap<String, String> map = new HashMap<>();
                        map.put("page", "cart_page");
                        map.put("key", mRightData.productId);
                        PageTracker.reportEnter("recommendation_click", map);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                // INVISIBLE, unlike GONE, keeps the right half's space in the layout.
                holder.rightLinearLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holds both halves' views; the fields are public so bindViewHolder can reach them directly.
     */
    static class CartRecommendViewHolder extends FlexibleViewHolder {

        public LinearLayout leftLinearLayout;
        public SquareFrescoImageView leftImgFiv;
        public ImageView leftStorehouseIv;
        public TextView leftImgTagTv;
        public TextView leftNameTv;
        public ShapeTextView leftTagTv1;
        public ShapeTextView leftTagTv2;
        public TextView leftPriceTv;
        public TextView leftOriginPriceTv;

        public LinearLayout rightLinearLayout;
        public SquareFrescoImageView rightImgFiv;
        public ImageView rightStorehouseIv;
        public TextView rightImgTagTv;
        public TextView rightNameTv;
        public ShapeTextView rightTagTv1;
        public ShapeTextView rightTagTv2;
        public TextView rightPriceTv;
        public TextView rightOriginPriceTv;


        public CartRecommendViewHolder(View view, FlexibleAdapter adapter) {
            // The false flag marks this row as not a sticky header.
            super(view, adapter, false);
            // Both halves use the same child ids, so each lookup is scoped to its half's
            // container; searching the whole row could return the same child for both halves.
            leftLinearLayout = (LinearLayout) view.findViewById(R.id.left_product);
            leftImgFiv = (SquareFrescoImageView) leftLinearLayout.findViewById(R.id.img_fiv);
            leftImgTagTv = (TextView) leftLinearLayout.findViewById(R.id.img_tag_tv);
            leftStorehouseIv = (ImageView) leftLinearLayout.findViewById(R.id.storehouse_iv);
            leftNameTv = (TextView) leftLinearLayout.findViewById(R.id.name_tv);
            leftTagTv1 = (ShapeTextView) leftLinearLayout.findViewById(R.id.tag_tv1);
            leftTagTv2 = (ShapeTextView) leftLinearLayout.findViewById(R.id.tag_tv2);
            leftPriceTv = (TextView) leftLinearLayout.findViewById(R.id.price_tv);
            leftOriginPriceTv = (TextView) leftLinearLayout.findViewById(R.id.origin_price_tv);

            rightLinearLayout = (LinearLayout) view.findViewById(R.id.right_product);
            rightImgFiv = (SquareFrescoImageView) rightLinearLayout.findViewById(R.id.img_fiv);
            rightImgTagTv = (TextView) rightLinearLayout.findViewById(R.id.img_tag_tv);
            rightStorehouseIv = (ImageView) rightLinearLayout.findViewById(R.id.storehouse_iv);
            rightNameTv = (TextView) rightLinearLayout.findViewById(R.id.name_tv);
            rightTagTv1 = (ShapeTextView) rightLinearLayout.findViewById(R.id.tag_tv1);
            rightTagTv2 = (ShapeTextView) rightLinearLayout.findViewById(R.id.tag_tv2);
            rightPriceTv = (TextView) rightLinearLayout.findViewById(R.id.price_tv);
            rightOriginPriceTv = (TextView) rightLinearLayout.findViewById(R.id.origin_price_tv);
        }
    }
}
