/*
 * Pairs a RecyclerView holder with an UnKnownItemView; create builds both from a Context, so an
 * adapter can return one without inflating a layout.
 */
package com.teldabex.cn.android.base.ui.view.unknown;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 当遇到未知的item，为了保证item不影响业务，需要一个ViewHolder，同UnKnownItemView一起使用
 */
public class UnknownViewHolder extends RecyclerView.ViewHolder {


    public UnknownViewHolder(View itemView) {
        super(itemView);
    }

    public static UnknownViewHolder create(Context context) {
        return new UnknownViewHolder(new UnKnownItemView(context));
    }
}
