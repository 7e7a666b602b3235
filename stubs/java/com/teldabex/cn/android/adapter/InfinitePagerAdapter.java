package com.teldabex.cn.android.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Stand-in for the InfiniteViewPager library's InfinitePagerAdapter: wraps an adapter and repeats
 * its pages without end (page p shows the wrapped page p modulo its count). With one page or none
 * it shows the wrapped pages as they are.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    /**
     * Reports half of Integer.MAX_VALUE pages only when there are two or more, and the real count
     * otherwise; the library's adapter reports Integer.MAX_VALUE whatever the count.
     */
    @Override
    public int getCount() {
        return getRealCount() > 1 ? Integer.MAX_VALUE / 2 : getRealCount();
    }

    private int real(int position) {
        int count = getRealCount();
        return count > 0 ? position % count : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, real(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, real(position), object);
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
