/*
 * Places an order through the stub shop and follows its notice through the app. The mine tab's
 * new-message flag comes up, and clicking the message icon clears it and opens
 * MessageCenterActivity. The newest category row there names the order and opens
 * MessageNoticeActivity with a non-empty list. MessageManager is a process-wide singleton, so its
 * state is reset before the order is placed.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.user.navigation.MessageManager;
import com.teldabex.cn.android.module.user.ui.activity.MessageCenterActivity;
import com.teldabex.cn.android.module.user.ui.activity.MessageNoticeActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An order's notice raises the message badge; the message centre and its list show it. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Test
    public void orderNoticeRaisesBadgeAndIsListed() {
        final Application app = RuntimeEnvironment.getApplication();
        // a new process holds no summaries yet (MessageManager keeps them in memory)
        MessageManager.getInstance().setNoticeSummaries(null);
        // placeOrder returns the new order's id, which the notice text is later expected to
        // contain.
        final String orderId = BuySupport.placeOrder();
        Intent tab = new Intent(app, MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MINE);
        MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, tab).setup().get();
        // hasNewMsg turns true once the tab has fetched summaries that include the new notice.
        assertTrue(TestEnv.waitFor(() -> MessageManager.getInstance().hasNewMsg(app), 10000));

        main.findViewById(R.id.message_tip_view).findViewById(R.id.message_iv).performClick();
        // Checked right after the click: the flag is cleared before the centre is built.
        assertFalse(MessageManager.getInstance().hasNewMsg(app));
        // Read from the application's shadow rather than from main's.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, next).setup().get();
        TextView latest = center.findViewById(R.id.activity_layout).findViewById(R.id.menu_sub_title_tv);
        // The row's text doubles as the failure message, so a mismatch shows what the row said.
        assertTrue(latest.getText().toString(), latest.getText().toString().contains(orderId));
        final View second = center.findViewById(R.id.notice_layout);
        // Checks within 2 s that the next category row lies inside the visible window.
        assertTrue("the second category is on screen", TestEnv.waitFor(() -> second.getGlobalVisibleRect(new Rect()), 2000));

        center.findViewById(R.id.activity_layout).performClick();
        MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        final RecyclerView list = notices.findViewById(R.id.notice_rv);
        // The list fills once the notice request returns.
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000));
    }
}
