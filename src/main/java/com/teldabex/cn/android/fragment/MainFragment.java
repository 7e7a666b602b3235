/*
 * Shows the home screen as a ViewPager of tabs taken from ProductProxy.getMainTabs, with a
 * TabPageIndicator attached. A "noti/main/tabs/loaded/refesh" notification throws away the adapter
 * and its page fragments and rebuilds both. Selecting or reselecting a tab sends an analytics
 * event built from the tab title and its 1-based position.
 */
package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.model.MainTabContent;
import com.teldabex.cn.android.model.MainTabs;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class MainFragment extends ContentFragment {
	/**
	 * Null until setViewPager first runs, and set back to null on each refresh so that a new
	 * adapter is built.
	 */
	private MainFragmentPagerAdapter mPagerAdapter;
	private ViewPager mPager;
	private TabPageIndicator mTabIndicator;
	/**
	 * Replaced on each setViewPager call. The two listeners below index into it by page position.
	 */
	private List<MainTabs> mMainTabs;

	private List<MainTabContent> contentList;
	private MainTabContent mainTabContent;
	
	@Override
	public void onResume() {
		super.onResume();
		// The view is recorded only once setViewPager has produced an adapter.
		if (mPagerAdapter != null) {
			TrackerUtil.sendView("main:홈");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_main, container, false);

		mPager = (ViewPager) v.findViewById(R.id.pager);
		mTabIndicator = (TabPageIndicator) v.findViewById(R.id.indicator);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setViewPager();
	}
	
	@Listener("noti/main/tabs/loaded/refesh")
	public void mainContentLoaded(final INotification notification) {
		Log.i("MainTab data refeshed");

		// The old adapter is detached and dropped, and its page fragments removed, so setViewPager
		// builds a fresh one with fresh pages instead of calling setData on the old one.
		int oldCount = mPager.getAdapter() != null ? mPager.getAdapter().getCount() : 0;
		mPager.setAdapter(null);
		removeOldPages(oldCount);
		mPagerAdapter = null;
		setViewPager();
	}

	/**
	 * Page fragments are looked up by the tag FragmentPagerAdapter gives them,
	 * "android:switcher:<pager id>:<position>". For count 3 that means positions 0, 1 and 2, and a
	 * missing tag is skipped. executePendingTransactions applies the removals at once, so the next
	 * adapter cannot find a stale page under the same tag.
	 */
	private void removeOldPages(int count) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < count; i++) {
			Fragment page = fm.findFragmentByTag("android:switcher:" + mPager.getId() + ":" + i);
			if (page != null) {
				ft.remove(page);
			}
		}
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}

	/**
	 * Builds an adapter when none exists and otherwise swaps in the new list. It then binds the
	 * pager to the indicator and registers both listeners. Any exception is printed and swallowed,
	 * which can leave the pager without content.
	 */
	private void setViewPager() {
		mMainTabs = ProductProxy.get().getMainTabs();
		try {
			if (mPagerAdapter == null) {
				mPagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), mMainTabs);
			} else {
				mPagerAdapter.setData(mMainTabs);
			}
			mPager.setAdapter(mPagerAdapter);
			mTabIndicator.setViewPager(mPager);
			mTabIndicator.setOnTabReselectedListener(tabSelectedListener);
			// The indicator forwards the pager's page changes to this listener.
			mTabIndicator.setOnPageChangeListener(listener);
			mTabIndicator.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// For position 0 the label is "open_tab_1", with the event text built from the first
			// tab's title.
			TrackerUtil.sendEvent(mMainTabs.get(position).getTitle() + "탭 메뉴 열기",
					"open_tab_" + (position + 1));
		}
	};

	private TabPageIndicator.OnTabReselectedListener tabSelectedListener = new TabPageIndicator.OnTabReselectedListener() {
		@Override
		public void onTabReselected(int position) {
			// Fired when the current tab is tapped again. Position 2, for example, gives
			// "click_tab_3".
			TrackerUtil.sendEvent(mMainTabs.get(position).getTitle() + "탭 메뉴 클릭",
					"click_tab_" + (position + 1));
		}
	};
	
}
