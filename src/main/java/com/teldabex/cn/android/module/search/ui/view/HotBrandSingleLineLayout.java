/*
 * Holds a row of up to three brand image slots that can be tapped to toggle a brand filter.
 * bindViews must run after the child views exist and before any other method, because the other
 * methods dereference the three slot fields. setData fills the slots from a filter list, storing
 * each filter as the slot's tag; a tap reports the filter to the registered listener and then
 * mirrors its isSelected flag onto the slot. deselectBrand and clearSelection reset the check
 * overlays, and the methods after the first interface keep older names working by delegating to
 * the current ones.
 */
package com.teldabex.cn.android.module.search.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.search.model.bean.ProductFilter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * desc : 热门品牌的水平的线性布局
 */
public class HotBrandSingleLineLayout extends LinearLayout {
    private FilterSelectFrescoImageView firstBrand;
    private FilterSelectFrescoImageView secondBrand;
    private FilterSelectFrescoImageView thirdBrand;
    private OnBrandClickListener brandListener;

    public HotBrandSingleLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotBrandSingleLineLayout(Context context) {
        super(context);
    }

    public void bindViews() {
        // Looks the slots up by id among this layout's descendants; the casts throw if those ids
        // belong to other view types.
        firstBrand = (FilterSelectFrescoImageView) findViewById(R.id.brand_fiv1);
        secondBrand = (FilterSelectFrescoImageView) findViewById(R.id.brand_fiv2);
        thirdBrand = (FilterSelectFrescoImageView) findViewById(R.id.brand_fiv3);
    }

    public void clearSelection() {
        firstBrand.setFilterSelect(false);
        secondBrand.setFilterSelect(false);
        thirdBrand.setFilterSelect(false);
    }

    /**
     * Checks the slots in order and stops at the first whose tag equals the filter, so at most one
     * slot is cleared; returns false when no tagged slot matches.
     */
    public boolean deselectBrand(final ProductFilter filter) {
        boolean find = false;
        //匹配筛选项然后取消品牌选中
        ProductFilter firstFilter = (ProductFilter) firstBrand.getTag();
        if(firstFilter!=null && firstFilter.equals(filter)){
            find = true;
            firstBrand.setFilterSelect(false);
        }else{
            ProductFilter secondFilter = (ProductFilter) secondBrand.getTag();
            if(secondFilter!=null && secondFilter.equals(filter)){
                find = true;
                secondBrand.setFilterSelect(false);
            }else{
                ProductFilter thirdFilter = (ProductFilter) thirdBrand.getTag();
                if(thirdFilter!=null && thirdFilter.equals(filter)){
                    find = true;
                    thirdBrand.setFilterSelect(false);
                }
            }
        }
        return find;
    }

    public void setData(List<ProductFilter> filterList) {
        if (filterList != null) {
            int size = filterList.size();
            // All slots are hidden and untagged first so leftovers from a previous list never
            // show; INVISIBLE rather than GONE keeps each slot's space, so the row does not shift
            // when fewer than three brands arrive.
            firstBrand.setVisibility(View.INVISIBLE);
            secondBrand.setVisibility(View.INVISIBLE);
            thirdBrand.setVisibility(View.INVISIBLE);
            firstBrand.setTag(null);
            secondBrand.setTag(null);
            thirdBrand.setTag(null);
            ProductFilter filter;
            // Only indices 0 to 2 have a case, so items past the third are read but ignored: a
            // list of five fills three slots, and an empty list leaves all three hidden.
            for (int i = 0; i < size; i++) {
                filter = filterList.get(i);
                switch (i) {
                    case 0:
                        firstBrand.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(filter.img,firstBrand);
                        firstBrand.setTag(filter);
                        firstBrand.setOnClickListener(createClickListener(filter,0));
                        break;
                    case 1:
                        secondBrand.setVisibility(View.VISIBLE);
                        secondBrand.setTag(filter);
                        ImageLoader.loadImage(filter.img,secondBrand);
                        secondBrand.setOnClickListener(createClickListener(filter,1));
                        break;
                    case 2:
                        thirdBrand.setVisibility(View.VISIBLE);
                        thirdBrand.setTag(filter);
                        ImageLoader.loadImage(filter.img,thirdBrand);
                        thirdBrand.setOnClickListener(createClickListener(filter,2));
                        break;
                }
            }
        }
    }

    public void setBrandListener(OnBrandClickListener brandListener) {
        this.brandListener = brandListener;
    }

    /**
     * type is the slot index, 0 to 2, and picks which slot's overlay the click updates.
     */
    private OnClickListener createClickListener(final ProductFilter filter, final int type) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event-trace enter and exit calls bracket the handler body.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The listener runs before the overlay update, so any change it makes to
                // filter.isSelected is what the slot shows; with no listener the slot just
                // reapplies the current flag.
                if(brandListener!=null){
                    brandListener.onBrandClick(filter);
                }
                switch (type){
                    case 0:
                        firstBrand.setFilterSelect(filter.isSelected);
                        break;
                    case 1:
                        secondBrand.setFilterSelect(filter.isSelected);
                        break;
                    case 2:
                        thirdBrand.setFilterSelect(filter.isSelected);
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    public interface OnBrandClickListener {
        public void onBrandClick(ProductFilter filter);
    }

    /**
     * The older adapter's names (ProductFilterAdapter) for the calls above.
     */
    public void findViews() {
        bindViews();
    }

    public void clearAllSelect() {
        clearSelection();
    }

    public boolean clearSelect(ProductFilter filter) {
        return deselectBrand(filter);
    }

    /**
     * Wraps the older listener type in the current interface, so only one listener is kept and
     * this call replaces any listener set through the other overload.
     */
    public void setBrandListener(final OnBrandOnClickListener listener) {
        setBrandListener(new OnBrandClickListener() {
            @Override
            public void onBrandClick(ProductFilter filter) {
                listener.onClickBrand(filter);
            }
        });
    }

    public interface OnBrandOnClickListener {
        void onClickBrand(ProductFilter filter);
    }
}
