/*
 * Shows one category page of a brand home top block: a category banner, a see-all button in the
 * brand theme color, and up to four product tiles, each with a price and a stock label. bindData
 * fills the views from a brand summary and a category item and keeps both for later clicks;
 * setComponentInfo supplies the component id, type and slot used in click logs. The banner and the
 * button open the category's product list, while a tile opens its product. Both paths report
 * home_cmp_click through trackClick, each with its own item index.
 */
package com.teldabex.cn.android.module.brand.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.ui.activity.BrandCategoryProductListActivity;
import com.teldabex.cn.android.module.brand.util.BrandColors;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class BrandTopComponentContentView extends LinearLayout {

    /**
     * Kept from bindData so that later clicks can build the list intent and the log parameters.
     */
    private BrandSummaryBean summaryBean;
    private BrandCategroyProductBean.ItemsBean itemBean;
    private String categoryId;
    private int tabIndex;
    /**
     * Filled by ButterKnife.bind in initViews. bindData reaches the product views by id instead of
     * through these fields.
     */
    @BindView(R.id.brand_ad_fiv)
    FrescoImageView brandAdFiv;
    @BindView(R.id.to_all_tv)
    ShapeTextView toAllTv;
    @BindView(R.id.product0_fiv)
    FrescoImageView product0Fiv;
    @BindView(R.id.product0_price_tv)
    TextView product0PriceTv;
    @BindView(R.id.product0_fl)
    FrameLayout product0Fl;
    @BindView(R.id.product1_fiv)
    FrescoImageView product1Fiv;
    @BindView(R.id.product1_price_tv)
    TextView product1PriceTv;
    @BindView(R.id.product1_fl)
    FrameLayout product1Fl;
    @BindView(R.id.product2_price_tv)
    TextView product2PriceTv;
    @BindView(R.id.product2_fiv)
    FrescoImageView product2Fiv;
    @BindView(R.id.product2_fl)
    FrameLayout product2Fl;
    @BindView(R.id.product3_fiv)
    FrescoImageView product3Fiv;
    @BindView(R.id.product3_price_tv)
    TextView product3PriceTv;
    @BindView(R.id.product3_fl)
    FrameLayout product3Fl;
    /**
     * Set only through setComponentInfo. Until then componentId and componentType are null and
     * slotIndex is 0.
     */
    private String componentId;
    private String componentType;
    private int slotIndex;

    public BrandTopComponentContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BrandTopComponentContentView(Context context) {
        super(context);
        initViews();
    }

    public BrandTopComponentContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout must be inflated before ButterKnife.bind, because binding looks up the
        // @BindView ids among this view's children.
        inflate(getContext(), R.layout.brand_fragment_brand_category, this);
        ButterKnife.bind(this);
    }

    public void bindData(BrandSummaryBean summaryBean, final BrandCategroyProductBean.ItemsBean itemBean, int tabIndex) {
        this.summaryBean = summaryBean;
        this.itemBean = itemBean;
        this.tabIndex = tabIndex;
        // summaryBean and itemBean must not be null, since both are read here without checks. An
        // empty theme color falls back to the app's main color.
        this.categoryId = itemBean.getCategoryId();
        if (!TextUtils.isEmpty(summaryBean.getBrandThemeColor())) {
            toAllTv.setSolidColor(BrandColors.parseHexColor(summaryBean.getBrandThemeColor(), ""));
        } else {
            toAllTv.setSolidColor(getResources().getColor(R.color.teldabex_color_main));
        }
        toAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                openProductList();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        brandAdFiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                openProductList();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ImageLoader.loadImage(itemBean.getCateImage(), brandAdFiv);
        // These three id arrays run in parallel: index i names slot i's image, price and stock
        // label, so they must keep the same length and order.
        int[] productImages = new int[]{R.id.product0_fiv, R.id.product1_fiv, R.id.product2_fiv, R.id.product3_fiv};
        int[] productPrices = new int[]{R.id.product0_price_tv, R.id.product1_price_tv, R.id.product2_price_tv, R.id.product3_price_tv};

        int[] stockViews = new int[]{R.id.stock0_status_tv, R.id.stock1_status_tv, R.id.stock2_status_tv, R.id.stock3_status_tv};

        List<ProductInfo> products = itemBean.getCateProduct();
        if (products != null && products.size() > 0) {
            // Fills at most four slots. With two products, only slots 0 and 1 are set; slots
            // without a product, or holding a null entry, keep what they showed before.
            for (int i = 0; i < productImages.length; i++) {
                if (products.size() > i) {
                    final ProductInfo product = products.get(i);
                    if (product != null) {
                        FrescoImageView imageView = (FrescoImageView) findViewById(productImages[i]);
                        ImageLoader.loadImage(product.imgUrl, imageView);
                        TextView priceText = (TextView) findViewById(productPrices[i]);
                        priceText.setText(product.price + "");
                        TextView stockText = (TextView) findViewById(stockViews[i]);
                        // Only a stockStatus of exactly "1" hides the stock label; any other
                        // value, null included, shows it.
                        if (TextUtils.equals(product.stockStatus, "1")) {
                            stockText.setVisibility(GONE);
                        } else {
                            stockText.setVisibility(VISIBLE);
                        }
                        // The logged item index is i + 2, so slots 0 to 3 report "2" to "5",
                        // leaving "1" for the banner and the button.
                        final int index = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                ProductNavigator.getInstance().open(getContext(), product.productId);
                                trackClick(index + 2 + "");
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Does nothing until bindData has stored both beans. Both beans travel as Intent extras, so
     * their types must be Serializable or Parcelable for putExtra to accept them.
     */
    private void openProductList() {
        if (summaryBean != null && itemBean != null) {
            Intent intent = new Intent(getContext(), BrandCategoryProductListActivity.class);
            intent.putExtra("brand_category_bean_Key", itemBean);
            intent.putExtra("brand_Summary_Bean_key", summaryBean);
            getContext().startActivity(intent);
            trackClick("1");
        }
    }

    /**
     * Logs only once a summary is bound. Slot and tab are sent 1-based, so slotIndex 2 and
     * tabIndex 0 become "3" and "1"; keynode_id, component_id and action_url are added only when
     * non-empty.
     */
    private void trackClick(String detailId){
        if (summaryBean != null) {
            HashMap<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(componentId)) {
                params.put("keynode_id", componentId);
                params.put("component_id", componentId);
            }
            params.put("component_type", componentType);
            params.put("slot_index", String.valueOf(slotIndex+1));
            params.put("item_index", detailId);
            params.put("tab_index", String.valueOf(tabIndex+1));
            params.put("component_name", "category_component");
            if (!TextUtils.isEmpty(categoryId)) {
                params.put("action_url", categoryId);
            }
            params.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
            PageTracker.reportEnter("home_cmp_click", params);
        }
    }

    /**
     * These values are read at click time, so they must be set before the user can click.
     */
    public void setComponentInfo(String componentId, String componentType, int slotIndex) {
        this.componentId = componentId;
        this.componentType = componentType;
        this.slotIndex = slotIndex;
    }
}
