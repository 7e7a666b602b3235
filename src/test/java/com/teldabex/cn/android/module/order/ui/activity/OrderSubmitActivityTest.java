package com.teldabex.cn.android.module.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.address.ui.activity.AddAddressActivity;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout: the cart's product checks out with the saved address, and placing the order
 * moves on to paying it, due what the checkout showed. A cross-border order (the server's isNeedIdCard) on an address without
 * an ID card asks for the receiver's real name and ID card first; when that fails, the ID card
 * dialog leads to the address form, whose ID card the checkout then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSubmitActivityTest {

    /** Signs in, saves an address with that ID card, fills the cart from the warehouse and opens the checkout. */
    private static OrderSubmitActivity checkout(String idcard, String warehouse) {
        BuySupport.signIn();
        BuySupport.saveAddress(idcard);
        BuySupport.addToCart(BuySupport.product(warehouse).id, "1");

        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        OrderManager.getInstance().openOrderSubmit(cart);
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), intent.getComponent().getClassName());
        final OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup().get();

        final TextView receiver = submit.findViewById(R.id.receiver_name_tv);
        final TextView total = submit.findViewById(R.id.total_cost_tv);
        TestEnv.waitFor(() -> "张三".equals(receiver.getText().toString()) && !TextUtils.isEmpty(total.getText()), 15000);
        assertEquals("张三", receiver.getText().toString());
        assertTrue(total.getText().toString().startsWith("¥"));
        return submit;
    }

    private static Intent assertMovesOnToPay(OrderSubmitActivity submit) {
        final Intent[] next = {null};
        TestEnv.waitFor(() -> (next[0] = shadowOf(submit).getNextStartedActivity()) != null, 15000);
        assertEquals(OrderPayActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(next[0].getStringExtra("orderIds")));
        assertTrue(submit.isFinishing());
        return next[0];
    }

    /** The real-name dialog the checkout shows, after its name and ID card are typed and confirmed. */
    private static void confirmRealName(OrderSubmitActivity submit, String idcard) {
        TestEnv.waitFor(() -> submit.getSupportFragmentManager().findFragmentByTag("RealNameAuthFragment") != null, 5000);
        Dialog auth = ((DialogFragment) submit.getSupportFragmentManager().findFragmentByTag("RealNameAuthFragment")).getDialog();
        ((TextView) auth.findViewById(R.id.real_name_et)).setText("张三");
        ((TextView) auth.findViewById(R.id.id_card_et)).setText(idcard);
        auth.findViewById(R.id.confirm_tv).performClick();
    }

    @Test
    public void checkoutShowsTheAddressAndPlacesTheOrder() {
        OrderSubmitActivity submit = checkout("310101199001011234", "2");
        final String total = ((TextView) submit.findViewById(R.id.total_cost_tv)).getText().toString();
        submit.findViewById(R.id.payBtn).performClick();
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, assertMovesOnToPay(submit)).setup().get();
        assertTrue("the placed order is due what the checkout showed", TestEnv.waitFor(() -> pay.findViewById(R.id.price_tv) != null
                && total.equals(((TextView) pay.findViewById(R.id.price_tv)).getText().toString()), 15000));
    }

    @Test
    public void crossBorderOrderTakesTheReceiversIdCardAndIsPlaced() {
        OrderSubmitActivity submit = checkout("", "1");
        assertEquals("尚未上传身份证", ((TextView) submit.findViewById(R.id.id_number_tv)).getText().toString());

        submit.findViewById(R.id.payBtn).performClick();
        confirmRealName(submit, "310101199001011234");
        assertMovesOnToPay(submit);
    }

    @Test
    public void idCardAddedThroughTheAddressFormShowsOnTheCheckout() {
        final OrderSubmitActivity submit = checkout("", "1");
        submit.findViewById(R.id.payBtn).performClick();
        // a 15-digit number: the app takes it, the server wants 18 digits, so the real-name save fails
        confirmRealName(submit, "110101900101123");
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_address) != null, 15000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_address).performClick();
        Intent form = shadowOf(submit).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), form.getComponent().getClassName());

        final AddAddressActivity address = Robolectric.buildActivity(AddAddressActivity.class, form).setup().get();
        final TextView name = address.findViewById(R.id.name);
        TestEnv.waitFor(() -> "张三".equals(name.getText().toString()), 15000);
        ((TextView) address.findViewById(R.id.person_id)).setText("310101199001011234");
        address.findViewById(R.id.right_tv).performClick();
        TestEnv.waitFor(address::isFinishing, 15000);
        shadowOf(submit).receiveResult(form, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());

        final TextView idNumber = submit.findViewById(R.id.id_number_tv);
        TestEnv.waitFor(() -> "3101**********1234".equals(idNumber.getText().toString()), 15000);
        assertEquals("3101**********1234", idNumber.getText().toString());
        submit.findViewById(R.id.payBtn).performClick();
        assertMovesOnToPay(submit);
    }

    /** The older checkout screen (not created: its layout is now the current checkout's) asks to pay an order the server refuses. */
    @Test
    public void olderCheckoutShowsWhyItsOrderCannotBePaid() {
        com.teldabex.cn.android.activity.OrderSubmitActivity older =
                Robolectric.buildActivity(com.teldabex.cn.android.activity.OrderSubmitActivity.class).get();
        ShadowToast.reset();
        Appserver.getInstance().getSingedInfo(false, older, "no-such-order", older, 6);
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        assertEquals("the server's refusal is shown", "请先登录", ShadowToast.getTextOfLatestToast());
    }
}
