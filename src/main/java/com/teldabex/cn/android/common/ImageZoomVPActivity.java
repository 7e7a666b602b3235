/*
 * Shows a swipeable full-screen gallery of image URLs passed in the intent, with a page number
 * view and a button that downloads the current image. The static goToPage variants turn an array
 * or list into intent extras and refuse null or empty input. onCreate reads the extras and clamps
 * the start index, then builds an adapter that inflates every page and starts loading it at once.
 * onPageSelected keeps currentIndex in step with the pager, so the download button acts on the
 * visible page.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.ViewPagerNumberView;
import com.teldabex.cn.android.base.ui.view.ZoomTouchLoadingLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageZoomVPActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public final static String EXTRA_INTENT_URLS = "extra_urls";
    public final static String EXTRA_INTENT_INIT_POS = "extra_init_pos";

    /**
     * Filled once from the intent before the adapter is built; the adapter sizes itself from this
     * list.
     */
    private ArrayList<String> mImageUrls = new ArrayList<String>();

    private ViewPager mContentPager;
    private ViewPagerNumberView mPageNumberView;
    private View mDownLoadView;

    private TouchImagePagerAdapter mPagerAdapter;

    /**
     * Index of the visible page; the download button reads it through getCurrentTouchLayout.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedSetDefaultStatusColor(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom_vp);
        // Must run before init, since the adapter constructor reads mImageUrls and init reads
        // currentIndex.
        getDataFromIntent();
        init();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        ArrayList<String> tempUrls = intent.getStringArrayListExtra(EXTRA_INTENT_URLS);
        if (tempUrls != null) {
            mImageUrls.addAll(tempUrls);
        }
        currentIndex = intent.getIntExtra(EXTRA_INTENT_INIT_POS, 0);
        // Example: with three URLs a start position of 5 or -1 becomes 0; with no URLs any
        // position becomes 0.
        if (currentIndex < 0 || currentIndex >= mImageUrls.size()) {
            currentIndex = 0;
        }
    }

    private void init() {
        mContentPager = (ViewPager) findViewById(R.id.images_vp);
        mPagerAdapter = new TouchImagePagerAdapter();
        mContentPager.setAdapter(mPagerAdapter);
        mContentPager.addOnPageChangeListener(this);
        mPageNumberView = (ViewPagerNumberView) findViewById(R.id.pager_number_view);
        // The pager already starts on page 0, so only a later start page needs setting.
        if (currentIndex > 0) {
            mContentPager.setCurrentItem(currentIndex);
        }
        mPageNumberView.setPager(mContentPager, false);

        mDownLoadView = findViewById(R.id.down_iv);
        mDownLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                mPagerAdapter.getCurrentTouchLayout().downImage();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the download target equal to the page on screen.
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Every page view is created in the constructor and kept for the activity's life;
     * instantiateItem and destroyItem only attach and detach those same views.
     */
    class TouchImagePagerAdapter extends PagerAdapter {
        ArrayList<ZoomTouchLoadingLayout> touchLoadingLayouts = new ArrayList<ZoomTouchLoadingLayout>();

        public TouchImagePagerAdapter() {
            int size = mImageUrls.size();
            for (int i = 0; i < size; i++) {
                // Each page starts loading its image here, so all images begin loading when the
                // gallery opens rather than as pages are reached.
                ZoomTouchLoadingLayout touchLoadingLayout = (ZoomTouchLoadingLayout) mInflater.inflate(R.layout.item_zoom_touch_image, null);
                touchLoadingLayout.loadImage(mImageUrls.get(i));
                touchLoadingLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                touchLoadingLayouts.add(touchLoadingLayout);
            }
        }

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the view itself as the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomTouchLoadingLayout touchLoadingLayout = touchLoadingLayouts.get(position);
            container.addView(touchLoadingLayout);
            return touchLoadingLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in the list, so the same page can be attached again
            // later.
            container.removeView(touchLoadingLayouts.get(position));
        }

        public ZoomTouchLoadingLayout getCurrentTouchLayout() {
            return touchLoadingLayouts.get(currentIndex);
        }
    }

    public static void goToPage(Context c, String[] urls) {
        goToPage(c, urls, 0);
    }

    public static void goToPage(Context c, String[] urls, int startPos) {
        if (null == urls || urls.length == 0) {
            return;
        }
        ArrayList<String> mUrls = new ArrayList<String>();
        // Copies the array into a list because the intent extra takes an ArrayList.
        mUrls.addAll(Arrays.asList(urls));
        goToPage(c, mUrls, startPos);
    }

    public static void goToPage(Context c, ArrayList<String> urls) {
        goToPage(c, urls, 0);
    }

    public static void goToPage(Context c, ArrayList<String> urls, int startPos) {
        if (null == urls || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(c, ImageZoomVPActivity.class);
        intent.putStringArrayListExtra(EXTRA_INTENT_URLS, urls);
        // The start position is not checked here; the activity clamps it on arrival.
        intent.putExtra(EXTRA_INTENT_INIT_POS, startPos);
        c.startActivity(intent);
    }

    public static void start(Context c, String[] urls, int startPos) {
        goToPage(c, urls, startPos);
    }

    public static void start(Context c, ArrayList<String> urls, int startPos) {
        goToPage(c, urls, startPos);
    }

    public static void open(Context c, String[] urls, int startPos) {
        goToPage(c, urls, startPos);
    }
}
