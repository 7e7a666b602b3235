/*
 * Shows the free-shipping coupons of one status in a RecyclerView built in code. onCreateView
 * reads the status argument, creates an empty adapter and asks MailfarelessCouponPresenter to
 * load; showCoupon then picks the matching list from the response. The presenter is created with
 * the view and cancelled in onDestroyView.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.module.coupon.model.response.MailfarelessCouponResponseBean;
import com.teldabex.cn.android.module.user.model.response.MailfarelessCouponBean;
import com.teldabex.cn.android.module.user.mvp.CouponView;
import com.teldabex.cn.android.module.user.mvp.MailfarelessCouponPresenter;
import com.teldabex.cn.android.module.user.ui.adapter.MailfarelessCouponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of CouponPagerAdapter2: the free-shipping coupons (newaccount/freeship) of one status,
 * "unexpired", "expired" or "used".
 */
public class MailfarelessCouponListFragment extends Fragment implements CouponView {

    private static final String ARG_STATUS = "status";

    private String status;
    private MailfarelessCouponAdapter adapter;
    private MailfarelessCouponPresenter presenter;

    public static MailfarelessCouponListFragment newInstance(String status) {
        MailfarelessCouponListFragment fragment = new MailfarelessCouponListFragment();
        Bundle args = new Bundle();
        // The status is kept in the arguments bundle, which Android restores when it recreates the
        // fragment, so it survives that.
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments and a missing status key both fall back to "unexpired".
        status = getArguments() == null ? "unexpired" : getArguments().getString(ARG_STATUS, "unexpired");
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MailfarelessCouponAdapter(new ArrayList<MailfarelessCouponBean>(), getContext());
        list.setAdapter(adapter);
        presenter = new MailfarelessCouponPresenter(this);
        // Runs each time the view is created, so returning to this page after its view was
        // destroyed loads the coupons again.
        presenter.loadMailfarelessCouponCount();
        return list;
    }

    @Override
    public void showCoupon(MailfarelessCouponResponseBean couponResponseBean) {
        List<MailfarelessCouponBean> coupons = null;
        if (couponResponseBean != null) {
            // Any status other than "expired" or "used", "unexpired" included, shows the available
            // list.
            coupons = "expired".equals(status) ? couponResponseBean.expired
                    : "used".equals(status) ? couponResponseBean.used : couponResponseBean.available;
        }
        // A null response or a null list becomes an empty list; a non-null list is copied so the
        // adapter does not hold the response's own list.
        adapter.setCoupons(coupons == null ? new ArrayList<MailfarelessCouponBean>() : new ArrayList<>(coupons), status);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancelRequest();
    }

    /**
     * Loading, errors, empty data and network errors all leave the list as it stands, which is
     * empty until a response arrives.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void error(String code, String message) {
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void networkError() {
    }
}
