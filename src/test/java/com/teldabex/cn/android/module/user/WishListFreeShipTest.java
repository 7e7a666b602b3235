/*
 * Follows a catalogue product through ProductFollowPresenter for a newly signed-in account. It
 * then opens the main screen on its mine tab and taps two entries, turning each recorded intent
 * into a built activity. The wish list must show exactly the followed product. The free-shipping
 * screen must show two coupons on its first tab and none on the used tab.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.product.model.IGetProductFollow;
import com.teldabex.cn.android.module.product.presenter.ProductFollowPresenter;
import com.teldabex.cn.android.module.user.ui.activity.MailfarelessActivity;
import com.teldabex.cn.android.module.user.ui.activity.WishListActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The mine tab opens the wish list (a followed product) and the free-shipping coupons. */
@RunWith(RobolectricTestRunner.class)
public class WishListFreeShipTest {

    /**
     * This reads the application's shadow, so it sees starts made by any screen. Each call takes
     * the oldest recorded start, so calls must follow the order of the clicks.
     */
    private static Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mineTabOpensWishListAndFreeShippingCoupons() {
        UserTestSupport.signIn(UserTestSupport.account("secret123"));
        final String productId = TestEnv.shop().state.catalogue.products.get(0).id;
        // A one-element array is used because the anonymous callback can only write through an
        // effectively final reference. The flag is then polled rather than checked once.
        final boolean[] followed = {false};
        new ProductFollowPresenter(new IGetProductFollow() {
            @Override
            public void onGetFollowStatus(String isWished) {
            }

            @Override
            public void onFollowProduct(String id) {
                followed[0] = true;
            }

            @Override
            public void onUnFollowProduct(String id) {
            }
        }).followProduct(productId);
        // The follow must reach the server before the wish list loads, because the list is
        // expected to hold exactly one item.
        assertTrue(TestEnv.waitFor(() -> followed[0], 10000));

        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MINE);
        MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, tab).setup().get();
        // The mine tab's entries may not exist right after setup(), so the test waits until
        // collect_ll can be found.
        assertTrue(TestEnv.waitFor(() -> main.findViewById(R.id.collect_ll) != null, 10000));

        main.findViewById(R.id.collect_ll).performClick();
        WishListActivity wish = Robolectric.buildActivity(WishListActivity.class, nextStarted(WishListActivity.class)).setup().get();
        RecyclerView wishRv = wish.findViewById(R.id.wish_list_rv);
        assertTrue(TestEnv.waitFor(() -> wishRv.getAdapter().getItemCount() == 1, 10000));
        assertEquals(View.GONE, wish.findViewById(R.id.wish_empty_tv).getVisibility());

        // Runs the work that is due on the main looper before the next click on the same screen.
        // This includes any runnable a click debouncer posted to re-enable clicks.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.coupon_mailfareless_ll).performClick();
        MailfarelessActivity free = Robolectric.buildActivity(MailfarelessActivity.class,
                nextStarted(MailfarelessActivity.class)).setup().get();
        RecyclerView couponRv = free.findViewById(R.id.coupon_list_rv);
        // a new account holds two usable free-shipping coupons and none used
        assertTrue(TestEnv.waitFor(() -> couponRv.getAdapter().getItemCount() == 2, 10000));
        // Switching to the used tab is checked at once, without waitFor, against the same adapter.
        free.findViewById(R.id.used_tab_tv).performClick();
        assertEquals(0, couponRv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, free.findViewById(R.id.coupon_empty_tv).getVisibility());
        // Drains the main looper before the test ends, because Robolectric drops the queue between
        // tests.
        ShadowLooper.idleMainLooper();
    }
}
