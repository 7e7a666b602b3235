/*
 * Supplies a ViewPager with one full-size image view per URL string. Each view is loaded through
 * ImageLoader, and its clicks are forwarded to PageClickListener with the page position. The
 * strings are copied into the adapter's own list when it is built, so later changes to the
 * caller's array or list do not appear.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Controller of image view pager
 */
public class ImagePagerAdapter extends PagerAdapter {
    protected ArrayList<String> pages = new ArrayList<>();
    protected PageClickListener listener;
    protected Context context;

    public ImagePagerAdapter(Context context, String[] pages, PageClickListener listener) {
        // With null pages nothing is stored, not even context or listener, so the count stays 0
        // and instantiateItem is never asked for a page.
        if (pages != null) {
            this.pages.clear();
            this.pages.addAll(Arrays.asList(pages));
            this.listener = listener;
            this.context = context;
        }
    }

    public ImagePagerAdapter(Context context, List<String> pages, PageClickListener listener) {
        if (pages != null) {
            this.pages.clear();
            this.pages.addAll(pages);
            this.listener = listener;
            this.context = context;
        }
    }

    public ImagePagerAdapter(Context context, String[] pages) {
        this(context, pages, null);
    }

    public ImagePagerAdapter(Context context, List<String> pages) {
        this(context, pages, null);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough
        // here and destroyItem can cast the key back to a View.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        FrescoImageView page = new FrescoImageView(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.load(pages.get(position), page);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener call is wrapped in enter and exit tracing calls; when no listener
                // was given, the click does nothing more.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onPageClick(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        container.addView(page);
        return page;
    }

    public interface PageClickListener {
        void onPageClick(int position);
    }
}
