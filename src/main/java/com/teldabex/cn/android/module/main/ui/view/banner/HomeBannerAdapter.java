/*
 * Supplies banner pages to a ViewPager, exposing the list 100 times over when there are at least
 * two banners so the carousel appears to loop. getRealPosition folds a virtual page index back to
 * a list index with a modulo. startPosition puts the first banner in the middle of that range so
 * the user can swipe either way. Each page is an inflated image view whose click routes to the
 * banner's action URL and reports a click event using the values from setComponentInfo, so that
 * call should come before pages can be clicked.
 */
package com.teldabex.cn.android.module.main.ui.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.HomeBannerComponentData;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeBannerAdapter extends PagerAdapter
{
	private List<HomeBannerComponentData.Banner> banners = new ArrayList<>();
	private int itemWidth;
	private Context context;
	private int startPosition;
	private String componentId;
	private int slotIndex;

	public HomeBannerAdapter(List<HomeBannerComponentData.Banner> banners, Context context)
	{
		if (banners != null)
		{
			int size = banners.size();
			this.banners.addAll(banners);
			if (size >= 2)
			{
				// Example: 3 banners give 300 virtual pages and a start of 150, and 150 % 3 = 0 is
				// the first banner. With fewer than two banners this stays 0.
				startPosition = size * 50; //最左侧banner的位置
			}
		}
		// Page width is the screen width less 30dp on each side.
		this.itemWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(30.0F) * 2;
		this.context = context;
	}

	public void setComponentInfo(String componentId, int slotIndex)
	{
		this.componentId = componentId;
		this.slotIndex = slotIndex;
	}

	public int getStartPosition()
	{
		return startPosition;
	}

	@Override
	public int getCount()
	{
		// With 0 or 1 banner the count is the real size, so there is no looping and an empty list
		// yields no pages.
		return banners.size() < 2 ? banners.size() : banners.size() * 100; //banner过少，则不开启无限滚动
	}

	public int getBannerCount()
	{ return banners.size() ;}

	public int getRealPosition(int position)
	{
		int size = banners.size();
		// Example: size 3, position 151 gives 1. Below two banners positions are already real
		// indices.
		return size >= 2 ? position % size : position;
	}

	@Override
	public boolean isViewFromObject(View view, Object o)
	{
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{

		final int realPosition = getRealPosition(position);
		final HomeBannerComponentData.Banner banner = banners.get(realPosition);

		FrescoImageView itemView = (FrescoImageView) LayoutInflater.from(context).inflate(R.layout.main_home_banner_item,
				null);
		ImageLoader.load(banner.banner_img, itemView);
		itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// An empty action URL makes the click do nothing and sends no report, but the
				// trace exit call is still made so enter and exit stay paired.
				if (TextUtils.isEmpty(banner.item_action_url))
				{
					NBSEventTraceEngine.onClickEventExit();
					return;
				}

				WebRoute.getInstance().route(context, banner.item_action_url, true);
				HashMap<String, String> maps = new HashMap<String, String>();
				maps.put("keynode_id", componentId);
				maps.put("component_id", componentId);
				maps.put("component_type", String.valueOf(1));
				maps.put("slot_index", String.valueOf(slotIndex + 1)); //需要人为规定下1为开始
				maps.put("item_index", String.valueOf(realPosition + 1));// 需要人为规定下位1开始
				maps.put("action_url", banner.item_action_url);
				maps.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
				PageTracker.reportEnter("home_cmp_click", maps);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Height is half the width, giving a 2:1 page.
		container.addView(itemView, new ViewGroup.LayoutParams(itemWidth, itemWidth / 2));
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The object is the view returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}

}
