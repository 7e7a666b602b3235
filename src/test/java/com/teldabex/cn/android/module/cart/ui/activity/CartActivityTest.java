package com.teldabex.cn.android.module.cart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2 (the newer cart as a screen of its own, as the live room opens it): the cart48 cart lists
 * the added product under its warehouse, with the total below; an empty one recommends products.
 */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @Test
    public void liveRoomCartListsTheAddedProduct() {
        BuySupport.signIn();
        BuySupport.addToCart(BuySupport.localProduct().id, "2");
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        CartActivity.start(live);
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        final CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();

        final RecyclerView list = (RecyclerView) cart.findViewById(R.id.recycler_view);
        final TextView total = (TextView) cart.findViewById(R.id.cart_total_price_tv);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2
                && !TextUtils.isEmpty(total.getText()), 15000);
        assertTrue("warehouse and product rows", list.getAdapter().getItemCount() >= 2);
        assertTrue(Double.parseDouble(total.getText().toString().replace("¥", "").replace("￥", "")) > 0);
    }

    @Test
    public void emptyCartShowsRecommendedProductsInPairs() {
        BuySupport.signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CartActivity.start(from);
        final CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // the guess-you-like rows (CartRecommendItem) lie out two products each
        assertTrue(TestEnv.waitFor(() -> cart.findViewById(R.id.right_product) != null, 15000));
        TextView name = (TextView) cart.findViewById(R.id.right_product).findViewById(R.id.name_tv);
        assertFalse(TextUtils.isEmpty(name.getText()));
    }
}
