package com.teldabex.cn.android.module.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5 (checkout): the cart's product checks out with the saved address, and placing the order
 * moves on to paying it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSubmitActivityTest {

    @Test
    public void checkoutShowsTheAddressAndPlacesTheOrder() {
        BuySupport.signIn();
        BuySupport.saveAddress();
        BuySupport.addToCart(BuySupport.localProduct().id, "1");

        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        OrderManager.getInstance().openOrderSubmit(cart);
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), intent.getComponent().getClassName());
        final OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup().get();

        final TextView receiver = (TextView) submit.findViewById(R.id.receiver_name_tv);
        final TextView total = (TextView) submit.findViewById(R.id.total_cost_tv);
        TestEnv.waitFor(() -> "张三".equals(receiver.getText().toString()) && !TextUtils.isEmpty(total.getText()), 15000);
        assertEquals("张三", receiver.getText().toString());
        assertTrue(total.getText().toString().startsWith("¥"));

        submit.findViewById(R.id.payBtn).performClick();
        final Intent[] next = {null};
        TestEnv.waitFor(() -> (next[0] = shadowOf(submit).getNextStartedActivity()) != null, 15000);
        assertEquals(OrderPayActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(next[0].getStringExtra("orderIds")));
        assertTrue(submit.isFinishing());
    }
}
