/*
 * Wraps a MainEventLayout item view, setting the source page before initializing its views. The
 * one-argument constructor passes page 0.
 */
package com.teldabex.cn.android.module.main.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.main.ui.view.MainEventLayout;

public class MainEventViewHolder extends RecyclerView.ViewHolder {

    public MainEventViewHolder(View itemView){
        this(itemView,0);
    }

    public MainEventViewHolder(View itemView,int fromFragment) {
        super(itemView);
        ((MainEventLayout)itemView).setFromPage(fromFragment);
        ((MainEventLayout)itemView).initViews();
    }
}
