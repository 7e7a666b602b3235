/*
 * Renders one product row in a list and drives adding that product to the cart. After findViews
 * has looked up the children, bindProduct fills the text, image and labels, sets the visibility of
 * the cart button, stock status, disabled notice and arrival notice, and wires the row and
 * cart-button clicks. A cart tap either adds one unit at once or asks ProductNavigator for SKU
 * options with this view as the callback. onGetSku then adds directly or opens a SKU dialog, and
 * the dialog's choice comes back through onSelectSku or onBundleSelectSku. Each of these adds goes
 * through addToCart, which shows the host activity's loading layout and hides it again around the
 * CartManager request.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.newcart.event.RefreshExCartEvent;
import com.teldabex.cn.android.module.product.model.IGetProductSku;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.product.model.response.ProductSkuResponse;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.dialog.ProductSelectSkuDialog;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class ProductListItem extends RelativeLayout implements IGetProductSku, ProductSelectSkuDialog.OnSelectSkuListener {

    private FrescoImageView imgFiv;
    private TextView nameTv;
    private TextView priceTv;
    private TextView originPriceTv;
    private ShapeTextView tagTv1;
    private ShapeTextView tagTv2;
    private ShapeTextView tagTv3;
    private ShapeTextView tagTv4;
    private ImageView storehouseIv;
    private View dividerView;
    private ImageView addCartIv;
    private ProductArrivalNoticeView arrivalNoticeView;
    private Subscription subscription;
    private ProductInfo productInfo;
    /**
     * Read only inside bindProduct, so it must be set before binding to take effect.
     */
    private boolean showDivider = true;
    private TextView statusTv;
    private TextView enableTv;
    private TextView imgTagTv;
    private OnProductClickListener itemClickListener;
    /**
     * When non-empty, it is set as the application's current page just before each add-to-cart
     * request.
     */
    private String statistics;

    public void setStatistics(String statistics){
        this.statistics = statistics;
    }

    public ProductListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductListItem(Context context) {
        this(context, null);
    }

    /**
     * Must be called before bindProduct, which uses these fields without null checks.
     */
    public void findViews() {
        imgFiv = (FrescoImageView) findViewById(R.id.img_fiv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        originPriceTv = (TextView) findViewById(R.id.origin_price_tv);
        tagTv1 = (ShapeTextView) findViewById(R.id.tag_tv1);
        tagTv2 = (ShapeTextView) findViewById(R.id.tag_tv2);
        tagTv3 = (ShapeTextView) findViewById(R.id.tag_tv3);
        tagTv4 = (ShapeTextView) findViewById(R.id.tag_tv4);
        storehouseIv = (ImageView) findViewById(R.id.storehouse_iv);
        addCartIv = (ImageView) findViewById(R.id.add_cart_iv);
        dividerView = findViewById(R.id.divider_view);
        statusTv = (TextView)findViewById(R.id.status_tv);
        imgTagTv = (TextView)findViewById(R.id.img_tag_tv);
        enableTv = (TextView) findViewById(R.id.enable_tv);
        arrivalNoticeView = (ProductArrivalNoticeView) findViewById(R.id.product_arrival_notice_view);
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Only type 1 lets the product's enable flag mark the row as disabled; setData passes 0, so
     * rows bound that way are never disabled.
     */
    public void bindProduct(final ProductInfo info, int type) {
        if (null == info) {
            return;
        }
        // Reset here and decided again further down once disabledFlag is known.
        enableTv.setVisibility(GONE);
        productInfo = info;

        if(!TextUtils.isEmpty(info.extraProductBanner)){
            imgTagTv.setVisibility(VISIBLE);
            imgTagTv.setText(info.extraProductBanner);
        }else{
            imgTagTv.setVisibility(GONE);
        }

        //是否可用
        final boolean disabledFlag = type == 1 && info.enable == 0;

        // hasStock is true for any stockStatus other than "1", null included, and the branches
        // below treat true as out of stock. For example, stockStatus "1" gives false, which shows
        // the cart button.
        boolean hasStock = !"1".equals(info.stockStatus);
        // Out of stock or disabled hides the cart button and shows the status text; the gray image
        // is set even though the button is hidden.
        if (hasStock || disabledFlag){
            addCartIv.setVisibility(View.GONE);
            addCartIv.setImageResource(R.mipmap.cart_button_gray);
            statusTv.setVisibility(VISIBLE);
        } else {
            addCartIv.setVisibility(View.VISIBLE);
            addCartIv.setImageResource(R.mipmap.cart_button);
            statusTv.setVisibility(GONE);
        }

        // The arrival notice appears only when out of stock and not disabled, so the disabled
        // state takes priority.
        if (hasStock && !disabledFlag) {//无货则显示
            arrivalNoticeView.setVisibility(View.VISIBLE);
            arrivalNoticeView.bindProduct(info.productId, hasStock);
        } else {//有货则隐藏
            arrivalNoticeView.setVisibility(View.GONE);
        }

        ImageLoader.load(info.imgUrl, imgFiv);
        nameTv.setText(info.brandName + " " + info.name);
        priceTv.setText(getResources().getString(R.string.price_tips, info.price));
        originPriceTv.setText(getResources().getString(R.string.price_tips, info.originPrice));
        // Strikes through the original price so that it reads as the pre-discount figure.
        StrikeThroughUtils.applyStrikeThrough(originPriceTv);

        // Copied into a final local so that the cart-click handler below can read it.
        final boolean outOfStockFlag = hasStock;//无货
        // When the row is disabled, a click shows a toast instead of opening the detail page; the
        // external listener is notified in both cases.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if(disabledFlag){//商品不可用
                    ToastUtil.show(R.string.product_enable);
                }else{
                    ProductNavigator.getInstance().open(ProductListItem.this.getContext(), info.productId);
                }
                if(itemClickListener != null) itemClickListener.onProductClick(info.productId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The disabled notice replaces the status text that the stock check above may have shown.
        if(disabledFlag){
            enableTv.setVisibility(VISIBLE);
            statusTv.setVisibility(GONE);
        }else{
            enableTv.setVisibility(GONE);
        }

        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // 300ms apart adds once. The subscription is kept so that it can be released on detach.
        subscription = RxView.clicks(addCartIv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Disabled is checked before stock, so a product that is both shows the
                        // not-existing message.
                        if(disabledFlag){
                            ToastUtil.show(R.string.product_no_existed);
                        }else if(outOfStockFlag){
                            ToastUtil.show(R.string.product_no_stock);
                        }else{
                            // hasOptions "0" with no bundle adds one unit at the list price
                            // straight away. Options or a bundle instead load SKU options with the
                            // loading layout shown, and the result arrives in onGetSku or onError.
                            if ("0".equals(info.hasOptions)){//没有options
                                if(info.hasBundleOption > 0 || info.isBundle > 0){
                                    showLoading();
                                    ProductNavigator.getInstance().loadSkuOptions(info.productId, ProductListItem.this);
                                }else{
                                    addToCart(info.productId, "1", "", "", info.price);
                                }
                            } else {
                                showLoading();
                                ProductNavigator.getInstance().loadSkuOptions(info.productId, ProductListItem.this);
                            }
                        }
                    }
                });
        dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);

        // All four tags are hidden first, so rebinding a reused row never leaves old labels
        // showing.
        tagTv1.setVisibility(View.GONE);
        tagTv2.setVisibility(View.GONE);
        tagTv3.setVisibility(View.GONE);
        tagTv4.setVisibility(View.GONE);
        if (info.productLabels == null) {
            return;
        }
        // Only the first four labels get a view; indexes 4 and up leave tagTv null and are
        // skipped.
        int size = info.productLabels.size();
        for (int i = 0; i < size; i++) {
            ProductDetail.ProductLabel label = info.productLabels.get(i);
            TextView tagTv = null;
            switch (i) {
                case 0:
                    tagTv = tagTv1;
                    break;
                case 1:
                    tagTv = tagTv2;
                    break;
                case 2:
                    tagTv = tagTv3;
                    break;
                case 3:
                    tagTv = tagTv4;
                    break;
            }
            if (tagTv != null) {
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText(label.text);
                // The color stays 0, which is fully transparent, when it is empty or
                // Color.parseColor rejects it. For example, "#FF0000" gives red text on a red
                // background.
                int color = 0;
                try {
                    if (!TextUtils.isEmpty(label.color)) {
                        color = Color.parseColor(label.color);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                tagTv.setTextColor(color);
                tagTv.setBackgroundColor(color);
                if (tagTv.getBackground() != null) {
                    // Alpha 51 of 255 makes the background about 20% opaque, so the text stays
                    // readable on its own color.
                    tagTv.getBackground().setAlpha(51);
                }
            }
        }
    }

    /**
     * Only removes the loading layout; no message is shown for the failed SKU load.
     */
    @Override
    public void onError() {
        dismissLoading();
    }

    @Override
    public void onGetSku(ProductSkuResponse response) {
        dismissLoading();
        if (productInfo == null) return;
        if ("0".equals(response.hasOptions)) {//没有选项
            if(response.hasBundleOption > 0){ //并且是组合套装
                ProductNavigator.getInstance().showSkuDialog(ProductListItem.this.getContext(), ProductDetail.toProductDetailBundle(productInfo, response), ProductListItem.this);
            }else{
                addToCart(productInfo.productId, "1", "", "", productInfo.price);
            }
        } else {
            ProductNavigator.getInstance().showSkuDialog(ProductListItem.this.getContext(), ProductDetail.toProductDetail(productInfo, response.options), ProductListItem.this);
        }
    }

    @Override
    public void onSelectSku(int quantity, String productId, String price, ProductSku productSku, int num) {
        if(productSku == null){ //single
            addToCart(productId, String.valueOf(num), "", "", price);
        }else{
            addToCart(productId, String.valueOf(num), productSku.option_id, productSku.value, price);
        }
    }

    @Override
    public void changeSelectSku(String text) {

    }

    @Override
    public void onBundleSelectSku(int totalPrice, String tipsMsg, String productId,int num) {
        if(!TextUtils.isEmpty(productId)){
            addToCart(productId,String.valueOf(num),"","",tipsMsg);
        }
    }

    @Override
    public void onBundleChangeSelectSku(String text) {

    }

    /**
     * Shows the loading layout and hides it in both callbacks. On success it posts a
     * RefreshExCartEvent built from price and num parsed as numbers; for example, "59.9" and "2"
     * give (59.9, 2), so both must be numeric strings.
     */
    private void addToCart(String pid, final String num, String optionId, String optionValue, final String price) {
        if(!TextUtils.isEmpty(statistics)){
            TeldaBexApplication.getInstance().setCurrentPage(statistics);
        }
        showLoading();
        CartManager.getInstance().addToCartWithOption(pid, num, optionId, optionValue, price, new ResultCallback<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean response) {
                dismissLoading();
                RxEventBus.getInstance().post(new RefreshExCartEvent(Double.valueOf(price),Integer.valueOf(num)));
                ToastUtil.show("加入购物车成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                ToastUtil.show("加入购物车失败");
            }
        });
    }

    /**
     * Acts only when the view's context is a StateActivity that is not finishing; in any other
     * context no loading layout is shown.
     */
    private void showLoading() {
        Context activity =  getContext();
        if( activity instanceof StateActivity){
            StateActivity stateActivity = (StateActivity) activity;
            if (!stateActivity.isFinishing()) {
                stateActivity.showLoadingLayout();
            }
        }
    }

    /**
     * Same guard as showLoading, so each call that shows the layout can be paired with this one.
     */
    private void dismissLoading() {
        Context activity =  getContext();
        if( activity instanceof StateActivity){
            StateActivity stateActivity = (StateActivity) activity;
            if (!stateActivity.isFinishing()) {
                stateActivity.dismissLoadingLayout();
            }
        }
    }

    /**
     * This listener runs after the navigation or toast on each row click and replaces any earlier
     * listener.
     */
    public void setItemClickListener(OnProductClickListener l){
        itemClickListener = l;
    }

    public interface OnProductClickListener{
        void onProductClick(String productId);
    }

    /**
     * The older forms of this row's calls (ProductCommonListAdapter and other older lists): bind a
     * product as a plain row with a statistics tag, a click listener by productId, and the click
     * event name.
     */
    public void setData(ProductInfo info, String statistics) {
        if (!TextUtils.isEmpty(statistics)) {
            setStatistics(statistics);
        }
        // Passes type 0, so the enable flag is ignored for rows bound through this call.
        bindProduct(info, 0);
    }

    public interface OnPdListItemClickListener {
        void onPdListItemClick(String productId);
    }

    /**
     * Wraps the older listener in the current interface; it shares the single listener slot with
     * the other setter.
     */
    public void setItemClickListener(final OnPdListItemClickListener l) {
        setItemClickListener(new OnProductClickListener() {
            @Override
            public void onProductClick(String productId) {
                l.onPdListItemClick(productId);
            }
        });
    }

    /**
     * Writes the same statistics field as setData, so whichever call comes last decides the page
     * name.
     */
    public void setMobClickEvent(String event) {
        setStatistics(event);
    }

    /**
     * Releases the cart-click subscription from the most recent bind so that it no longer holds
     * this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
