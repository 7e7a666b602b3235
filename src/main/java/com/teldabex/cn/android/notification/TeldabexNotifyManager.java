/*
 * Handles the app's status-bar notifications: a lazily cached system NotificationManager, builders
 * for alarm, cache-clearing and download notifications, and helpers that post or cancel by id
 * through the application context. Alarm notifications come back fully built. Cache and download
 * ones come back as builders showing "0%", so the caller can rewrite the text and post again under
 * the same id.
 */
package com.teldabex.cn.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.umeng.message.local.UmengLocalNotificationManager;

public class TeldabexNotifyManager {

    /** 新通知栏显示最多能显示的新闻推送条数*/
    public static final int MAX_NEWS_COUNT_SHOW = 1;

	/**
	 * Distinct ids let each kind of notification be replaced or cancelled on its own without
	 * touching the others.
	 */
	public static int NOTIFY_ID_DOWNLOAD = 100;
	public static int NOTIFY_ID_CLEAR_CACHE = 101;
	public static int NOTIFY_ID_ALARM_BY_SELF = 102;
	public static int NOTIFY_ID_ALARM_BY_PUSH = 103;

	private static NotificationManager mNotifyManager;

	/**
	 * Caches the manager fetched from the first context passed in; later calls return it and
	 * ignore their argument.
	 */
	public static NotificationManager getInstance(Context context) {
		if (mNotifyManager == null)
			mNotifyManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		return mNotifyManager;
	}

	public static Notification generateAlarmNotification(Context context,
			String tickerText, Intent intent) {
		// With request code 0, intents that match under filterEquals share one PendingIntent, and
		// FLAG_UPDATE_CURRENT replaces its extras with those of this intent.
		PendingIntent gotoIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Defaults turn on sound, vibration and lights, and auto-cancel removes the entry once the
		// user taps it.
		return new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.logo_white).setTicker(tickerText)
				.setContentTitle("您有新消息").setContentText(tickerText)
				.setDefaults(Notification.DEFAULT_ALL)
				.setAutoCancel(true).setContentIntent(gotoIntent).build();
	}


	/**
	 * Returns the builder rather than a Notification so progress can be rewritten in the content
	 * text and rebuilt on each update; tapping opens the main tab activity.
	 */
	public static NotificationCompat.Builder generateClearCacheNotification(Context context) {
		PendingIntent gotoIntent = PendingIntent.getActivity(context, 0,
				buildClearCacheIntent(context, false), 0);
		return new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.logo_white).setTicker("清理缓存")
				.setContentTitle("清理缓存").setWhen(System.currentTimeMillis())
				.setContentText("0%").setContentIntent(gotoIntent);
	}

	public static NotificationCompat.Builder generateDownloadNotification(Context context) {
		PendingIntent gotoIntent = PendingIntent.getActivity(context, 0,
				buildDownloadIntent(context, true), 0);
		return new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.logo_white).setTicker("下载新版本")
				.setContentTitle("正在下载新版本").setWhen(System.currentTimeMillis())
				.setContentText("0%").setContentIntent(gotoIntent);
	}

	private static Intent buildClearCacheIntent(Context context,
			boolean isStopCache) {
		return new Intent(context, MainTabActivityNew.class);
	}

	private static Intent buildDownloadIntent(Context context, boolean isStop) {
		return new Intent(context, MainTabActivityNew.class);
	}

	/**
	 * Posting again with an id already shown replaces that notification in place.
	 */
	public static void notify(int notifyId, Notification notification) {
		getInstance(TeldaBexApplication.getInstance()).notify(notifyId,
				notification);
	}

	public static void cancel(int notifyId) {
		getInstance(TeldaBexApplication.getInstance()).cancel(notifyId);
	}

	/**
	 * Besides clearing the notifications this app has posted, also deletes the local notifications
	 * scheduled through the Umeng push library.
	 */
	public static void cancelAll() {
		getInstance(TeldaBexApplication.getInstance()).cancelAll();
		UmengLocalNotificationManager.getInstance(
				TeldaBexApplication.getInstance()).deleteAllLocalNotifications();
	}
}
