/*
 * Wraps a MainEventBannerLayout item view, initializing its views and then setting the source
 * page. The one-argument constructor passes page 0.
 */
package com.teldabex.cn.android.module.main.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.main.ui.view.MainEventBannerLayout;

public class MainEventBannerViewHolder extends RecyclerView.ViewHolder {

    public MainEventBannerViewHolder(View itemView){
        this(itemView,0);
    }

    /**
     * itemView must be a MainEventBannerLayout, otherwise the cast throws.
     */
    public MainEventBannerViewHolder(View itemView,int fromFragment) {
        super(itemView);
        ((MainEventBannerLayout)itemView).initViews();
        ((MainEventBannerLayout)itemView).setFromPage(fromFragment);
    }
}
