package com.teldabex.cn.android.module.order.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;
import com.teldabex.cn.android.module.order.ui.fragment.OrderFragment;

/**
 * Orders of one status (the older tab host's menu): extra "orderStatus" pending, ready_shipement or
 * complete shows that OrderFragment tab in content_fl; any other status shows all orders, canceled
 * too, as the order list has no tab for cancelled orders (codes 0 to 4, RefreshOrderListEvent).
 */
public class OrderCategoryActivity extends StateActivity implements OrderFragment.OnStatusCountListener {

    CommonTitleBar titleBar;
    FrameLayout contentFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_category);
        new OrderCategoryActivity_ViewBinding<>(this, Finder.ACTIVITY, this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String orderStatus = getIntent().getStringExtra("orderStatus");
        int status = 0;
        String title = "全部订单";
        if ("pending".equals(orderStatus)) {
            status = 1;
            title = "待付款";
        } else if ("ready_shipement".equals(orderStatus)) {
            status = 2;
            title = "待发货";
        } else if ("complete".equals(orderStatus)) {
            status = 3;
            title = "待收货";
        }
        titleBar.setTitleText(title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_fl, OrderFragment.newInstance(status)).commit();
        }
    }

    @Override
    public void onStatusCountLoaded(GetOrderListResponseBean.StatusCountBean statusCountBean) {
    }
}
