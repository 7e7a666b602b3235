/*
 * Renders the top block of a brand home page: a banner, a name logo and an intro over the brand's
 * banner color, then up to four category tabs whose pages are BrandTopComponentContentView panels.
 * initViews must run first to find the children and size the pager; bindData then fills everything
 * from the component data. The tab strip and the pager follow each other: a swipe selects the
 * matching tab, and a tab tap logs a click and moves the pager.
 */
package com.teldabex.cn.android.module.brand.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.util.BrandColors;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandHomeTopView extends FrameLayout {

    FrescoImageView bannerImage;

    WrapContentDraweeView logoImage;

    TextView summaryText;

    ViewPager categoryPager;

    SegmentTabLayout categoryTab;

    FrameLayout rootLayout;

    private final Context context;

    public BrandHomeTopView(Context context) {
        this(context, null);
    }

    public BrandHomeTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors delegate here. No constructor looks up children, so initViews must
     * be called once the surrounding layout is inflated.
     */
    public BrandHomeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    /**
     * Reads categoryPager directly, so initViews must already have run. Binding happens only while
     * the pager has no adapter, so later calls are ignored once pages are set. If no pages were
     * built, the adapter stays null and a later call binds again.
     */
    public void bindData(final BrandCategoryComponentData componentData, int slotIndex) {
        if (categoryPager.getAdapter() == null) {
            final BrandSummaryBean summaryBean = componentData.brandSummary;
            BrandCategroyProductBean categroyProductBean = componentData.categoryProduct;
            if (summaryBean != null) {
                // Summary fields are applied only when a summary exists. The category part below
                // also needs the summary, for the theme color and for the log parameters.
                rootLayout.setBackgroundColor(BrandColors.parseHexColor(summaryBean.getBannerThemeColor(), ""));
                logoImage.setImageURI(summaryBean.getNameLogo());
                summaryText.setText(summaryBean.getIntro());
                ImageLoader.loadImage(summaryBean.getBanner(), bannerImage);
            }
            if (summaryBean != null && categroyProductBean != null && categroyProductBean.getItems().size()>0) {
                List<BrandCategroyProductBean.ItemsBean> categoryList = categroyProductBean.getItems();
                // Caps the tabs at four, so six categories give size 4 and three give 3; extra
                // categories are dropped.
                int size = categoryList.size() > 4 ? 4 : categoryList.size();
                final String[] categoryNames = new String[size];
                List<View> categoryViews = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    BrandCategroyProductBean.ItemsBean categroyBean = categoryList.get(i);
                    categoryNames[i] = categroyBean.getCateName();
                    // Each page is a new content view bound with its position i, which that view
                    // uses as its 0-based tab index in click logs.
                    BrandTopComponentContentView contentView = new BrandTopComponentContentView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    contentView.setLayoutParams(params);
                    contentView.bindData(summaryBean, categroyBean, i);
                    categoryViews.add(contentView);
                }
                if (categoryNames.length > 0) {
                    categoryTab.setIndicatorColor(BrandColors.parseHexColor(summaryBean.getBrandThemeColor(), ""));
                    categoryTab.setTabData(categoryNames);
                }
                if (categoryViews.size() > 0) {
                    ViewListAdapter viewListAdapter = new ViewListAdapter(categoryViews);
                    categoryPager.setAdapter(viewListAdapter);
                    categoryPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Keeps the tab strip in step when the user swipes between pages.
                            categoryTab.setCurrentTab(position);
                        }
                    });
                    categoryTab.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            // A tab tap logs brand_comp_ck with the 0-based tab position and then
                            // shows the same page. Reselecting the current tab does nothing.
                            Map<String, String> props = new HashMap<>();
                            props.put("brand_id", summaryBean.getBrandId()+"");
                            props.put("brand_name", summaryBean.getName());
                            props.put("component_name", "category_component");
                            props.put("tab_index", position + "");
                            PageTracker.reportEnter("brand_comp_ck", props);
                            categoryPager.setCurrentItem(position);
                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    });
                }

            }
        }
    }

    public void initViews() {
        rootLayout = (FrameLayout) findViewById(R.id.brand_top_root_view);

        bannerImage = (FrescoImageView) findViewById(R.id.brand_iv);

        logoImage = (WrapContentDraweeView) findViewById(R.id.brand_logo_iv);

        summaryText = (TextView) findViewById(R.id.brand_summary_tv);

        categoryTab = (SegmentTabLayout) findViewById(R.id.category_tab);

        categoryPager = (ViewPager) findViewById(R.id.category_viewpager);

        // The pager is the screen width less 10dp wide, and its height is three fifths of that. On
        // a 1080px screen at 3x density this gives 1080 - 30 = 1050 wide and 1050 * 3 / 5 = 630
        // high.
        int screenW = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(10.0F);
        int pagerHeight = (int) (float) (screenW * 3.0 / 5.0);
        // The cast requires the pager's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryPager.getLayoutParams();
        layoutParams.width = screenW;
        layoutParams.height = pagerHeight;
        categoryPager.setLayoutParams(layoutParams);

    }

    /**
     * 设定PagerAdapter数据
     */
    static class ViewListAdapter extends PagerAdapter {

        /**
         * A fixed list of page views built up front; the adapter never creates pages, it only
         * attaches and detaches these views.
         */
        private List<View> views;

        public ViewListAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page object, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the page's index in the list. A view not in the list gives -1, which
            // PagerAdapter reads as POSITION_UNCHANGED.
            return views.indexOf(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            if (view != null) {
                // A view can have only one parent, so a page still attached elsewhere is detached
                // first; without this, addView throws IllegalStateException.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // Only detaches the view. It stays in the list and is reattached by instantiateItem
            // when the page returns.
            container.removeView((View) obj);
        }
    }

}
