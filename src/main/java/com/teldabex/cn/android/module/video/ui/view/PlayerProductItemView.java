/*
 * Shows one product card on the live or video player page and turns its taps into product
 * navigation or add-to-cart requests. initViews caches the child views once the layout's children
 * exist. bindProduct then fills them from a ProductInfo and stores the product, video ids and
 * position as fields for the later callbacks. Tapping the card opens the product and reports a
 * click event. Tapping the cart button either adds one unit at once or, for a product with
 * options, loads SKU options into onGetSku, shows a SKU dialog and adds the chosen SKU in
 * onSelectSku, with the host activity's loading layout shown around each request.
 */
package com.teldabex.cn.android.module.video.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.IGetProductSku;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.product.model.response.ProductSkuResponse;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.dialog.ProductSelectSkuDialog;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;
import com.teldabex.cn.android.utils.StrikeThroughUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 直播播放页面 商品详情view
 */
public class PlayerProductItemView extends FrameLayout implements IGetProductSku, ProductSelectSkuDialog.OnSelectSkuListener {

    private FrescoImageView itemImage; //商品图片
    private TextView itemDesc; //商品名称
    private TextView itemPrice; //商品价格
    private TextView itemOriginPrice;   //商品原价格
    private ImageView addCartButton; //添加购物车button

    private TextView tagTv1, tagTv2, tagTv3, tagTv4; //商品标签
    private TextView imgTagTv; //商品封面角标 （满足条件才显示）

    private ImageView storehouseIcon; //卖光了图标
    private TextView statusTv; //商品状态

    /**
     * Set by bindProduct and read later in onGetSku, because the SKU load answers asynchronously
     * through this view as its IGetProductSku callback.
     */
    private ProductInfo productInfo; //数据作为缓存

    //添加购物车及统计需要的参数
    private String videoId; //当前播放的视频id
    private String columnId; //专栏id
    private String videoTitle; //视频名称

    /**
     * Stored for onGetSku and onSelectSku, which get no position argument; addToCart reports it
     * shifted down by one.
     */
    private int position; //商品列表所处在直播/视频中的位置

    public PlayerProductItemView(Context context) {
        super(context);
    }

    public PlayerProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the layout's children are attached and before bindProduct, which dereferences
     * every field found here without null checks.
     */
    public void initViews() {
        itemImage = findViewById(R.id.item_image);
        itemDesc = findViewById(R.id.item_desc);
        itemPrice = findViewById(R.id.item_price);
        itemOriginPrice = findViewById(R.id.item_originprice);
        addCartButton = findViewById(R.id.item_addcart);

        tagTv1 = findViewById(R.id.tag_small_tv1);
        tagTv2 = findViewById(R.id.tag_small_tv2);
        tagTv3 = findViewById(R.id.tag_small_tv3);
        tagTv4 = findViewById(R.id.tag_small_tv4);
        //角标
        imgTagTv = findViewById(R.id.img_tag_tv);

        storehouseIcon = findViewById(R.id.storehouse_iv);
        statusTv = findViewById(R.id.status_tv);

    }

    //设置产品详情数据
    public void bindProduct(final ProductInfo product, VideoInfo videoInfo, final int position) {
        if (product == null) {
            return;
        }
        productInfo = product;

        // When videoInfo is null, the video id, column id and title keep whatever an earlier bind
        // set, so a reused view reports the previous video's values.
        if (videoInfo != null) {
            videoId = videoInfo.videoId;
            columnId = videoInfo.columnId;
            videoTitle = videoInfo.videoTitle;
        }
        this.position = position;

        // 有显示商品封面角标，没有则不显示
        if (!TextUtils.isEmpty(product.extraProductBanner)){
            imgTagTv.setVisibility(View.VISIBLE);
            imgTagTv.setText(product.extraProductBanner);
        }else {
            imgTagTv.setVisibility(View.GONE);
        }

        String brandString = product.brandName; //品牌
        String descString = product.name; //描述
        itemDesc.setText(brandString + " " + descString);

        String itemPriceStr = product.price;
        itemPrice.setText(getResources().getString(R.string.price_tips, itemPriceStr));

        String originPrice = product.originPrice;
        itemOriginPrice.setText(getResources().getString(R.string.price_tips, originPrice));
        StrikeThroughUtils.applyStrikeThrough(itemOriginPrice);

        // 加载图片
        ImageLoader.loadImage(product.imgUrl, itemImage);

        //标签设置
        tagTv1.setVisibility(View.GONE);
        tagTv2.setVisibility(View.GONE);
        tagTv3.setVisibility(View.GONE);
        tagTv4.setVisibility(View.GONE);

        //设置商品标签数据
        List<ProductDetail.ProductLabel> labels = product.productLabels;
        if (labels != null) {
            int size = labels.size();
            ProductDetail.ProductLabel label;
            TextView textView = null; //对应文本视图
            // Only the first four labels get a view; for i of 4 or more the switch leaves textView
            // null and the label is skipped.
            for (int i = 0; i < size; i++) {
                label = labels.get(i);
                textView = null;

                switch (i) {
                    case 0:
                        textView = tagTv1;
                        break;
                    case 1:
                        textView = tagTv2;
                        break;
                    case 2:
                        textView = tagTv3;
                        break;
                    case 3:
                        textView = tagTv4;
                        break;
                }

                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(label.text);

                    // Stays 0, which is fully transparent, when the color is empty or
                    // Color.parseColor rejects it, so such a tag's text and background are both
                    // invisible.
                    int tagColor = 0;
                    try {
                        if (!TextUtils.isEmpty(label.color))
                            tagColor = Color.parseColor(label.color);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    textView.setTextColor(tagColor);
                    textView.setBackgroundColor(tagColor);
                    // Alpha 51 of 255 is 20 percent, so a label color of #FF0000 gives solid red
                    // text on a faint red background.
                    if (textView.getBackground() != null) {
                        textView.getBackground().setAlpha(51);
                    }
                }
            }
        }

        //是否是缺货
        final boolean isStockOut = !"1".equals(product.stockStatus);

        if (isStockOut) {
            addCartButton.setImageResource(R.mipmap.cart_button_gray);
            statusTv.setVisibility(View.VISIBLE);
        } else {
            addCartButton.setImageResource(R.mipmap.cart_button);
            statusTv.setVisibility(View.GONE);
        }

        // Setting both listeners again on every bind ties the taps to the product bound most
        // recently.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductNavigator.getInstance().open(getContext(), product.productId);
                trackProductClick(product.productId);
            }
        });
        addCartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStockOut) {
                    ToastUtil.show(R.string.product_no_stock);
                } else {
                    // "0" means no options, so one unit is added with an empty option id and text;
                    // any other value, including null, goes through the SKU lookup first.
                    if ("0".equals(product.hasOptions)) {
                        addToCart(product.productId, "1", "", "", product.price, videoId, position); //直接添加到购物车
                    } else {
                       //获取商品规则数据
                        showLoading();
                        ProductNavigator.getInstance().loadSkuOptions(product.productId, PlayerProductItemView.this);
                    }
                }
            }
        });
    }

    /**
     * Column id, video id and title come from the last bind and are null if no VideoInfo was ever
     * bound; content_type is fixed to "2".
     */
    private void trackProductClick(String productId){
        HashMap<String, String> trackParams = new HashMap<>();
        trackParams.put("column_id", columnId);
        trackParams.put("content_id", videoId);
        trackParams.put("product_id", productId);
        trackParams.put("content_type", "2");
        trackParams.put("content_titile", videoTitle);

        PageTracker.reportEnter("product_click", trackParams);
    }

    //添加到购物车
    private void addToCart(String productId, String amount, String optionId, String optionText, String salePrice, String videoId, int position){
        // Shown before the request and hidden in both onSuccess and onFailed, so the loading
        // layout closes whatever the outcome.
        showLoading();

        CartManager.getInstance().addToCartWithOption(productId, amount, optionId, optionText, salePrice, new ResultCallback<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean data) {
                PlayerProductItemView.this.hideLoading();
                ToastUtil.show("加入购物车成功");
            }

            @Override
            public void onFailed(String code, String message) {
                PlayerProductItemView.this.hideLoading();
                ToastUtil.show("加入购物车失败");
            }
        });

        //添加到购物车统计
        PageTracker.PageInfo pageInfo = new PageTracker.PageInfo();
        pageInfo.name = videoId;
        pageInfo.url = String.valueOf(position - 1);
        PageTracker.setPageInfo(pageInfo);
    }

    /**
     * Does nothing when the view's context is not a StateActivity itself or when that activity is
     * finishing, so no loading layout appears in those cases.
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

    /**
     * Uses the same guard as showLoading, so a dismiss is skipped when the activity is already
     * finishing.
     */
    private void hideLoading() {
        Context context = getContext();
        if (context instanceof StateActivity) {
            StateActivity activity = (StateActivity) context;
            if (!activity.isFinishing()) {
                activity.dismissLoadingLayout();
            }
        }
    }

    @Override
    public void onGetSku(ProductSkuResponse response) {
        hideLoading();
        if (productInfo != null) {
            if ("0".equals(response.hasOptions)) {
                addToCart(productInfo.productId, "1", "", "", productInfo.price, videoId, position);
            } else {
                // The dialog reports the user's choice back through onSelectSku on this view.
                ProductNavigator.getInstance().showSkuDialog(getContext(), ProductDetail.toProductDetail(productInfo, response.options), this);
            }
        }
    }

    @Override
    public void onError() {
        hideLoading();
    }

    @Override
    public void onSelectSku(int index, String productId, String price, ProductSku sku, int number) {
        if (sku == null) {
            addToCart(productId, String.valueOf(number), "", "", price, videoId, position);
        } else {
            addToCart(productId, String.valueOf(number), sku.option_id, sku.value, price, videoId, position);
        }
    }

    @Override
    public void onBundleSelectSku(int index, String productId, String price, int number) {

    }

    @Override
    public void changeSelectSku(String optionText) {

    }
    @Override
    public void onBundleChangeSelectSku(String optionText) {

    }

}
