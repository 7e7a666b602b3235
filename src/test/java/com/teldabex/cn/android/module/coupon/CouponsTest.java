/*
 * Covers checkout and the account's coupon screens. The checkout test turns the points off and
 * swaps the chosen coupon, reading the amount due after each change. It moves the picker's result
 * back into the order screen by hand. The other two tests check that the picker's back button
 * closes it, and that the coupon and points screens show the account's counts and totals. The
 * helpers read screens as text: texts flattens a view tree, childWithText finds a list row by its
 * text, and amount parses a price.
 */
package com.teldabex.cn.android.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.coupon.navigation.CouponHelper;
import com.teldabex.cn.android.module.coupon.navigation.CouponManager;
import com.teldabex.cn.android.module.coupon.ui.activity.MeCoinActivity;
import com.teldabex.cn.android.module.coupon.ui.activity.MineCouponActivity;
import com.teldabex.cn.android.module.coupon.ui.activity.SelectCouponActivity;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.ui.activity.OrderSubmitActivity;
import com.teldabex.cn.android.module.user.UserTestSupport;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * At checkout the buyer leaves out the points and picks another coupon, and each changes
 * the amount due; the coupons and points of the account are listed with their counts and totals.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Test
    public void checkoutTakesThePickedCouponAndThePoints() {
        BuySupport.signIn();
        BuySupport.saveAddress();
        // Two units of a local product give the order screen something to check out.
        BuySupport.addToCart(BuySupport.localProduct().id, "2");
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity launches the order screen so that its started intent can be read off the
        // shadow.
        OrderManager.getInstance().openOrderSubmit(cart);
        OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        final TextView total = submit.findViewById(R.id.total_cost_tv);
        // The wait's result is ignored. It only makes sure the total has text before amount parses
        // it.
        TestEnv.waitFor(() -> total.getText().length() > 0, 15000);
        double withPoints = amount(total);
        // amount would parse this as 10 too, because parseDouble trims the space left after the
        // yuan sign.
        assertEquals("¥ 10.00", ((TextView) submit.findViewById(R.id.mecoin_tv)).getText().toString());

        // the new account's 100 points are worth 10 yuan
        submit.findViewById(R.id.mecoin_use_rl).findViewById(R.id.rl_open).performClick();
        // The total is read right after the tap with no wait, so the test relies on the switch
        // updating it within the click.
        final double withoutPoints = amount(total);
        // Dropping points worth 10 raises the amount due by 10. For example, 90.00 with points
        // becomes 100.00 without.
        assertEquals(withPoints + 10, withoutPoints, 0.001);

        // checkout took the best coupon (30 off); the buyer picks the 20-off one instead
        submit.findViewById(R.id.select_cuppon_rl).performClick();
        // The recorded request keeps the intent, which is used here to build the picker and later
        // to match the result back to it.
        ShadowActivity.IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        final SelectCouponActivity select = Robolectric.buildActivity(SelectCouponActivity.class, pick.intent).setup().get();
        final RecyclerView coupons = select.findViewById(R.id.cupponList);
        final View[] row = {null};
        // The assignment inside the condition stores each lookup, so the row found is kept when
        // the wait ends.
        TestEnv.waitFor(() -> (row[0] = childWithText(coupons, "新人礼券")) != null, 15000);
        row[0].performClick();
        TestEnv.waitFor(select::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Robolectric does not pass the picker's result back by itself, so RESULT_OK is delivered
        // to the order screen by hand, matched by the same intent.
        shadowOf(submit).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // Taking 20 off instead of 30 adds another 10. For example, 100.00 without points becomes
        // 110.00.
        TestEnv.waitFor(() -> Math.abs(amount(total) - withoutPoints - 10) < 0.001, 15000);
        assertEquals(withoutPoints + 10, amount(total), 0.001);
    }

    /** The coupon picker's back button leaves it without picking a coupon. */
    @Test
    public void pickersBackButtonClosesIt() {
        BuySupport.signIn();
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        CouponManager.getInstance().openCouponSelect(checkout, "2", 2);
        SelectCouponActivity select = Robolectric.buildActivity(SelectCouponActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.back_iv).performClick();
        // Finishing is checked at once, with no wait, so the back tap must finish the picker
        // within the click.
        assertTrue(select.isFinishing());
    }

    @Test
    public void myCouponsAndPointsShowTheAccountsCountsAndTotals() {
        BuySupport.signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        CouponHelper.getInstance().openMineCoupon(mine, false);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(MineCouponActivity.class.getName(), intent.getComponent().getClassName());
        MineCouponActivity couponsScreen = Robolectric.buildActivity(MineCouponActivity.class, intent).setup().get();
        final View tabs = couponsScreen.findViewById(R.id.tab_layout);
        // Tab titles carry their counts: 2 unused and 0 used coupons.
        TestEnv.waitFor(() -> texts(tabs).contains("未使用(2)"), 15000);
        // The tab text is used as the failure message, so a mismatch shows the titles actually
        // drawn.
        assertTrue(texts(tabs), texts(tabs).contains("未使用(2)") && texts(tabs).contains("已使用(0)"));
        // The first fragment holds the unused coupons, and its list must hold the same 2 entries.
        final RecyclerView list = couponsScreen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_rv);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 2, 15000);
        assertEquals(2, list.getAdapter().getItemCount());

        // The points screen is built from an explicit intent, not opened through a navigator.
        MeCoinActivity points = Robolectric.buildActivity(MeCoinActivity.class, new Intent(mine, MeCoinActivity.class)).setup().get();
        final TextView usable = points.findViewById(R.id.all_can_used_mecoin);
        TestEnv.waitFor(() -> "100.0".equals(usable.getText().toString()), 15000);
        assertEquals("100.0", usable.getText().toString());
        assertTrue(texts(points.findViewById(R.id.pager)).contains("注册赠送"));
        // The bars around +100 come from texts, so only a view whose whole text is "+100" matches.
        // For example, "|+1000|" does not contain "|+100|".
        assertTrue(texts(points.findViewById(R.id.pager)).contains("|+100|"));
    }

    /**
     * Only the "¥" sign is removed; parseDouble then trims any spaces left around the number.
     */
    private static double amount(TextView view) {
        return Double.parseDouble(view.getText().toString().replace("¥", ""));
    }

    /**
     * A row matches if the text appears in any TextView inside it. Only rows already laid out are
     * searched.
     */
    private static View childWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first and puts "|" after each TextView's text, so a group holding "a"
     * and a group holding "b" gives "a|b|". A view that is neither a TextView nor a group adds
     * nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
