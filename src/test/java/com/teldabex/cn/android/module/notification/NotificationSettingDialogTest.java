/*
 * Runs the web task plugin's sign command on a page whose notifications are off, presses the
 * dialog's confirm button, and checks three results: the dialog closes, the app-details settings
 * screen for this package is started, and exactly one dismiss event with code "1" reaches the
 * event bus.
 */
package com.teldabex.cn.android.module.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.notification.event.NotiDialogDismissEvent;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.plugin.TaskPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** The web page's sign task with notifications off asks to enable them; confirm opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingDialogTest {

    @Test
    public void confirmOpensAppNotificationSettings() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the plugin runs so that it sees notifications as disabled; the test then
        // requires a dialog to be showing.
        shadowOf((NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        List<NotiDialogDismissEvent> events = new ArrayList<>();
        // Subscribed before the plugin runs so that no dismiss event posted by the click is
        // missed; each event is appended to the list.
        Subscription sub = RxEventBus.getInstance().observe(NotiDialogDismissEvent.class).subscribe(events::add);
        Command command = new Command();
        command.domain = TaskPlugin.DOMAIN;
        command.action = TaskPlugin.SIGN;
        command.data = "{}";

        // The result callback does nothing, because the test checks the dialog and its effects
        // rather than the plugin's answer.
        new TaskPlugin().execute(page, command, result -> { });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_tv).performClick();
        // Unsubscribing here keeps later posts out of the list, so the count of one below covers
        // only this click.
        sub.unsubscribe();

        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
        assertEquals(1, events.size());
        assertEquals("1", events.get(0).getCode());
    }
}
