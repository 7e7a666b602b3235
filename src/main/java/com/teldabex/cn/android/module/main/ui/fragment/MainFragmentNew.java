/*
 * Builds the home screen: a tab strip over a ViewPager with one ChannelHomeFragment per channel,
 * plus search, about and message entry points. initViews starts MainMenuPresenter, whose
 * onGetMainMenu fills channelItems, builds the tab titles and colors and installs the pager
 * adapter. The adapter records each live page in fragments by position. Page and tab selection
 * share ignorePageSelect so that one switch reports a single leave event, and both reload the
 * chosen channel's backgrounds. Hiding or showing the fragment pauses or resumes the current page,
 * and the loading, error and empty layouts follow the presenter's callbacks.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.common.view.ServerAddressActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.filter.IdCache;
import com.teldabex.cn.android.module.main.model.ChannelItem;
import com.teldabex.cn.android.module.main.model.IGetMainMenu;
import com.teldabex.cn.android.module.main.presenter.MainMenuPresenter;
import com.teldabex.cn.android.module.search.ui.activity.SearchActivity;
import com.teldabex.cn.android.module.user.navigation.MessageManager;
import com.teldabex.cn.android.module.user.ui.view.MessageTipView;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.SlidingTabLayoutPlus;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class MainFragmentNew extends BaseFragment implements ViewPager.OnPageChangeListener, LoadingView,IGetMainMenu,SlidingTabLayoutPlus.TabSelectListener{
    @BindView(R.id.root_fl)
    FrameLayout rootFl;
    @BindView(R.id.tabs_stl)
    SlidingTabLayoutPlus tabsStl;
    @BindView(R.id.content_vp)
    ViewPager contentVp;
    private FrescoImageView searchBgView,tabsBgView;

    private MainMenuPresenter presenter;
    /**
     * Menu items in tab order, cleared and refilled on each menu result. The adapter's getCount
     * and getItem read this list directly.
     */
    private ArrayList<ChannelItem> channelItems = new ArrayList<>();
    /**
     * Pages currently created by the adapter, keyed by position. getItem adds entries and
     * destroyItem removes them, so a missing key means that page is not alive.
     */
    private SparseArray<BaseFragment> fragments = new SparseArray<>();
    // set when a tab click already reported the page switch
    private boolean ignorePageSelect = false;
    private MessageTipView messageTipView;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Analytics page start for the home page; onHiddenChanged ends and restarts it as the
        // fragment is hidden and shown.
        MobclickAgent.onPageStart("首页");
        View view = setContentView(R.layout.main_fragment_main_new);
        ButterKnife.bind(this, view);

        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        View mvImg = rootView.findViewById(R.id.m_iv);
        searchBgView = (FrescoImageView)rootView.findViewById(R.id.search_img_bg);
        tabsBgView = (FrescoImageView)rootView.findViewById(R.id.tabs_img_bg);
        mvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                PageTracker.reportEnter("main_about",new HashMap());
                if("QA_TEST".equals("lumora_upgrade")){
                    Intent intent = new Intent(mActivity,ServerAddressActivity.class);
                    startActivity(intent);
                }else{
                    WebManager.getInstance().toWebActivity(mActivity, ApiUrls.aboutUrl,"关于Lumora","",false);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        rootView.findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                PageTracker.reportEnter("go_search",new HashMap());
                Intent intent = new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        messageTipView = (MessageTipView)rootView.findViewById(R.id.message_tip_view);
        messageTipView.setTopDrawable(getResources().getDrawable(R.mipmap.message_icon));
        messageTipView.setBadgePadding(DisplayUtils.dp2px(15.0f), DisplayUtils.dp2px(11.0f),
                DisplayUtils.dp2px(13.0f), DisplayUtils.dp2px(10.0f));
        // The badge is only turned on here; nothing in this class hides it again.
        if (MessageManager.getInstance().hasNewMsg(mActivity)) {
            messageTipView.setBadgeVisible(true);
        }

        presenter = new MainMenuPresenter(this);
        // Requested after all views are set up, because the result callback uses the tab strip,
        // the pager and the background views.
        presenter.loadMenu();

    }

    /**
     * Each view is always passed to ImageLoader, with its URL when that is non-empty and with null
     * otherwise. A channel without a background still goes through the loader instead of skipping
     * the call.
     */
    public void loadBackgrounds(String searchBg,String tabsBg){
        if(!TextUtils.isEmpty(searchBg) && searchBgView != null) {
            ImageLoader.load(searchBg, searchBgView);
        }else{
            ImageLoader.load(null,searchBgView);
        }

        if(!TextUtils.isEmpty(tabsBg) && tabsBgView != null){
            ImageLoader.load(tabsBg,tabsBgView);
        }else{
            ImageLoader.load(null,tabsBgView);
        }
    }

    @Override
    public void onGetMainMenu(List<ChannelItem> result) {
        // A null result counts as a network failure. A non-null list, even an empty one, replaces
        // the channels and rebuilds the pager.
        dismissLoadingLayout();
        if(result != null) {
            changeState(4);
            channelItems.clear();
            channelItems.addAll(result);

            if(!channelItems.isEmpty()){
                // The page change listener is only attached further down, so the first channel's
                // backgrounds are loaded here directly.
                ChannelItem item = channelItems.get(0);
                if(item != null){
                    loadBackgrounds(item.search_bg,item.channel_bg);
                }
            }

            List<String> titles = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            List<String> defaultColors = new ArrayList<>();
            List<String> selectedColors = new ArrayList<>();
            // The four lists stay index-aligned with result. A channel with icon "a.png" and title
            // "News" gets the tab text "a.png,News"; one without an icon gets just "News".
            for(ChannelItem item:result){
                if(!TextUtils.isEmpty(item.icon)) {
                    titles.add(item.icon + "," + item.title);
                }else{
                    titles.add(item.title);
                }
                ids.add(item.id);
                defaultColors.add(item.default_color);
                selectedColors.add(item.selected_color);
            }

            contentVp.setAdapter(new ChannelPagerAdapter(getChildFragmentManager()));
            tabsStl.setTabSize(1.88f,DisplayUtils.dp2px(45.0f));
            tabsStl.setViewPager(contentVp,  titles.toArray(new String[0]),
                    defaultColors.toArray(new String[0]),
                    selectedColors.toArray(new String[0]), false);
            contentVp.addOnPageChangeListener(this);
            tabsStl.setOnTabSelectListener(this);
            // Channel ids are cached in tab order.
            IdCache.getInstance().setList(ids);
        }else{
            showNetworkErrorLayout();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        if(!channelItems.isEmpty()){
            // position is in range because the adapter's count is channelItems.size().
            ChannelItem item = channelItems.get(position);
            if(item != null){
                loadBackgrounds(item.search_bg,item.channel_bg);
                // A swipe reports the leave event here. After a tab click, onTabSelected has
                // already reported it, so the flag is only reset. For example, tapping tab 2
                // reports once in onTabSelected, and the following onPageSelected(2) clears the
                // flag without reporting.
                if(!ignorePageSelect) {
                    TeldaBexApplication.getInstance().putPageParam("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.leavePage("main_page");
                }else{
                    ignorePageSelect = false;
                }
            }
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(int position) {
        // Set before reporting so the onPageSelected that follows this click skips its own report.
        ignorePageSelect = true;
        TeldaBexApplication.getInstance().putPageParam("channel_id", TeldaBexApplication.getInstance().getChannelId());
        PageTracker.leavePage("main_page");
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onNetworkRetry() {
        showLoadingLayout();
        // Shows the loading layout and asks the presenter again; the result arrives through
        // onGetMainMenu.
        presenter.loadMenu();
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        dismissLoadingLayout();
        showNetworkErrorLayout();
    }

    @Override
    public void emptyData() {
        dismissLoadingLayout();
        showEmptyLayout();
    }

    @Override
    public void error(String status, String msg) {
        // Only the message is shown. status is ignored and the loading layout is left as it is.
        showShortToast(msg);
    }

    /**
     * Only hidden-state changes pause or resume the current page; the fragment's normal lifecycle
     * calls do not reach these methods in this class.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.i("MainFragmentNew", "onHiddenChange hide");
            MobclickAgent.onPageEnd("首页");
            pauseCurrentFragment();
        } else {
            Log.i("MainFragmentNew", "onHiddenChange show");
            MobclickAgent.onPageStart("首页");
            resumeCurrentFragment();
        }
    }

    /**
     * Looks up the current page in fragments; nothing happens when the pager has no adapter yet or
     * that page is not alive. The child's flag set on pause is still set while tryLoadData runs
     * and is cleared only afterwards. Keep this order unless the child's use of the flag has been
     * checked.
     */
    public void resumeCurrentFragment(){
        if(contentVp.getAdapter() != null){
            BaseFragment fragment = fragments.get(contentVp.getCurrentItem(),null);
            if(fragment != null){
                if(fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).tryLoadData();
                    ((HomeFragment) fragment).skipAutoLoad = false;
                }else if(fragment instanceof CategoryFragment){
                    ((CategoryFragment) fragment).tryLoadData();
                    ((CategoryFragment) fragment).dataLoaded = false;
                }
            }
        }
    }

    /**
     * Mirror of resumeCurrentFragment: the page first reports its end and then has its flag set,
     * which resumeCurrentFragment clears again.
     */
    public void pauseCurrentFragment(){
        if(contentVp.getAdapter() != null){
            BaseFragment fragment = fragments.get(contentVp.getCurrentItem(),null);
            if(fragment != null){
                if(fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).reportPageEnd();
                    ((HomeFragment) fragment).skipAutoLoad = true;
                }else if(fragment instanceof CategoryFragment) {
                    ((CategoryFragment)fragment).reportPageEnd();
                    ((CategoryFragment) fragment).dataLoaded = true;
                }
            }
        }
    }

    class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each time the pager asks for a page, a new ChannelHomeFragment is built from the
         * channel's id, title and icon, replacing any earlier entry at that position.
         */
        @Override
        public Fragment getItem(int position) {
            ChannelItem item = channelItems.get(position);
            ChannelHomeFragment fragment = ChannelHomeFragment.newInstance(item.id,item.title,item.icon);
            fragments.put(position,fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return channelItems.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        /**
         * Returning null keeps page state out of the saved instance state, so after recreation the
         * pages are built again through getItem.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    protected int getTitleLayoutHeight(){
        // 50 dp converted to pixels.
        return DisplayUtils.dp2px(50.0f);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending menu request once the base teardown has run.
        presenter.cancelRequest();

    }
}
