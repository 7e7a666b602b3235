/*
 * Lays out one row of two ProductListGridItem cells and logs their clicks. The owner calls
 * bindItems once after inflation, then setLeftItemIndex, setComponentInfo and setItems for each
 * row; the click callbacks read these fields at click time. A click on either cell sends a home
 * component event when the row type equals TYPE_HOME_BANNER. It sends a recommendation event when
 * the type equals the product-detail guess-like code.
 */
package com.teldabex.cn.android.module.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.component.model.ComponentFromPages;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.HashMap;

public class ProductListGridLineItem extends FrameLayout{
    private ProductListGridItem leftItem;
    private ProductListGridItem rightItem;
    /**
     * Set by setItems. It is compared with both a ComponentTypes code and a ComponentFromPages
     * code, so it holds whichever kind the caller passes.
     */
    private int componentType;

    private String componentId;
    private int slotIndex;
    private String actionUrl;
    /**
     * Position of the left product in the whole list; the right product is at leftIndex + 1.
     */
    private int leftIndex;

    public ProductListGridLineItem(Context context) {
        super(context);
    }

    public ProductListGridLineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run once before setItems. It binds both cells' child views and installs click listeners
     * that last for the life of the row.
     */
    public void bindItems() {
        leftItem = (ProductListGridItem) findViewById(R.id.left_product);
        rightItem = (ProductListGridItem) findViewById(R.id.right_product);
        leftItem.bindViews();
        rightItem.bindViews();
        leftItem.setItemClickListener(new ProductListGridItem.OnProductClickListener() {
            @Override
            public void onProductClick(String pid) {
                trackClick(leftIndex);

                if (componentType == ComponentFromPages.GUESSLIKE_PRODUCTDETIAL) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("page", "product_detail_page");
                    paramsMap.put("key", pid);
                    PageTracker.reportEnter("recommendation_click", paramsMap);
                }
            }
        });

        rightItem.setItemClickListener(new ProductListGridItem.OnProductClickListener() {
            @Override
            public void onProductClick(String pid) {
                // For example, with leftIndex 4 the right cell reports index 5, which trackClick
                // logs as item_index 6.
                trackClick(leftIndex+1);
                if (componentType == ComponentFromPages.GUESSLIKE_PRODUCTDETIAL) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("page", "product_detail_page");
                    paramsMap.put("key", pid);
                    PageTracker.reportEnter("recommendation_click", paramsMap);
                }
            }
        });
    }

    public void setLeftItemIndex(int index){
        leftIndex = index;
    }

    public void setComponentInfo(String id, int index, String actionUrl){
        this.componentId = id;
        this.slotIndex = index;
        this.actionUrl = actionUrl;
    }

    /**
     * A null product hides its cell with INVISIBLE, so a lone left product in the last row leaves
     * an empty right half. The hidden cell keeps its old data.
     */
    public void setItems(ProductInfo leftProduct, ProductInfo rightProduct,int componentType) {
        this.componentType = componentType;
        if(leftProduct != null){
            leftItem.setVisibility(VISIBLE);
            leftItem.setData(leftProduct);

        }else{
            leftItem.setVisibility(INVISIBLE);
        }
        if(rightProduct != null){
            rightItem.setVisibility(VISIBLE);
            rightItem.setData(rightProduct);
        }else{
            rightItem.setVisibility(INVISIBLE);
        }
    }

    private void trackClick(int index) {
        // Only home-banner rows are logged here. The same map goes both to PageTracker and to the
        // application's trackEvent.
        if(componentType == ComponentTypes.TYPE_HOME_BANNER){
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("keynode_id", componentId);
            paramsMap.put("component_id", componentId);
            // The reported component_type is the guess-like code whatever componentType holds.
            paramsMap.put("component_type", String.valueOf(ComponentTypes.TYPE_GUESS_LIKE));
            // Indexes are sent one-based: slotIndex 0 and index 0 are logged as "1" and "1".
            paramsMap.put("slot_index", String.valueOf(slotIndex + 1));
            paramsMap.put("item_index", String.valueOf(index + 1));
            paramsMap.put("action_url", actionUrl);
            paramsMap.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
            PageTracker.reportEnter("home_cmp_click", paramsMap);
            TeldaBexApplication.getInstance().trackEvent("home_cmp_click", paramsMap);
        }
    }
}
