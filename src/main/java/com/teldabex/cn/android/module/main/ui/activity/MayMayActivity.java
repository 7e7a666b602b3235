/*
 * Asks MainMenuPresenter2 for the sub-channels on create and, in onGetMainMenu, copies them into
 * channels, builds the tab titles and sets a fragment pager whose pages are ChannelHomeFragments
 * built from each channel's id, title and icon. The presenter's loading, error, empty and network
 * callbacks switch the activity's state layouts, and the request is cancelled on destroy.
 */
package com.teldabex.cn.android.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.main.model.ChannelItem;
import com.teldabex.cn.android.module.main.model.IGetMainMenu;
import com.teldabex.cn.android.module.main.presenter.MainMenuPresenter2;
import com.teldabex.cn.android.module.main.ui.fragment.ChannelHomeFragment;
import com.teldabex.cn.android.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 美美专区：view/subMenu 的子频道，每个频道一页组件。
 */
public class MayMayActivity extends StateActivity implements IGetMainMenu {

    @BindView(R.id.center_tv)
    TextView centerTv;
    @BindView(R.id.tabs_stl)
    SlidingTabLayout tabsStl;
    @BindView(R.id.content_vp)
    ViewPager contentVp;

    private MainMenuPresenter2 presenter;
    /**
     * Final and refilled in place, so the pager adapter's getItem and getCount read the latest
     * channels.
     */
    private final List<ChannelItem> channels = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MayMayActivity.class));
    }

    public static void goToPage(Context context) {
        start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_maymay);
        ButterKnife.bind(this);
        centerTv.setText(R.string.main_maymay_title);
        presenter = new MainMenuPresenter2(this);
        presenter.loadMainMenu();
    }

    @Override
    public void onGetMainMenu(List<ChannelItem> menus) {
        // On null or empty, any earlier adapter and tabs stay as they were and only the empty
        // layout shows.
        if (menus == null || menus.isEmpty()) {
            showEmptyLayout();
            return;
        }
        // Clearing first keeps a second reply from appending duplicates: 3 channels and then 4
        // leave 4 pages, not 7.
        channels.clear();
        channels.addAll(menus);
        String[] titles = new String[channels.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = channels.get(i).title;
        }
        // A FragmentStatePagerAdapter creates a fresh ChannelHomeFragment whenever a page is
        // needed and keeps only the saved state of pages far off screen.
        contentVp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ChannelItem item = channels.get(position);
                return ChannelHomeFragment.newInstance(item.id, item.title, item.icon);
            }

            @Override
            public int getCount() {
                return channels.size();
            }
        });
        // Tabs are bound after the adapter is set, with one title per page in the same order.
        tabsStl.setViewPager(contentVp, titles);
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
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
        showNetworkErrorLayout();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending menu request before the activity goes away.
        presenter.cancelRequest();
        super.onDestroy();
    }
}
