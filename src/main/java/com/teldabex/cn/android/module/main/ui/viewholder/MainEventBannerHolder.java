/*
 * Holds one banner row in a RecyclerView; the item view must be a MainEventBannerLayout, which
 * finds its child views and records the source page once, at construction.
 */
package com.teldabex.cn.android.module.main.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.main.ui.view.MainEventBannerLayout;

/**
 *  mainEvent布局ViewHolder
 */
public class MainEventBannerHolder extends RecyclerView.ViewHolder {


	public MainEventBannerHolder(View itemView) {
		this(itemView,0);
	}

	public MainEventBannerHolder(View itemView, int fromPage) {
		super(itemView);
		((MainEventBannerLayout)itemView).findViews();
		((MainEventBannerLayout)itemView).setFromPage(fromPage);
	}

}
