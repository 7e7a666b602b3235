/*
 * Auto-scrolling image banner. bindViews must run once the child views exist and before setData,
 * because setData uses bannerPager and pageNumber directly. applyAspectRatio sizes the layout to
 * the screen width with a height scaled from the given ratio. setData builds one image view per
 * item, gives the pager a LoopPagerAdapter, starts auto-scroll and links the page-number
 * indicator. Tapping an image routes to that item's action URL through WebRoute.
 */
package com.teldabex.cn.android.module.find.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.base.ui.view.ViewPagerNumberView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.main.model.component.HomePageComponentData;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.loopviewpager.LooperViewPager;
import com.teldabex.cn.android.widget.loopviewpager.LoopPagerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class FindBannerLayout extends FrameLayout{
    private int width = 0;
    private int height = 0;
    private int fromPage;

    /**
     * Banner
     */
    private LooperViewPager bannerPager;
    private ViewPagerNumberView pageNumber;

    public FindBannerLayout(Context context) {
        this(context, null);
    }

    public FindBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViews() {
        bannerPager = (LooperViewPager)findViewById(R.id.banner_vp);
        pageNumber = (ViewPagerNumberView)findViewById(R.id.pager_nv);
    }

    public void setFromPage(int fromPage){
        this.fromPage = fromPage;
    }

    /**
     * Example: screen width 1080 with a ratio of 750 by 300 gives a height of 1080*300/750 = 432,
     * truncated by integer division. A zero or negative dimension leaves the size untouched.
     */
    public void applyAspectRatio(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = DisplayUtils.getScreenWidth();
            this.height = (DisplayUtils.getScreenWidth() * height) / width;

            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Without layout params, for example before the view has a parent, the size is
            // computed and stored but not applied.
            if (layoutParams != null) {
                layoutParams.width = this.width;
                layoutParams.height = this.height;
                setLayoutParams(layoutParams);
            }
        }

    }

    public void setData(HomePageComponentData data) {
        // A null data object or null item list leaves the banner exactly as it was.
        if (data != null && data.items != null) {

            if (data.items.isEmpty()){
                // INVISIBLE keeps the indicator's space. The pager keeps whatever adapter it
                // already had.
                pageNumber.setVisibility(INVISIBLE);
            } else {
                pageNumber.setVisibility(VISIBLE);

                List<HomePageComponentData.Item> items = data.items;
                final int length = items.size();
                List<View> views = new ArrayList<>();
                for (int i = 0; i < length; i ++) {
                    final HomePageComponentData.Item item = items.get(i);
                    FrescoImageView bannerImage = new FrescoImageView(getContext());
                    bannerImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageLoader.loadImage(item.banner_img, bannerImage);
                    bannerImage.setOnClickListener(createItemClickListener(item, i));
                    // The first and last items get a second image view with the same image and
                    // click target, kept in the view's tag rather than in the list, so the list
                    // still holds exactly one view per item.
                    if (i == 0 || i == length -1) {
                        FrescoImageView bannerTagImage = new FrescoImageView(getContext());
                        bannerTagImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        bannerTagImage.setOnClickListener(createItemClickListener(item, i));
                        ImageLoader.loadImage(item.banner_img, bannerTagImage);

                        bannerImage.setTag(bannerTagImage);
                    }

                    views.add(bannerImage);
                }

                bannerPager.setAdapter(new LoopPagerAdapter(views));
                bannerPager.startAutoScroll(1000);
                pageNumber.setViewPager(bannerPager, true);
            }
        }
    }

    private OnClickListener createItemClickListener(final HomePageComponentData.Item item, final int index) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the item's URL with the view's context; the index passed in is not used.
                WebRoute.getInstance().route(getContext(), item.item_action_url, true);
                NBSEventTraceEngine.onClickEventExit();
            }
        };

        return listener;
    }

}
