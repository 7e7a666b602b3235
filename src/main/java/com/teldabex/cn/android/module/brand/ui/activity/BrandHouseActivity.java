/*
 * BrandCenterPresenter loads brand/center, and showSummaries copies the brands into a single list.
 * That list drives both the LoopViewPager of banners and four fixed logo tabs. Page i pairs with
 * tab i: swiping to a page picks its tab by opacity, tapping tab i moves the pager there, and the
 * enter button opens the current page's brand through BrandNavigator. At most four brands get a
 * tab, while the adapter counts every brand in the list.
 */
package com.teldabex.cn.android.module.brand.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.navigation.BrandNavigator;
import com.teldabex.cn.android.module.brand.presenter.BrandCenterPresenter;
import com.teldabex.cn.android.module.brand.presenter.BrandSummaryListView;
import com.teldabex.cn.android.module.brand.ui.view.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆：自有品牌的大图轮播，下方四个品牌标签切换，"进入品牌"打开当前品牌页。
 */
public class BrandHouseActivity extends StateActivity implements BrandSummaryListView {

    @BindView(R.id.enter_brand_tv)
    TextView enterBrandTv;
    @BindView(R.id.video_progress)
    ProgressBar videoProgress;
    @BindView(R.id.pony_fiv)
    FrescoImageView ponyFiv;
    @BindView(R.id.immeme_fiv)
    FrescoImageView immemeFiv;
    @BindView(R.id.nooni_fiv)
    FrescoImageView nooniFiv;
    @BindView(R.id.bonvivant_fiv)
    FrescoImageView bonvivantFiv;
    @BindView(R.id.audio_cb)
    CheckBox audioCb;
    @BindView(R.id.activity_brand_house)
    FrameLayout activityBrandHouse;
    @BindView(R.id.pager)
    LoopViewPager pager;
    @BindView(R.id.tab_LL)
    LinearLayout tabLL;

    /**
     * Read by the pager adapter, the tabs and the click handling. It is cleared and refilled on
     * each reply, so all of them see the same order.
     */
    private final List<BrandSummaryBean> brands = new ArrayList<>();
    private BrandCenterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_activity_house);
        ButterKnife.bind(this);
        videoProgress.setVisibility(View.GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return brands.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new FrescoImageView that shows that brand's banner and fills the
                // container. destroyItem removes it again, and isViewFromObject compares identity
                // because the view itself serves as the page key.
                FrescoImageView image = new FrescoImageView(container.getContext());
                ImageLoader.loadImage(brands.get(position).getBanner(), image);
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        presenter = new BrandCenterPresenter(this);
        presenter.loadBrandCenter();
    }

    /**
     * The order of this array fixes which brand each tab stands for: tab 0 is brands[0], and so on
     * up to tab 3. A new array is built on every call.
     */
    private FrescoImageView[] tabs() {
        return new FrescoImageView[]{ponyFiv, immemeFiv, nooniFiv, bonvivantFiv};
    }

    private void selectTab(int position) {
        FrescoImageView[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab is fully opaque and the others are at half opacity. For example,
            // position 2 leaves nooniFiv at 1 and the other three at 0.5. A position of 4 or more
            // dims all four.
            tabs[i].setAlpha(i == position ? 1f : 0.5f);
        }
    }

    /**
     * Handles the enter button and the four tabs. A tap on the audio box returns without doing
     * anything.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.enter_brand_fl) {
            // With no brands yet, the current item is 0 and the size is 0, so nothing opens.
            if (pager.getCurrentItem() < brands.size()) {
                BrandNavigator.getInstance().openBrand(this, String.valueOf(brands.get(pager.getCurrentItem()).getBrandId()));
            }
            return;
        }
        if (view == audioCb) {
            return;
        }
        FrescoImageView[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            // A tab moves the pager only if enough brands arrived. With two brands, tapping
            // nooniFiv (index 2) does nothing.
            if (view == tabs[i] && i < brands.size()) {
                pager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void showSummaries(List<BrandSummaryBean> summaries) {
        brands.clear();
        brands.addAll(summaries);
        FrescoImageView[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            // Tabs past the end of the list are hidden with GONE, so three brands hide only
            // bonvivantFiv. Logos are loaded only into the visible tabs.
            tabs[i].setVisibility(i < brands.size() ? View.VISIBLE : View.GONE);
            if (i < brands.size()) {
                ImageLoader.loadImage(brands.get(i).getNameLogo(), tabs[i]);
            }
        }
        // Redraws the pages for the new list, then applies the tab opacity again for whatever page
        // is current, so the tabs are right even without a swipe.
        pager.getAdapter().notifyDataSetChanged();
        selectTab(pager.getCurrentItem());
    }

    @Override
    public void error(String code, String message) {
        dismissLoadingLayout();
        showShortToast(message);
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void networkError() {
        dismissLoadingLayout();
        showNetworkErrorLayout();
    }

    @Override
    protected void onDestroy() {
        // Cancels the brand/center request before the activity is torn down.
        presenter.cancelRequest();
        super.onDestroy();
    }
}
