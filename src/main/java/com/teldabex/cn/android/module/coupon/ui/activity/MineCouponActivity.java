/*
 * Shows the user's coupons in a three-tab pager, one MineCouponFragment per coupon type. The tabs
 * first show bare titles; when the presenter's count reply arrives, showTabs rebuilds them with a
 * count in each. A second presenter call fetches the coupon-centre URL, and only a non-empty URL
 * adds the right-hand title text that opens it.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.coupon.model.response.MineCouponBean;
import com.teldabex.cn.android.module.coupon.presenter.MineCouponPresenter;
import com.teldabex.cn.android.module.coupon.presenter.MineCouponView;
import com.teldabex.cn.android.module.coupon.ui.adapter.FragmentListPagerAdapter;
import com.teldabex.cn.android.module.coupon.ui.fragment.MineCouponFragment;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * My coupons, one MineCouponFragment per tab (unexpired, used, expired) with the counts of
 * coupon/getCouponCount in the tab titles; the title's right text opens the "more coupons" page.
 */
public class MineCouponActivity extends StateActivity implements MineCouponView {

    /**
     * TYPES and TITLES are parallel: each index pairs a fragment's type with its tab title, and
     * the counts given to showTabs follow the same order.
     */
    private static final String[] TYPES = {"unexpired", "used", "expired"};
    private static final String[] TITLES = {"未使用", "已使用", "已过期"};

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.coupon_layout)
    ViewPager couponLayout;

    private MineCouponPresenter presenter;
    private String couponUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity_mine_coupon);
        ButterKnife.bind(this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the URL arrives, or when it is empty, do nothing.
                if (!TextUtils.isEmpty(couponUrl)) {
                    WebManager.goToPage(MineCouponActivity.this, "", couponUrl, "");
                }
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        for (String type : TYPES) {
            fragments.add(MineCouponFragment.newInstance(type));
        }
        couponLayout.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps all three fragments in memory instead of recreating them as tabs change.
        couponLayout.setOffscreenPageLimit(TYPES.length);
        // Shows the plain titles straight away so the tabs exist before the counts come back.
        showTabs(null);
        presenter = new MineCouponPresenter(this);
        presenter.fetchCouponCount();
        presenter.fetchCouponUrl();
    }

    private void showTabs(int[] counts) {
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            // With counts {3, 1, 5} the titles read 未使用(3), 已使用(1), 已过期(5); with no counts they
            // stay bare.
            titles[i] = counts == null ? TITLES[i] : TITLES[i] + "(" + counts[i] + ")";
        }
        tabLayout.setViewPager(couponLayout, titles);
    }

    @Override
    public void loadCouponCount(int availableCount, int expireCount, int usedCount, int available, String errorCode, String errorMsg) {
        // Reordered to the tab order unexpired, used, expired; the unexpired tab shows
        // availableCount.
        showTabs(new int[]{availableCount, usedCount, expireCount});
    }

    @Override
    public void loadCouponList(List<MineCouponBean> couponList) {
    }

    @Override
    public void loadCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
        if (!TextUtils.isEmpty(couponUrl)) {
            // The right text appears only for a non-empty URL, matching the check in its click
            // handler.
            titleBar.setRightText("领券中心");
        }
    }

    @Override
    public void loadCouponListFailure(String errorCode, String errorMsg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's requests as the screen is destroyed.
        presenter.cancelRequest();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void networkError() {
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void error(String code, String message) {
    }
}
