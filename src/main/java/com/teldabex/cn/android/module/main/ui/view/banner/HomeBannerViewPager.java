/*
 * Shows the home banner carousel and advances it one page every 4 seconds while the adapter holds
 * at least two banners. An RxJava interval ticks on a background scheduler and is observed on the
 * main thread. Each tick moves forward with a slowed scroll, through a scroller swapped into
 * ViewPager by reflection. A touch stops the timer, and releasing it or the window becoming
 * visible restarts it after a full interval. Scroll and selection events go to registered
 * BannerPageListeners, with a computed swipe direction, only after a HomeBannerAdapter has been
 * set.
 */
package com.teldabex.cn.android.module.main.ui.view.banner;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.teldabex.cn.android.base.ui.view.FixedViewPager;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.viewpager.ViewPagerScroller;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeBannerViewPager extends FixedViewPager
{
	public interface BannerPageListener
	{

		void onPageScrolled2(int position, float positionOffset, int orientation); //0不变,1左滑 -1右滑

		void onPageSelected2(int position);
	}

	/**
	 * Stays null until setAdapter receives a HomeBannerAdapter; looping, auto scroll and listener
	 * callbacks all depend on it.
	 */
	private HomeBannerAdapter bannerAdapter;

	private Subscription timerSubscription;
	/**
	 * Checked on every tick, so ticks still queued after stopAutoScroll do not move the page.
	 */
	private boolean autoScrolling;
	private ViewPagerScroller scroller = null;

	private ArrayList<BannerPageListener> pageListeners = new ArrayList<>();

	private static final int scrollIntervalMs = 4000;

	public HomeBannerViewPager(Context context)
	{
		super(context);
		init();
	}

	public HomeBannerViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		replaceScroller();

		this.addOnPageChangeListener(new SimpleOnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				if (bannerAdapter == null)
				{
					return;
				}
				// An offset of 0 means the pager is resting on a page, so nothing is reported.
				if (positionOffset == 0)
				{
					return;
				}
				int orientation = 0;
				int scrolx = getScrollX();
				// Example: item 2, width 1000, margin 20 gives 2040. A larger scrollX means the
				// drag is toward the next page.
				int standerScroll = getCurrentItem() * (getWidth() + getPageMargin());
				if (scrolx > standerScroll)
				{
					orientation = 1;
				}
				if (scrolx < standerScroll)
				{
					orientation = -1;
				}
				for (BannerPageListener listener : pageListeners)
				{
					listener.onPageScrolled2(getCurrentItem(), positionOffset, orientation);
				}
			}

			@Override
			public void onPageSelected(int position)
			{
				NBSEventTraceEngine.onPageSelectedEnter(position, this);
				if (bannerAdapter == null)
				{
					NBSEventTraceEngine.onPageSelectedExit();
					return;
				}
				for (BannerPageListener listener : pageListeners)
				{
					listener.onPageSelected2(position);
				}
				NBSEventTraceEngine.onPageSelectedExit();
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter adapter)
	{
		if (adapter instanceof HomeBannerAdapter)
			this.bannerAdapter = (HomeBannerAdapter) adapter;
		super.setAdapter(adapter);
	}

	public void scrollToStart()
	{
		if (bannerAdapter != null)
		{
			int pos = bannerAdapter.getStartPosition();
			// The start position is 0 when there are fewer than two banners, so the pager is left
			// where it is.
			if (pos != 0)
				setCurrentItem(pos, false);
		}
	}

	private void replaceScroller()
	{
		try
		{
			// Reads ViewPager's private fields by name. If they are not found, the exception is
			// caught and the default scroller stays.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
			sInterpolator.setAccessible(true);

			// Reuses ViewPager's own interpolator so only the duration changes.
			scroller = new ViewPagerScroller(getContext(), (Interpolator) sInterpolator.get(null));
			mScroller.set(this, scroller);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (!canLoop())
			return super.dispatchTouchEvent(ev);

		if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN)
		{
			this.stopAutoScroll();
		}
		else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// Restarting with a full interval keeps the page from jumping right after the finger
			// lifts.
			this.scheduleAutoScroll(scrollIntervalMs);
		}
		return super.dispatchTouchEvent(ev);
	}

	public boolean canLoop()
	{
		return bannerAdapter != null && bannerAdapter.getBannerCount() >= 2;
	}

	public void startAutoScroll()
	{
		// A first delay of 0 makes the first tick, and so the first advance, happen at once.
		this.scheduleAutoScroll(0);
	}

	public void scheduleAutoScroll(int firstDelay)
	{
		if (!canLoop())
		{
			stopAutoScroll();
			return;
		}
		autoScrolling = true;
		// A live subscription is kept as is, so repeated calls do not stack timers; in that case
		// firstDelay is ignored.
		if (timerSubscription == null || timerSubscription.isUnsubscribed())
		{
			timerSubscription = Observable.interval(firstDelay, scrollIntervalMs, TimeUnit.MILLISECONDS, Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DefaultSubscriber()
					{
						@Override
						protected void onSuccess(Object o)
						{
							onTick((Long) o);
						}

						protected void onTick(Long time)
						{
							if (autoScrolling)
							{
								// The factor is raised only around this call so automatic advances
								// scroll more slowly, then reset to 1.0 so user swipes keep normal
								// speed.
								scroller.setScrollDurationFactor(4.0);
								advanceToNext();
								scroller.setScrollDurationFactor(1.0);
							}
						}
					});
		}
	}

	public void stopAutoScroll()
	{
		autoScrolling = false;
		// Ends the subscription, so the next scheduleAutoScroll call creates a new timer.
		SubscriptionUtils.unsubscribeQuietly(timerSubscription);
	}

	private void advanceToNext()
	{
		if (!canLoop())
		{
			stopAutoScroll();
			return;
		}
		int currentItem = getCurrentItem() + 1;
		// Reaching the end of the virtual range stops the timer instead of wrapping; with 3
		// banners the last page is 299.
		if (currentItem >= bannerAdapter.getCount())
		{
			stopAutoScroll();
		}
		else
		{
			setCurrentItem(currentItem);
		}
	}

	public void clearPageListeners()
	{
		pageListeners.clear();
	}

	public void addPageListener(BannerPageListener listener)
	{
		if (listener != null)
		{
			pageListeners.add(listener);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// GONE stops scrolling and VISIBLE restarts it after a full interval; INVISIBLE changes
		// nothing.
		if (visibility == View.GONE)
		{
			stopAutoScroll();
		}
		else if (visibility == View.VISIBLE)
		{
			scheduleAutoScroll(scrollIntervalMs);
		}
	}

}
