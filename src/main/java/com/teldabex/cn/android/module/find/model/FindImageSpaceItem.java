/*
 * List row that shows a spacer through a SpaceComponentView. The view holder only stores its
 * Context and binds ButterKnife, and each bind hands the item's SpaceComponentData and adapter
 * position to the view.
 */
package com.teldabex.cn.android.module.find.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.SpaceComponentData;
import com.teldabex.cn.android.module.common.component.view.SpaceComponentView;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;
import com.teldabex.cn.android.module.find.ui.view.holder.DelegateViewHolder;

import java.util.List;

public class FindImageSpaceItem extends BaseFindItem<BaseComponentData, FindImageSpaceItem.SpaceViewHolder> {

    public FindImageSpaceItem(BaseComponentData data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.find_image_space_item;
    }

    @Override
    public SpaceViewHolder createViewHolder(MultiTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new SpaceViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(MultiTypeAdapter adapter, SpaceViewHolder holder, int position, List payloads) {
        // The layout's root view must be a SpaceComponentView, and mData must be a
        // SpaceComponentData; otherwise these casts throw ClassCastException.
        SpaceComponentView spaceComponentView = (SpaceComponentView) holder.itemView;
        // The position is forwarded so the view receives the row index along with its data.
        spaceComponentView.bind((SpaceComponentData) mData, position);
    }

    static class SpaceViewHolder extends DelegateViewHolder {

        Context mContext;

        public SpaceViewHolder(View itemView, MultiTypeAdapter adapter) {
            super(itemView, adapter);

            // The Context is kept on the holder and is not used by this item's bind.
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
