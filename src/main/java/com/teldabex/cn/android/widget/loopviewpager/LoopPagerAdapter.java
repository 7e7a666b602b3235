/*
 * A PagerAdapter for looping banners. With n > 1 pages it holds n + 2: a copy of the last page
 * first, then the n pages, then a copy of the first page. A swipe past either end lands on a copy,
 * which LooperViewPager swaps for the real page. toRealPosition maps pager indexes back to 0-based
 * real pages.
 */
package com.teldabex.cn.android.widget.loopviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播的适配器: 页序为 [末页副本, 第 1 页 ... 第 n 页, 首页副本]. 首、末页的副本由调用方放在该页 view 的 tag
 * 里 (一个 view 不能同时出现在两页); 只有一页时不循环
 */
public class LoopPagerAdapter extends PagerAdapter {

    private List<View> pages = new ArrayList<>();
    /**
     * Number of pages passed in. A null list counts as 0 and gives an empty adapter.
     */
    private int realCount;

    public LoopPagerAdapter(List<View> views) {
        realCount = views == null ? 0 : views.size();
        if (realCount > 1) {
            // The copy is the view's tag when the tag holds a View; otherwise copyOf returns the
            // view itself.
            pages.add(copyOf(views.get(realCount - 1)));
            pages.addAll(views);
            pages.add(copyOf(views.get(0)));
        } else if (realCount == 1) {
            pages.addAll(views);
        }
    }

    private static View copyOf(View view) {
        return view.getTag() instanceof View ? (View) view.getTag() : view;
    }

    public int getRealCount() {
        return realCount;
    }

    public boolean isLoop() {
        return realCount > 1;
    }

    /**
     * 页序号对应的真实页 (0 起)
     */
    public int toRealPosition(int position) {
        // Example with 3 pages (5 positions): 0 maps to 2, positions 1 to 3 map to 0 to 2, and 4
        // maps to 0.
        if (!isLoop()) {
            return position;
        }
        if (position == 0) {
            return realCount - 1;
        }
        if (position == realCount + 1) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        // A view can have only one parent, and addView throws for a view that is still attached,
        // so any old parent gives it up first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
