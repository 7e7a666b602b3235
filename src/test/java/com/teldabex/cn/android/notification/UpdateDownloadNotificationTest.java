/*
 * Starts TeldabexService with the download action and the notify flag. It reads the notification
 * posted under NotificationHelper.ID_MESSAGE from the NotificationManager's shadow and checks its
 * title. It also checks that the notification's content intent opens MainTabActivityNew. It then
 * destroys the service and expects the notification to be gone.
 */
package com.teldabex.cn.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.service.TeldabexService;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The update download shows its progress notification while the service runs, whose tap opens the
 * main screen, and removes it when it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadNotificationTest {

    @Test
    public void downloadShowsNotificationUntilServiceStops() {
        Context app = RuntimeEnvironment.getApplication();
        // The APK address points at TestEnv.SHOP_PORT on loopback, so the download goes to the
        // shop server.
        Intent download = new Intent(app, TeldabexService.class).setAction("teldabex.service.download.apk")
                .putExtra(TeldabexService.DOWNLOAD_PATH_EXTRA, "http://127.0.0.1:" + TestEnv.SHOP_PORT + "/app_new.apk")
                .putExtra("download_need_notify", true);
        // create() and then startCommand(0, 1) run onCreate and onStartCommand with no flags and
        // start id 1. The notification is checked straight afterwards, so it must be posted within
        // those calls.
        ServiceController<TeldabexService> service = Robolectric.buildService(TeldabexService.class, download).create().startCommand(0, 1);

        NotificationManager nm = NotificationHelper.getNotificationManager(app);
        Notification shown = shadowOf(nm).getNotification(NotificationHelper.ID_MESSAGE);
        assertNotNull(shown);
        assertEquals("正在下载新版本", shadowOf(shown).getContentTitle().toString());
        assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
        assertEquals(MainTabActivityNew.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // destroy() runs onDestroy and is the only step between the two checks. The removal is
        // therefore tied to the service stopping, not to the download finishing.
        service.destroy();
        assertNull(shadowOf(nm).getNotification(NotificationHelper.ID_MESSAGE));
    }
}
