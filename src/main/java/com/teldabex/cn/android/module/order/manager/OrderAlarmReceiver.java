/*
 * Schedules a wake-up alarm ten minutes before an order's close time and, when it fires, shows a
 * notification that opens NotificationDispatch. scheduleAlarm records the order in a static map,
 * sets the alarm and subscribes once to PayEvent and OrderCancelEvent on RxEventBus. Either event
 * leads to cancelAlarm, which drops the order from the map. onReceive reports the push, shows the
 * notification and removes the fired order. The map, the two actions and the one PendingIntent
 * they all build are process-wide static state.
 */
package com.teldabex.cn.android.module.order.manager;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.order.event.OrderCancelEvent;
import com.teldabex.cn.android.module.order.ui.activity.NotificationDispatch;
import com.teldabex.cn.android.module.pay.PayEvent;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class OrderAlarmReceiver extends BroadcastReceiver {
    private static final String ORDER_ALARM_ACTION = OrderAlarmReceiver.class.getName()
            + "_ORDER_ALARM_ACTION";
    public static final String EXTRA_NOTIFICATION_FLAG = "NOTIFICATION_FLAG";
    /**
     * Ten minutes in milliseconds (1000 × 60 × 10 = 600,000), subtracted from the close time so
     * the reminder comes before the order closes.
     */
    public static final long ALARM_ADVANCE_MILLIS = 1000 * 60 * 10;
    public static final int NOTIFICATION_ID = 1;

    /**
     * Maps each order id to the Intent used for its alarm; cancelAlarm uses the map's size to
     * decide whether the shared alarm may be cancelled.
     */
    private static Map<String, Intent> pendingIntents = new HashMap<String, Intent>();

    public static Action1<PayEvent> paymentAction;
    public static Action1<OrderCancelEvent> cancelAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every order uses the same action and request code 0, and FLAG_UPDATE_CURRENT rewrites
        // the extra, so this is the id of the order scheduled last.
        String orderId = intent.getStringExtra(EXTRA_NOTIFICATION_FLAG);
        PageTracker.reportEnter("push_success", null);
        showNotification(orderId, context);
        pendingIntents.remove(orderId);
    }

    /**
     * closeLeftTime is in seconds; a null value throws when it is unboxed in the trigger-time sum.
     */
    public static void scheduleAlarm(String orderId, Long closeLeftTime) {
        Intent orderIntent = new Intent(ORDER_ALARM_ACTION);
        orderIntent.putExtra(EXTRA_NOTIFICATION_FLAG, orderId);
        pendingIntents.put(orderId, orderIntent);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(TeldaBexApplication.getInstance(), 0, orderIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) TeldaBexApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        // Trigger = now + closeLeftTime × 1000 − 600,000 ms; for example 1800 s gives now +
        // 1,200,000 ms, twenty minutes ahead. Below 600 s the time is already past and
        // AlarmManager fires at once. Calling set() with the same PendingIntent replaces any
        // earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, closeLeftTime * 1000 - ALARM_ADVANCE_MILLIS + System
                .currentTimeMillis(), pendingIntent);
        Log.i("OrderAlarmReceiver", "registerOrderAlarm orderid:" + orderId);
        // Subscribing after each schedule lets a payment or cancellation remove the order; the
        // null guards make every later call do nothing.
        subscribeEvents();
    }

    public static void subscribeEvents() {
        if (paymentAction == null) {
            paymentAction = new Action1<PayEvent>() {
                @Override
                public void call(PayEvent payEvent) {
                    onPayEvent(payEvent);
                }

                public void onPayEvent(PayEvent payEvent) {
                    cancelAlarm(payEvent.orderId);
                }
            };
            RxEventBus.getInstance().observe(PayEvent.class).subscribe(paymentAction);
        }
        if (cancelAction == null) {
            cancelAction = new Action1<OrderCancelEvent>() {
                @Override
                public void call(OrderCancelEvent orderCancelEvent) {
                    onCancelEvent(orderCancelEvent);
                }

                public void onCancelEvent(OrderCancelEvent orderCancelEvent) {
                    Log.i("OrderAlarmReceiver", "cancleEvent orderid:" + orderCancelEvent.orderId);
                    cancelAlarm(orderCancelEvent.orderId);
                }
            };
            RxEventBus.getInstance().observe(OrderCancelEvent.class).subscribe(cancelAction);
        }
    }

    /**
     * Example: with map {A, B}, cancelling A takes the else branch, removes A and keeps the alarm
     * for B. With map {A}, the alarm is cancelled and the map emptied. An unknown id changes
     * nothing. Exceptions are printed and swallowed.
     */
    public static void cancelAlarm(String orderId) {
        try {
            // All orders share one broadcast PendingIntent; cancel the alarm only when no other order is waiting
            if (pendingIntents.size() <= 1 && pendingIntents.containsKey(orderId)) {
                Intent orderIntent = pendingIntents.get(orderId);
                // Rebuilding with the same action and request code 0 yields the matching
                // PendingIntent, which is what AlarmManager.cancel compares against.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(TeldaBexApplication.getInstance(), 0, orderIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) TeldaBexApplication.getInstance().getSystemService(Context
                        .ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                pendingIntents.remove(orderId);
            } else {
                pendingIntents.remove(orderId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NOTIFICATION_ID is fixed at 1, so each new reminder replaces one still showing, and
     * auto-cancel removes it when tapped.
     */
    public static void showNotification(String orderId, Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, NotificationDispatch.class);
        intent.setAction("ORDER_LIST_ACTION");
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(context.getResources().getString(R.string.order_alarm_tips));
        builder.setContentText(context.getResources().getString(R.string.order_alarm_tips));
        builder.setContentTitle("示例商城");
        builder.setSmallIcon(R.mipmap.meme_icon_new);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
