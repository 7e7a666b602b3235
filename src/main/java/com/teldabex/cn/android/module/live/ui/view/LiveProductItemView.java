/*
 * Shows one product card in the live-room product pager: image, title, prices, up to four coloured
 * labels, a quantity counter, and either a single-option picker or a bundle picker. setData
 * chooses the picker and records it in skuType; the confirm button then runs submitCart, which
 * reads the choice from that picker and the count from the counter and passes them to addToCart.
 * addToCart first posts a LiveCartDotEvent carrying pageIndex, then sends the cart request and
 * reports the outcome with a toast. findViews must run before setData, and setPageIndex tells the
 * event which pager page this card is.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.live.event.LiveCartDotEvent;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.module.live.ui.activity.LiveRoomActivity;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.view.ProductCounterView;
import com.teldabex.cn.android.module.product.ui.view.ProductPriceTv;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * des:视频直播购物车列表item
 */

public class LiveProductItemView extends LinearLayout {

    private TextView titleTv, originPriceTv, okTv;
    private ProductPriceTv priceTv;
    private FrescoImageView productImage;
    private ShapeTextView tagTv1, tagTv2, tagTv3, tagTv4;
    private ProductCounterView counterView;

    private LiveProductOptionLayout optionLayout;
    private LiveProductBOptionLayout bundleLayout;

    /**
     * These values, 1 and 2, are what skuType holds; 0 means setData has not chosen a picker yet.
     */
    private static final int TYPE_OPTIONS = 0x00001;//单品
    private static final int TYPE_BUNDLE = 0x00002;//搭配

    private int skuType; //0:default 1:单品 2:搭配

    private LiveProductInfo product;
    /**
     * Stays -1 until setPageIndex; LiveProductLayout compares it with the current pager item,
     * which is never -1, so an unset index shows the cart badge but never plays the flight
     * animation.
     */
    private int pageIndex = -1;

    public LiveProductItemView(Context context) {
        super(context);
    }

    public LiveProductItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveProductItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void findViews() {
        productImage = (FrescoImageView) findViewById(R.id.live_product_img_fiv);
        titleTv = (TextView) findViewById(R.id.live_product_title_tv);
        priceTv = (ProductPriceTv) findViewById(R.id.live_product_price_tv);
        originPriceTv = (TextView) findViewById(R.id.live_product_origin_price_tv);
        tagTv1 = (ShapeTextView) findViewById(R.id.tag_tv1);
        tagTv2 = (ShapeTextView) findViewById(R.id.tag_tv2);
        tagTv3 = (ShapeTextView) findViewById(R.id.tag_tv3);
        tagTv4 = (ShapeTextView) findViewById(R.id.tag_tv4);
        counterView = (ProductCounterView) findViewById(R.id.counter_view);

        optionLayout = (LiveProductOptionLayout) findViewById(R.id.sku_color_layout);
        // Must follow the counterView lookup above, since the counter handed over here would
        // otherwise be null.
        optionLayout.bindCounterView(counterView);

        bundleLayout = (LiveProductBOptionLayout) findViewById(R.id.live_product_sku_bundle_layout);
        okTv = (TextView) findViewById(R.id.ok_tv);
        findViewById(R.id.product_info_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps before setData have no product to open and are ignored.
                if (product == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Context context = getContext();

                // markLeaving(1) is called only when the card sits in a LiveRoomActivity, before
                // the product page opens.
                if (context instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) context).markLeaving(1);
                }
                ProductNavigator.getInstance().open(context, product.productId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setData(LiveProductInfo liveProductInfo) {
        if (liveProductInfo == null) return;
        this.product = liveProductInfo;
        titleTv.setText(liveProductInfo.brandName + " " + liveProductInfo.name);
        priceTv.setPrice(liveProductInfo.price, R.color.teldabex_color_main, 14f, 16f);
        originPriceTv.setText(getResources().getString(R.string.price_tips, liveProductInfo.originPrice));
        StrikeThroughUtils.applyStrikeThrough(originPriceTv);
        ImageLoader.load(liveProductInfo.imgUrl, productImage);

        // All four tags are hidden first so that a card rebound with fewer labels does not keep
        // stale ones.
        tagTv1.setVisibility(GONE);
        tagTv2.setVisibility(GONE);
        tagTv3.setVisibility(GONE);
        tagTv4.setVisibility(GONE);
        List<ProductDetail.ProductLabel> labels = liveProductInfo.productLabels;
        if (labels != null) {
            final int labelCount = labels.size();
            for (int i = 0; i < labelCount; i++) {
                ProductDetail.ProductLabel label = labels.get(i);
                TextView tv = null;
                // Label position picks the tag, so labels after the fourth get no view and are
                // skipped.
                switch (i) {
                    case 0:
                        tv = tagTv1;
                        break;
                    case 1:
                        tv = tagTv2;
                        break;
                    case 2:
                        tv = tagTv3;
                        break;
                    case 3:
                        tv = tagTv4;
                        break;
                }
                if (tv != null) {
                    tv.setVisibility(VISIBLE);
                    tv.setText(label.text);
                    // colorInt starts at 0, a fully transparent colour, and stays so when the
                    // colour is empty or Color.parseColor throws IllegalArgumentException.
                    int colorInt = 0;
                    try {
                        if (!TextUtils.isEmpty(label.color)) {
                            colorInt = Color.parseColor(label.color);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Text gets the colour at full strength while the background drawable is set
                    // to alpha 51 of 255, about 20%, e.g. "#FF0000" gives red text on a pale red
                    // tag.
                    tv.setTextColor(colorInt);
                    tv.setBackgroundColor(colorInt);
                    if (tv.getBackground() != null) {
                        tv.getBackground().setAlpha(51);
                    }
                }
            }
        }


        List<LiveProductInfo.Options> productOptions = liveProductInfo.options;
        List<LiveProductInfo.BundleOptionsItem> bundleOptions = liveProductInfo.bundleOptions;
        // Non-empty single options take precedence; otherwise the bundle picker is used even when
        // there are no bundles.
        if (productOptions != null && !productOptions.isEmpty()) {
            skuType = TYPE_OPTIONS;
            bundleLayout.setVisibility(GONE);
            optionLayout.setVisibility(VISIBLE);
            optionLayout.setOptions(productOptions, product);
        } else {
            skuType = TYPE_BUNDLE;
            optionLayout.setVisibility(GONE);
            bundleLayout.setVisibility(VISIBLE);
            if (bundleOptions != null && !bundleOptions.isEmpty()) {
                bundleLayout.setOptions(bundleOptions, product.productId);
            } else {
                // With no bundles, one bundle is built whose only option is the product itself
                // with qty "1", so the bundle picker still has one entry to show and submit.
                List<LiveProductInfo.BundleOptionsItem> bundles = new ArrayList<>();
                LiveProductInfo.BundleOptionsItem item = new LiveProductInfo.BundleOptionsItem();
                item.title = liveProductInfo.name;
                item.option_id = liveProductInfo.productId;
                item.options = new ArrayList<>();
                LiveProductInfo.BundleOption option = new LiveProductInfo.BundleOption();
                option.title = liveProductInfo.name;
                option.productId = liveProductInfo.productId;
                option.qty = "1";
                item.options.add(option);
                bundles.add(item);
                bundleLayout.setOptions(bundles, product.productId);
            }
        }
        // The listener is replaced on every setData and reads the product field at tap time.
        okTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                submitCart();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void submitCart() {
        // skuType is 0 until setData runs, so an early tap does nothing.
        if (skuType == 0 || product == null) return;
        if (skuType == TYPE_OPTIONS) {
            boolean allSelected = optionLayout.hasSelection();
            if (allSelected) {
                LiveProductInfo.Options selectOption = optionLayout.getSelectOption();
                if (selectOption != null) {
                    // The count is turned into a string by concatenation, e.g. 2 becomes "2", and
                    // sent with the chosen option's id and value.
                    addToCart(product.productId, counterView.getGoodCount() + "",
                            selectOption.option_id, selectOption.value, product.price);
                }
            } else {
                ToastUtil.show("还有未选择的哦！");
            }
        } else if (skuType == TYPE_BUNDLE){
            boolean allSelected = bundleLayout.allOptionsSelected();
            if (allSelected) {
                // In the bundle path the picker returns a product id string; it is sent as the
                // product with empty option fields, and nothing is sent when it is empty.
                String selectOption = bundleLayout.getSelectOption();
                if (!TextUtils.isEmpty(selectOption)) {
                    addToCart(selectOption, counterView.getGoodCount() + "",
                            "", "", product.price);
                }
            } else {
                ToastUtil.show("还有未选择的哦！");
            }
        }
    }

    private void addToCart(String productId, String quantity, String option_id,
                           String optionValue, String price) {
        // The event goes out before the request and whatever its outcome, so the badge and
        // animation appear even when adding fails.
        RxEventBus.getInstance().post(LiveCartDotEvent.obtainEvent(pageIndex));
        CartManager.getInstance().addToCart(productId, quantity, option_id, optionValue, price, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to CartCountBean, but showAddSuccess only shows a fixed toast
                // and reads none of its fields.
                showAddSuccess((CartCountBean) result);
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtil.show( "加入购物车失败");
            }

            public void showAddSuccess(CartCountBean bean) {
                ToastUtil.show("加入购物车成功");
            }
        });
    }
}
