/*
 * Shows a home-page brand block made of a background image, a segmented tab strip and a pager
 * whose pages are brand category content views. initViews must run after the children are
 * inflated: it looks up the three child views and sizes the pager. bindData then loads the
 * background. Only on the first bind that carries usable data does it build up to four pages with
 * matching tab titles. Selecting a tab reports a click event and then moves the pager from the tab
 * listener.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.ui.view.BrandTopComponentContentView;
import com.teldabex.cn.android.module.brand.ui.view.NoScrollViewPager;
import com.teldabex.cn.android.module.brand.util.BrandColors;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.HomeBrandTopViewComponentData;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌推荐区专用LayOut
 */
public class HomeBrandTopLayout extends FrameLayout {
    private Context context;

    private NoScrollViewPager viewPager;
    private SegmentTabLayout tabLayout;
    private FrescoImageView brandBgImage;

    public HomeBrandTopLayout(Context context) {
        this(context, null);
    }

    public HomeBrandTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so every constructor stores the context.
     */
    public HomeBrandTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Must be called once the children exist and before bindData, which uses all three views
     * without null checks.
     */
    public void initViews() {
        brandBgImage = (FrescoImageView) findViewById(R.id.brand_top_bg);
        viewPager = (NoScrollViewPager) findViewById(R.id.brand_top_viewpager);
        tabLayout = (SegmentTabLayout) findViewById(R.id.brand_top_tab);
        resizeViewPager();
    }

    /**
     * position is this block's slot on the page; it is reported one-based in tab click events.
     */
    public void bindData(final HomeBrandTopViewComponentData data, final int position) {
        if (data != null) {
            // An empty URL leaves whatever background was loaded before.
            if (!TextUtils.isEmpty(data.component_bg_url)) {
                ImageLoader.loadBackgroundImage(data.component_bg_url, brandBgImage);
            }
            // Pages and tabs are built only while the pager has no adapter, so a later bind with
            // different categories refreshes just the background.
            if (viewPager.getAdapter() == null) {
                BrandSummaryBean brandSummaryBean = data.brandSummaryBean;
                BrandCategroyProductBean brandCategroyProductBean = data.brandCategroyProductBean;
                // Needs both beans and at least one category, which guarantees at least one tab
                // and page below.
                if (brandSummaryBean != null && brandCategroyProductBean != null
                        && brandCategroyProductBean.getItems().size() > 0) {
                    List<BrandCategroyProductBean.ItemsBean> items = brandCategroyProductBean.getItems(); // 分类列表
                    int cateSize;
                    // At most four tabs are built: six categories give four tabs, three categories
                    // give three.
                    if (items.size() > 4) {
                        cateSize = 4;
                    } else {
                        cateSize = items.size(); // 分类的数量
                    }
                    String[] mTitles = new String[cateSize];
                    List<View> views = new ArrayList<>(); // Pager列表
                    for (int i = 0; i < cateSize; i++) {
                        BrandCategroyProductBean.ItemsBean item = items.get(i);
                        mTitles[i] = item.getCateName();
                        // Each page gets the component id, type and slot, then is bound to the
                        // brand summary, its own category item and its tab index i.
                        BrandTopComponentContentView brandTopComponentContentView = new BrandTopComponentContentView(getContext());
                        brandTopComponentContentView.setComponentInfo(data.component_id, data.component_type, position);
                        brandTopComponentContentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        brandTopComponentContentView.bindData(brandSummaryBean, item, i);
                        views.add(brandTopComponentContentView);
                    }
                    if (mTitles.length > 0) { // 设置Tab标题
                        // The tab indicator takes the brand theme color when one is given,
                        // otherwise the app's main color.
                        if (!TextUtils.isEmpty(brandSummaryBean.getBrandThemeColor())) {
                            tabLayout.setIndicatorColor(BrandColors.parseHexColor(brandSummaryBean.getBrandThemeColor(), ""));
                        } else {
                            tabLayout.setIndicatorColor(getResources().getColor(R.color.teldabex_color_main));
                        }
                        tabLayout.setTabData(mTitles);
                    }
                    if (views.size() > 0) { // Viewpager
                        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(views);
                        viewPager.setAdapter(pagerAdapter);
                        // The pager is only moved from this listener, after the click has been
                        // reported.
                        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelect(int tabIndex) {
                                HashMap<String, String> params = new HashMap<>();
                                // keynode_id and component_id are sent only for a non-empty id;
                                // component_type is always put, even when null.
                                if (!TextUtils.isEmpty(data.component_id)) {
                                    params.put("keynode_id", data.component_id);
                                    params.put("component_id", data.component_id);
                                }
                                params.put("component_type", data.component_type);
                                // Slot and tab are one-based: slot 0 and tab 2 report "1" and "3".
                                // item_index is always "0".
                                params.put("slot_index", String.valueOf(position + 1));
                                params.put("tab_index", String.valueOf(tabIndex + 1));
                                params.put("item_index", "0");
                                params.put("component_name", "category_component");
                                params.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                                PageTracker.reportEnter("home_cmp_click", params);
                                viewPager.setCurrentItem(tabIndex);
                            }

                            // Tapping the already-selected tab does nothing.
                            @Override
                            public void onTabReselect(int tabIndex) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 重置ViewPager高度
     * 高度 = （屏幕宽度-2*padding）* 3 / 5,
     * 其中padding = 5dp
     */
    private void resizeViewPager() {
        // Width is the screen width minus 5dp on each side. At a 1080px screen where 10dp is 30px,
        // this gives 1050px wide and 630px high.
        int viewPagerWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(10.0F);
        // The cast requires the pager's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        lp.width = viewPagerWidth;
        // The 3:5 height is computed in double and truncated toward zero when cast to int.
        lp.height = (int) (float) (viewPagerWidth * 3.0 / 5.0);
        viewPager.setLayoutParams(lp);
    }

    /**
     * ViewPagerAdapter
     */
    static class ViewListPagerAdapter extends PagerAdapter {

        /**
         * Holds the pages built once in bindData; pager position i maps to list index i.
         */
        private List<View> views;

        public ViewListPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return views.indexOf(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            view = views.get(position);
            if (view != null) {
                // The view is detached from any earlier parent first, because addView throws
                // IllegalStateException for a view that already has a parent.
                if (view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in the list, so the same instance is
            // re-added when the page comes back.
            container.removeView((View) object);
        }
    }
}
