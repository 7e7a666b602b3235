package com.teldabex.cn.android.module.cart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.newcart.model.response.CartResponseBean;
import com.teldabex.cn.android.module.newcart.ui.fragment.CartFragmentNew;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.user.UserTestSupport;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The newer cart as a screen of its own (as the product screen and the live room open it): an
 * empty one recommends products, two a row; a checkout tap is answered when a warehouse holds no
 * preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @Test
    public void emptyCartShowsRecommendedProductsInPairs() {
        BuySupport.signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CartActivity.start(from);
        final CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // the guess-you-like rows (CartRecommendItem) lie out two products each
        assertTrue(TestEnv.waitFor(() -> cart.findViewById(R.id.right_product) != null, 15000));
        TextView name = cart.findViewById(R.id.right_product).findViewById(R.id.name_tv);
        assertFalse(TextUtils.isEmpty(name.getText()));
    }

    @Test
    public void checkoutTapWithAWarehouseWithoutPreferencesIsAnswered() {
        BuySupport.signIn();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        CartFragmentNew fragment = (CartFragmentNew) cart.getSupportFragmentManager().findFragmentById(R.id.cart_content_fl);
        // the cart list skips a warehouse that holds no preferences
        fragment.showCartData(new Gson().fromJson("{\"totalQty\":\"0\",\"isSelected\":\"0\",\"warehouses\":[{\"id\":\"kr\"}]}", CartResponseBean.class));
        cart.findViewById(R.id.confirm_order_tv).performClick();
        TestEnv.waitFor(() -> UserTestSupport.latestToast() != null, 5000);
        assertEquals("您还没有选择商品", UserTestSupport.latestToast());
    }
}
