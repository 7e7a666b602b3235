/*
 * Static helpers that build notifications and show or cancel them through a NotificationManager
 * cached in a static field on first use. The message builder returns a finished Notification; the
 * clean-cache and download builders return builders with "0%" text for the caller to update, build
 * and pass to show with an id. Both of those open MainTabActivityNew, and cancelAll2 also deletes
 * Umeng local notifications.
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

/**
 * 通知栏助手类
 */
public class NotificationHelper {

    /**
     * Taken from whichever context is passed first and reused afterwards.
     */
    private static NotificationManager notificationManager;

    /**
     * These ids are not final, so any code can reassign them.
     */
    public static int ID_MESSAGE = 100;
    public static int ID_CLEAN_CACHE = 101;
    public static int ID_DOWNLOAD = 102;
    public static int ID_PUSH = 103;
    public static final int ID_CHANNEL = 1;
    public static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        }
        return notificationManager;
    }

    public static Notification buildMessageNotification(Context context, String ticker, Intent intent) {
        // With request code 0, the system returns a matching existing PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with those of this intent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification n = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.logo_white)
                .setTicker(ticker).setContentTitle("您有新消息").setContentText(ticker).setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true).setContentIntent(pIntent).build();
        return n;
    }

    /**
     * 构建清理缓存通知栏入口
     **/
    public static NotificationCompat.Builder buildCleanCacheNotification(Context context) {
        Intent cacheActivityIntent = NotificationHelper.createMainIntent(context,false);
        // Clean-cache and download both use request code 0, flags 0 and equal intents, so the
        // system hands back the same PendingIntent for both.
        PendingIntent cmd = PendingIntent.getActivity(context, 0, cacheActivityIntent, 0);

        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.logo_white)
                .setTicker("清理缓存")
                .setContentTitle("清理缓存")
                .setWhen(System.currentTimeMillis())
                .setContentText("0%")
                .setContentIntent(cmd);
    }

    /**
     * 构建下载通知栏入口
     **/
    public static NotificationCompat.Builder buildDownloadNotification(Context context) {
        Intent callIntent = NotificationHelper.createDownloadIntent(context,true);
        PendingIntent cmd = PendingIntent.getActivity(context, 0, callIntent, 0);

        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.logo_white)
                .setTicker("下载新版本")
                .setContentTitle("正在下载新版本")
                .setWhen(System.currentTimeMillis())
                .setContentText("0%")
                .setContentIntent(cmd);
    }


    /**
     * The isFromNotification argument is not used here or in createDownloadIntent.
     */
    private static Intent createMainIntent(Context context, boolean isFromNotification) {
        return new Intent(context, MainTabActivityNew.class);
    }


    private static Intent createDownloadIntent(Context context, boolean isFromNotification){
        return new Intent(context, MainTabActivityNew.class);
    }

    /**
     * 显示通知
     */
    public static void show(int id, Notification notification) {
        // Takes no context; the manager comes from the context TeldaBexApplication.getInstance() returns.
        getNotificationManager(TeldaBexApplication.getInstance()).notify(id, notification);
    }

    /**
     * 取消特定id的通知
     */
    public static void cancel2(int id) {
        getNotificationManager(TeldaBexApplication.getInstance()).cancel(id);
    }

    /**
     * 取消所以通知
     */
    public static void cancelAll2() {
        getNotificationManager(TeldaBexApplication.getInstance()).cancelAll();
        // Also removes every local notification scheduled through Umeng, not only the system ones.
        UmengLocalNotificationManager.getInstance(TeldaBexApplication.getInstance()).deleteAllLocalNotifications();
    }
}
