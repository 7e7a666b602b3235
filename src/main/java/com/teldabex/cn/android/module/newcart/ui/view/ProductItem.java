/*
 * Renders one product row in a list and handles adding that product to the cart from the row.
 * findViews must run after the layout is inflated and before bindProduct, because every other
 * method reads the view fields it fills. bindProduct stores the product in productInfo, fills the
 * image, name, prices and up to four labels, and shows either the cart button or the stock and
 * arrival-notice views. An item with no options is added straight to the cart. For an item with
 * options, the cart button asks ProductNavigator for the SKU options with this row as callback,
 * onGetSku opens the SKU dialog with this row as listener, and onSelectSku finishes the add
 * through addToCart.
 */
package com.teldabex.cn.android.module.newcart.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.product.model.IGetProductSku;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.product.model.response.ProductSkuResponse;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.dialog.ProductSelectSkuDialog;
import com.teldabex.cn.android.module.product.ui.view.ProductArrivalNoticeView;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 商品item
 */
public class ProductItem extends RelativeLayout implements IGetProductSku, ProductSelectSkuDialog.OnSelectSkuListener {

    /**
     * 商品主图
     */
    private FrescoImageView productImage;
    /**
     * 商品名称
     */
    private TextView nameText;
    /**
     * 商品价格
     */
    private TextView priceText;
    /**
     * 商品原价
     */
    private TextView originPriceText;

    /**
     * 标签1
     */
    private ShapeTextView tag1Text;
    /**
     * 标签2
     */
    private ShapeTextView tag2Text;
    /**
     * 标签3
     */
    private ShapeTextView tag3Text;
    /**
     * 标签4
     */
    private ShapeTextView tag4Text;
    private ImageView storehouseImage;

    private ImageView addCartImage;
    /**
     * 分割线
     */
    private View dividerView;

    /**
     * 商品库存状态
     */
    private TextView statusText;
    /**
     * Shows extraProductBanner over the image; hidden when the banner is empty or null.
     */
    private TextView imgTagText;
    /**
     * Shown only for products that bindProduct marks as disabled.
     */
    private TextView enableText;

    /**
     * Set by bindProduct and read by onGetSku, so an options response that arrives after a rebind
     * is applied to the product bound last.
     */
    private ProductInfo productInfo;
    /**
     * Read only inside bindProduct, so a change takes effect on the next bind.
     */
    private boolean showDivider = true;
    /**
     * Page name given to the application before each add-to-cart; when null or empty the current
     * page is left as it was.
     */
    private String statistics;

    /**
     * Bound with the product id and the out-of-stock flag whenever the product cannot be bought.
     */
    private ProductArrivalNoticeView arrivalNoticeView;

    /**
     * Optional; called after the row's own click handling, for disabled products as well.
     */
    private OnItemClickListener itemClickListener;

    public ProductItem(Context context) {
        this(context, null);
    }

    public ProductItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void findViews() {
        productImage =  findViewById(R.id.img_fiv);
        nameText = findViewById(R.id.name_tv);
        priceText = findViewById(R.id.price_tv);
        originPriceText = findViewById(R.id.origin_price_tv);
        tag1Text = findViewById(R.id.tag_tv1);
        tag2Text = findViewById(R.id.tag_tv2);
        tag3Text = findViewById(R.id.tag_tv3);
        tag4Text = findViewById(R.id.tag_tv4);
        storehouseImage = findViewById(R.id.storehouse_iv);
        addCartImage = findViewById(R.id.add_cart_iv);
        dividerView = findViewById(R.id.divider_view);
        statusText = findViewById(R.id.status_tv);
        imgTagText = findViewById(R.id.img_tag_tv);
        enableText = findViewById(R.id.enable_tv);
        arrivalNoticeView = findViewById(R.id.product_arrival_notice_view);
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public void setShowDivider(boolean value) {
        showDivider = value;
    }

    /**
     * A null info returns early and leaves the previous content on screen. Only productListMode 1
     * reads info.enable; in any other mode a product with enable 0 is handled like any other.
     */
    public void bindProduct(final ProductInfo info, int productListMode) {
        if (info == null) {
            return;
        }
        enableText.setVisibility(GONE);
        productInfo = info;
        if (!TextUtils.isEmpty(info.extraProductBanner)) {
            imgTagText.setVisibility(VISIBLE);
            imgTagText.setText(info.extraProductBanner);
        } else {
            imgTagText.setVisibility(GONE);
        }
        // Only the exact string "1" means in stock; null, "0" or any other value counts as out of
        // stock.
        boolean isOutstock = !"1".equals(info.stockStatus);
        // Example: mode 1 with enable 0 is disabled even when in stock; mode 0 with enable 0 is
        // not.
        final boolean isDisabled = productListMode == 1 && info.enable == 0;
        if (isOutstock || isDisabled) {
            addCartImage.setVisibility(GONE);
            addCartImage.setImageResource(R.mipmap.cart_button_gray);
            statusText.setVisibility(VISIBLE);
            arrivalNoticeView.setVisibility(VISIBLE);
            arrivalNoticeView.bindProduct(info.productId, isOutstock);
        } else {
            addCartImage.setVisibility(VISIBLE);
            addCartImage.setImageResource(R.mipmap.cart_button);
            statusText.setVisibility(GONE);
            arrivalNoticeView.setVisibility(GONE);
        }
        ImageLoader.display(info.imgUrl, productImage);
        // Brand and product name are joined with a single space.
        nameText.setText(info.brandName + " " + info.name);
        priceText.setText(getResources().getString(R.string.price_tips, info.price));
        originPriceText.setText(getResources().getString(R.string.price_tips, info.originPrice));
        StrikeThroughUtils.applyStrikeThrough(originPriceText);
        final boolean outstock = isOutstock;
        // Both click listeners are replaced on every bind, so a reused row acts on the product
        // bound last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A disabled row shows a toast instead of opening the detail page.
                if (isDisabled) {
                    ToastUtil.show(R.string.product_enable);
                } else {
                    ProductNavigator.getInstance().open(getContext(), info.productId);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(info.productId);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Runs after the stock branch above, so for a disabled product the disabled text replaces
        // the status text set there. Example: disabled and out of stock gives enableText visible,
        // statusText gone, arrival notice still visible.
        if (isDisabled) {
            enableText.setVisibility(VISIBLE);
            statusText.setVisibility(GONE);
        } else {
            enableText.setVisibility(GONE);
        }
        addCartImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Order matters: a product that is both disabled and out of stock reports the
                // disabled message.
                if (isDisabled) {
                    ToastUtil.show(R.string.product_no_existed);
                } else if (outstock) {
                    ToastUtil.show(R.string.product_no_stock);
                } else {
                    // hasOptions "0" adds one unit with empty option id and name at the list
                    // price; any other value, null included, loads the options first.
                    if ("0".equals(info.hasOptions)) {
                        addToCart(info.productId, "1", "", "", info.price);
                    } else {
                        // The overlay is taken down again in onError or onGetSku.
                        showLoading();
                        ProductNavigator.getInstance().loadSkuOptions(info.productId, ProductItem.this);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // All four tags are hidden first so labels from an earlier bind do not linger on a reused
        // row.
        dividerView.setVisibility(showDivider ? VISIBLE : GONE);
        tag1Text.setVisibility(GONE);
        tag2Text.setVisibility(GONE);
        tag3Text.setVisibility(GONE);
        tag4Text.setVisibility(GONE);
        if (info.productLabels != null) {
            int count = info.productLabels.size();

            // Only the first four labels get a view; from index 4 on the switch leaves labelText
            // null and the label is skipped.
            for (int i = 0; i < count; i++) {
                ProductDetail.ProductLabel pl = info.productLabels.get(i);
                ShapeTextView labelText = null;
                switch (i) {
                    case 0:
                        labelText = tag1Text;
                        break;
                    case 1:
                        labelText = tag2Text;
                        break;
                    case 2:
                        labelText = tag3Text;
                        break;
                    case 3:
                        labelText = tag4Text;
                        break;
                    default:
                        break;
                }
                if (labelText != null) {
                    labelText.setVisibility(VISIBLE);
                    labelText.setText(pl.text);
                    // Stays 0, which is fully transparent, when the color is empty or
                    // Color.parseColor rejects it.
                    int color = 0;
                    try {
                        if (!TextUtils.isEmpty(pl.color)) {
                            color = Color.parseColor(pl.color);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Text and background share one color; the alpha below lowers only the
                    // background so the text stays readable.
                    labelText.setTextColor(color);
                    labelText.setBackgroundColor(color);
                    // 背景透明度设为 51（约20%）
                    if (labelText.getBackground() != null) {
                        labelText.getBackground().setAlpha(51);
                    }
                }
            }
        }

    }

    @Override
    public void onError() {
        dismissLoading();
    }

    @Override
    public void onGetSku(ProductSkuResponse response) {
        dismissLoading();
        if (productInfo != null) {
            if ("0".equals(response.hasOptions)) {
                addToCart(productInfo.productId, "1", "", "", productInfo.price);
            } else {
                ProductDetail productDetail = ProductDetail.toProductDetail(productInfo, response.options);
                ProductNavigator.getInstance().showSkuDialog(getContext(), productDetail, this);
            }
        }
    }

    @Override
    public void changeSelectSku(String price) {

    }

    /**
     * The action is not read. A null skuOption adds with empty option fields; otherwise its
     * option_id and value are sent. Example: count 2 becomes qty "2".
     */
    @Override
    public void onSelectSku(int action, String productId, String productPrice, ProductSku skuOption, int count) {
        if (skuOption == null) {
            addToCart(productId, String.valueOf(count), "", "", productPrice);
        } else {
            addToCart(productId, String.valueOf(count), skuOption.option_id, skuOption.value, productPrice);
        }
    }

    @Override
    public void onBundleSelectSku(int action, String productId, String productPrice, int count) {

    }

    @Override
    public void onBundleChangeSelectSku(String productPrice) {

    }

    /**
     * Shows the overlay and hands the request to CartManager; both success and failure dismiss the
     * overlay and show a toast. The success result is cast to CartCountBean.
     */
    private void addToCart(String productId, String qty, String optionId, String optionName, String price) {
        if (!TextUtils.isEmpty(statistics)) {
            TeldaBexApplication.getInstance().setCurrentPage(statistics);
        }
        showLoading();
        CartManager.getInstance().addToCartWithOption(productId, qty, optionId, optionName, price, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                addCartSuccess((CartCountBean) obj);
            }

            public void addCartSuccess(CartCountBean cartcount) {
                dismissLoading();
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
     * Does nothing unless the view's context is a StateActivity that is not finishing, so other
     * hosts get no overlay.
     */
    private void showLoading() {
        Context context = getContext();
        if (context instanceof StateActivity) {
            StateActivity activity = (StateActivity) context;
            if (!activity.isFinishing()) {
                activity.showLoadingLayout();
            }
        }
    }

    private void dismissLoading() {
        Context context = getContext();
        if (context instanceof StateActivity) {
            StateActivity activity = (StateActivity) context;
            if (!activity.isFinishing()) {
                activity.dismissLoadingLayout();
            }
        }
    }

    /**
     * Receives the product id of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(String productId);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
