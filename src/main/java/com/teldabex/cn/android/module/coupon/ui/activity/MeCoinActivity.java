/*
 * Shows the user's point totals above a three-tab history pager. Each tab holds a MeCoinFragment
 * whose query type is its tab index. The fragments report totals back through onCoinTotalsChanged,
 * which writes them into the three header fields.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.common.ServerAddress;
import com.teldabex.cn.android.module.coupon.ui.adapter.MeCoinViewPagerAdapter;
import com.teldabex.cn.android.module.coupon.ui.fragment.MeCoinFragment;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Mecoin (reward points): the totals above, the history below in one MeCoinFragment per query
 * type (all, earned, spent), which report the totals back through MeCoinDataChangedListener.
 */
public class MeCoinActivity extends BaseActivity implements MeCoinFragment.MeCoinDataChangedListener {

    /**
     * A title's index is also its fragment's query type, so the order all, earned, spent must stay
     * 0, 1, 2.
     */
    private static final String[] TITLES = {"全部", "收入", "支出"};

    @BindView(R.id.all_can_used_mecoin)
    TextView allCanUsedMecoin;
    @BindView(R.id.about_mecoin)
    TextView aboutMecoin;
    @BindView(R.id.all_mecoin)
    TextView allMecoin;
    @BindView(R.id.freezed_mecoin)
    TextView freezedMecoin;
    @BindView(R.id.tab_lay)
    SlidingTabLayout tabLay;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.iv_back_w)
    ImageView ivBackW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity_me_coin);
        ButterKnife.bind(this);
        List<Fragment> fragments = new ArrayList<>();
        for (int queryType = 0; queryType < TITLES.length; queryType++) {
            fragments.add(MeCoinFragment.newInstance(queryType));
        }
        pager.setAdapter(new MeCoinViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 keeps all three fragments in memory rather than recreating them as tabs
        // change.
        pager.setOffscreenPageLimit(TITLES.length);
        tabLay.setViewPager(pager, TITLES);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_w:
                finish();
                break;
            case R.id.about_mecoin:
                // The about link opens the points explanation page in the in-app web view.
                WebManager.getInstance().toWebActivity(this, ServerAddress.MECOIN_URL, "", "", false);
                break;
            default:
                break;
        }
    }

    @Override
    /** In the order MeCoinPresenter hands them on: available, total and frozen points. */
    public void onCoinTotalsChanged(float available, float total, float frozen) {
        // String.valueOf on a float keeps a decimal part, so 120 points reads as 120.0.
        allCanUsedMecoin.setText(String.valueOf(available));
        allMecoin.setText(String.valueOf(total));
        freezedMecoin.setText(String.valueOf(frozen));
    }
}
