/*
 * Builds one MainTabFragment per MainTabs entry, passing its position, type and title. A null list
 * gives zero pages.
 */
package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldabex.cn.android.model.MainTabs;

import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<MainTabs> mMainTabs;

	@Override
	public Fragment getItem(int position) {
		Bundle params = new Bundle();
		params.putInt("position", position);
		params.putString("type", mMainTabs.get(position).getType());
		params.putString("title", mMainTabs.get(position).getTitle());
		return MainTabFragment.newInstance(params);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mMainTabs.get(position).getTitle();
	}

	@Override
	public int getCount() {
		return mMainTabs != null ? mMainTabs.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop its record of every page on each
		// notifyDataSetChanged and call instantiateItem again.
		return POSITION_NONE;
	}

	public MainFragmentPagerAdapter(FragmentManager fm, List<MainTabs> mainTabs) {
		super(fm);

		mMainTabs = mainTabs;
	}

	/**
	 * Only replaces the list. The pager sees the change only after notifyDataSetChanged or a new
	 * setAdapter.
	 */
	public void setData(List<MainTabs> mainTabs) {
		mMainTabs = mainTabs;
	}
}
