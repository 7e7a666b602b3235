package com.teldabex.cn.android.module.coupon.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldabex.cn.android.module.user.ui.fragment.MailfarelessCouponListFragment;

import java.util.List;

public class CouponPagerAdapter2 extends FragmentPagerAdapter {

    private final Context context;
    private final List<MailfarelessCouponListFragment> fragments;

    public CouponPagerAdapter2(
            FragmentManager fragmentManager, Context context, List<MailfarelessCouponListFragment> fragments) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
