/*
 * A pager adapter that builds one full-size FrescoImageView per URL in its constructor. Each view
 * starts its load through FrescoImageLoader with default options right away, so all images begin
 * loading at construction rather than when their page is shown. instantiateItem and destroyItem
 * only add and remove these prebuilt views, and the view object itself serves as the page key. A
 * tap reports that page's index to the optional listener.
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
 * A pager adapter that shows one {@link com.teldabex.cn.android.base.ui.view.FrescoImageView} per image url, in
 * sequence.
 */
public class FrescoImagesPagerAdapter extends PagerAdapter {

    /**
     * Parallel to mImageUrls: index i holds the view for URL i. getCount and the paging methods
     * read this list.
     */
    private ArrayList<FrescoImageView> imageViews = new ArrayList<FrescoImageView>();
    private ArrayList<String> mImageUrls = new ArrayList<String>();

    private OnItemClickListener mItemClickListener;

    public FrescoImagesPagerAdapter(Context context, String[] imageResources) {
        this(context, imageResources, null);
    }

    public FrescoImagesPagerAdapter(Context context, List<String> imgs) {
        this(context, imgs, null);
    }

    public FrescoImagesPagerAdapter(Context context, String[] imageResources,
                                    OnItemClickListener itemClickListener) {
        // A null array leaves both lists empty and does not store the listener, so the adapter
        // reports zero pages. Duplicate URLs are kept and each gets its own page.
        if (imageResources != null) {
            mImageUrls.clear();
            imageViews.clear();
            mImageUrls.addAll(Arrays.asList(imageResources));
            this.mItemClickListener = itemClickListener;
            initPageViews(context);
        }
    }

    public FrescoImagesPagerAdapter(Context context, List<String> imgs,
                                    OnItemClickListener itemClickListener) {
        if (imgs != null) {
            mImageUrls.clear();
            imageViews.clear();
            mImageUrls.addAll(imgs);
            this.mItemClickListener = itemClickListener;
            initPageViews(context);
        }
    }

    private void initPageViews(Context context) {
        int len = mImageUrls.size();
        for (int i = 0; i < len; i++) {
            // Copied into a final local so each click handler reports its own index; for example,
            // the third view reports 2.
            final int pos = i;
            FrescoImageView imageView = new FrescoImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            FrescoImageLoader.displayImage(mImageUrls.get(pos), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trace enter and exit calls bracket the listener call. The listener is
                    // checked at click time because it may be null.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(pos);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            imageViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Pages are matched by identity because instantiateItem returns the view itself as the
        // key.
        return v == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from the container but keeps it in imageViews, so paging back re-adds
        // the same view with its image already loaded.
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = imageViews.get(position);
        container.addView(view);
        return view;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
