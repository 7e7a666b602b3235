/*
 * Shows the brand block of a product detail page in one of two child layouts, one for self-owned
 * brands and one for other brands, and wires a click on whichever is shown. onFinishInflate looks
 * up the children by id, so setData needs a layout inflated with those ids. setData copies the
 * brand fields from ProductDetail into a PbBrandBean and uses its isPb flag to choose the layout.
 * It then loads the logo and name and sets a click listener that navigates first and then records
 * two analytics events.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.navigation.BrandNavigator;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.PbBrandBean;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.module.search.navigation.SearchNavigator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌相关区域，包括非自有品牌以及自有品牌看版
 */
public class DetailBrandLay extends FrameLayout {
    //自有品牌
    private View selfBrandLayout;
    //非自有品牌
    private View otherBrandLayout;
    //自有的名字
    private TextView selfBrandName;
    //非自有品牌
    private TextView otherBrandName;
    //自己的tag
    private TextView selfBrandTag;
    private FrescoImageView selfBrandImage;
    private FrescoImageView otherBrandImage;
    private ProductDetailActivity activity;

    public DetailBrandLay(Context context) {
        super(context);
    }

    public DetailBrandLay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailBrandLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are bound once here; setData reads these fields without null checks.
        selfBrandLayout = findViewById(R.id.self_pb_fl);
        otherBrandLayout = findViewById(R.id.other_pb_ll);
        selfBrandName = (TextView) findViewById(R.id.self_pb_name);
        otherBrandName = (TextView) findViewById(R.id.other_pb_name);
        selfBrandTag = (TextView) findViewById(R.id.self_pb_tag);
        selfBrandImage = (FrescoImageView) findViewById(R.id.self_pb_img);
        otherBrandImage = (FrescoImageView) findViewById(R.id.other_pb_img);
    }

    /**
     * A null productDetail leaves the views, visibility and listeners as they were. Each call
     * builds a fresh bean, which the click listeners capture, so a click always acts on the data
     * of the latest call that showed that layout.
     */
    public void setData(ProductDetail productDetail) {
        if (productDetail != null) {
            final PbBrandBean brand = new PbBrandBean(); // 这个地方用的新的bean类
            brand.setBrandId(productDetail.brandId);
            brand.setBrandName(productDetail.brandName);
            brand.setPb(productDetail.getIsPb());
            brand.setLogo(productDetail.brandLogo);
            if (brand != null) {
                // Exactly one layout is visible after this branch; the hidden one keeps any
                // listener from an earlier call, but a GONE view gets no clicks.
                if (brand.isPb()) {
                    selfBrandLayout.setVisibility(VISIBLE);
                    otherBrandLayout.setVisibility(GONE);
                    ImageLoader.loadImage(brand.getLogo(), selfBrandImage);
                    selfBrandName.setText(brand.getBrandName());
                    selfBrandLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The enter and exit trace calls bracket the whole handler, so any
                            // early return added inside would also need to call onClickEventExit.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Self-owned brand clicks open the brand page by id, and the events
                            // below carry brand_id with is_pb set to true.
                            BrandNavigator.getInstance().openBrand(getContext(), brand.getBrandId());
                            /*-------------单独统计-----------*/
                            HashMap<String, String> data = new HashMap<>();
                            // Concatenating with an empty string turns the id into its text form.
                            data.put("brand_id", "" + brand.getBrandId());
                            data.put("is_pb", "true");
                            TeldaBexApplication.getInstance().trackEvent("product_detail_page",data);
                            
                            Map<String, String> properties = new HashMap<>();
                            properties.put("brand_id", "" + brand.getBrandId());
                            // keynode_page takes whatever page the application reports as current
                            // at the moment of the click.
                            properties.put("keynode_page",TeldaBexApplication.getInstance().getCurrentPage());
                            PageTracker.reportEnter("product_detail_to_brand_ck",properties);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });


                } else {
                    selfBrandLayout.setVisibility(GONE);
                    otherBrandLayout.setVisibility(VISIBLE);
                    ImageLoader.loadImage(brand.getLogo(), otherBrandImage);
                    otherBrandName.setText(brand.getBrandName());
                    otherBrandLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            //跳转到搜索中间页，并把品牌名字传递过去
                            SearchNavigator.getInstance().openSearchByKeyword(getContext(), brand.getBrandName());
                            /*------------单独统计-------------*/
                            HashMap<String, String> data = new HashMap<>();
                            // Other-brand events are keyed by brand name with is_pb false; string
                            // concatenation records a null name as the text null.
                            data.put("brand_name", "" + brand.getBrandName());
                            data.put("is_pb", "false");
                            TeldaBexApplication.getInstance().trackEvent("product_detail_page",data);

                            Map<String, String> properties = new HashMap<>();
                            properties.put("brand_name", "" + brand.getBrandName());
                            properties.put("keynode_page",TeldaBexApplication.getInstance().getCurrentPage());
                            // Both branches report the same event name and differ only in carrying
                            // brand_id or brand_name.
                            PageTracker.reportEnter("product_detail_to_brand_ck",properties);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                }
            }
        }
    }
}
