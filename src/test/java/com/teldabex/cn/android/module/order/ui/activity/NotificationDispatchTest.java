/*
 * Drives the order-close reminder under Robolectric. Placing an order schedules an alarm, and the
 * test fires that alarm's PendingIntent by hand. It then waits up to five seconds for a
 * notification to be posted. Finally it launches NotificationDispatch with the intent saved in
 * that notification's content PendingIntent and checks which activity the dispatch starts next.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The order-close reminder: placing an order sets the reminder; when it goes off, its
 * notification opens the orders waiting for payment.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDispatchTest {

    @Test
    public void reminderOfAPlacedOrderOpensTheOrdersToPay() throws Exception {
        BuySupport.placeOrder();
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Robolectric does not fire alarms by itself, so the shadow is asked for the earliest
        // scheduled one; null here means placing the order set no alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("close-time reminder set", alarm);

        // Sending the operation runs whatever component the alarm targets; the notification it
        // leads to may be posted later, hence the polling wait below.
        alarm.operation.send();
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestEnv.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 5000);
        // Only the first posted notification is checked; any others are ignored.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);

        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        NotificationDispatch dispatch = Robolectric.buildActivity(NotificationDispatch.class, open).setup().get();
        Intent next = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing orderCategory extra fail the assertion instead of
        // passing by chance.
        assertEquals(1, next.getIntExtra("orderCategory", 0));
    }
}
