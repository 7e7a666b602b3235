/*
 * Renders a mixed list of page components in one RecyclerView, choosing a layout for each item
 * from its component_type string parsed as an int. onCreateViewHolder builds a holder per type,
 * and onBindViewHolder casts the data at the same position to the matching component class and
 * hands it to that layout. Space components use view types below -100, handed out by nextSpaceType
 * so each space can carry its own height, and their holders look that height up again through
 * findSpaceComponent. The component list is the only shared state, and the add and clear methods
 * change it without notifying the view.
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
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationComponentData;
import com.teldabex.cn.android.module.brand.ui.view.BrandCategoryComponentData;
import com.teldabex.cn.android.module.brand.ui.view.BrandHomeTopView;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.common.component.model.SpaceComponentData;
import com.teldabex.cn.android.module.common.component.view.SpaceComponentView;
import com.teldabex.cn.android.module.main.model.component.ActivityComponentData;
import com.teldabex.cn.android.module.main.model.component.FiveIconComponentData;
import com.teldabex.cn.android.module.main.model.component.UniqueBeanComponentData;
import com.teldabex.cn.android.module.main.model.component.VideoComponentData;
import com.teldabex.cn.android.module.main.ui.view.ActivityLayout;
import com.teldabex.cn.android.module.main.ui.view.BrandIntegrationLayout;
import com.teldabex.cn.android.module.main.ui.view.FiveIconLayout;
import com.teldabex.cn.android.module.main.ui.view.UniqueFeatureLayout;
import com.teldabex.cn.android.module.main.ui.view.VideoLayout;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ComponentAdapter extends RecyclerView.Adapter {
	private List<BaseComponentData> components = new ArrayList<BaseComponentData>();
	private Context context;
	/**
	 * Counter for space view types; it starts at -100 and only goes down, so every value it hands
	 * out falls in the space range tested in onCreateViewHolder.
	 */
	private int nextSpaceType = -100;
	private static class SpaceViewHolder extends RecyclerView.ViewHolder {

		public SpaceViewHolder(View itemView) {
			super(itemView);
		}
	}
	/**
	 * Each typed holder calls initViews on its layout in its constructor, so initViews runs once
	 * per holder, before any bind.
	 */
	public static class FiveIconViewHolder extends RecyclerView.ViewHolder{
		public FiveIconViewHolder(View itemView) {
			super(itemView);
			((FiveIconLayout)itemView).initViews();
		}
	}
	public static class UniqueFeatureViewHolder extends RecyclerView.ViewHolder{
		public UniqueFeatureViewHolder(View itemView) {
			super(itemView);
			((UniqueFeatureLayout)itemView).initViews();
		}
	}
	public static class ActivityViewHolder extends RecyclerView.ViewHolder{
		public ActivityViewHolder(View itemView) {
			super(itemView);
			((ActivityLayout)itemView).initViews();
		}
	}
	public static class BrandHomeTopViewHolder extends RecyclerView.ViewHolder {
		public BrandHomeTopViewHolder(View itemView) {
			super(itemView);
			((BrandHomeTopView)itemView).initViews();
		}
	}
	public static class BrandIntegrationViewHolder extends RecyclerView.ViewHolder {
		public BrandIntegrationViewHolder(View itemView) {
			super(itemView);
			((BrandIntegrationLayout)itemView).initViews();
		}
	}
	public static class VideoViewHolder extends RecyclerView.ViewHolder{
		public VideoViewHolder(View itemView) {
			super(itemView);
			((VideoLayout)itemView).initViews();
		}
	}
	public ComponentAdapter(Context context) {
		this.context = context;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder = null;

		// view types below -100 are space components
		if (viewType < -100){
			// Height stays 0 when no space component with this view type is in the list.
			int height = 0;
			SpaceComponentData spaceComponentData = findSpaceComponent(viewType);
			if (spaceComponentData != null){
				// The height text is parsed, halved with integer division, then converted from dp
				// to px; if it parses to 15, 15 / 2 gives 7 dp before conversion.
				height = DisplayUtils.dp2px(StringUtils.toInt(spaceComponentData.space_height) / 2);
			}
			holder = new SpaceViewHolder(new SpaceComponentView(context, height));
		} else {
			switch (viewType) {
				case ComponentTypes.TYPE_FIVE_ICON:
					holder = new FiveIconViewHolder(LayoutInflater.from(context).inflate(R.layout.main_home_icon, parent, false));
					break;
				case ComponentTypes.TYPE_SPECIAL_STYLE:
					holder = new UniqueFeatureViewHolder(LayoutInflater.from(context).inflate(R.layout.main_home_uniquefeature, parent, false));
					break;
				case 6:
					holder = new ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.main_home_activity, parent, false));
					break;
				case ComponentTypes.TYPE_VIDEO:
					holder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.main_home_video, parent, false));
					break;
				case ComponentTypes.TYPE_BRAND_TOP:
					holder = new BrandHomeTopViewHolder(LayoutInflater.from(context).inflate(R.layout.brand_home_top_item, parent, false));
					break;
				case ComponentTypes.TYPE_INTEGRATION:
					holder = new BrandIntegrationViewHolder(LayoutInflater.from(context).inflate(R.layout.main_home_brand_integration, parent, false));
					break;
				// Unrecognised types get a placeholder holder, so a holder is returned for every
				// type.
				default: {
					holder = new UnknownViewHolder(new UnKnownItemView(context));
					break;
				}
			}
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Type and data both come from the current list at this position; a null component, as
		// returned for an out-of-range position, leaves the holder unbound.
		int viewType = getItemViewType(position);

		BaseComponentData componentData = getComponent(position);
		if(componentData != null){
			if (viewType < -100){
				// Both checks guard the casts for space items; a space type whose data is not
				// SpaceComponentData is left unbound.
				if (componentData instanceof SpaceComponentData && holder instanceof SpaceViewHolder){
					SpaceComponentView spaceComponentView = (SpaceComponentView)holder.itemView;
					SpaceComponentData spaceComponentData = (SpaceComponentData)componentData;
					spaceComponentView.bind(spaceComponentData, position);
				}
			} else {

				// Each case casts without checking, so a component whose type string names a case
				// must be an instance of that case's data class, or the cast throws
				// ClassCastException.
				switch (viewType) {
					case ComponentTypes.TYPE_FIVE_ICON:
						FiveIconLayout fiveIconLayout = (FiveIconLayout)holder.itemView;
						FiveIconComponentData fiveIconComponentData = (FiveIconComponentData)componentData;
						fiveIconLayout.bindComponent(fiveIconComponentData, position);
						break;
					case ComponentTypes.TYPE_SPECIAL_STYLE:
						UniqueFeatureLayout uniqueFeatureLayout = (UniqueFeatureLayout)holder.itemView;
						UniqueBeanComponentData uniqueBeanComponentData = (UniqueBeanComponentData)componentData;
						uniqueFeatureLayout.bindData(uniqueBeanComponentData, position);
						break;
					case 6:
						ActivityLayout activityLayout = (ActivityLayout)holder.itemView;
						ActivityComponentData activityComponentData = (ActivityComponentData)componentData;
						activityLayout.bindComponent(activityComponentData, position, 3);
						break;
					case ComponentTypes.TYPE_VIDEO:
						VideoLayout videoLayout = (VideoLayout) holder.itemView;
						VideoComponentData videoComponentData = (VideoComponentData) componentData;
						videoLayout.bindData(videoComponentData, position);
						break;
					case ComponentTypes.TYPE_BRAND_TOP:
						BrandHomeTopView brandHomeTopView = (BrandHomeTopView) holder.itemView;
						BrandCategoryComponentData brandCategoryComponentData = (BrandCategoryComponentData) componentData;
						brandHomeTopView.bindData(brandCategoryComponentData, position);
						break;
					case ComponentTypes.TYPE_INTEGRATION:
						BrandIntegrationLayout brandIntegrationLayout = (BrandIntegrationLayout) holder.itemView;
						BrandIntegrationComponentData brandIntegrationComponentData = (BrandIntegrationComponentData) componentData;
						brandIntegrationLayout.bindComponent(brandIntegrationComponentData, position, 3);

						break;
					// Unknown types bind nothing, matching the placeholder holder built for them.
					default:
						break;
				}
			}
		}
	}

	/**
	 * Linear scan returning the first SpaceComponentData whose parsed type equals viewType, or
	 * null when none matches; two spaces sharing one type would both get the first one's height,
	 * which is why each space needs its own type from nextSpaceType.
	 */
	private SpaceComponentData findSpaceComponent(int viewType) {
		for (BaseComponentData componentData : components){
			if (viewType ==
					StringUtils.toInt(componentData.component_type)){
				if (componentData instanceof SpaceComponentData){
					return (SpaceComponentData) componentData;
				}
			}
		}
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// Out-of-range positions report type 0. The single & evaluates both comparisons, and get
		// is still reached only when both hold.
		return (position >= 0 & position < components.size()) ? StringUtils.toInt(components.get(position).component_type) : 0;
	}

	/**
	 * Pre-decrements, so the first call returns -101, the next -102, and so on.
	 */
	public int nextSpaceType(){
		--nextSpaceType;
		return nextSpaceType;
	}

	@Override
	public int getItemCount() {
		return components.size();
	}

	/**
	 * A null list is ignored; the new components are appended after the existing ones.
	 */
	public void addComponents(List<BaseComponentData> components) {
		if (components != null) {
			this.components.addAll(components);
		}
	}

	public void addComponent(BaseComponentData componentData) {
		if (componentData != null) {
			components.add(componentData);
		}
	}

	public BaseComponentData getComponent(int position){
		return ((position >= 0) & (position < components.size())) ? components.get(position) : null;
	}

	/**
	 * Returns the adapter's own list rather than a copy, so changes made through it change what
	 * the adapter shows.
	 */
	public List<BaseComponentData> getComponents(){
		return components;
	}

	public void clearComponents() {
		components.clear();
	}
}
