/*
 * Shows a bottom-anchored dialog where the user picks a product variant or a set of bundle options
 * and a quantity before buying. The caller stores the product, an optional preselected index and a
 * listener with setData, and may set a buy type. On creation the dialog binds its views, then
 * initData fills in the name and prices, applies the purchase limit for the product's activity
 * type, and builds either the bundle options view or a row of tappable variant buttons. The
 * variant buttons, currentPos, mLastSkuStock and mOrderLimit are shared by initData, the button
 * listeners and setBuyType to keep the counter's limit in step with the current choice. Confirming
 * reports the choice through OnSelectSkuListener.
 */
package com.teldabex.cn.android.module.product.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseDialog;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.product.ui.adapter.ProductBundleAdapter;
import com.teldabex.cn.android.module.product.ui.view.ProductCounterView;
import com.teldabex.cn.android.module.product.ui.view.ProductPriceTv;
import com.teldabex.cn.android.module.product.ui.view.ProductSelectSkuBundleOptions;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ProductSelectSkuDialog extends BaseDialog {

    private FrescoImageView skuImage;
    private TextView nameTv;
    private ProductPriceTv priceTv;
    private TextView originPriceTv;
    private ProductCounterView counterView;
    private FlowLayout flowLayout;
    private TextView okTv;
    private View skuColorLayout;

    /**
     * Cached in the constructor so initData and setSkuItemStatus can resolve strings and colors
     * without looking them up again.
     */
    private Context mContext;
    private Resources mResource;

    /**
     * initData shows the group price only when this is 1, and setBuyType treats 0 as the normal
     * price and any other value as the group price.
     */
    private int buyType;

    private ProductDetail productDetail;
    /**
     * Index into both productDetail.options and flowLayout's children, which are added in the same
     * order; -1 means nothing is selected.
     */
    private int currentPos = -1;
    private OnSelectSkuListener listener;

    /**
     * Starts true and is cleared by initData when any variant is sellable, when the product has no
     * variants, or when a bundle's stockStatus is "1"; the confirm button refuses to proceed while
     * it is true.
     */
    private boolean mHasNoStock = true;//如果都没有库存
    private boolean isBundle = false;

    private ProductSelectSkuBundleOptions bundleViewLayout;
    private View skuColorDivider;
    /**
     * True only when variant buttons were built, so confirming with no selection asks the user to
     * pick one instead of submitting.
     */
    private boolean mHasOption;

    /**
     * Stays 0 until a variant is selected, and setBuyType only restores it as the counter limit
     * when it is above 0.
     */
    private int mLastSkuStock;//选中sku的库存数
    /**
     * Both prices are kept so setBuyType can swap the displayed price when the buy type changes
     * after creation.
     */
    private String normalPrice;
    private String grouponPrice;
    /**
     * Purchase limit from the group or presale info, or parsed from the newcomer info; 0 means no
     * such limit, and every reader checks that it is above 0.
     */
    private int mOrderLimit;



    public ProductSelectSkuDialog(Context context) {
        super(context);
        mContext = context;
        mResource = mContext.getResources();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_dialog_sku_select);

        getWindow().setWindowAnimations(R.style.PushBottomAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        // The width is set to the screen width so the bottom-anchored dialog spans the whole
        // screen.
        getWindow().getAttributes().width = DisplayUtils.getScreenWidth();

        setCancelable(true);
        setCanceledOnTouchOutside(true);


        skuImage = (FrescoImageView)findViewById(R.id.sku_image);
        nameTv = (TextView)findViewById(R.id.name_tv);
        originPriceTv = (TextView)findViewById(R.id.origin_price_tv);
        priceTv = (ProductPriceTv)findViewById(R.id.price_tv);
        counterView = (ProductCounterView)findViewById(R.id.counter_view);
        flowLayout = (FlowLayout)findViewById(R.id.sku_flow_layout);
        skuColorLayout = findViewById(R.id.sku_color_layout);

        okTv = (TextView)findViewById(R.id.ok_tv);

        // productDetail is read here, so setData must be called before the dialog is first shown.
        if (productDetail.hasBundleOption>0){
            isBundle = true;
            skuColorLayout.setVisibility(View.GONE);
            ViewStub stub = (ViewStub) findViewById(R.id.sku_bundle_layout);
            // The stub is inflated only once and the resulting view kept, because a ViewStub
            // cannot be inflated a second time.
            if (bundleViewLayout==null) {
                bundleViewLayout = (ProductSelectSkuBundleOptions) stub.inflate();
                bundleViewLayout.setOnBundleOptionChangedListener(new ProductBundleAdapter.OnBundleChangeListener() {
                    @Override
                    public void onItemChanged() {
                        // Each bundle change reports the new display string and enables confirm
                        // only once every bundle item has a choice.
                        listener.onBundleChangeSelectSku(bundleViewLayout.getCurrentBundleShowStr());
                        if(bundleViewLayout.allItemsSelected()){
                            okTv.setEnabled(true);
                        }else{
                            okTv.setEnabled(false);
                        }
                    }
                });
                // Views are initialised before the product data is passed in.
                bundleViewLayout.initViews();
                if (productDetail!=null){
                    bundleViewLayout.setData(productDetail);
                }
            }
        }
        skuColorDivider = findViewById(R.id.sku_color_divider);


        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only the exit call is made before returning, so the trace enter and exit calls
                // stay paired.
                if (mHasNoStock){
                    ToastUtil.show("该商品没有库存了!");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (listener!=null){
                    if (isBundle){
                        dismiss();
                        listener.onBundleSelectSku(buyType,productDetail.price,bundleViewLayout.getCurrentBundleItemStr(),counterView.getGoodCount());
                    }else{
                        // The index is checked against the buttons actually built; the variant is
                        // then read from options at the same index, since the buttons were added
                        // in list order.
                        if (currentPos >= 0 && currentPos < flowLayout.getChildCount()) {
                            dismiss();
                            ProductSku productSku = productDetail.options.get(currentPos);
                            listener.onSelectSku(buyType,productDetail.productId, productDetail.price,productSku, counterView.getGoodCount());
                        }else{
                            // With no selection, a product that has variants gets a prompt, while
                            // a product without variants is submitted with a null variant.
                            if (mHasOption){
                                ToastUtil.show(R.string.select_sku_color_tips);
                            }else{
                                dismiss();
                                listener.onSelectSku(buyType,productDetail.productId, productDetail.price,null, counterView.getGoodCount());
                            }
                        }
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Runs after every view is bound, because initData writes to all of them.
        initData();
    }

    private void initData() {
        if (productDetail != null){
            if (productDetail.img != null && productDetail.img.length > 0){
                ImageLoader.loadImage(productDetail.img[0], skuImage);
            }

            nameTv.setText(productDetail.brandName + " " + productDetail.name);
            priceTv.setPrice(productDetail.price,R.color.teldabex_color_main,14, 18);
            // The original price is formatted into a string resource and struck through.
            originPriceTv.setText(mResource.getString(R.string.origin_price_tips, productDetail.originPrice));
            StrikeThroughUtils.applyStrikeThrough(originPriceTv);

            normalPrice = productDetail.price;
            // Each activity type from 1 to 4 has its own check, and only the matching one runs.
            // Type 1 stores the group price and limit; the group price is shown now only if the
            // buy type is already 1.
            if (productDetail.activityType == 1 && productDetail.grouponInfo!=null){
                mOrderLimit = productDetail.grouponInfo.orderLimit;
                counterView.setGoodsBuyLimit(mOrderLimit);
                grouponPrice = productDetail.grouponInfo.grouponPrice;

                if (buyType == 1){
                    priceTv.setPrice(productDetail.grouponInfo.grouponPrice,R.color.teldabex_color_main,14, 18);
                }
            }
            // Presale replaces the price with a deposit text, which setBuyType can overwrite
            // later.
            if (productDetail.activityType == 2 && productDetail.presaleInfo!=null){
                mOrderLimit = productDetail.presaleInfo.orderLimit;
                counterView.setGoodsBuyLimit(mOrderLimit);

                priceTv.setTextSize(14);
                priceTv.setTextColor(mResource.getColor(R.color.teldabex_color_main));
                priceTv.setText("预付定金 ¥" + productDetail.presaleInfo.deposit);
            }

            if (productDetail.activityType == 3 && productDetail.newcomerInfo != null){
                // The newcomer limit arrives as a string; an empty string leaves mOrderLimit and
                // the counter limit unchanged.
                if (!TextUtils.isEmpty(productDetail.newcomerInfo.orderLimit)){
                    mOrderLimit = StringUtils.toInt(productDetail.newcomerInfo.orderLimit);
                    counterView.setGoodsBuyLimit(mOrderLimit);
                }
                if (!TextUtils.isEmpty(productDetail.newcomerInfo.newcomerPrice)) {
                    priceTv.setPrice(productDetail.newcomerInfo.newcomerPrice, R.color.teldabex_color_main, 14, 18);
                }
            }
            // Seckill always allows one unit and shows the seckill price.
            if (productDetail.activityType == 4 && productDetail.seckillInfo!=null){
                counterView.setGoodsBuyLimit(1);
                priceTv.setText(productDetail.seckillInfo.secKillPrice);
            }

            if (isBundle){
                if (bundleViewLayout!=null){
                    bundleViewLayout.setVisibility(View.VISIBLE);
                    skuColorDivider.setVisibility(View.VISIBLE);
                    // Bundles use the product-level stockStatus, and confirm stays disabled until
                    // the bundle listener sees all items selected.
                    if (TextUtils.equals("1",productDetail.stockStatus)) {
                        mHasNoStock = false;
                    }else{
                        mHasNoStock = true;
                    }
                    okTv.setEnabled(false);
                }
            }else{
                // Variant buttons are built only when hasOptions is "1" and the list is not empty;
                // otherwise the variant area is hidden.
                if ("1".equals(productDetail.hasOptions)
                        && productDetail.options != null && !productDetail.options.isEmpty()){
                    mHasOption = true;
                    skuColorLayout.setVisibility(View.VISIBLE);
                    skuColorDivider.setVisibility(View.VISIBLE);
                    List<ProductSku> skuList = productDetail.options;
                    int size = skuList.size();
                    for (int i = 0; i < size; i++) {
                        ProductSku productSku = skuList.get(i);

                        TextView skuTv = buildSkuItemView();
                        flowLayout.addView(skuTv);
                        skuTv.setText(productSku.title);
                        skuTv.setTag(productSku);

                        // A variant is unavailable when disabled is "1" or its qty is 0 or less.
                        // For example, disabled "0" with qty "3" is sellable, while qty "0" is
                        // not.
                        boolean outOfStatus = !"1".equals(productSku.disabled) && StringUtils.toInt(productSku.qty) > 0 ? false : true;//否为下架商品
                        // A preselected index that points at an unavailable variant is cleared to
                        // -1. Otherwise its stock is kept and the limit is chosen: the group limit
                        // when buying as a group with a limit, 1 for seckill, or else the stock.
                        // With qty "5", buy type 0 and activity 0, the limit is 5.
                        if(currentPos == i){
                            if (outOfStatus){
                                currentPos = -1;
                                setSkuItemStatus(i,-1);
                            }else{
                                //可售
                                mLastSkuStock = StringUtils.toInt(productSku.qty);
                                if (buyType == 1 && mOrderLimit>0){
                                    counterView.setGoodsBuyLimit(mOrderLimit);
                                }else{
                                    if (productDetail.activityType == 4){
                                        counterView.setGoodsBuyLimit(1);
                                    }else{
                                        counterView.setGoodsBuyLimit(StringUtils.toInt(productSku.qty));
                                    }
                                }
                                setSkuItemStatus(i,1);
                            }
                        }else{
                            int status = outOfStatus ? -1 : 0;
                            setSkuItemStatus(i,status);
                        }

                        // The listener captures the index and availability at build time, so the
                        // button's state is fixed for the life of the dialog.
                        skuTv.setOnClickListener(buildSkuItemListener(i,outOfStatus));

                        // One sellable variant is enough to allow confirming.
                        if (!outOfStatus){
                            mHasNoStock = false;
                        }
                    }
                }else{
                    //我让他消失
                    skuColorLayout.setVisibility(View.GONE);
                    skuColorDivider.setVisibility(View.GONE);
                    mHasOption = false;
                    // A product without variants is treated as in stock.
                    mHasNoStock = false;
                }
            }
            // Only the look changes here; the click handler still blocks confirming through
            // mHasNoStock.
            if (mHasNoStock){
                okTv.setBackgroundColor(mResource.getColor(R.color.teldabex_common_darkgray));
            }
        }
    }

    /**
     * Passing -1 means no variant is preselected.
     */
    public void setData(ProductDetail productDetail,OnSelectSkuListener listener) {
        setData(productDetail,-1,listener);
    }

    /**
     * Only stores the values; views are filled from them in onCreate.
     */
    public void setData(ProductDetail productDetail, int currentPos,OnSelectSkuListener listener) {
        this.productDetail = productDetail;
        this.currentPos = currentPos;
        this.listener = listener;
    }

    /**
     * Builds a button in the unselected style with fixed minimum sizes in dp and side padding; the
     * text and tag are set by the caller.
     */
    public TextView buildSkuItemView(){

        TextView skuTv = new TextView(mContext);
        skuTv.setBackgroundResource(R.drawable.product_dialog_rectangle_2_transparent_e2e2e2);
        skuTv.setGravity(Gravity.CENTER);
        skuTv.setMinWidth(DisplayUtils.dp2px(100));
        skuTv.setMinHeight(DisplayUtils.dp2px(32.5f));
        skuTv.setPadding(DisplayUtils.dp2px(8),0,DisplayUtils.dp2px(8),0);

        return skuTv;
    }

    /**
     * Tapping the selected button does nothing, and tapping an unavailable one shows a toast.
     * Otherwise the old button is reset, the count goes back to 1, the limit is recomputed by the
     * same rules as initData, and the listener gets the variant's title.
     */
    public View.OnClickListener buildSkuItemListener(final int selectPos, final boolean out) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                if (selectPos != currentPos) {

                    if (out) {
                        ToastUtil.show(R.string.product_no_stock);

                    } else {

                        // When currentPos is -1, setSkuItemStatus ignores the call, so a first
                        // selection needs no special case.
                        setSkuItemStatus(currentPos,0);

                        currentPos = selectPos;

                        counterView.setGoodCount(1);
                        if (currentPos >= 0 && currentPos < productDetail.options.size()){
                            ProductSku productSku = productDetail.options.get(currentPos);
                            mLastSkuStock = StringUtils.toInt(productSku.qty);
                            if (buyType == 1 && mOrderLimit>0){
                                counterView.setGoodsBuyLimit(mOrderLimit);
                            }else{
                                if (productDetail.activityType == 4){
                                    counterView.setGoodsBuyLimit(1);
                                }else{
                                    counterView.setGoodsBuyLimit(mLastSkuStock);
                                }
                            }
                            if (listener!=null)
                            listener.changeSelectSku(productSku.title);
                        }

                        setSkuItemStatus(selectPos,1);
                    }

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    /**
     * Status 1 marks the selected button, 0 a selectable one and -1 an unavailable one; other
     * values and out-of-range positions, including -1, leave the buttons untouched.
     */
    private void setSkuItemStatus(int position,int status) {

        if (position < 0 || position >= flowLayout.getChildCount()){
            return;
        }

        TextView skuTv = (TextView) flowLayout.getChildAt(position);
        switch (status) {
            case 1:
                skuTv.setTextColor(mResource.getColor(R.color.teldabex_common_white));
                skuTv.setBackgroundResource(R.drawable.product_dialog_rectangle_2_ff5073);
                break;
            case 0:
                skuTv.setTextColor(Color.parseColor("#505050"));
                skuTv.setBackgroundResource(R.drawable.product_dialog_rectangle_2_transparent_e2e2e2);
                break;
            case -1:
                skuTv.setTextColor(Color.parseColor("#cccccc"));
                skuTv.setBackgroundResource(R.drawable.product_dialog_rectangle_2_transparent_e2e2e2);
                break;
            default:
                break;
        }
    }

    public void setBuyType(int buyType) {
        // counterView is null until onCreate, so before the dialog is shown only the field is
        // stored, and initData later reads it. On a real change after creation, seckill keeps a
        // limit of 1, and any other activity resets the count to 1.
        if (this.buyType != buyType){
            if (counterView!=null) {
                if (productDetail.activityType == 4){
                    counterView.setGoodsBuyLimit(1);
                }else{
                    counterView.setGoodCount(1);
                }

            }
        }
        this.buyType = buyType;
        if(counterView!=null){
            // For the normal buy type, the saved normal price is shown and the limit goes back to
            // the selected variant's stock when known; the seckill check comes last so its limit
            // of 1 wins.
            if (buyType==0){
                refreshNormalPriceLayout();
                if (mLastSkuStock>0){
                    counterView.setGoodsBuyLimit(mLastSkuStock);
                }
                if (productDetail.activityType == 4){
                    counterView.setGoodsBuyLimit(1);
                }
            }else {
                // For the group buy type, the saved group price and order limit are used when
                // present; seckill again forces a limit of 1 and its own price.
                if(!TextUtils.isEmpty(grouponPrice) && priceTv!=null) {
                    priceTv.setPrice(grouponPrice, R.color.teldabex_color_main, 14, 18);
                }
                if (mOrderLimit>0){
                    counterView.setGoodsBuyLimit(mOrderLimit);
                }
                if (productDetail.activityType == 4){
                    counterView.setGoodsBuyLimit(1);
                    priceTv.setText(productDetail.seckillInfo.secKillPrice);
                }

            }
        }
    }

    /**
     * Does nothing before initData has saved normalPrice or before priceTv is bound.
     */
    public void refreshNormalPriceLayout() {
        if(!TextUtils.isEmpty(normalPrice) && priceTv!=null) {
            priceTv.setPrice(normalPrice, R.color.teldabex_color_main, 14, 18);
        }
    }

    /**
     * onSelectSku receives a null variant for products without variants, and changeSelectSku
     * receives the tapped variant's title. The bundle callbacks receive the bundle's item and
     * display strings.
     */
    public interface OnSelectSkuListener{
        void onSelectSku(int buyType,String productId,String price, ProductSku sku, int count);
        void changeSelectSku(String color);
        void onBundleSelectSku(int buyType, String price, String itemStr, int count);
        void onBundleChangeSelectSku(String priceStr);
    }
}
