/*
 * Takes an order from placement to received, then checks that its comment list offers the product
 * for review. BuySupport places and pays the order. BuyState.stepMillis, a static value, is zeroed
 * while the order is paid and received, and the finally block restores it even if a step fails.
 * confirmReceive2 must report status 1 before the comment list is opened from a bare activity and
 * built from the intent it starts.
 */
package com.teldabex.cn.android.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.ui.activity.OrderCommentListActivity;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.BuyState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A received order's products wait for a review in the list its comment action opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentListTest {

    @Test
    public void receivedOrderListsItsProductToReview() {
        String orderId = BuySupport.placeOrder();
        long step = BuyState.stepMillis;
        BuyState.stepMillis = 0;
        try {
            // paid as the app pays (the billing stand-in answering paid), shipped at once, then received
            BuySupport.payInDetail(Robolectric.buildActivity(Activity.class).setup().get(), orderId);
            // -1 marks that no answer has arrived yet; the callback overwrites it with the status,
            // which must be 1.
            final int[] received = {-1};
            OrderManager.getInstance().confirmReceive2(orderId, status -> received[0] = status);
            TestEnv.waitFor(() -> received[0] != -1, 15000);
            assertEquals(1, received[0]);
        } finally {
            BuyState.stepMillis = step;
        }

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        OrderManager.getInstance().openCommentList(detail, orderId);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommentListActivity.class.getName(), intent.getComponent().getClassName());
        OrderCommentListActivity list = Robolectric.buildActivity(OrderCommentListActivity.class, intent).setup().get();
        final RecyclerView[] rows = {null};
        // row 0 is the banner
        TestEnv.waitFor(() -> {
            rows[0] = list.findViewById(R.id.list_rv);
            return rows[0] != null && rows[0].getChildCount() > 1;
        }, 15000);
        // Asserted separately because waitFor's result is ignored above, so a timeout fails here
        // with a message.
        assertTrue("the product waits for a review", rows[0] != null && rows[0].getChildCount() > 1);
        View row = rows[0].getChildAt(1);
        // The product row must end with the name of localProduct(), the product that placeOrder
        // put in the cart.
        assertTrue(((TextView) row.findViewById(R.id.product_name)).getText().toString().endsWith(BuySupport.localProduct().name));
        // its review button is on
        assertEquals(View.VISIBLE, row.findViewById(R.id.show_order).getVisibility());
    }
}
