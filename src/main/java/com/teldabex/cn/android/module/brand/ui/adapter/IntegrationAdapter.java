/*
 * Adapter for a brand's image-text items, where every position uses the single activity item type.
 * Each item binds through IntegrationActivityItemLayout together with the brand id and component
 * id given at construction. The item list is public and is filled in order through clearItems and
 * addItems, neither of which notifies the view.
 */
package com.teldabex.cn.android.module.brand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationComponentData.BrandIntegrationItemComponentData;
import com.teldabex.cn.android.module.brand.ui.view.IntegrationActivityItemLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * 品牌图文混排适配器
 */

public class IntegrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The only view type getItemViewType ever returns, so the default branches in create and bind
	 * are not reached.
	 */
	private static final int ITEM_TYPE_ACTIVITY = 1;

	private final Context context;
	public List<BrandIntegrationItemComponentData> items = new ArrayList<>();
	private final String brandId;
	private final String componentId;

	public IntegrationAdapter(Context context, String brandId, String componentId) {
		this.context = context;
		this.brandId = brandId;
		this.componentId = componentId;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case ITEM_TYPE_ACTIVITY:
				holder = new ActivityItemViewHolder(LayoutInflater.from(context).inflate(R.layout.brand_item_activity_integration, parent, false));
				break;
			default: {
				holder = new UnknownViewHolder(new UnKnownItemView(context));
				break;
			}
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A null entry is skipped, which leaves a recycled view showing the data it was last bound
		// to.
		BrandIntegrationItemComponentData data = items.get(position);
		if (data != null) {
			switch (getItemViewType(position)) {
				case ITEM_TYPE_ACTIVITY:
					IntegrationActivityItemLayout itemLayout = (IntegrationActivityItemLayout) holder.itemView;
					itemLayout.bindData(data, brandId, componentId);
					break;

				default: {
					break;
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		return ITEM_TYPE_ACTIVITY;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
		}
	}

	/**
	 * newItems must not be null, because addAll throws NullPointerException on a null collection;
	 * the items check only guards against the public field having been set to null.
	 */
	public void addItems(List<BrandIntegrationItemComponentData> newItems) {
		if (items != null) {
			items.addAll(newItems);
		}
	}

	public class ActivityItemViewHolder extends RecyclerView.ViewHolder {
		public ActivityItemViewHolder(View itemView) {
			// initViews runs once per holder, before any bind.
			super(itemView);
			((IntegrationActivityItemLayout) itemView).initViews();
		}
	}
}
