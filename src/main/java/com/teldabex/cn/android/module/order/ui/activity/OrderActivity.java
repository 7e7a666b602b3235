/*
 * Hosts the order screens as a ViewPager of OrderFragments tied to a SlidingTabLayout. The
 * fragments report counts back through OnStatusCountListener, and the activity then rebuilds every
 * tab title with its number appended. refreshOrderCount goes through RxEventBus instead of calling
 * a fragment directly.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.order.event.RefreshOrderListEvent;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;
import com.teldabex.cn.android.module.order.ui.adapter.OrderViewPagerAdapter;
import com.teldabex.cn.android.module.order.ui.fragment.OrderFragment;
import com.teldabex.cn.android.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders: one OrderFragment per status tab (0 all, 1 to pay, 2 to ship, 3 to receive, 4 to
 * review); extra "orderCategory" picks the tab shown first. The counts of the all-orders list show
 * in the tab titles.
 */
public class OrderActivity extends StateActivity implements OrderFragment.OnStatusCountListener {

    /**
     * Index i is both the tab index and the status passed to OrderFragment.newInstance, so the
     * order of this array must match the status codes.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "待评价"};

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.tab_lay)
    SlidingTabLayout tabTitle;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order);
        ButterKnife.bind(this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        for (int status = 0; status < TITLES.length; status++) {
            fragments.add(OrderFragment.newInstance(status));
        }
        pager.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps every page alive, so no fragment is torn down and
        // rebuilt when the user switches tabs.
        pager.setOffscreenPageLimit(TITLES.length);
        tabTitle.setViewPager(pager, TITLES);
        int category = getIntent().getIntExtra("orderCategory", 0);
        // An out-of-range extra leaves the pager on page 0, the all-orders tab.
        if (category >= 0 && category < TITLES.length) {
            pager.setCurrentItem(category);
        }
    }

    @Override
    public void onStatusCountLoaded(GetOrderListResponseBean.StatusCountBean statusCountBean) {
        if (statusCountBean == null) {
            return;
        }
        // The first slot is 0, so the all-orders tab never shows a count, and getComplete fills
        // the to-receive slot. For example, getPending() of 2 gives tab 1 the title 待付款(2), while
        // a count of 0 leaves the bare title.
        int[] counts = {0, statusCountBean.getPending(), statusCountBean.getReadyShipement(),
                statusCountBean.getComplete(), statusCountBean.getNoComment()};
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = counts[i] > 0 ? TITLES[i] + "(" + counts[i] + ")" : TITLES[i];
        }
        // The new titles reach the tab strip only by binding the pager again.
        tabTitle.setViewPager(pager, titles);
    }

    /**
     * A review was written (OrderCommentFragment): the all-orders list reloads and reports the new
     * counts.
     */
    public void refreshOrderCount() {
        RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
    }
}
