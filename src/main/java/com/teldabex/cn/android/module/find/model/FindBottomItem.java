/*
 * List row with a fixed layout that no data affects: binding leaves the views untouched, and the
 * holder only keeps its Context and runs ButterKnife on its view.
 */
package com.teldabex.cn.android.module.find.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;
import com.teldabex.cn.android.module.find.ui.view.holder.DelegateViewHolder;

import java.util.List;

public class FindBottomItem extends BaseFindItem<Object, FindBottomItem.BottomViewHolder> {

    public FindBottomItem(Object data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.find_bottom_item;
    }

    @Override
    public BottomViewHolder createViewHolder(MultiTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new BottomViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(MultiTypeAdapter adapter, BottomViewHolder holder, int position, List payloads) {
    }

    static class BottomViewHolder extends DelegateViewHolder {

        Context mContext;

        public BottomViewHolder(View itemView, MultiTypeAdapter adapter) {
            super(itemView, adapter);

            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
