/*
 * Feeds a RecyclerView with up to eight brand items followed by one trailing "check more" cell,
 * and both kinds of cell are custom layouts that receive the brand info stored by setBrandInfo.
 * getItemCount always reports one row more than the item list. getItemViewType maps that extra
 * last row to the check-more type, or to the empty type when the list is empty, and
 * onCreateViewHolder turns the empty type into a placeholder view. The brand fields are read at
 * bind time, so setBrandInfo must run before binding for its values to reach the cells.
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationComponentData;
import com.teldabex.cn.android.module.main.ui.view.IntegrationCheckMoreLayout;
import com.teldabex.cn.android.module.main.ui.view.IntegrationItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页品牌专场面板（Home Integration Brand）---品牌融合列表适配器
 */

public class BrandIntegrationAdapter extends RecyclerView.Adapter {

    /**
     * View types: brand item rows, the trailing check-more row, and the single row shown when
     * there are no items.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_CHECK_MORE = 2;
    private static final int TYPE_EMPTY = 3;
    private final Context context;
    private int brandId;
    private String brandName;
    private String brandCode;
    private int slotIndex;
    private String moreTitle;
    private String moreUrl;
    /**
     * Public and mutable, but setItems is the path that keeps it capped at eight entries.
     */
    public List<BrandIntegrationComponentData.BrandIntegrationItemComponentData> items;

    public BrandIntegrationAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType){
            case TYPE_ITEM:
                // ItemViewHolder casts the inflated root to IntegrationItemLayout, so this
                // layout's root view must be that class.
                vh = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.main_item_brand_integration, parent, false));
                break;
            case TYPE_CHECK_MORE:
                // CheckMoreViewHolder casts this root to IntegrationCheckMoreLayout in the same
                // way.
                vh = new CheckMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.main_item_brand_integration_text, parent, false));
                break;
            default:
                vh = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type){
            case TYPE_ITEM:
                // The check-more row is always last, so an item row's adapter position is also its
                // index in items.
                BrandIntegrationComponentData.BrandIntegrationItemComponentData data = items.get(position);
                if (data != null) {
                    ((IntegrationItemLayout)holder.itemView).bind(data, position, brandId, brandName, brandCode, slotIndex);
                }
                break;
            case TYPE_CHECK_MORE:
                ((IntegrationCheckMoreLayout)holder.itemView).openIntegrationList(brandName, brandId, brandCode, slotIndex,moreTitle,moreUrl);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = items.size();
        int viewType = TYPE_EMPTY;
        if (itemCount > 0){
            // With 3 items, positions 0 to 2 are items and position 3, equal to the count, is the
            // check-more row.
            viewType = position == itemCount ? TYPE_CHECK_MORE : TYPE_ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The extra row is the check-more cell, or the placeholder row when items is empty (0
        // items still gives 1 row).
        return items.size() + 1;
    }

    /**
     * Null or empty input leaves the current items untouched. Longer input keeps only its first 8
     * entries, so 12 in gives 8 stored. The adapter is not notified here.
     */
    public void setItems(List<BrandIntegrationComponentData.BrandIntegrationItemComponentData> value) {
        if (value != null && !value.isEmpty()) {
            if (items != null) {
                clearItems();
                if (value.size()>8){
                    for (int i=0;i<8;i++){
                        BrandIntegrationComponentData.BrandIntegrationItemComponentData data=value.get(i);
                        items.add(data);
                    }
                }else {
                    items.addAll(value);
                }
            }
        }
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }


    /**
     * Stores what both cell types are bound with; it takes effect only for cells bound after this
     * call.
     */
    public void setBrandInfo(int brandId, String brandName, String brandCode, int slotIndex,String moreTitle,String moreUrl) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandCode = brandCode;
        this.slotIndex = slotIndex;
        this.moreTitle=moreTitle;
        this.moreUrl=moreUrl;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
            ((IntegrationItemLayout) itemView).initViews();
        }
    }

    public class CheckMoreViewHolder extends RecyclerView.ViewHolder{

        public CheckMoreViewHolder(View itemView) {
            super(itemView);
            ((IntegrationCheckMoreLayout) itemView).initViews();
        }
    }

}
