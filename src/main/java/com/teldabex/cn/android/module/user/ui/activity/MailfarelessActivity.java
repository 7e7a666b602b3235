/*
 * Loads the coupon data once through MailfarelessCouponPresenter and caches the response in
 * coupons. Each tab click re-slices that cached response instead of reloading. showTab is the one
 * place that selects the tab, picks the list and toggles the empty text, and both presenter
 * callbacks go through it with tab 0.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.module.coupon.model.response.MailfarelessCouponResponseBean;
import com.teldabex.cn.android.module.user.model.response.MailfarelessCouponBean;
import com.teldabex.cn.android.module.user.mvp.CouponView;
import com.teldabex.cn.android.module.user.mvp.MailfarelessCouponPresenter;
import com.teldabex.cn.android.module.user.ui.adapter.MailfarelessCouponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 包邮券: the free-shipping coupons of newaccount/freeship in three tabs, usable, expired and used.
 */
public class MailfarelessActivity extends BaseActivity implements CouponView, View.OnClickListener {

    /**
     * Indexed like tabs: 0 usable, 1 expired, 2 used. The string goes to the adapter together with
     * the list.
     */
    private static final String[] STATUS = {"unexpired", "expired", "used"};

    private TextView[] tabs;
    private TextView emptyTv;
    private MailfarelessCouponAdapter adapter;
    private MailfarelessCouponPresenter presenter;
    /**
     * Stays null until showCoupon runs, and showTab treats null as an empty list for every tab.
     */
    private MailfarelessCouponResponseBean coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_mailfareless);
        tabs = new TextView[]{(TextView) findViewById(R.id.available_tab_tv),
                (TextView) findViewById(R.id.expired_tab_tv), (TextView) findViewById(R.id.used_tab_tv)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        emptyTv = (TextView) findViewById(R.id.coupon_empty_tv);
        RecyclerView listRv = (RecyclerView) findViewById(R.id.coupon_list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MailfarelessCouponAdapter(new ArrayList<MailfarelessCouponBean>(), this);
        listRv.setAdapter(adapter);
        presenter = new MailfarelessCouponPresenter(this);
        // The response arrives in showCoupon or emptyData, and either one shows tab 0.
        presenter.loadMailfarelessCouponCount();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Finds the clicked tab by identity. For example, the expired tab gives index 1.
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        List<MailfarelessCouponBean> list = null;
        if (coupons != null) {
            // Index 0 takes available, 1 takes expired and anything else takes used. A null list
            // from the response falls through to an empty one.
            list = index == 0 ? coupons.available : index == 1 ? coupons.expired : coupons.used;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // A fresh copy is handed over, so the adapter never holds the response's own list.
        adapter.setCoupons(new ArrayList<>(list), STATUS[index]);
        emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCoupon(MailfarelessCouponResponseBean couponResponseBean) {
        coupons = couponResponseBean;
        showTab(0);
    }

    @Override
    public void emptyData() {
        // coupons is left as it was, null unless an earlier response arrived, so tab 0 shows
        // whatever it still holds.
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequest();
    }
}
