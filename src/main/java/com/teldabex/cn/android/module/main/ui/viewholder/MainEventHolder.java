/*
 * Holds one event row in a RecyclerView; the item view is cast to MainEventLayout, finds its child
 * views, then gets the source page, which defaults to 0.
 */
package com.teldabex.cn.android.module.main.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.main.ui.view.MainEventLayout;

/**
 *  mainEvent布局ViewHolder
 */
public class MainEventHolder extends RecyclerView.ViewHolder {


	public MainEventHolder(View itemView) {
		this(itemView,0);
	}

	public MainEventHolder(View itemView, int fromPage) {
		super(itemView);
		((MainEventLayout)itemView).findViews();
		((MainEventLayout)itemView).setFromPage(fromPage);
	}

}
