/*
 * Exercises the order screens through OrderManager's entry points. Each open call on a plain host
 * activity records an intent, which the test then launches as the real screen. The first test
 * places one order and opens the list on category 1, polling the visible page's RecyclerView until
 * it has rows. It then opens that order's detail, compares the detail's total with the listed
 * order's grantTotal read reflectively from the list adapter, and cancels the order through the
 * confirm dialog. The second test checks that OrderWarehouseAdapter leaves nothing of an earlier
 * product on a row it reuses for another one.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.model.bean.OrderWarehouse;
import com.teldabex.cn.android.module.order.model.bean.RmaLButtonListBean;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;
import com.teldabex.cn.android.module.order.ui.adapter.OrderWarehouseAdapter;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * The order list and the order detail: a placed, unpaid order is listed under "to pay";
 * its detail shows it waiting for payment, and cancelling it there closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListAndDetailTest {

    @Test
    public void unpaidOrderIsListedToPayAndCancelledFromItsDetail() {
        String orderId = BuySupport.placeOrder();
        // A bare Activity serves only as the launcher whose started intents can be read back from
        // its shadow.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();

        OrderManager.getInstance().openOrderList(mine, 1);
        Intent listIntent = shadowOf(mine).getNextStartedActivity();
        OrderActivity list = Robolectric.buildActivity(OrderActivity.class, listIntent).setup().get();
        // The category 1 passed to openOrderList must select pager page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) list.findViewById(R.id.pager)).getCurrentItem());
        // A one-element array lets the waitFor lambda hand the found RecyclerView back out, since
        // a lambda can only capture effectively final locals.
        final RecyclerView[] rows = {null};
        TestEnv.waitFor(() -> {
            for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
                // Several pager pages may be attached with views; the user-visible hint picks out
                // the selected tab's page.
                if (f.getUserVisibleHint() && f.getView() != null) {
                    rows[0] = f.getView().findViewById(R.id.order_rv);
                }
            }
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 0;
        }, 15000);
        // The result of waitFor is not used, so this assertion is what reports a timeout.
        assertTrue("the to-pay tab lists the order", rows[0] != null && rows[0].getAdapter().getItemCount() > 0);

        OrderManager.getInstance().openOrderDetail(mine, orderId, 0);
        Intent detailIntent = shadowOf(mine).getNextStartedActivity();
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        final TextView state = detail.findViewById(R.id.order_detail_status_tv);
        TestEnv.waitFor(() -> "待支付".equals(state.getText().toString()), 15000);
        assertEquals("待支付", state.getText().toString());
        assertEquals("共1件", ((TextView) detail.findViewById(R.id.total_num_tv)).getText().toString());
        // the listed order's grantTotal (花费总额 of the order list) is the amount spent: the detail's 实付
        List<GetOrderListResponseBean.OrdersBean> listed = ReflectionHelpers.getField(rows[0].getAdapter(), "orders");
        // The comparison is exact string equality, so the detail must show the same number text
        // the list received, prefixed with the full-width yuan sign.
        assertEquals(((TextView) detail.findViewById(R.id.price_total_tv)).getText().toString(),
                "￥" + listed.get(0).getGrantTotal());

        detail.findViewById(R.id.cancel_order_tv).performClick();
        // getLatestDialog returns the most recently shown dialog of the whole app, which must be
        // the confirm dialog opened by the cancel click just before.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alert_ok_tv).performClick();
        TestEnv.waitFor(() -> "关闭".equals(state.getText().toString()), 15000);
        assertEquals("关闭", state.getText().toString());
    }

    @Test
    public void reusedProductRowKeepsNothingOfItsEarlierProduct() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderWarehouse.Product sized = new OrderWarehouse.Product();
        sized.setOption(new OrderWarehouse.Option());
        sized.getOption().setTitle("50ml");
        sized.rmaLButtonList = Arrays.asList(new RmaLButtonListBean());
        OrderWarehouseAdapter adapter = new OrderWarehouseAdapter(activity, Arrays.asList(sized, new OrderWarehouse.Product()),
                R.layout.order_item_warehouse_product_item, "1", 0, "", 0);
        LinearLayout list = new LinearLayout(activity);
        // Binding position 0 first gives the row the sized product's option and its one-element
        // rma list.
        View row = adapter.getView(0, null, list);
        // Passing the row back as convertView for position 1 must return the same view, so the
        // assertions below inspect a reused row.
        assertEquals(row, adapter.getView(1, row, list));
        // Empty text shows the earlier "50ml" was cleared, because the second product has no
        // option at all.
        assertEquals("", ((TextView) row.findViewById(R.id.option_tv)).getText().toString());
        // The divider must be visible for the second product, whatever the first product's bind
        // did to it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.split_line).getVisibility());
    }
}
