/*
 * Walks returns end to end against the shop state. One test takes a paid order through shipped and
 * completed, then opens the return form from the order detail. It fills in the reason text and a
 * photo supplied through a faked activity result, submits the form, and opens the returns list to
 * check the single row's detail. The field mine is shared between the helper and that test,
 * because the list is started from the same host the order came from. A second test checks that
 * the right button of a paid order's detail shows a dialog and starts no screen.
 */
package com.teldabex.cn.android.module.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.AppAlertDialog;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.order.ui.activity.OrderDetailActivity;
import com.teldabex.cn.android.module.refund.navigation.ReturnProductRouter;
import com.teldabex.cn.android.module.refund.ui.activity.ReturnProductActivity;
import com.teldabex.cn.android.module.refund.ui.activity.ReturnProductDetailActivity;
import com.teldabex.cn.android.module.refund.ui.activity.ReturnProductListActivity;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.BuyState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

/**
 * Returns: a received order's line is returned with a photo from its row in the order
 * detail, and the return is listed (as the mine tab opens the list) with its detail; a paid
 * order's detail's right button asks to cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnsAndRefundTest {

    /**
     * Set by paidOrderDetail on each call and reused as the host that starts the returns list, so
     * it is meaningful only after that helper has run.
     */
    private Activity mine;

    /** Places an order, opens its detail and pays it there (the billing stand-in told to answer paid). */
    private OrderDetailActivity paidOrderDetail() {
        mine = Robolectric.buildActivity(Activity.class).setup().get();
        return BuySupport.payInDetail(mine, BuySupport.placeOrder());
    }

    @Test
    public void receivedOrderLineIsReturnedAndListedWithItsDetail() {
        // BuyState.stepMillis is static and shared by every test. Zeroing it removes the delay
        // between order states, and the finally block restores the saved value so later tests keep
        // their timing.
        long step = BuyState.stepMillis;
        BuyState.stepMillis = 0;
        try {
            OrderDetailActivity detail = paidOrderDetail();
            TextView state = detail.findViewById(R.id.order_detail_status_tv);
            // The status is polled as text. Shipped must show before the confirm button is
            // clicked, and completed must show after the click, each within 15 seconds.
            TestEnv.waitFor(() -> "已发货".equals(state.getText().toString()), 15000);
            detail.findViewById(R.id.confirm_order_tv).performClick();
            TestEnv.waitFor(() -> "已完成".equals(state.getText().toString()), 15000);
            assertEquals("已完成", state.getText().toString());

            assertTrue("the product rows and their return button show", detail.findViewById(R.id.return_product).isShown());
            detail.findViewById(R.id.return_product).performClick();
            ReturnProductActivity apply = Robolectric.buildActivity(ReturnProductActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            Spinner reasons = apply.findViewById(R.id.spinner);
            // The reasons spinner is filled by a request, so the form is completed only after the
            // spinner has entries.
            TestEnv.waitFor(() -> reasons.getCount() > 0, 15000);
            ((TextView) apply.findViewById(R.id.refund_content_et)).setText("尺码不合适");
            apply.findViewById(R.id.refund_image_footer).performClick();
            // The image slot starts a picker for a result. The test registers three bytes for a
            // content Uri in the shadow resolver and delivers that Uri back as RESULT_OK, so the
            // activity reads a photo without a real gallery.
            ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
            Uri photo = Uri.parse("content://media/external/images/media/1");
            shadowOf(apply.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
            SimpleDraweeView slot = apply.findViewById(R.id.refund_image_footer);
            // A controller on the slot shows the picked image was loaded before the form is
            // submitted.
            TestEnv.waitFor(() -> slot.getController() != null, 15000);
            apply.findViewById(R.id.right_tv).performClick();
            // The form finishing itself is taken as the sign that the submission was accepted.
            TestEnv.waitFor(apply::isFinishing, 15000);
            assertTrue("the return is submitted", apply.isFinishing());

            ReturnProductRouter.getInstance().startReturnProductList(mine, "");
            ReturnProductListActivity list = Robolectric.buildActivity(ReturnProductListActivity.class,
                    shadowOf(mine).getNextStartedActivity()).setup().get();
            RecyclerView rows = list.findViewById(R.id.return_product_rv);
            TestEnv.waitFor(() -> rows.getAdapter().getItemCount() > 0, 15000);
            // Exactly one row is expected: the return just submitted.
            assertEquals(1, rows.getAdapter().getItemCount());
            // RecyclerView creates no child views until it is measured and laid out; this fixed
            // 1080 by 1920 pass gives getChildAt(0) a row to click.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            rows.getChildAt(0).performClick();
            ReturnProductDetailActivity one = Robolectric.buildActivity(ReturnProductDetailActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            TextView reason = one.findViewById(R.id.return_reason);
            TestEnv.waitFor(() -> reason.getText().length() > 0, 15000);
            // The detail must show 1 as the return number and echo the explanation typed in the
            // form, and it must hold one image view for the single picked photo.
            assertEquals("1", ((TextView) one.findViewById(R.id.return_number)).getText().toString());
            assertEquals("尺码不合适", ((TextView) one.findViewById(R.id.return_explanation)).getText().toString());
            assertEquals(1, ((LinearLayout) one.findViewById(R.id.return_image_ll)).getChildCount());
        } finally {
            BuyState.stepMillis = step;
        }
    }

    @Test
    public void paidOrderDetailsRightButtonAsksToCancel() {
        OrderDetailActivity detail = paidOrderDetail();
        // Awaiting shipment must be the status, so the right button clicked below is the one shown
        // for a paid, unshipped order.
        assertEquals("待发货", ((TextView) detail.findViewById(R.id.order_detail_status_tv)).getText().toString());
        // the screens the payment opened
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.right_tv).performClick();
        // After the started-screen queue was cleared, the click must start no screen, and the
        // latest dialog must be an AppAlertDialog.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppAlertDialog);
    }
}
