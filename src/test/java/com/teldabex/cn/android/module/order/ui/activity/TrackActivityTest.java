/*
 * Places an order, opens its detail through OrderManager, and pays it with Alipay primed to answer
 * paid. It then waits for the detail status to reach the shipped text. Clicking the order info row
 * must start TrackActivity, whose step list must fill. BuyState.stepMillis is a static shared by
 * every test in the JVM; it is zeroed for this test and restored in the finally block.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.BuyState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order detail's pay action and the tracking: an order paid from its detail ships, and its parcel
 * opens the tracking steps.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    @Test
    public void paidOrderShipsAndItsParcelIsTracked() {
        String orderId = BuySupport.placeOrder();
        // The old value is saved so the finally block can restore it even when an assertion or
        // wait throws.
        long step = BuyState.stepMillis;
        BuyState.stepMillis = 0;
        try {
            Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
            OrderManager.getInstance().openOrderDetail(mine, orderId, 0);
            final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                    shadowOf(mine).getNextStartedActivity()).setup().get();
            final TextView state = detail.findViewById(R.id.order_detail_status_tv);
            TestEnv.waitFor(() -> "待支付".equals(state.getText().toString()), 15000);

            // Primed before the pay click so the answer is already set when the payment runs.
            PayTask.answerPaidForTest();
            detail.findViewById(R.id.confirm_order_tv).performClick();
            // The pay choice dialog appears only after the click is handled, so its showing state
            // is polled rather than read at once.
            TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
            Dialog choose = ShadowDialog.getLatestDialog();
            choose.findViewById(R.id.pay_btn).performClick();
            // A longer timeout than the other waits, because the status has to get past payment
            // and then shipping.
            TestEnv.waitFor(() -> "已发货".equals(state.getText().toString()), 20000);
            assertEquals("已发货", state.getText().toString());

            detail.findViewById(R.id.order_info_rl).performClick();
            // The order info row's click must start the tracking screen directly; the intent is
            // taken from the detail's shadow.
            Intent track = shadowOf(detail).getNextStartedActivity();
            assertEquals(TrackActivity.class.getName(), track.getComponent().getClassName());
            TrackActivity tracking = Robolectric.buildActivity(TrackActivity.class, track).setup().get();
            final ListView steps = tracking.findViewById(R.id.trackList);
            // The adapter may be set only after the tracking data arrives, hence the null check
            // before counting.
            TestEnv.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() > 0, 15000);
            assertTrue(steps.getAdapter().getCount() > 0);
        } finally {
            // Restoring the static keeps later tests on their own step delay.
            BuyState.stepMillis = step;
        }
    }
}
