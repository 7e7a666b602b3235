/*
 * Tests two payment paths of OrderPayActivity. Each starts from a freshly placed order whose id is
 * passed as the orderIds extra, and waits until the pay screen lists exactly one row. The Alipay
 * test leaves PayTask unprimed and follows the failure screen it leads to. It retries once while
 * still unpaid and once after answerPaidForTest, checking that each failure screen finishes as the
 * next one takes over and that the last finishes once paid. The WeChat test primes WXAPIFactory to
 * answer paid, picks WeChat in the channel dialog, builds the started WXPayEntryActivity and waits
 * for the PaySuccessDialog.
 */
package com.teldabex.cn.android.module.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.order.ui.activity.OrderPayActivity;
import com.teldabex.cn.android.module.pay.ui.dialog.PaySuccessDialog;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.cn.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pay: paying a new order with Alipay, whose stand-in answers unpaid, takes the app's
 * failure path to PayFailureActivity; an unpaid retry there opens the next failure screen, which
 * takes the place of the first; after the test's own answerPaidForTest the retry succeeds and the
 * screen closes. A WeChat payment the test made answer paid (its stand-in tells
 * the shop server first) takes the success path: the finish info and the pay success dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

    @Test
    public void unpaidAlipayOpensTheFailureScreenAndThePaidRetryClosesIt() {
        String orderId = BuySupport.placeOrder();
        Intent payIntent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderPayActivity.class);
        payIntent.putExtra("orderIds", orderId);
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
        final LinearLayout rows = pay.findViewById(R.id.product_list_ll);
        // The single row belongs to the single order placed above; its pay button is looked up
        // inside that row.
        TestEnv.waitFor(() -> rows.getChildCount() == 1, 15000);
        assertEquals(1, rows.getChildCount());

        rows.getChildAt(0).findViewById(R.id.pay_tv).performClick();
        // With more than one channel the app asks which one; Alipay is the first choice.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || shadowOf(pay).peekNextStartedActivity() != null, 15000);
        Dialog choose = ShadowDialog.getLatestDialog();
        // The dialog is clicked only when it is the one showing; otherwise a started activity is
        // already queued.
        if (choose != null && choose.isShowing()) {
            View payBtn = choose.findViewById(R.id.pay_btn);
            payBtn.performClick();
        }
        final Intent[] failure = {null};
        // Assigning inside the lambda keeps the intent that ended the wait; getNextStartedActivity
        // removes it from the queue, so it could not be read a second time.
        TestEnv.waitFor(() -> (failure[0] = shadowOf(pay).getNextStartedActivity()) != null, 15000);
        assertEquals(PayFailureActivity.class.getName(), failure[0].getComponent().getClassName());

        final PayFailureActivity first = Robolectric.buildActivity(PayFailureActivity.class, failure[0]).setup().get();
        first.findViewById(R.id.pay_btn).performClick();
        // The same array slot is reused for the second failure screen's intent.
        TestEnv.waitFor(() -> (failure[0] = shadowOf(first).getNextStartedActivity()) != null, 15000);
        assertEquals(PayFailureActivity.class.getName(), failure[0].getComponent().getClassName());
        final PayFailureActivity retry = Robolectric.buildActivity(PayFailureActivity.class, failure[0]).setup().get();
        // Checked after the retry screen is built: starting the next failure screen must finish
        // the first.
        assertTrue("failure screens do not stack", first.isFinishing());

        // Primed only now, so the first payment and the first retry both stay unpaid.
        PayTask.answerPaidForTest();
        retry.findViewById(R.id.pay_btn).performClick();
        // Finishing is the only sign of success checked on this screen.
        TestEnv.waitFor(retry::isFinishing, 15000);
        assertTrue("paid: the failure screen closes", retry.isFinishing());
    }

    @Test
    public void paidWechatShowsThePaySuccessDialog() {
        String orderId = BuySupport.placeOrder();
        Intent payIntent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderPayActivity.class);
        payIntent.putExtra("orderIds", orderId);
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
        final LinearLayout rows = pay.findViewById(R.id.product_list_ll);
        // Unlike the Alipay test, the row count is not asserted here; only the click below depends
        // on it.
        TestEnv.waitFor(() -> rows.getChildCount() == 1, 15000);

        // Primed before the click so the answer is set when the WeChat path runs.
        WXAPIFactory.answerPaidForTest();
        rows.getChildAt(0).findViewById(R.id.pay_tv).performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog choose = ShadowDialog.getLatestDialog();
        // WeChat is ticked before the pay button, since the dialog's first choice is Alipay.
        choose.findViewById(R.id.wechat_pay_ctv).performClick();
        choose.findViewById(R.id.pay_btn).performClick();
        final Intent[] wechat = {null};
        TestEnv.waitFor(() -> (wechat[0] = shadowOf(pay).getNextStartedActivity()) != null, 15000);
        assertEquals(WXPayEntryActivity.class.getName(), wechat[0].getComponent().getClassName());

        // Creating the entry activity is what delivers the payment result; the controller is
        // dropped because only the dialog it leads to is checked.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat[0]).setup();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog, 15000);
        assertTrue("paid: the pay success dialog shows", ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
    }
}
