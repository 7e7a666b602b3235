/*
 * Generic over the data type D and view holder VH; subclasses supply the ItemDelegate binding, and
 * releaseResource does nothing unless overridden.
 */
package com.teldabex.cn.android.module.find.ui.view.delegate;

import android.support.v7.widget.RecyclerView;

/**
 * 发现页条目的基类：每个条目持有自己的数据，并作为自己类型的ItemDelegate。
 */
public abstract class BaseFindItem<D, VH extends RecyclerView.ViewHolder> implements ItemDelegate<VH> {

    protected D mData;

    public BaseFindItem(D data) {
        this.mData = data;
    }

    public D getData() {
        return mData;
    }

    @Override
    public void releaseResource() {
    }
}
