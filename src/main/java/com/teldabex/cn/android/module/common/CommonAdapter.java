/*
 * Narrows ViewHolderAdapter's bind step to one abstract convert(holder, item) for subclasses to
 * implement.
 */
package com.teldabex.cn.android.module.common;

import android.content.Context;

import java.util.List;

/**
 * ListView 适配器: 行视图由 ViewHolderAdapter 复用, 子类在 convert 中填充一行
 */
public abstract class CommonAdapter<T> extends ViewHolderAdapter<T> {

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void bindView(ViewHolder holder, T obj) {
        // Passes straight through, so each row is filled entirely by convert.
        convert(holder, obj);
    }

    public abstract void convert(ViewHolder holder, T item);
}
